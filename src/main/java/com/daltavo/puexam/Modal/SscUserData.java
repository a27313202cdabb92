/*
 * Gson maps a record of login, test, image, video and time values onto 18 string fields by their
 * @SerializedName keys. The same object can also be built by hand through either constructor or
 * the setters. The no-argument constructor fills every field with an empty string, and Gson uses
 * that constructor when one exists, so a key missing from the JSON stays empty rather than null.
 * The fields have package access, so code in the same package can set them directly and bypass the
 * setters.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class SscUserData {
    @SerializedName("login_id")
    String login_id;

    @SerializedName("daltavoID")
    String daltavoID;

    @SerializedName("comp_code")
    String comp_code;

    @SerializedName("domain_name")
    String domain_name;

    @SerializedName("test_name")
    String test_name;

    /**
     * test_no is a String here, so Gson accepts a quoted or an unquoted number for this key and
     * keeps the text as written.
     */
    @SerializedName("test_no")
    String test_no;


    @SerializedName("test_date")
    String test_date;


    /**
     * The three pre fields and the three post fields form matching sets, each a name plus two
     * image values, and nothing here links or checks one set against the other.
     */
    @SerializedName("preSelfImg")
    String preSelfImg;

    @SerializedName("preIDName")
    String preIDName;

    @SerializedName("preIDImg")
    String preIDImg;

    @SerializedName("postSelfImg")
    String postSelfImg;

    @SerializedName("postIDName")
    String postIDName;

    @SerializedName("postIDImg")
    String postIDImg;


    @SerializedName("captureImages")
    String captureImages;

    @SerializedName("batchID")
    String batchID;

    @SerializedName("videoPath")
    String videoPath;

    @SerializedName("currentTime")
    String currentTime;


    @SerializedName("captureTime")
    String captureTime;

    /**
     * Because Gson by default leaves out only null fields, starting every field as an empty string
     * means a fresh object serializes all 18 keys, as in {"login_id":"",...}, instead of {}.
     */
    public SscUserData() {
        this.login_id = "";
        this.daltavoID = "";
        this.comp_code = "";
        this.domain_name = "";
        this.test_name = "";
        this.test_no = "";
        this.test_date = "";
        this.preSelfImg = "";
        this.preIDName = "";
        this.preIDImg = "";
        this.postSelfImg = "";
        this.postIDName = "";
        this.postIDImg = "";
        this.captureImages = "";
        this.batchID = "";
        this.videoPath = "";
        this.currentTime = "";
        this.captureTime = "";
    }

    /**
     * Takes all 18 values in declaration order. Every parameter is a String, so swapping two
     * arguments, such as preIDName and preIDImg, still compiles and silently stores each value in
     * the other's field. A null argument is stored as null, not replaced with an empty string, so
     * this constructor can leave fields null where the no-argument one never does.
     */
    public SscUserData(String login_id, String daltavoID, String comp_code, String domain_name, String test_name, String test_no, String test_date, String preSelfImg, String preIDName, String preIDImg, String postSelfImg, String postIDName, String postIDImg, String captureImages, String batchID, String videoPath, String currentTime, String captureTime) {
        this.login_id = login_id;
        this.daltavoID = daltavoID;
        this.comp_code = comp_code;
        this.domain_name = domain_name;
        this.test_name = test_name;
        this.test_no = test_no;
        this.test_date = test_date;
        this.preSelfImg = preSelfImg;
        this.preIDName = preIDName;
        this.preIDImg = preIDImg;
        this.postSelfImg = postSelfImg;
        this.postIDName = postIDName;
        this.postIDImg = postIDImg;
        this.captureImages = captureImages;
        this.batchID = batchID;
        this.videoPath = videoPath;
        this.currentTime = currentTime;
        this.captureTime = captureTime;
    }

    public String getLogin_id() {
        return login_id;
    }

    /**
     * Setters store the argument as given, null included, so they can undo the empty-string
     * defaults.
     */
    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getDaltavoID() {
        return daltavoID;
    }

    public void setDaltavoID(String daltavoID) {
        this.daltavoID = daltavoID;
    }

    public String getComp_code() {
        return comp_code;
    }

    public void setComp_code(String comp_code) {
        this.comp_code = comp_code;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_no() {
        return test_no;
    }

    public void setTest_no(String test_no) {
        this.test_no = test_no;
    }

    public String getTest_date() {
        return test_date;
    }

    public void setTest_date(String test_date) {
        this.test_date = test_date;
    }

    public String getPreSelfImg() {
        return preSelfImg;
    }

    public void setPreSelfImg(String preSelfImg) {
        this.preSelfImg = preSelfImg;
    }

    public String getPreIDName() {
        return preIDName;
    }

    public void setPreIDName(String preIDName) {
        this.preIDName = preIDName;
    }

    public String getPreIDImg() {
        return preIDImg;
    }

    public void setPreIDImg(String preIDImg) {
        this.preIDImg = preIDImg;
    }

    public String getPostSelfImg() {
        return postSelfImg;
    }

    public void setPostSelfImg(String postSelfImg) {
        this.postSelfImg = postSelfImg;
    }

    public String getPostIDName() {
        return postIDName;
    }

    public void setPostIDName(String postIDName) {
        this.postIDName = postIDName;
    }

    public String getPostIDImg() {
        return postIDImg;
    }

    public void setPostIDImg(String postIDImg) {
        this.postIDImg = postIDImg;
    }

    public String getCaptureImages() {
        return captureImages;
    }

    public void setCaptureImages(String captureImages) {
        this.captureImages = captureImages;
    }

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    /**
     * captureTime and currentTime are independent strings; nothing here formats or compares them.
     */
    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }
}
