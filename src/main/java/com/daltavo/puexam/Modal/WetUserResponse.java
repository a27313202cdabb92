/*
 * Carries one record of 26 fields bound by Gson to JSON keys: two ints, one long and 23 Strings. A
 * constructor sets them all at once, and get/set pairs change them one at a time. The fields have
 * no access modifier, so other classes in this package can read or write them directly without the
 * accessors, and Gson handles them regardless of access level. With no no-argument constructor,
 * Gson allocates instances without running a constructor, so a key absent from the JSON leaves a
 * String null and a number 0.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class WetUserResponse {
    /**
     * daltavoID and test_id are int and cuk_id is long, the same types UserResponse uses for these
     * keys, so they copy across without conversion.
     */
    @SerializedName("daltavoID")
    int daltavoID;
    @SerializedName("test_id")
    int test_id;
    @SerializedName("cuk_id")
    long cuk_id;
    @SerializedName("test_pattern")
    String test_pattern;
    @SerializedName("tlevel")
    String tlevel;
    @SerializedName("result_view")
    String result_view;
    @SerializedName("bexam_name")
    String bexam_name;
    @SerializedName("bcomp_code")
    String bcomp_code;
    @SerializedName("test_domain1")
    String test_domain1;
    /**
     * The first group is declared as RQNO1, RANS1, RSEC1, RMAK1 and the second as RQNO, RSEC,
     * RMAK, RANS, and the constructor follows each order. Passing the second group in the first
     * group's order therefore compiles but puts RANS's value into RSEC.
     */
    @SerializedName("RQNO1")
    String RQNO1;
    @SerializedName("RANS1")
    String RANS1;
    @SerializedName("RSEC1")
    String RSEC1;
    /**
     * RMAK1 and RMAK hold text, not numbers. Any arithmetic on them needs parsing, and
     * Float.parseFloat throws NumberFormatException on empty text.
     */
    @SerializedName("RMAK1")
    String RMAK1;
    @SerializedName("qtext1")
    String qtext1;
    @SerializedName("SEL_SECTION1")
    String SEL_SECTION1;
    @SerializedName("email")
    String email;
    @SerializedName("name1")
    String name1;
    @SerializedName("exam_name")
    String exam_name;
    /**
     * The Java name starts lower case but the JSON key is "TestStartTime". Gson uses only the
     * annotation's value and matches keys case-sensitively, so "testStartTime" in the JSON would
     * not fill this field.
     */
    @SerializedName("TestStartTime")
    String testStartTime;
    @SerializedName("RQNO")
    String RQNO;
    @SerializedName("RSEC")
    String RSEC;
    @SerializedName("RMAK")
    String RMAK;
    @SerializedName("RANS")
    String RANS;
    @SerializedName("UANS")
    String UANS;
    @SerializedName("assign_by")
    String assign_by;
    /**
     * Kept as a String, so a timer value must be parsed before counting with it, and an absent key
     * leaves it null.
     */
    @SerializedName("perQuestionTimer")
    String perQuestionTimer;

    /**
     * Takes 26 arguments in field declaration order: two ints, a long, then 23 Strings in one run,
     * so the compiler catches no swap among those Strings. Passing null stores null, as no
     * argument is checked.
     */
    public WetUserResponse(int daltavoID, int test_id, long cuk_id, String test_pattern, String tlevel,
                           String result_view, String bexam_name, String bcomp_code, String test_domain1,
                           String RQNO1, String RANS1, String RSEC1, String RMAK1, String qtext1,
                           String SEL_SECTION1, String email, String name1, String exam_name,
                           String testStartTime, String RQNO, String RSEC, String RMAK, String RANS,
                           String UANS, String assign_by,String perQuestionTimer) {
        this.daltavoID = daltavoID;
        this.test_id = test_id;
        this.cuk_id = cuk_id;
        this.test_pattern = test_pattern;
        this.tlevel = tlevel;
        this.result_view = result_view;
        this.bexam_name = bexam_name;
        this.bcomp_code = bcomp_code;
        this.test_domain1 = test_domain1;
        this.RQNO1 = RQNO1;
        this.RANS1 = RANS1;
        this.RSEC1 = RSEC1;
        this.RMAK1 = RMAK1;
        this.qtext1 = qtext1;
        this.SEL_SECTION1 = SEL_SECTION1;
        this.email = email;
        this.name1 = name1;
        this.exam_name = exam_name;
        this.testStartTime = testStartTime;
        this.RQNO = RQNO;
        this.RSEC = RSEC;
        this.RMAK = RMAK;
        this.RANS = RANS;
        this.UANS = UANS;
        this.assign_by=assign_by;
        this.perQuestionTimer=perQuestionTimer;
    }

    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }

    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }

    public long getCuk_id() {
        return cuk_id;
    }

    public void setCuk_id(long cuk_id) {
        this.cuk_id = cuk_id;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public String getTlevel() {
        return tlevel;
    }

    public void setTlevel(String tlevel) {
        this.tlevel = tlevel;
    }

    public String getResult_view() {
        return result_view;
    }

    public void setResult_view(String result_view) {
        this.result_view = result_view;
    }

    public String getBexam_name() {
        return bexam_name;
    }

    public void setBexam_name(String bexam_name) {
        this.bexam_name = bexam_name;
    }

    public String getBcomp_code() {
        return bcomp_code;
    }

    public void setBcomp_code(String bcomp_code) {
        this.bcomp_code = bcomp_code;
    }

    public String getTest_domain1() {
        return test_domain1;
    }

    public void setTest_domain1(String test_domain1) {
        this.test_domain1 = test_domain1;
    }

    public String getRQNO1() {
        return RQNO1;
    }

    public void setRQNO1(String RQNO1) {
        this.RQNO1 = RQNO1;
    }

    public String getRANS1() {
        return RANS1;
    }

    public void setRANS1(String RANS1) {
        this.RANS1 = RANS1;
    }

    public String getRSEC1() {
        return RSEC1;
    }

    public void setRSEC1(String RSEC1) {
        this.RSEC1 = RSEC1;
    }

    public String getRMAK1() {
        return RMAK1;
    }

    public void setRMAK1(String RMAK1) {
        this.RMAK1 = RMAK1;
    }

    public String getQtext1() {
        return qtext1;
    }

    public void setQtext1(String qtext1) {
        this.qtext1 = qtext1;
    }

    public String getSEL_SECTION1() {
        return SEL_SECTION1;
    }

    public void setSEL_SECTION1(String SEL_SECTION1) {
        this.SEL_SECTION1 = SEL_SECTION1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getTestStartTime() {
        return testStartTime;
    }

    public void setTestStartTime(String testStartTime) {
        this.testStartTime = testStartTime;
    }

    public String getRQNO() {
        return RQNO;
    }

    public void setRQNO(String RQNO) {
        this.RQNO = RQNO;
    }

    public String getRSEC() {
        return RSEC;
    }

    public void setRSEC(String RSEC) {
        this.RSEC = RSEC;
    }

    public String getRMAK() {
        return RMAK;
    }

    public void setRMAK(String RMAK) {
        this.RMAK = RMAK;
    }

    public String getRANS() {
        return RANS;
    }

    public void setRANS(String RANS) {
        this.RANS = RANS;
    }

    public String getUANS() {
        return UANS;
    }

    public void setUANS(String UANS) {
        this.UANS = UANS;
    }

    public String getAssign_by() {
        return assign_by;
    }

    public void setAssign_by(String assign_by) {
        this.assign_by = assign_by;
    }

    public String getPerQuestionTimer() {
        return perQuestionTimer;
    }

    public void setPerQuestionTimer(String perQuestionTimer) {
        this.perQuestionTimer = perQuestionTimer;
    }
}
