/*
 * Holds one test attempt and its score as Gson-mapped fields. Each field's @SerializedName sets
 * the JSON key it is read from and written to, so renaming a Java field is harmless but changing
 * an annotation string changes the wire format. Instances come from Gson, from the no-argument
 * constructor plus setters, or from one of two positional constructors that differ only in whether
 * time_taken and time_remaining are filled. Gson reads and writes the fields directly rather than
 * through the accessors, so setter bodies have no effect on JSON.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Fields have package access, so any class in the Modal package can read or assign them directly
 * without going through a setter.
 */
public class TeKeyTest {
    /**
     * The first block of String fields starts as "" rather than null, so getters return empty
     * strings when a record is built with the no-argument constructor or parsed from JSON that
     * lacks these keys.
     */
    @SerializedName("email_id")
    String email_id         = "";

    @SerializedName("test_name")
    String test_name        = "";

    @SerializedName("type")
    String type             = "";

    @SerializedName("comp_code")
    String comp_code        = "";

    @SerializedName("remark")
    String remark           = "";

    @SerializedName("status")
    String status           = "";

    @SerializedName("test_start_time")
    String test_start_time  = "";

    @SerializedName("test_end_time")
    String test_end_time    = "";

    /**
     * The JSON keys IP, Country, CountryCode, City, Latitude and Longitude are capitalised while
     * most other keys are lower case; Gson matches the annotation spelling exactly, not the field
     * name.
     */
    @SerializedName("IP")
    String IP               = "";

    @SerializedName("Country")
    String country          = "";

    @SerializedName("CountryCode")
    String countryCode     = "";

    @SerializedName("City")
    String city             = "";

    @SerializedName("Latitude")
    String latitude         = "";

    @SerializedName("Longitude")
    String longitude        = "";

    @SerializedName("save")
    String save             = "";

    @SerializedName("navigationCounter")
    String navigationCounter = "";

    @SerializedName("submitBy")
    String submitBy         = "";

    /**
     * Counts start at 0, and nothing in this class checks that they agree: total_ques 10 with
     * correct 7, blank 2 and incorrect 0 is stored exactly as given.
     */
    @SerializedName("total_ques")
    int total_ques          = 0;

    @SerializedName("correct")
    int correct             = 0;

    @SerializedName("blank")
    int blank               = 0;

    @SerializedName("incorrect")
    int incorrect           = 0;

    @SerializedName("rank")
    int rank                = 0;

    @SerializedName("ass_que_status")
    int ass_que_status      = 0;

    /**
     * Marks are float, so fractional scores such as 2.5 are kept, but float holds only about seven
     * significant digits, which matters before comparing sums of marks for equality.
     */
    @SerializedName("max_mark")
    float max_mark          = 0;

    @SerializedName("obt_mark")
    float obt_mark          = 0;

    @SerializedName("per")
    float per               = 0;

    /**
     * From here on fields have no initializer: test_no, daltavoID and test_id default to 0, cuk_id
     * to 0L, and the three String fields to null, unlike the "" defaults above.
     */
    @SerializedName("test_no")
    int test_no;

    @SerializedName("daltavoID")
    int daltavoID;

    /**
     * Stays null unless a constructor, the setter or JSON supplies it; with Gson's default
     * settings null fields are left out of serialised output, so the date_of_exam key is then
     * absent rather than empty.
     */
    @SerializedName("date_of_exam")
    String date_of_exam;

    @SerializedName("test_id")
    int test_id;

    /**
     * cuk_id is the only long field, so values above Integer.MAX_VALUE (2147483647) are kept
     * intact here; casting it to int when passing it on would wrap them.
     */
    @SerializedName("cuk_id")
    long cuk_id;

    /**
     * Filled only by the longer constructor or by setTime_taken; the shorter constructor and the
     * no-argument constructor leave it null.
     */
    @SerializedName("time_taken")
    String time_taken;

    @SerializedName("time_remaining")
    String time_remaining;

    /**
     * Takes every field except time_taken and time_remaining, which stay null. Argument order
     * differs from field order: test_no comes after submitBy, and daltavoID comes after
     * ass_que_status. Positional callers must follow this signature, not the field list.
     */
    public TeKeyTest(String email_id, String test_name, String type, String comp_code, String remark, String status, String test_start_time, String test_end_time, String IP, String country, String countryCode, String city, String latitude, String longitude, String save, String navigationCounter, String submitBy, int test_no, int total_ques, int correct, int blank, int incorrect, int rank, int ass_que_status, int daltavoID, float max_mark, float obt_mark, float per, String date_of_exam, int test_id, long cuk_id) {
        this.email_id = email_id;
        this.test_name = test_name;
        this.type = type;
        this.comp_code = comp_code;
        this.remark = remark;
        this.status = status;
        this.test_start_time = test_start_time;
        this.test_end_time = test_end_time;
        this.IP = IP;
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.save = save;
        this.navigationCounter = navigationCounter;
        this.submitBy = submitBy;
        this.test_no = test_no;
        this.total_ques = total_ques;
        this.correct = correct;
        this.blank = blank;
        this.incorrect = incorrect;
        this.rank = rank;
        this.ass_que_status = ass_que_status;
        this.daltavoID = daltavoID;
        this.max_mark = max_mark;
        this.obt_mark = obt_mark;
        this.per = per;
        this.date_of_exam = date_of_exam;
        this.test_id = test_id;
        this.cuk_id = cuk_id;
    }


