/*
 * Holds one status record bound by Gson to 19 JSON keys, all read as Strings, including
 * number-like keys such as sno, key_sno, test_no and daltavoID, so any arithmetic or numeric
 * comparison on them needs parsing first. Each field has only an unchecked get/set pair. The class
 * declares no constructor, so the default one leaves every field null until Gson or a setter fills
 * it, and a key missing from the JSON stays null.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class UserStatus {

    @SerializedName("aadhaar_number")
    private String mAadhaarNumber;

    @SerializedName("aprovedby")
    private String mAprovedby;

    @SerializedName("blockStatus")
    private String mBlockStatus;

    /**
     * blockTime and time are kept as the raw text received. Nothing here parses them, so ordering
     * or comparing times must convert them first.
     */
    @SerializedName("blockTime")
    private String mBlockTime;

    @SerializedName("comp_code")
    private String mCompCode;

    @SerializedName("icard_aprover_status")
    private String mIcardAproverStatus;

    @SerializedName("image_aprover_status")
    private String mImageAproverStatus;

    @SerializedName("industry")
    private String mIndustry;

    @SerializedName("key_sno")
    private String mKeySno;

    @SerializedName("language")
    private String mLanguage;

    @SerializedName("last_approver_reply")
    private String mLastApproverReply;

    @SerializedName("last_user_reply")
    private String mLastUserReply;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("sno")
    private String mSno;

    /**
     * Gson matches keys case-sensitively, so "status" and "statusUser" are two independent values,
     * and a reply spelling the key "StatusUser" would leave mStatusUser null.
     */
    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusUser")
    private String mStatusUser;

    /**
     * Read from "test_no" as a String, whereas UserResponse reads a different key, "testNo", as an
     * int.
     */
    @SerializedName("test_no")
    private String mTestNo;

    @SerializedName("time")
    private String mTime;

    /**
     * UserResponse reads the same "daltavoID" key as an int, so copying this value there needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("daltavoID")
    private String mDaltavoID;

    public String getAadhaarNumber() {
        return mAadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        mAadhaarNumber = aadhaarNumber;
    }

    public String getAprovedby() {
        return mAprovedby;
    }

    public void setAprovedby(String aprovedby) {
        mAprovedby = aprovedby;
    }

    public String getBlockStatus() {
        return mBlockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        mBlockStatus = blockStatus;
    }

    public String getCompCode() {
        return mCompCode;
    }

    public void setCompCode(String compCode) {
        mCompCode = compCode;
    }

    public String getIcardAproverStatus() {
        return mIcardAproverStatus;
    }

    public void setIcardAproverStatus(String icardAproverStatus) {
        mIcardAproverStatus = icardAproverStatus;
    }

    public String getImageAproverStatus() {
        return mImageAproverStatus;
    }

    public void setImageAproverStatus(String imageAproverStatus) {
        mImageAproverStatus = imageAproverStatus;
    }

    public String getIndustry() {
        return mIndustry;
    }

    public void setIndustry(String industry) {
        mIndustry = industry;
    }

    public String getKeySno() {
        return mKeySno;
    }

    public void setKeySno(String keySno) {
        mKeySno = keySno;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getLastApproverReply() {
        return mLastApproverReply;
    }

    public void setLastApproverReply(String lastApproverReply) {
        mLastApproverReply = lastApproverReply;
    }

    public String getLastUserReply() {
        return mLastUserReply;
    }

    public void setLastUserReply(String lastUserReply) {
        mLastUserReply = lastUserReply;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusUser() {
        return mStatusUser;
    }

    public void setStatusUser(String statusUser) {
        mStatusUser = statusUser;
    }

    public String getTestNo() {
        return mTestNo;
    }

    public void setTestNo(String testNo) {
        mTestNo = testNo;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getDaltavoID() {
        return mDaltavoID;
    }

    public void setDaltavoID(String daltavoID) {
        mDaltavoID = daltavoID;
    }

    public String getSno() {
        return mSno;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field; without it the setter would change nothing.
     */
    public void setSno(String mSno) {
        this.mSno = mSno;
    }

    public String getBlockTime() {
        return mBlockTime;
    }

    public void setBlockTime(String mBlockTime) {
        this.mBlockTime = mBlockTime;
    }
}
