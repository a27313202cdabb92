/*
 * Describes a candidate's login and registration details as a JSON object mapped by Gson, which
 * can also be built directly through the all-arguments constructor. Because the class declares no
 * no-argument constructor, Gson creates instances without running any constructor or field
 * initializer, so keys missing from the JSON leave fields null, not the empty strings written
 * beside them. The getters and setters only read or write the matching field.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class TestScoreLogiin  {

    /**
     * login_id and code are public, so other classes can change them without the setters; both
     * routes write the same field.
     */
    @SerializedName("login_id")
    public String login_id;

    @SerializedName("code")
    public String code;



    /**
     * This "" initializer never shows through the shown paths: the constructor overwrites it with
     * whatever is passed, null included, and Gson's construction skips initializers altogether.
     */
    @SerializedName("first_name")
    private String first_name = "";

    @SerializedName("last_name")
    private String last_name = "";

    @SerializedName("password")
    private String password = "";

    @SerializedName("sex")
    private String sex = "";

    @SerializedName("contact_no")
    private String contact_no = "";

    @SerializedName("test_city")
    private String test_city = "";

    @SerializedName("test_center")
    private String test_center = "";

    @SerializedName("test_time")
    private String test_time = "";

    @SerializedName("exam_date")
    private String exam_date = "";

    @SerializedName("testValidity")
    private String testValidity = "";

    @SerializedName("batch")
    private String batch = "";

    /**
     * test_date, registration_date and date_of_birth have no initializer, but the outcome matches
     * the initialized fields: null unless the JSON or the constructor supplies a value.
     */
    @SerializedName("test_date")
    private String test_date;

    @SerializedName("registration_date")
    private String registration_date;



    @SerializedName("date_of_birth")
    private String date_of_birth;

    /**
     * A JSON number or quoted integer within int range fills this; a non-numeric, fractional or
     * larger value makes Gson throw for the whole object, and an absent key leaves 0.
     */
    @SerializedName("daltavoID")
    private int daltavoID;

    /**
     * Takes sixteen Strings followed by one int, assigned in declaration order; because the
     * Strings are positional, swapping two of them compiles without complaint and stores each
     * value in the other's field, e.g. passing last_name before first_name.
     */
    public TestScoreLogiin(String login_id, String code,String first_name, String last_name, String password, String sex, String contact_no,
                           String test_city, String test_center, String test_time, String exam_date, String testValidity,
                           String batch, String test_date, String registration_date, String date_of_birth, int daltavoID) {
        this.login_id = login_id;
        this.code = code;
        this.first_name = first_name;
        this.last_name = last_name;
        this.password = password;
        this.sex = sex;
        this.contact_no = contact_no;
        this.test_city = test_city;
        this.test_center = test_center;
        this.test_time = test_time;
        this.exam_date = exam_date;
        this.testValidity = testValidity;
        this.batch = batch;
        this.test_date = test_date;
        this.registration_date = registration_date;
        this.date_of_birth = date_of_birth;
        this.daltavoID = daltavoID;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getTest_city() {
        return test_city;
    }

    public void setTest_city(String test_city) {
        this.test_city = test_city;
    }

    public String getTest_center() {
        return test_center;
    }

    public void setTest_center(String test_center) {
        this.test_center = test_center;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public String getTestValidity() {
        return testValidity;
    }

    public void setTestValidity(String testValidity) {
        this.testValidity = testValidity;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getTest_date() {
        return test_date;
    }

    public void setTest_date(String test_date) {
        this.test_date = test_date;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public int getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(int daltavoID) {
        this.daltavoID = daltavoID;
    }
}
