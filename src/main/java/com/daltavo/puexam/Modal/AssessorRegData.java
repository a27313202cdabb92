/*
 * Gson maps one assessor's registration record to and from JSON, using the key in each
 * SerializedName. Each key equals its field name, so an object that is parsed and then written
 * back with Gson keeps the same keys. Every field is a String except the integer assessor_id and
 * the nested companyDetails object. All accessors only read or replace a field.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * An assessor's registration, as stored in assessor_registration_data; its keys are that
 * table's columns, and companyDetails carries the company's app access rule.
 */
public class AssessorRegData {
    /**
     * A primitive int, so a reply without this key leaves 0 rather than null; a quoted numeric
     * string such as "12" still parses to 12, while non-numeric text makes Gson throw.
     */
    @SerializedName("assessor_id")
    private int assessor_id;
    /**
     * Kept as the server's text; no date parsing happens here, so its format is whatever the reply
     * sends.
     */
    @SerializedName("registration_date")
    private String registration_date;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("login_id")
    private String login_id;
    /**
     * Stored exactly as received and returned unchanged by getPassword; nothing in this class
     * transforms it.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    /**
     * Contact numbers stay strings, so leading zeros or a leading plus sign survive where an
     * integer type would drop them.
     */
    @SerializedName("contact_no")
    private String contact_no;
    @SerializedName("alternate_contact_no")
    private String alternate_contact_no;
    /**
     * Also a string, passed through without any length or digit check.
     */
    @SerializedName("aadharNumber")
    private String aadharNumber;
    @SerializedName("qualification1")
    private String qualification1;
    @SerializedName("qualification2")
    private String qualification2;
    @SerializedName("sectorSkills")
    private String sectorSkills;
    @SerializedName("certification")
    private String certification;
    @SerializedName("jobRole")
    private String jobRole;
    @SerializedName("jobExperience")
    private String jobExperience;
    /**
     * These paths are text only; nothing in this class opens or checks the files.
     */
    @SerializedName("image_path")
    private String image_path;
    @SerializedName("resume_path")
    private String resume_path;
    /**
     * The preferred location fields are separate from state and city above, and each may be null
     * on its own.
     */
    @SerializedName("preferredZone")
    private String preferredZone;
    @SerializedName("preferredState")
    private String preferredState;
    @SerializedName("preferredCity")
    private String preferredCity;
    @SerializedName("source")
    private String source;
    @SerializedName("code")
    private String code;
    /**
     * A nested object parsed by Gson with the rules of AppAccessRule; it stays null when the key
     * is absent.
     */
    @SerializedName("companyDetails")
    private AppAccessRule companyDetails;

    /**
     * Returns 0 when the JSON had no assessor_id, a value a caller cannot tell apart from a real
     * id of 0.
     */
    public int getAssessor_id() {
        return assessor_id;
    }

    public void setAssessor_id(int assessor_id) {
        this.assessor_id = assessor_id;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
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

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getAlternate_contact_no() {
        return alternate_contact_no;
    }

    public void setAlternate_contact_no(String alternate_contact_no) {
        this.alternate_contact_no = alternate_contact_no;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getQualification1() {
        return qualification1;
    }

    public void setQualification1(String qualification1) {
        this.qualification1 = qualification1;
    }

    public String getQualification2() {
        return qualification2;
    }

    public void setQualification2(String qualification2) {
        this.qualification2 = qualification2;
    }

    public String getSectorSkills() {
        return sectorSkills;
    }

    public void setSectorSkills(String sectorSkills) {
        this.sectorSkills = sectorSkills;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public String getJobExperience() {
        return jobExperience;
    }

    public void setJobExperience(String jobExperience) {
        this.jobExperience = jobExperience;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getResume_path() {
        return resume_path;
    }

    public void setResume_path(String resume_path) {
        this.resume_path = resume_path;
    }

    public String getPreferredZone() {
        return preferredZone;
    }

    public void setPreferredZone(String preferredZone) {
        this.preferredZone = preferredZone;
    }

    public String getPreferredState() {
        return preferredState;
    }

    public void setPreferredState(String preferredState) {
        this.preferredState = preferredState;
    }

    public String getPreferredCity() {
        return preferredCity;
    }

    public void setPreferredCity(String preferredCity) {
        this.preferredCity = preferredCity;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters accept null, and Gson's default toJson then leaves that key out of the output.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * companyDetails has only this setter; Gson reads and writes the field by reflection, so a
     * default toJson includes it when set and omits it when null.
     */
    public void setCompanyDetails(AppAccessRule companyDetails) {
        this.companyDetails = companyDetails;
    }
}
