/*
 * The reply model for the SSCLogin call (getTestData) in DataService. Gson maps the reply keys
 * onto private fields: the batch, names, login id and time, a message, the list of TestData
 * entries, the token and daltavoID. Per-company settings arrive as an AppAccessRule object under
 * companyDetails.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CandidateTestData {

    @SerializedName("batch")
    private String mBatch;
    /**
     * If companyDetails is missing or null, this field is null, not an AppAccessRule holding its
     * "" defaults. Gson creates the nested object only for a JSON object value.
     */
    @SerializedName("companyDetails")
    private AppAccessRule mCompanyDetails;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("login_id")
    private String mLoginId;
    @SerializedName("login_time")
    private String mLoginTime;
    @SerializedName("msg")
    private String mMsg;
    /**
     * tests stays null if the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("tests")
    private List<TestData> mTests;
    /**
     * The token and daltavoID are plain strings copied from the reply. This class does not check
     * or format them.
     */
    @SerializedName("token")
    private String mToken;
    @SerializedName("daltavoID")
    private String mDaltavoID;

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String batch) {
        mBatch = batch;
    }

    public AppAccessRule getCompanyDetails() {
        return mCompanyDetails;
    }

    public void setCompanyDetails(AppAccessRule companyDetails) {
        mCompanyDetails = companyDetails;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    public String getLoginTime() {
        return mLoginTime;
    }

    public void setLoginTime(String loginTime) {
        mLoginTime = loginTime;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public List<TestData> getTests() {
        return mTests;
    }

    public void setTests(List<TestData> tests) {
        mTests = tests;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getDaltavoID() {
        return mDaltavoID;
    }

    public void setDaltavoID(String daltavoID) {
        mDaltavoID = daltavoID;
    }
}
