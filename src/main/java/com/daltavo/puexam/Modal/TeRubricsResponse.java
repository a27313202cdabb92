/*
 * Holds a set of assessor, test and mark values as Gson-mapped fields, every one of them a String,
 * including values that look numeric such as the marks, test_id and cuk_id. The single constructor
 * takes all nineteen values in field order. There is no no-argument constructor, so Gson builds
 * instances without running any constructor, and fields whose keys are absent stay null. Getters
 * and setters read and assign the fields with no conversion or checking.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Fields have package access, so classes in the Modal package can reach them without the
 * accessors.
 */
public class TeRubricsResponse {

    @SerializedName("login_id")
    String login_id;

    /**
     * daltavoID, test_id and cuk_id are Strings here while TeKeyTest types them int, int and long,
     * so comparing across the two needs parsing; a value such as "12a" would make Integer.parseInt
     * throw NumberFormatException.
     */
    @SerializedName("daltavoID")
    String daltavoID;

    @SerializedName("assessor_id")
    String assessor_id;

    @SerializedName("assessor_emailID")
    String assessor_emailID;

    @SerializedName("batchID")
    String batchID;

    @SerializedName("test_date")
    String test_date;

    @SerializedName("test_pattern")
    String test_pattern;

    /**
     * The JSON key is upper-case QFLAG and Gson matches keys case-sensitively, so a payload
     * sending qflag leaves this field null.
     */
    @SerializedName("QFLAG")
    String QFLAG;

    @SerializedName("que_no")
    String que_no;

    @SerializedName("compCode")
    String compCode;

    @SerializedName("domain_name")
    String domain_name;

    @SerializedName("test_name")
    String test_name;

    /**
     * Marks are kept as text, so summing them needs parsing first: "2.5" and "1.5" parsed with
     * Float.parseFloat give 4.0, while joining the strings would give "2.51.5".
     */
    @SerializedName("opt_max_marks")
    String opt_max_marks;

    @SerializedName("opt_user_marks")
    String opt_user_marks;

    @SerializedName("user_total_mark")
    String user_total_mark;

    /**
     * Start and end times are plain strings; this class never parses or compares them, so their
     * format is whatever the JSON or the caller provides.
     */
    @SerializedName("test_start_time")
    String test_start_time;

    @SerializedName("test_end_time")
    String test_end_time;

    @SerializedName("test_id")
    String test_id;

    @SerializedName("cuk_id")
    String cuk_id;

    /**
     * Arguments map to fields one for one in declaration order. Since all of them are Strings, a
     * swapped pair such as test_id and cuk_id still compiles and is stored without complaint.
     */
    public TeRubricsResponse(String login_id, String daltavoID, String assessor_id, String assessor_emailID, String batchID, String test_date, String test_pattern, String QFLAG, String que_no, String compCode, String domain_name, String test_name, String opt_max_marks, String opt_user_marks, String user_total_mark, String test_start_time, String test_end_time, String test_id, String cuk_id) {
        this.login_id = login_id;
        this.daltavoID = daltavoID;
        this.assessor_id = assessor_id;
        this.assessor_emailID = assessor_emailID;
        this.batchID = batchID;
        this.test_date = test_date;
        this.test_pattern = test_pattern;
        this.QFLAG = QFLAG;
        this.que_no = que_no;
        this.compCode = compCode;
        this.domain_name = domain_name;
        this.test_name = test_name;
        this.opt_max_marks = opt_max_marks;
        this.opt_user_marks = opt_user_marks;
        this.user_total_mark = user_total_mark;
        this.test_start_time = test_start_time;
        this.test_end_time = test_end_time;
        this.test_id = test_id;
        this.cuk_id = cuk_id;
    }

    /**
     * Any getter may return null, since no field has an initializer and the constructor accepts
     * null arguments.
     */
    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(String daltavoID) {
        this.daltavoID = daltavoID;
    }

    public String getAssessor_id() {
        return assessor_id;
    }

    public void setAssessor_id(String assessor_id) {
        this.assessor_id = assessor_id;
    }

    public String getAssessor_emailID() {
        return assessor_emailID;
    }

    public void setAssessor_emailID(String assessor_emailID) {
        this.assessor_emailID = assessor_emailID;
    }

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    public String getTest_date() {
        return test_date;
    }

    public void setTest_date(String test_date) {
        this.test_date = test_date;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public String getQFLAG() {
        return QFLAG;
    }

    public void setQFLAG(String QFLAG) {
        this.QFLAG = QFLAG;
    }

    public String getQue_no() {
        return que_no;
    }

    public void setQue_no(String que_no) {
        this.que_no = que_no;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getOpt_max_marks() {
        return opt_max_marks;
    }

    public void setOpt_max_marks(String opt_max_marks) {
        this.opt_max_marks = opt_max_marks;
    }

    public String getOpt_user_marks() {
        return opt_user_marks;
    }

    public void setOpt_user_marks(String opt_user_marks) {
        this.opt_user_marks = opt_user_marks;
    }

    public String getUser_total_mark() {
        return user_total_mark;
    }

    public void setUser_total_mark(String user_total_mark) {
        this.user_total_mark = user_total_mark;
    }

    public String getTest_start_time() {
        return test_start_time;
    }

    public void setTest_start_time(String test_start_time) {
        this.test_start_time = test_start_time;
    }

    public String getTest_end_time() {
        return test_end_time;
    }

    public void setTest_end_time(String test_end_time) {
        this.test_end_time = test_end_time;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getCuk_id() {
        return cuk_id;
    }

    public void setCuk_id(String cuk_id) {
        this.cuk_id = cuk_id;
    }
}
