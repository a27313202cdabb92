/*
 * Holds section-level settings for a test as Gson-mapped fields, with a getter and setter for
 * each. No constructor is declared, so Java supplies a no-argument one that Gson uses. With no
 * field initializers, String fields missing from the JSON stay null and int fields stay 0. Counts
 * such as totalques, totalrandom and the level1 values arrive as Strings, while total_time and
 * test_no are ints.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class TeSectionQue {

    @SerializedName("test_no")
    private int test_no;

    @SerializedName("sec_wise_random")
    private String sec_wise_random;

    @SerializedName("section_name")
    private String section_name;

    @SerializedName("display_sec_name")
    private String display_sec_name;

    @SerializedName("stream")
    private String stream;

    @SerializedName("topic")
    private String topic;

    @SerializedName("subtopic")
    private String subtopic;

    @SerializedName("test_name")
    private String test_name;

    /**
     * total_time is an int, so a JSON value with a fraction such as 30.5 makes Gson parsing fail
     * instead of being rounded.
     */
    @SerializedName("total_time")
    private int total_time;

    /**
     * sno is the only field that is not private, so classes in the Modal package can assign it
     * directly as well as through setSno.
     */
    @SerializedName("sno")
    int sno;

    @SerializedName("remark")
    private String remark;

    /**
     * The key keeps the capital N of domain_Name, whereas TeRubricsResponse maps domain_name in
     * lower case; Gson matches keys exactly, so each class reads only its own spelling.
     */
    @SerializedName("domain_Name")
    private String domain_Name;

    @SerializedName("bank_type")
    private String bank_type;

    @SerializedName("compCode")
    private String compCode;

    @SerializedName("set_no")
    private String set_no;

    @SerializedName("farea")
    private String farea;

    /**
     * Stored as text, so using it as a count needs parsing first; a null or empty value makes
     * Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("totalques")
    private String totalques;

    @SerializedName("totalrandom")
    private String totalrandom;

    @SerializedName("level")
    private String level;

    @SerializedName("ques")
    private String ques;

    @SerializedName("test_pattern")
    private String test_pattern;

    /**
     * The three level1 values are Strings like the other counts; nothing here relates
     * level1_totalQues to level1_totalPool or checks level1_QuesId against them.
     */
    @SerializedName("level1_totalQues")
    private String level1_totalQues;

    @SerializedName("level1_totalPool")
    private String level1_totalPool;

    @SerializedName("level1_QuesId")
    private String level1_QuesId;


    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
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


    /**
     * This field is set only when Gson writes it or when same-package code assigns it directly, so
     * it stays null until one of those happens.
     */
    public String getDomain_Name() {
        return domain_Name;
    }

    // Ignores the value.
    public void setDomain_Name(String domain_Name) {
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public int getTest_no() {
        return test_no;
    }

    public void setTest_no(int test_no) {
        this.test_no = test_no;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getSet_no() {
        return set_no;
    }

    public void setSet_no(String set_no) {
        this.set_no = set_no;
    }

    /**
     * Returns 0 when the key was absent, which cannot be told apart from an explicit 0 in the
     * JSON.
     */
    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public String getFarea() {
        return farea;
    }

    public void setFarea(String farea) {
        this.farea = farea;
    }

    public String getTotalques() {
        return totalques;
    }

    public void setTotalques(String totalques) {
        this.totalques = totalques;
    }

    public String getTotalrandom() {
        return totalrandom;
    }

    public void setTotalrandom(String totalrandom) {
        this.totalrandom = totalrandom;
    }

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returned as the raw string; this class never interprets it as a flag or boolean.
     */
    public String getSec_wise_random() {
        return sec_wise_random;
    }

    public void setSec_wise_random(String sec_wise_random) {
        this.sec_wise_random = sec_wise_random;
    }

    public String getLevel1_totalQues() {
        return level1_totalQues;
    }

    public void setLevel1_totalQues(String level1_totalQues) {
        this.level1_totalQues = level1_totalQues;
    }

    public String getLevel1_totalPool() {
        return level1_totalPool;
    }

    public void setLevel1_totalPool(String level1_totalPool) {
        this.level1_totalPool = level1_totalPool;
    }

    public String getLevel1_QuesId() {
        return level1_QuesId;
    }

    public void setLevel1_QuesId(String level1_QuesId) {
        this.level1_QuesId = level1_QuesId;
    }

    public String getDisplay_sec_name() {
        return display_sec_name;
    }

    public void setDisplay_sec_name(String display_sec_name) {
        this.display_sec_name = display_sec_name;
    }
}
