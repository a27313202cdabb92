/*
 * Mutable bean with eight String fields and a getter and setter for each; nothing is parsed,
 * checked or defaulted, so every field reads null until its setter runs.
 */
package com.daltavo.puexam.Modal;

/**
 * One row of the candidate's test list.
 */
public class TestItem {
    private String testName;
    private String domainName;
    /**
     * Kept as text like every other field, so a caller that needs to order or count by it must
     * parse it first.
     */
    private String testNo;
    private String frequency;
    /**
     * Stored exactly as given; no format is enforced and no relation to the frequency field is
     * checked.
     */
    private String testGiven;
    private String totalTime;
    /**
     * Start and end values are unparsed strings; the end is never checked against the start.
     */
    private String startDate;
    private String endTime;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getTestNo() {
        return testNo;
    }

    public void setTestNo(String testNo) {
        this.testNo = testNo;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTestGiven() {
        return testGiven;
    }

    public void setTestGiven(String testGiven) {
        this.testGiven = testGiven;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
