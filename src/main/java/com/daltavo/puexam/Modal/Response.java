/*
 * Gson maps one result object onto private m-prefixed fields by their @SerializedName keys, and
 * plain getters and setters expose them without the prefix. Every value is held as a String,
 * counts and marks included, so code that totals or compares them must parse them first. A key
 * missing from the JSON leaves its field null.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("blank")
    private String mBlank;
    @SerializedName("code")
    private String mCode;
    @SerializedName("correct")
    private String mCorrect;
    @SerializedName("date_of_exam")
    private String mDateOfExam;
    @SerializedName("email_id")
    private String mEmailId;
    @SerializedName("incorrect")
    private String mIncorrect;
    /**
     * mark, max_mark and per are kept as separate strings, and nothing here checks that per agrees
     * with mark and max_mark, so a caller reading per gets whatever the server sent.
     */
    @SerializedName("mark")
    private String mMark;
    @SerializedName("max_mark")
    private String mMaxMark;
    @SerializedName("per")
    private String mPer;
    @SerializedName("section")
    private String mSection;

    /**
     * The sno and section fields and their accessors sit among the other declarations; where they
     * sit has no effect on how Gson matches keys.
     */
    @SerializedName("sno")
    private String mSno;

    public String getSno() {
        return mSno;
    }

    public void setSno(String mSno) {
        this.mSno = mSno;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String mSection) {
        this.mSection = mSection;
    }

    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("test_id")
    private String mTestId;
    /**
     * total_sec is also text, so a value such as "90" must be parsed to an integer before any
     * arithmetic.
     */
    @SerializedName("total_sec")
    private String mTotalSec;

    public String getBlank() {
        return mBlank;
    }

    public void setBlank(String blank) {
        mBlank = blank;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getCorrect() {
        return mCorrect;
    }

    public void setCorrect(String correct) {
        mCorrect = correct;
    }

    public String getDateOfExam() {
        return mDateOfExam;
    }

    public void setDateOfExam(String dateOfExam) {
        mDateOfExam = dateOfExam;
    }

    public String getEmailId() {
        return mEmailId;
    }

    public void setEmailId(String emailId) {
        mEmailId = emailId;
    }

    public String getIncorrect() {
        return mIncorrect;
    }

    public void setIncorrect(String incorrect) {
        mIncorrect = incorrect;
    }

    public String getMark() {
        return mMark;
    }

    public void setMark(String mark) {
        mMark = mark;
    }

    public String getMaxMark() {
        return mMaxMark;
    }

    public void setMaxMark(String maxMark) {
        mMaxMark = maxMark;
    }

    public String getPer() {
        return mPer;
    }

    public void setPer(String per) {
        mPer = per;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getTestId() {
        return mTestId;
    }

    public void setTestId(String testId) {
        mTestId = testId;
    }

    public String getTotalSec() {
        return mTotalSec;
    }

    public void setTotalSec(String totalSec) {
        mTotalSec = totalSec;
    }

}
