/*
 * Gson maps one JSON object of batch details onto this class, binding each field to the exact,
 * case-sensitive key in its @SerializedName annotation. The string fields are public, so callers
 * can read them directly as well as through the getters. The three int fields have package access,
 * so code outside the package reaches them only through their accessors. Gson fills fields by
 * reflection, so the setters matter only to code that builds or edits an object by hand.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class EsscBatchMaster {

    @SerializedName("batch")
    public String batch;

    @SerializedName("assessor_login_id")
    public String assessor_login_id;

    /**
     * The keys from here to TP_SPOC_Mob start with capitals in the JSON, and the annotation must
     * keep that case, or Gson leaves the field null.
     */
    @SerializedName("Assessor_Mob")
    public String Assessor_Mob;

    @SerializedName("Assessor_Name")
    public String Assessor_Name;

    @SerializedName("Scheme_Name")
    public String Scheme_Name;

    @SerializedName("Training_Provider")
    public String Training_Provider;

    @SerializedName("Training_Center")
    public String Training_Center;

    @SerializedName("TP_SPOC_Name")
    public String TP_SPOC_Name;

    @SerializedName("TP_SPOC_Mob")
    public String TP_SPOC_Mob;

    /**
     * Dates arrive as plain strings and are neither parsed nor format-checked here, so comparing
     * or ordering them is up to the caller.
     */
    @SerializedName("date")
    public String date;


    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("code")
    public String code;

    @SerializedName("test_start_date")
    public String test_start_date;

    @SerializedName("test_end_date")
    public String test_end_date;

    /**
     * A missing or null key leaves these ints at 0, which a caller cannot tell apart from a real
     * 0; a non-numeric value makes Gson throw while parsing.
     */
    @SerializedName("assessor_id")
    int assessor_id;

    @SerializedName("tp_id")
    int tp_id;

    @SerializedName("sno")
    int sno;

    /**
     * getSno and setSno come first but map the last declared key; the order of members has no
     * effect on how Gson matches keys.
     */
    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getAssessor_login_id() {
        return assessor_login_id;
    }

    public void setAssessor_login_id(String assessor_login_id) {
        this.assessor_login_id = assessor_login_id;
    }

    public String getAssessor_Mob() {
        return Assessor_Mob;
    }

    public void setAssessor_Mob(String assessor_Mob) {
        Assessor_Mob = assessor_Mob;
    }

    public String getAssessor_Name() {
        return Assessor_Name;
    }

    public void setAssessor_Name(String assessor_Name) {
        Assessor_Name = assessor_Name;
    }

    public String getScheme_Name() {
        return Scheme_Name;
    }

    public void setScheme_Name(String scheme_Name) {
        Scheme_Name = scheme_Name;
    }

    public String getTraining_Provider() {
        return Training_Provider;
    }

    public void setTraining_Provider(String training_Provider) {
        Training_Provider = training_Provider;
    }

    public String getTraining_Center() {
        return Training_Center;
    }

    public void setTraining_Center(String training_Center) {
        Training_Center = training_Center;
    }

    public String getTP_SPOC_Name() {
        return TP_SPOC_Name;
    }

    public void setTP_SPOC_Name(String tP_SPOC_Name) {
        TP_SPOC_Name = tP_SPOC_Name;
    }

    public String getTP_SPOC_Mob() {
        return TP_SPOC_Mob;
    }

    public void setTP_SPOC_Mob(String tP_SPOC_Mob) {
        TP_SPOC_Mob = tP_SPOC_Mob;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTest_start_date() {
        return test_start_date;
    }

    public void setTest_start_date(String test_start_date) {
        this.test_start_date = test_start_date;
    }

    public String getTest_end_date() {
        return test_end_date;
    }

    public void setTest_end_date(String test_end_date) {
        this.test_end_date = test_end_date;
    }

    /**
     * Unlike the string fields, assessor_id and tp_id are not public, so from outside the package
     * these accessors are the only way to reach them.
     */
    public int getAssessor_id() {
        return assessor_id;
    }

    public void setAssessor_id(int assessor_id) {
        this.assessor_id = assessor_id;
    }

    public int getTp_id() {
        return tp_id;
    }

    public void setTp_id(int tp_id) {
        this.tp_id = tp_id;
    }

}
