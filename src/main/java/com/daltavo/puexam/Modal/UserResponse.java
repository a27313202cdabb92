/*
 * Carries one record of 29 fields, mostly Strings plus int, long and float values, each bound to a
 * JSON key by @SerializedName and reached through a get/set pair. Instances come either from the
 * all-arguments constructor, which assigns every field, or from Gson. Since there is no
 * no-argument constructor, Gson allocates without running field initializers. Inline defaults such
 * as "" and "save" are therefore overwritten on the first path and skipped on the second, and a
 * key missing from the JSON leaves a String null and a number 0.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("qid")
    private int qid;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    @SerializedName("qno")
    private int qno;

    public int getQno() {
        return qno;
    }

    public void setQno(int qno) {
        this.qno = qno;
    }

    @SerializedName("user_ans")
    private String user_ans = "";

    public String getUser_ans() {
        return user_ans;
    }

    public void setUser_ans(String user_ans) {
        this.user_ans = user_ans;
    }

    @SerializedName("actual_ans")
    private String actual_ans = "";

    public String getActual_ans() {
        return actual_ans;
    }

    public void setActual_ans(String actual_ans) {
        this.actual_ans = actual_ans;
    }

    /**
     * Stored as a float, so a JSON value like 0.1 becomes the nearest float, about 0.100000001,
     * and sums of many marks can drift in their last digits.
     */
    @SerializedName("mark")
    private float mark;

    public float getMark() {
        return mark;
    }

    public void setMark(float mark) {
        this.mark = mark;
    }

    @SerializedName("nmark")
    private float nmark;

    public float getNmark() {
        return nmark;
    }

    public void setNmark(float nmark) {
        this.nmark = nmark;
    }

    @SerializedName("section")
    private String section = "";

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @SerializedName("qlevel")
    private String qlevel = "";

    public String getQlevel() {
        return qlevel;
    }

    public void setQlevel(String qlevel) {
        this.qlevel = qlevel;
    }

    @SerializedName("test_name")
    private String test_name = "";

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    @SerializedName("comp_code")
    private String comp_code = "";

    public String getComp_code() {
        return comp_code;
    }

    public void setComp_code(String comp_code) {
        this.comp_code = comp_code;
    }

    @SerializedName("qstatus")
    private String qstatus = "";

    public String getQstatus() {
        return qstatus;
    }

    public void setQstatus(String qstatus) {
        this.qstatus = qstatus;
    }

    @SerializedName("userComment")
    private String userComment = "";

    /**
     * Unlike the String fields above, date_of_exam, startTime, endTime and user_mark have no ""
     * initializer. When Gson writes an instance with default settings, a null field is omitted
     * from the JSON while an empty string is written as "", so the output has a missing key
     * instead of an empty value.
     */
    @SerializedName("date_of_exam")
    private String date_of_exam;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * user_mark is text while mark and nmark are floats, so turning it into a number needs
     * Float.parseFloat, which throws NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("user_mark")
    private String user_mark;

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    @SerializedName("login_id")
    private String login_id = "";

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getDate_of_exam() {
        return date_of_exam;
    }

    public void setDate_of_exam(String date_of_exam) {
        this.date_of_exam = date_of_exam;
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

    public String getUser_mark() {
        return user_mark;
    }

    public void setUser_mark(String user_mark) {
        this.user_mark = user_mark;
    }

    @SerializedName("re_val_request")
    private String re_val_request = "";

    public String getRe_val_request() {
        return re_val_request;
    }

    public void setRe_val_request(String re_val_request) {
        this.re_val_request = re_val_request;
    }

    @SerializedName("img_path")
    private String img_path = "";

    @SerializedName("img_path1")
    private String img_path1 = "";

    @SerializedName("updatestatus")
    private String updatestatus = "";

    /**
     * Held as a long, so an id above 2147483647 still fits. WetUserResponse uses the same key with
     * the same type, so the value can be copied between them without conversion.
     */
    @SerializedName("cuk_id")
    private long cuk_id;

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImg_path1() {
        return img_path1;
    }

    public void setImg_path1(String img_path1) {
        this.img_path1 = img_path1;
    }

    public String getUpdatestatus() {
        return updatestatus;
    }

    public void setUpdatestatus(String updatestatus) {
        this.updatestatus = updatestatus;
    }

    public long getCuk_id() {
        return cuk_id;
    }

    public void setCuk_id(long cuk_id) {
        this.cuk_id = cuk_id;
    }

    /**
     * testNo and test_id are separate keys, both int. A key absent from the JSON reads as 0, which
     * cannot be told apart from a real 0.
     */
    @SerializedName("testNo")
    private int testNo=0;

    public int getTestNo() {
        return testNo;
    }

    public void setTestNo(int testNo) {
        this.testNo = testNo;
    }

    @SerializedName("test_id")
    private int test_id;

    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }

    @SerializedName("re_val_req_count")
    private int re_val_req_count=0;

    public int getRe_val_req_count() {
        return re_val_req_count;
    }

    public void setRe_val_req_count(int re_val_req_count) {
        this.re_val_req_count = re_val_req_count;
    }

    @SerializedName("teacher_login_ID")
    private String teacher_login_ID="";

    public String getTeacher_login_ID() {
        return teacher_login_ID;
    }

    public void setTeacher_login_ID(String teacher_login_ID) {
        this.teacher_login_ID = teacher_login_ID;
    }

    /**
     * teacher_daltavo_ID and daltavoID are int here, while DaltavoIDRes and UserStatus read
     * "daltavoID" as a String, so moving the value across needs Integer.parseInt or
     * String.valueOf.
     */
    @SerializedName("teacher_daltavo_ID")
    private int teacher_daltavo_ID=0;

    public int getTeacher_daltavo_ID() {
        return teacher_daltavo_ID;
    }

    public void setTeacher_daltavo_ID(int teacher_daltavo_ID) {
        this.teacher_daltavo_ID = teacher_daltavo_ID;
    }

    @SerializedName("daltavoID")
    private int daltavoID=0;

    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }

    /**
     * "save" applies only when the initializer runs. The constructor replaces it with its last
     * argument, so callers of that constructor must pass a status explicitly.
     */
    @SerializedName("submit_status")
    private String submit_status="save";

    public String getSubmit_status() {
        return submit_status;
    }

    public void setSubmit_status(String submit_status) {
        this.submit_status = submit_status;
    }

    /**
     * Takes 29 arguments, and their order is not the field order, since login_id comes right after
     * userComment. Long runs of same-typed parameters, such as the five Strings from login_id to
     * user_mark or the floats mark and nmark, let a swapped pair compile silently. Passing null
     * for a String stores null, replacing the inline default.
     */
    public UserResponse(int qid, int qno, String user_ans, String actual_ans, float mark, float nmark, String section,
                        String qlevel, String test_name, String comp_code, String qstatus, String userComment,
                        String login_id, String date_of_exam, String startTime, String endTime, String user_mark,
                        String re_val_request, String img_path, String img_path1, String updatestatus, long cuk_id,int testNo,int test_id,
                        int re_val_req_count, String teacher_login_ID,int teacher_daltavo_ID,int daltavoID, String submit_status) {
        this.qid = qid;
        this.qno = qno;
        this.user_ans = user_ans;
        this.actual_ans = actual_ans;
        this.mark = mark;
        this.nmark = nmark;
        this.section = section;
        this.qlevel = qlevel;
        this.test_name = test_name;
        this.comp_code = comp_code;
        this.qstatus = qstatus;
        this.userComment = userComment;
        this.login_id = login_id;
        this.date_of_exam = date_of_exam;
        this.startTime = startTime;
        this.endTime = endTime;
        this.user_mark = user_mark;
        this.re_val_request = re_val_request;
        this.img_path = img_path;
        this.img_path1 = img_path1;
        this.updatestatus = updatestatus;
        this.cuk_id = cuk_id;
        this.testNo=testNo;
        this.test_id=test_id;
        this.re_val_req_count=re_val_req_count;
        this.teacher_login_ID=teacher_login_ID;
        this.teacher_daltavo_ID=teacher_daltavo_ID;
        this.daltavoID=daltavoID;
        this.submit_status=submit_status;
    }
}
