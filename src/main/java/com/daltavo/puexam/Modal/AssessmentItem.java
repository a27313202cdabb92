/*
 * Gson fills each field from the JSON key in its SerializedName, and the getters and setters only
 * read or replace those references.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * One candidate of an assessor's batch, with the test and whether it is "Completed" or
 * "Pending"; an element of the "candidateList" reply.
 */
public class AssessmentItem {
    /**
     * A key missing from the reply leaves its field null, so callers must expect null for any of
     * these strings.
     */
    @SerializedName("candidateName")
    private String candidateName;
    @SerializedName("candidateEmail")
    private String candidateEmail;
    @SerializedName("candidateBatch")
    private String candidateBatch;
    @SerializedName("testName")
    private String testName;
    /**
     * Held as the text the server sent; nothing here limits it to the two values, and any other
     * value passes through unchanged.
     */
    @SerializedName("testStatus")
    private String testStatus;

    public String getCandidateName() {
        return candidateName;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public String getCandidateEmail() {
        return candidateEmail;
    }

    public void setCandidateEmail(String candidateEmail) {
        this.candidateEmail = candidateEmail;
    }

    public String getCandidateBatch() {
        return candidateBatch;
    }

    public void setCandidateBatch(String candidateBatch) {
        this.candidateBatch = candidateBatch;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }
}
