/*
 * Bundles an assessor's login id, assessor id, encoded image, location, company code and name,
 * current date and image name into one object. Each field carries an explicit JSON key through
 * @SerializedName. All eight values are set together by the only constructor and can be replaced
 * one at a time through setters. There are no field defaults, so a value passed as null stays
 * null.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class AssessorData {
    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getAssessor_id() {
        return assessor_id;
    }

    public void setAssessor_id(String assessor_id) {
        this.assessor_id = assessor_id;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getCurrDate() {
        return currDate;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Each key equals its field name, so the annotations only fix the JSON names if a field is
     * renamed. By default, Gson leaves null fields out when writing JSON, so a null value produces
     * no key at all.
     */
    @SerializedName("login_id")
    String login_id ;
    @SerializedName("assessor_id")
    String assessor_id ;
    @SerializedName("encodedImage")
    String encodedImage;
    @SerializedName("location")
    String location ;
    @SerializedName("company_code")
    String company_code ;
    @SerializedName("currDate")
    String currDate ;
    @SerializedName("imgName")
    String imgName ;
    @SerializedName("company_name")
    String company_name ;
    /**
     * All eight parameters are Strings, so passing two in the wrong order still compiles. The
     * order is login_id, assessor_id, encodedImage, location, company_code, currDate, imgName,
     * company_name.
     */
    public AssessorData(String login_id, String assessor_id, String encodedImage, String location, String company_code, String currDate, String imgName, String company_name) {
        this.login_id = login_id;
        this.assessor_id = assessor_id;
        this.encodedImage = encodedImage;
        this.location = location;
        this.company_code = company_code;
        this.currDate = currDate;
        this.imgName = imgName;
        this.company_name = company_name;
    }
}
