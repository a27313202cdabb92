/*
 * Carries a test's settings and instructions as one JSON object mapped by Gson, and implements
 * Serializable so a whole instance can also be written and read back through Java object
 * serialization. Each field is bound to the JSON key in its @SerializedName, and each getter and
 * setter only reads or writes its own field, with no parsing or checks. All values except
 * allowResumeTestMinutes are Strings, so flags, marks, counts and dates stay raw text and any
 * interpretation happens in the caller.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's structure;
 * adding, removing or retyping a field changes it, and bytes written under the earlier shape then
 * fail to read back with an InvalidClassException. Every field is a String or an int, both
 * serializable, so no custom writeObject is needed.
 */
public class TestInsResponse implements Serializable {
    /**
     * Gson matches key names exactly, including case: this key is "Domain_Name" with capitals,
     * unlike TestData's "domainName", so the two classes read different keys even for similar
     * data.
     */
    @SerializedName("Domain_Name")
    private String mDomainName;
    /**
     * Like every String field here, this has no initializer, so when "end_date" is absent from the
     * JSON the field stays null rather than empty, and callers comparing it need to allow for
     * null.
     */
    @SerializedName("end_date")
    private String mEndDate;
    @SerializedName("mark")
    private String mMark;
    @SerializedName("nmark")
    private String mNmark;
    /**
     * The key is spelled "pass_percntage"; the annotation must keep that exact spelling for Gson
     * to find the value, whatever the field or getter is called.
     */
    @SerializedName("pass_percntage")
    private String mPassPercntage;
    @SerializedName("proctoring_options")
    private String mProctoringOptions;
    @SerializedName("qlevel")
    private String mQlevel;
    @SerializedName("qstatus")
    private String mQstatus;
    @SerializedName("section")
    private String mSection;
    @SerializedName("security_code")
    private String mSecurityCode;
    @SerializedName("sno")
    private String mSno;
    @SerializedName("start_date")
    private String mStartDate;
    @SerializedName("stream")
    private String mStream;
    @SerializedName("subtopic")
    private String mSubtopic;
    @SerializedName("test_inst")
    private String mTestInst;
    /**
     * Another capitalized key, "Test_Name"; a payload that sends "test_name" would leave this
     * field null.
     */
    @SerializedName("Test_Name")
    private String mTestName;
    @SerializedName("test_no")
    private String mTestNo;
    @SerializedName("test_pattern")
    private String mTestPattern;
    @SerializedName("test_type")
    private String mTestType;
    @SerializedName("topic")
    private String mTopic;
    @SerializedName("total_question")
    private String mTotalQuestion;
    /**
     * Held as text, while allowResumeTestMinutes below is an int; code doing time arithmetic must
     * parse this itself, and a null or non-numeric value fails there, not during JSON parsing.
     */
    @SerializedName("total_time")
    private String mTotalTime;
    @SerializedName("pannelOpen_check")
    private String mpannelOpen_check;
    @SerializedName("flag_butt")
    private String mflag_butt;
    @SerializedName("ran_opt")
    private String mran_opt;
    @SerializedName("status")
    private String mStatus;
    /**
     * The key is spelled "manadary"; as with every key here, correcting the spelling in the
     * annotation alone would stop this field from being filled.
     */
    @SerializedName("allQuestion_manadary_check")
    private String mAllQuestion_manadary_check;
    @SerializedName("pre_butt")
    private String mPre_butt;
    @SerializedName("accessDenied")
    private String maccessDenied;
    /**
     * This field has no m prefix, but Gson binds it through the annotation, so the field name has
     * no effect on parsing.
     */
    @SerializedName("glide")
    private String glide;
    @SerializedName("sec_skip")
    private String msec_skip;
    @SerializedName("question_right_wrong_check")
    private String mquestion_right_wrong_check;
    @SerializedName("show_questionMark_check")
    private String mshow_questionMark_check;
    @SerializedName("show_sectionName_check")
    private String mshow_sectionName_check;
    @SerializedName("time_view")
    private String mtime_view;
    @SerializedName("approver_screen")
    private String mapprover_screen;
    @SerializedName("analysis")
    private String manalysis;
    @SerializedName("tsummary")
    private String mtsummary;
    @SerializedName("resumeTest")
    private String mresumeTest;
    /**
     * The only non-String field: Gson accepts a JSON number or a quoted integer such as "15", but
     * a non-numeric, fractional or out-of-int-range value makes parsing of the whole object fail;
     * when the key is absent it stays 0.
     */
    @SerializedName("allowResumeTestMinutes")
    private int mallowResumeTestMinutes;

    public String getDomainName() {
        return mDomainName;
    }

