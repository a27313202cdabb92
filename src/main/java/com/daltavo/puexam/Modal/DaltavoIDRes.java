/*
 * Holds what Gson reads from an identity lookup reply: first and last name, login id, an
 * identifier and a message. Each field is matched to its JSON key by @SerializedName and reached
 * through a plain get/set pair.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * An identity lookup response. The daltavoID field is a String here, and a missing key leaves any
 * field null.
 */
public class DaltavoIDRes {

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("login_id")
    private String mLoginId;

    /**
     * UserResponse reads the same "daltavoID" key into an int, so copying this value there needs
     * Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    @SerializedName("daltavoID")
    private String mDaltavoID;

    @SerializedName("msg")
    private String mMsg;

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

    public String getDaltavoID() {
        return mDaltavoID;
    }

    public void setDaltavoID(String daltavoID) {
        mDaltavoID = daltavoID;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }
}
