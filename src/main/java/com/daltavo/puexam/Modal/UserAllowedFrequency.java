/*
 * Holds one JSON record of test, time-window and identifier fields mapped by Gson, with a getter
 * and setter per field that only reads or writes it. The class has an implicit no-argument
 * constructor, so Gson runs the field initializers before filling fields: a key missing from the
 * JSON leaves "" for Strings and 0 for ints instead of null.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Fields have no access modifier, so classes in the Modal package can read and write them directly
 * without the setters.
 */
public class UserAllowedFrequency {

    /**
     * A long, unlike daltavoID and testNo, which are ints; a value beyond int range fits only
     * here.
     */
    @SerializedName("cuk_id")
    long cuk_id;


    @SerializedName("domainName")
    String domainName = "";

    @SerializedName("testName")
    String testName = "";


    @SerializedName("startTime")
    String startTime = "";

    @SerializedName("endTime")
    String endTime = "";


    /**
     * The keys "allowFrequency", "testNo", "domainName", "emailID", "compCode" and "endTime" also
     * appear in TestData, where allowFrequency and testNo are Strings; here they are ints, so a
     * value of 3 or "3" parses in both classes, but "three" throws here.
     */
    @SerializedName("allowFrequency")
    int allowFrequency = 0;

    @SerializedName("testNo")
    int testNo = 0;

    @SerializedName("mailCheck")
    String mailCheck = "";




    @SerializedName("emailID")
    String emailID = "";

    @SerializedName("domain_activation")
    String domain_activation ="";

    @SerializedName("time_slot")
    String time_slot= "";


    @SerializedName("compCode")
    String compCode= "";

    /**
     * sno is a String here, as in TestInsResponse, so no numeric check happens when it is parsed.
     */
    @SerializedName("sno")
    String sno= "";

    /**
     * Same int handling as testNo: an absent key leaves 0, which callers cannot tell apart from a
     * 0 that was sent.
     */
    @SerializedName("daltavoID")
    int daltavoID= 0;

    @SerializedName("assign_by")
    String assign_by= "";


    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getAssign_by() {
        return assign_by;
    }

    public void setAssign_by(String assign_by) {
        this.assign_by = assign_by;
    }


    public String getDomain_activation() {
        return domain_activation;
    }

    public void setDomain_activation(String domain_activation) {
        this.domain_activation = domain_activation;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAllowFrequency() {
        return allowFrequency;
    }

    public void setAllowFrequency(int allowFrequency) {
        this.allowFrequency = allowFrequency;
    }

    public int getTestNo() {
        return testNo;
    }

    public void setTestNo(int testNo) {
        this.testNo = testNo;
    }

    public String getMailCheck() {
        return mailCheck;
    }

    public void setMailCheck(String mailCheck) {
        this.mailCheck = mailCheck;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }

    public void setCuk_id(long cuk_id) {
        this.cuk_id = cuk_id;
    }

    public long getCuk_id() {
        return cuk_id;
    }
}