    public void setDomainName(String domainName) {
        mDomainName = domainName;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getMark() {
        return mMark;
    }

    public void setMark(String mark) {
        mMark = mark;
    }

    public String getNmark() {
        return mNmark;
    }

    public void setNmark(String nmark) {
        mNmark = nmark;
    }

    public String getPassPercntage() {
        return mPassPercntage;
    }

    public void setPassPercntage(String passPercntage) {
        mPassPercntage = passPercntage;
    }

    public String getProctoringOptions() {
        return mProctoringOptions;
    }

    public void setProctoringOptions(String proctoringOptions) {
        mProctoringOptions = proctoringOptions;
    }

    public String getQlevel() {
        return mQlevel;
    }

    public void setQlevel(String qlevel) {
        mQlevel = qlevel;
    }

    public String getQstatus() {
        return mQstatus;
    }

    public void setQstatus(String qstatus) {
        mQstatus = qstatus;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        mSection = section;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
    }

    public String getSno() {
        return mSno;
    }

    public void setSno(String sno) {
        mSno = sno;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStream() {
        return mStream;
    }

    public void setStream(String stream) {
        mStream = stream;
    }

    public String getSubtopic() {
        return mSubtopic;
    }

    public void setSubtopic(String subtopic) {
        mSubtopic = subtopic;
    }

    public String getTestInst() {
        return mTestInst;
    }

    public void setTestInst(String testInst) {
        mTestInst = testInst;
    }

    public String getTestName() {
        return mTestName;
    }

    public void setTestName(String testName) {
        mTestName = testName;
    }

    public String getTestNo() {
        return mTestNo;
    }

    public void setTestNo(String testNo) {
        mTestNo = testNo;
    }

    public String getTestPattern() {
        return mTestPattern;
    }

    public void setTestPattern(String testPattern) {
        mTestPattern = testPattern;
    }

    public String getTestType() {
        return mTestType;
    }

    public void setTestType(String testType) {
        mTestType = testType;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public String getTotalQuestion() {
        return mTotalQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        mTotalQuestion = totalQuestion;
    }

    public String getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(String totalTime) {
        mTotalTime = totalTime;
    }

    /**
     * Accessor names keep the JSON key's underscores and casing, e.g. getPannelOpen_check for
     * "pannelOpen_check"; Gson ignores these methods, since it reads and writes the fields
     * directly.
     */
    public String getPannelOpen_check() {
        return mpannelOpen_check;
    }

    public void setPannelOpen_check(String mpannelOpen_check) {
        this.mpannelOpen_check = mpannelOpen_check;
    }

    public String getFlag_butt() {
        return mflag_butt;
    }

    public void setFlag_butt(String mflag_butt) {
        this.mflag_butt = mflag_butt;
    }

    public String getRan_opt() {
        return mran_opt;
    }

    public void setRan_opt(String mran_opt) {
        this.mran_opt = mran_opt;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getAllQuestion_manadary_check() {
        return mAllQuestion_manadary_check;
    }

    public void setAllQuestion_manadary_check(String mAllQuestion_manadary_check) {
        this.mAllQuestion_manadary_check = mAllQuestion_manadary_check;
    }

    public String getPre_butt() {
        return mPre_butt;
    }

    public void setPre_butt(String mPre_butt) {
        this.mPre_butt = mPre_butt;
    }

    public String getAccessDenied() {
        return maccessDenied;
    }

    public void setAccessDenied(String maccessDenied) {
        this.maccessDenied = maccessDenied;
    }

    public String getGlide() {
        return glide;
    }

    public void setGlide(String glide) {
        this.glide = glide;
    }

    public String getSec_skip() {
        return msec_skip;
    }

    public void setSec_skip(String msec_skip) {
        this.msec_skip = msec_skip;
    }

    public String getShow_questionMark_check() {
        return mshow_questionMark_check;
    }

    public void setShow_questionMark_check(String mshow_questionMark_check) {
        this.mshow_questionMark_check = mshow_questionMark_check;
    }

    public String getTime_view() {
        return mtime_view;
    }

    public void setTime_view(String mtime_view) {
        this.mtime_view = mtime_view;
    }

    public String getQuestion_right_wrong_check() {
        return mquestion_right_wrong_check;
    }

    public void setQuestion_right_wrong_check(String mquestion_right_wrong_check) {
        this.mquestion_right_wrong_check = mquestion_right_wrong_check;
    }

    public String getShow_sectionName_check() {
        return mshow_sectionName_check;
    }

    public void setShow_sectionName_check(String mshow_sectionName_check) {
        this.mshow_sectionName_check = mshow_sectionName_check;
    }

    public String getTsummary() {
        return mtsummary;
    }

    public void setTsummary(String mtsummary) {
        this.mtsummary = mtsummary;
    }

    public String getAnalysis() {
        return manalysis;
    }

    public void setAnalysis(String manalysis) {
        this.manalysis = manalysis;
    }

    public String getApprover_screen() {
        return mapprover_screen;
    }

    public void setApprover_screen(String mapprover_screen) {
        this.mapprover_screen = mapprover_screen;
    }

    public String getResumeTest() {
        return mresumeTest;
    }

    public void setResumeTest(String mresumeTest) {
        this.mresumeTest = mresumeTest;
    }

    /**
     * Returns the primitive, so an absent key and an explicit 0 look the same to callers.
     */
    public int getAllowResumeTestMinutes() {
        return mallowResumeTestMinutes;
    }

    public void setAllowResumeTestMinutes(int mallowResumeTestMinutes) {
        this.mallowResumeTestMinutes = mallowResumeTestMinutes;
    }
}
