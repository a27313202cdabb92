/*
 * Holds one set of exam result figures and labels as a plain mutable object, with each field
 * mapped to a JSON key through Gson's @SerializedName, so the key strings rather than the Java
 * names must match the payload. Values come in through the all-arguments constructor or through
 * Gson, and go out through the getters, with setters for later changes. Nothing is computed or
 * checked here: counts, marks and percentages are stored exactly as given. Because the class has
 * no no-argument constructor, Gson builds instances without running the field initializers, so
 * keys missing from the JSON leave numbers at 0 and strings at null rather than the empty strings
 * declared below.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class TeSubsecResponce {

    @SerializedName("total")
   int total = 0;

    @SerializedName("total_sec")
   int total_sec = 0;

    @SerializedName("max_mark")
   int max_mark = 0;

    @SerializedName("attempt")
   int attempt = 0;

    /**
     * attempt, correct, incorrect and blank are stored independently and no method derives one
     * from another, so setCorrect(5) leaves attempt, incorrect and blank as they were.
     */
    @SerializedName("correct")
   int correct = 0;

    @SerializedName("incorrect")
   int incorrect = 0;

    @SerializedName("blank")
   int blank = 0;

    @SerializedName("section")
   String section = "";

    @SerializedName("email_id")
   String email_id = "";

    @SerializedName("qlevel")
   String qlevel = "";

    @SerializedName("stream")
   String stream = "";

    @SerializedName("topic")
    String topic = "";

    @SerializedName("subtopic")
    String subtopic = "";

    @SerializedName("type")
    String type = "";

    @SerializedName("code")
    String code = "";

    @SerializedName("remark")
    String remark = "";

    @SerializedName("status")
    String status = "";

    /**
     * per, mark and over_all are the only float fields, so Gson reads a JSON value such as 7.5
     * into them, while the same value under an int key like max_mark makes parsing fail with a
     * JsonSyntaxException.
     */
    @SerializedName("per")
    float per = 0;

    @SerializedName("mark")
    float mark = 0;

    @SerializedName("over_all")
    float over_all = 0;

    @SerializedName("secPattern")
    String secPattern = "";

    /**
     * Declared as a String although max_mark is an int, so a JSON number under this key arrives as
     * its text, for example 7.5 becomes "7.5", and a caller must parse it before using it in
     * arithmetic.
     */
    @SerializedName("max_markfloat")
    String max_markfloat = "";

    @SerializedName("test_id")
    String test_id = "";

    @SerializedName("cuk_id")
    String cuk_id = "";

    /**
     * Unlike the fields above, this field and the two after it have no initializer, so before any
     * value is supplied daltavoID reads 0 and date_of_exam and start_time read null.
     */
    @SerializedName("daltavoID")
    int daltavoID;

    @SerializedName("date_of_exam")
   String date_of_exam;

    @SerializedName("start_time")
   String start_time;


    // constractor >>>>>>


    public TeSubsecResponce(int total, int total_sec, int max_mark, int attempt, int correct, int incorrect, int blank, int daltavoID, String date_of_exam, String start_time, String section, String email_id, String qlevel, String stream, String topic, String subtopic, String type, String code, String remark, String status, float per, float mark, float over_all, String secPattern, String max_markfloat, String test_id, String cuk_id) {
        // The parameter order does not follow the field order. daltavoID, date_of_exam and
        // start_time come right after blank, and the floats per, mark and over_all sit between
        // status and secPattern. Call sites must pass arguments in this order. Several
        // neighbouring parameters share a type, so swapping two of them still compiles.
        this.total = total;
        this.total_sec = total_sec;
        this.max_mark = max_mark;
        this.attempt = attempt;
        this.correct = correct;
        this.incorrect = incorrect;
        this.blank = blank;
        this.daltavoID = daltavoID;
        this.date_of_exam = date_of_exam;
        this.start_time = start_time;
        // Each string argument is stored as passed, so a null argument replaces the empty-string
        // default from the declaration and the matching getter then returns null.
        this.section = section;
        this.email_id = email_id;
        this.qlevel = qlevel;
        this.stream = stream;
        this.topic = topic;
        this.subtopic = subtopic;
        this.type = type;
        this.code = code;
        this.remark = remark;
        this.status = status;
        this.per = per;
        this.mark = mark;
        this.over_all = over_all;
        this.secPattern = secPattern;
        this.max_markfloat = max_markfloat;
        this.test_id = test_id;
        this.cuk_id = cuk_id;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal_sec() {
        return total_sec;
    }

    public void setTotal_sec(int total_sec) {
        this.total_sec = total_sec;
    }

    public int getMax_mark() {
        return max_mark;
    }

    public void setMax_mark(int max_mark) {
        this.max_mark = max_mark;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getBlank() {
        return blank;
    }

    public void setBlank(int blank) {
        this.blank = blank;
    }

    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }

    public String getDate_of_exam() {
        return date_of_exam;
    }

    public void setDate_of_exam(String date_of_exam) {
        this.date_of_exam = date_of_exam;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getQlevel() {
        return qlevel;
    }

    public void setQlevel(String qlevel) {
        this.qlevel = qlevel;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getPer() {
        return per;
    }

    public void setPer(float per) {
        this.per = per;
    }

    public float getMark() {
        return mark;
    }

    public void setMark(float mark) {
        this.mark = mark;
    }

    public float getOver_all() {
        return over_all;
    }

    public void setOver_all(float over_all) {
        this.over_all = over_all;
    }

    public String getSecPattern() {
        return secPattern;
    }

    public void setSecPattern(String secPattern) {
        this.secPattern = secPattern;
    }

    /**
     * Returns the stored text unchanged, so a caller that needs a float must convert it and handle
     * null or non-numeric text itself.
     */
    public String getMax_markfloat() {
        return max_markfloat;
    }

    public void setMax_markfloat(String max_markfloat) {
        this.max_markfloat = max_markfloat;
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