    /**
     * Makes the same assignments as the constructor above, in the same positional order, and then
     * sets time_taken and time_remaining from the last two arguments. Because every field is
     * assigned, a null argument replaces the "" initializer for that field.
     */
    public TeKeyTest(String email_id, String test_name, String type, String comp_code, String remark, String status, String test_start_time, String test_end_time, String IP, String country, String countryCode, String city, String latitude, String longitude, String save, String navigationCounter, String submitBy, int test_no, int total_ques, int correct, int blank, int incorrect, int rank, int ass_que_status, int daltavoID, float max_mark, float obt_mark, float per, String date_of_exam, int test_id, long cuk_id, String time_taken, String time_remaining) {
        this.email_id = email_id;
        this.test_name = test_name;
        this.type = type;
        this.comp_code = comp_code;
        this.remark = remark;
        this.status = status;
        this.test_start_time = test_start_time;
        this.test_end_time = test_end_time;
        this.IP = IP;
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.save = save;
        this.navigationCounter = navigationCounter;
        this.submitBy = submitBy;
        this.test_no = test_no;
        this.total_ques = total_ques;
        this.correct = correct;
        this.blank = blank;
        this.incorrect = incorrect;
        this.rank = rank;
        this.ass_que_status = ass_que_status;
        this.daltavoID = daltavoID;
        this.max_mark = max_mark;
        this.obt_mark = obt_mark;
        this.per = per;
        this.date_of_exam = date_of_exam;
        this.test_id = test_id;
        this.cuk_id = cuk_id;
        this.time_taken = time_taken;
        this.time_remaining = time_remaining;
    }

    /**
     * Gson uses this constructor when one exists, so the field initializers run before JSON values
     * are written, and keys absent from the JSON keep their "" or 0 defaults.
     */
    public TeKeyTest() {
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComp_code() {
        return comp_code;
    }

    public void setComp_code(String comp_code) {
        this.comp_code = comp_code;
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

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    /**
     * Country and the other location fields can still be filled by Gson, which writes fields
     * directly, or by classes in this package through field access.
     */
    public String getCountry() {
        return country;
    }

    // Ignores the value; location fields are only set through the constructors.
    public void setCountry(String country) {
    }

    public String getCountryCode() {
        return countryCode;
    }

    // Ignores the value.
    public void setCountryCode(String countryCode) {
    }

    public String getCity() {
        return city;
    }

    // Ignores the value.
    public void setCity(String city) {
    }

    public String getLatitude() {
        return latitude;
    }

    // Ignores the value.
    public void setLatitude(String latitude) {
    }

    public String getLongitude() {
        return longitude;
    }

    // Ignores the value.
    public void setLongitude(String longitude) {
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getNavigationCounter() {
        return navigationCounter;
    }

    public void setNavigationCounter(String navigationCounter) {
        this.navigationCounter = navigationCounter;
    }

    public String getSubmitBy() {
        return submitBy;
    }

    public void setSubmitBy(String submitBy) {
        this.submitBy = submitBy;
    }

    public int getTest_no() {
        return test_no;
    }

    public void setTest_no(int test_no) {
        this.test_no = test_no;
    }

    public int getTotal_ques() {
        return total_ques;
    }

    public void setTotal_ques(int total_ques) {
        this.total_ques = total_ques;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getBlank() {
        return blank;
    }

    public void setBlank(int blank) {
        this.blank = blank;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getAss_que_status() {
        return ass_que_status;
    }

    public void setAss_que_status(int ass_que_status) {
        this.ass_que_status = ass_que_status;
    }

    /**
     * Typed int here, whereas TeRubricsResponse keeps daltavoID as a String, so values moving
     * between the two must be converted.
     */
    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }

    public float getMax_mark() {
        return max_mark;
    }

    public void setMax_mark(float max_mark) {
        this.max_mark = max_mark;
    }

    public float getObt_mark() {
        return obt_mark;
    }

    public void setObt_mark(float obt_mark) {
        this.obt_mark = obt_mark;
    }

    /**
     * Returns per exactly as stored; this class never derives it from obt_mark and max_mark.
     */
    public float getPer() {
        return per;
    }

    public void setPer(float per) {
        this.per = per;
    }

    public String getDate_of_exam() {
        return date_of_exam;
    }

    public void setDate_of_exam(String date_of_exam) {
        this.date_of_exam = date_of_exam;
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

    public String getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public String getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(String time_remaining) {
        this.time_remaining = time_remaining;
    }
}
