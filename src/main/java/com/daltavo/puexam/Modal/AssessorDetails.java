/*
 * The reply model for the AssessorDetails endpoint in DataService. Gson maps five snake_case keys
 * onto private m-prefixed fields, and plain getters and setters expose them.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class AssessorDetails {

    @SerializedName("admin_email")
    private String mAdminEmail;
    @SerializedName("admin_id")
    private String mAdminId;
    @SerializedName("admin_name")
    private String mAdminName;
    @SerializedName("msg")
    private String mMsg;
    /**
     * test_date is kept as the text received. None of the fields has an initializer, so any key
     * missing from the reply reads back as null.
     */
    @SerializedName("test_date")
    private String mTestDate;

    public String getAdminEmail() {
        return mAdminEmail;
    }

    public void setAdminEmail(String adminEmail) {
        mAdminEmail = adminEmail;
    }

    public String getAdminId() {
        return mAdminId;
    }

    public void setAdminId(String adminId) {
        mAdminId = adminId;
    }

    public String getAdminName() {
        return mAdminName;
    }

    public void setAdminName(String adminName) {
        mAdminName = adminName;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getTestDate() {
        return mTestDate;
    }

    public void setTestDate(String testDate) {
        mTestDate = testDate;
    }

}
