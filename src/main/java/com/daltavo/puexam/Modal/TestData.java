/*
 * Holds one test record mapped from JSON by Gson, with a getter and setter for each exposed field
 * that only reads or writes that field. Each field is filled from the key in its @SerializedName,
 * not from the field's own name, so renaming a field changes nothing while editing the annotation
 * string changes which key is read. Every field is a String, and Gson reads a JSON number into a
 * String field as text.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class TestData {
    @SerializedName("allowFrequency")
    private String mAllowFrequency;
    @SerializedName("compCode")
    private String mCompCode;
    @SerializedName("domainName")
    private String mDomainName;
    @SerializedName("emailID")
    private String mEmailID;
    @SerializedName("testName")
    private String mTestName;
    @SerializedName("testNo")
    private String mTestNo;
    /**
     * The key keeps its underscore, and Gson matches keys exactly, case included, so "test_given"
     * and "Test_given" are different keys.
     */
    @SerializedName("test_given")
    private String mTest_given;
    @SerializedName("total_time")
    private String mTotal_time;
    @SerializedName("start_date")
    private String mStart_date;
    @SerializedName("endTime")
    private String mEndTime;

    public String getAllowFrequency() {
        return mAllowFrequency;
    }

    public void setAllowFrequency(String allowFrequency) {
        mAllowFrequency = allowFrequency;
    }

    public String getCompCode() {
        return mCompCode;
    }

    public void setCompCode(String compCode) {
        mCompCode = compCode;
    }

    public String getDomainName() {
        return mDomainName;
    }

    public void setDomainName(String domainName) {
        mDomainName = domainName;
    }

    public String getEmailID() {
        return mEmailID;
    }

    public void setEmailID(String emailID) {
        mEmailID = emailID;
    }

    public String getTestName() {
        return mTestName;
    }

    public void setTestName(String testName) {
        mTestName = testName;
    }

    public String getTestNo() {
        return mTestNo;
    }

    public void setTestNo(String testNo) {
        mTestNo = testNo;
    }

    public String getTest_given() {
        return mTest_given;
    }

    /**
     * The parameter has the field's name, so the this. prefix is what makes the assignment reach
     * the field; without it the parameter would be assigned to itself.
     */
    public void setTest_given(String mTest_given) {
        this.mTest_given = mTest_given;
    }

    public String getTotal_time() {
        return mTotal_time;
    }

    public void setTotal_time(String mTotal_time) {
        this.mTotal_time = mTotal_time;
    }
}
