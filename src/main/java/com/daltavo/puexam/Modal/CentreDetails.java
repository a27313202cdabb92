/*
 * Holds a centre record as read by Gson: address, ID, principal and contact details, pincode,
 * status, training partner and an authorization value. Each is a private String bound to its JSON
 * key. The keys mix camelCase and snake_case, so each @SerializedName string must match the reply
 * exactly, while the Java field names can change freely. No field has an initializer, so absent
 * keys read back as null.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class CentreDetails {

    @SerializedName("area_classification")
    private String mAreaClassification;
    @SerializedName("authorized_person")
    private String mAuthorizedPerson;
    /**
     * centerAddress and centerID use camelCase keys, unlike most of the others. Changing the case
     * of one letter breaks the match and leaves the field null.
     */
    @SerializedName("centerAddress")
    private String mCenterAddress;
    @SerializedName("centerID")
    private String mCenterID;
    @SerializedName("centre_principal_contact")
    private String mCentrePrincipalContact;
    @SerializedName("centre_principal_email")
    private String mCentrePrincipalEmail;
    @SerializedName("centre_principal_name")
    private String mCentrePrincipalName;
    @SerializedName("email_id")
    private String mEmailId;
    /**
     * The mobile number and pincode are Strings, so text such as a leading zero is kept as sent.
     */
    @SerializedName("mobile_no")
    private String mMobileNo;
    @SerializedName("pincode")
    private String mPincode;
    /**
     * status is free text here; this class does not restrict its values.
     */
    @SerializedName("status")
    private String mStatus;
    /**
     * trainingPartner is another camelCase key, so the same exact-match rule applies.
     */
    @SerializedName("trainingPartner")
    private String mTrainingPartner;
    /**
     * The key centre_auth lands in mcentre_auth, but its accessors are getCenterAuth and
     * setCenterAuth with the other spelling. A search for the key text therefore will not find the
     * accessors.
     */
    @SerializedName("centre_auth")
    private String mcentre_auth;

    public String getAreaClassification() {
        return mAreaClassification;
    }

    public void setAreaClassification(String areaClassification) {
        mAreaClassification = areaClassification;
    }

    public String getAuthorizedPerson() {
        return mAuthorizedPerson;
    }

    public void setAuthorizedPerson(String authorizedPerson) {
        mAuthorizedPerson = authorizedPerson;
    }

    public String getCenterAddress() {
        return mCenterAddress;
    }

    public void setCenterAddress(String centerAddress) {
        mCenterAddress = centerAddress;
    }

    public String getCenterID() {
        return mCenterID;
    }

    public void setCenterID(String centerID) {
        mCenterID = centerID;
    }

    public String getCentrePrincipalContact() {
        return mCentrePrincipalContact;
    }

    public void setCentrePrincipalContact(String centrePrincipalContact) {
        mCentrePrincipalContact = centrePrincipalContact;
    }

    public String getCentrePrincipalEmail() {
        return mCentrePrincipalEmail;
    }

    public void setCentrePrincipalEmail(String centrePrincipalEmail) {
        mCentrePrincipalEmail = centrePrincipalEmail;
    }

    public String getCentrePrincipalName() {
        return mCentrePrincipalName;
    }

    public void setCentrePrincipalName(String centrePrincipalName) {
        mCentrePrincipalName = centrePrincipalName;
    }

    public String getEmailId() {
        return mEmailId;
    }

    public void setEmailId(String emailId) {
        mEmailId = emailId;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public void setMobileNo(String mobileNo) {
        mMobileNo = mobileNo;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTrainingPartner() {
        return mTrainingPartner;
    }

    public void setTrainingPartner(String trainingPartner) {
        mTrainingPartner = trainingPartner;
    }

    public String getCenterAuth() {
        return mcentre_auth;
    }

    public void setCenterAuth(String centre_auth) {
        mcentre_auth = centre_auth;
    }

}
