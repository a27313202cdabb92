/*
 * Holds a block of per-company settings that Gson fills from JSON, each field bound to its key by
 * @SerializedName; CandidateTestData carries it as companyDetails. Apart from the int sno, every
 * value is kept as a String, including flags, intervals and durations, and the getters return them
 * unparsed. String fields start as the empty string, so a key missing from the reply leaves ""
 * while a key sent as JSON null stores null. Gson matches by key, so the order in which fields are
 * declared has no effect.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Setters write the value as given without checks, so a caller can store null or any text. Nothing
 * here ties one setting to another, such as a check flag to its interval.
 */
public class AppAccessRule {
    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    /**
     * This is a primitive int. It stays 0 when the key is absent or sent as JSON null, because
     * Gson writes no null into a primitive. A string that is not a number makes Gson fail the
     * whole parse, whereas "3" is accepted as 3.
     */
    @SerializedName("sno")
    int sno ;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Company name and code arrive as text. A reply without them leaves both as "" rather than
     * null, so a null test alone will not detect a missing value.
     */
    @SerializedName("company_name")
    String company_name = "";
    @SerializedName("company_code")
    String company_code  = "";

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    /**
     * Assessor location, login time and logout location are stored exactly as sent; this class
     * neither parses nor checks their format.
     */
    @SerializedName("assessor_loc")
    String assessor_loc  = "";
    @SerializedName("assessor_logout_loc")
    String assessor_logout_loc  = "";
    @SerializedName("assessor_login_time")
    String assessor_login_time  = "";

    public String getAssessor_loc() {
        return assessor_loc;
    }

    public void setAssessor_loc(String assessor_loc) {
        this.assessor_loc = assessor_loc;
    }

    public String getAssessor_logout_loc() {
        return assessor_logout_loc;
    }

    public void setAssessor_logout_loc(String assessor_logout_loc) {
        this.assessor_logout_loc = assessor_logout_loc;
    }

    public String getAssessor_login_time() {
        return assessor_login_time;
    }

    public void setAssessor_login_time(String assessor_login_time) {
        this.assessor_login_time = assessor_login_time;
    }

    public String getAssessor_logout_time() {
        return assessor_logout_time;
    }

    public void setAssessor_logout_time(String assessor_logout_time) {
        this.assessor_logout_time = assessor_logout_time;
    }

    public String getAssessor_login_img() {
        return assessor_login_img;
    }

    public void setAssessor_login_img(String assessor_login_img) {
        this.assessor_login_img = assessor_login_img;
    }

    public String getAssessor_logout_img() {
        return assessor_logout_img;
    }

    public void setAssessor_logout_img(String assessor_logout_img) {
        this.assessor_logout_img = assessor_logout_img;
    }

    /**
     * Logout time and the login and logout image values are plain strings here. This class neither
     * decodes nor validates them, and each defaults to "" independently of the others.
     */
    @SerializedName("assessor_logout_time")
    String assessor_logout_time  = "";
    @SerializedName("assessor_login_img")
    String assessor_login_img  = "";
    @SerializedName("assessor_logout_img")
    String assessor_logout_img  = "";

    public String getCandidate_loc() {
        return candidate_loc;
    }

    public void setCandidate_loc(String candidate_loc) {
        this.candidate_loc = candidate_loc;
    }

    public String getCandidate_test_strt_time() {
        return candidate_test_strt_time;
    }

    public void setCandidate_test_strt_time(String candidate_test_strt_time) {
        this.candidate_test_strt_time = candidate_test_strt_time;
    }

    public String getCandidate_test_end_time() {
        return candidate_test_end_time;
    }

    public void setCandidate_test_end_time(String candidate_test_end_time) {
        this.candidate_test_end_time = candidate_test_end_time;
    }

    public String getCandidate_test_strt_img() {
        return candidate_test_strt_img;
    }

    public void setCandidate_test_strt_img(String candidate_test_strt_img) {
        this.candidate_test_strt_img = candidate_test_strt_img;
    }

    public String getCandidate_test_strt_id_img() {
        return candidate_test_strt_id_img;
    }

    public void setCandidate_test_strt_id_img(String candidate_test_strt_id_img) {
        this.candidate_test_strt_id_img = candidate_test_strt_id_img;
    }

    public String getCandidate_test_end_img() {
        return candidate_test_end_img;
    }

    public void setCandidate_test_end_img(String candidate_test_end_img) {
        this.candidate_test_end_img = candidate_test_end_img;
    }

    public String getCandidate_test_end_id_img() {
        return candidate_test_end_id_img;
    }

    public void setCandidate_test_end_id_img(String candidate_test_end_id_img) {
        this.candidate_test_end_id_img = candidate_test_end_id_img;
    }

    public String getDoc_upload() {
        return doc_upload;
    }

    public void setDoc_upload(String doc_upload) {
        this.doc_upload = doc_upload;
    }

    public String getCentre_audit() {
        return centre_audit;
    }

    public void setCentre_audit(String centre_audit) {
        this.centre_audit = centre_audit;
    }

    public String getCentre_audit_mail() {
        return centre_audit_mail;
    }

    public void setCentre_audit_mail(String centre_audit_mail) {
        this.centre_audit_mail = centre_audit_mail;
    }

    public String getViva_test() {
        return viva_test;
    }

    public void setViva_test(String viva_test) {
        this.viva_test = viva_test;
    }

    public String getRubric_viva_test() {
        return rubric_viva_test;
    }

    public void setRubric_viva_test(String rubric_viva_test) {
        this.rubric_viva_test = rubric_viva_test;
    }

    /**
     * Candidate values come in strt and end pairs for time, image and ID image. Each half is
     * filled from its own key, so one half can hold data while the other is "".
     */
    @SerializedName("candidate_loc")
    String candidate_loc  = "";
    @SerializedName("candidate_test_strt_time")
    String candidate_test_strt_time  = "";
    @SerializedName("candidate_test_end_time")
    String candidate_test_end_time  = "";
    @SerializedName("candidate_test_strt_img")
    String candidate_test_strt_img  = "";
    @SerializedName("candidate_test_strt_id_img")
    String candidate_test_strt_id_img  = "";
    @SerializedName("candidate_test_end_img")
    String candidate_test_end_img  = "";
    @SerializedName("candidate_test_end_id_img")
    String candidate_test_end_id_img  = "";
    /**
     * doc_upload, centre_audit and centre_audit_mail are single strings whose allowed values this
     * class does not restrict. Any comparison against expected markers has to tolerate the ""
     * default.
     */
    @SerializedName("doc_upload")
    String doc_upload  = "";
    @SerializedName("centre_audit")
    String centre_audit   = "";
    @SerializedName("centre_audit_mail")
    String centre_audit_mail  = "";
    /**
     * viva_test and rubric_viva_test are separate keys, so the JSON can set one without the other.
     * A reply like {"viva_test":"1"} leaves rubric_viva_test as "".
     */
    @SerializedName("viva_test")
    String viva_test   = "";
    @SerializedName("rubric_viva_test")
    String rubric_viva_test  = "";
    /**
     * video_call_viva_test is declared here, while its accessors appear further down, next to the
     * video_stream_viva_test accessors.
     */
    @SerializedName("video_call_viva_test")
    String video_call_viva_test   = "";

    public String getVideo_call_viva_test() {
        return video_call_viva_test;
    }

    public void setVideo_call_viva_test(String video_call_viva_test) {
        this.video_call_viva_test = video_call_viva_test;
    }

    public String getVideo_stream_viva_test() {
        return video_stream_viva_test;
    }

    public void setVideo_stream_viva_test(String video_stream_viva_test) {
        this.video_stream_viva_test = video_stream_viva_test;
    }

    /**
     * The duration is returned as text, so "30" and "030" are different strings even when they
     * name the same amount.
     */
    public String getVideo_duration_time() {
        return video_duration_time;
    }

    public void setVideo_duration_time(String video_duration_time) {
        this.video_duration_time = video_duration_time;
    }

    public String getViva_image_check() {
        return viva_image_check;
    }

    public void setViva_image_check(String viva_image_check) {
        this.viva_image_check = viva_image_check;
    }

    /**
     * Returns the interval text unparsed. Turning it into a number needs a conversion that copes
     * with the "" default; for example, Integer.parseInt("") throws NumberFormatException.
     */
    public String getTheory_image_interval() {
        return theory_image_interval;
    }

    public void setTheory_image_interval(String theory_image_interval) {
        this.theory_image_interval = theory_image_interval;
    }

    public String getTheory_video_check() {
        return theory_video_check;
    }

    public void setTheory_video_check(String theory_video_check) {
        this.theory_video_check = theory_video_check;
    }

    public String getTheory_video_interval() {
        return theory_video_interval;
    }

    public void setTheory_video_interval(String theory_video_interval) {
        this.theory_video_interval = theory_video_interval;
    }

    public String getTheory_capture_image() {
        return theory_capture_image;
    }

    public void setTheory_capture_image(String theory_capture_image) {
        this.theory_capture_image = theory_capture_image;
    }

    public String getBack_nav_check() {
        return back_nav_check;
    }

    public void setBack_nav_check(String back_nav_check) {
        this.back_nav_check = back_nav_check;
    }

    public String getAllQuestion_manadary_check() {
        return allQuestion_manadary_check;
    }

    public void setAllQuestion_manadary_check(String allQuestion_manadary_check) {
        this.allQuestion_manadary_check = allQuestion_manadary_check;
    }



    /**
     * The video, viva image and theory settings below are all plain strings with "" defaults. The
     * interval keys hold numbers only as text, the same as the other fields.
     */
    @SerializedName("video_stream_viva_test")
    String video_stream_viva_test  = "";
    @SerializedName("video_duration_time")
    String video_duration_time   = "";
    @SerializedName("viva_image_check")
    String viva_image_check  = "";
    @SerializedName("theory_image_interval")
    String theory_image_interval   = "";
    @SerializedName("theory_video_check")
    String theory_video_check  = "";
    @SerializedName("theory_video_interval")
    String theory_video_interval   = "";
    @SerializedName("theory_capture_image")
    String theory_capture_image   = "";
    /**
     * back_nav_check and allQuestion_manadary_check are read back unchanged through their getters;
     * this class attaches no behaviour to them.
     */
    @SerializedName("back_nav_check")
    String back_nav_check   = "";
    @SerializedName("allQuestion_manadary_check")
    String allQuestion_manadary_check  = "";


    public String getRandom_image_check() {
        return random_image_check;
    }

    public void setRandom_image_check(String random_image_check) {
        this.random_image_check = random_image_check;
    }

    public String getRandom_viva_image_check() {
        return random_viva_image_check;
    }

    public void setRandom_viva_image_check(String random_viva_image_check) {
        this.random_viva_image_check = random_viva_image_check;
    }

    public String getViva_image_interval() {
        return viva_image_interval;
    }

    public void setViva_image_interval(String viva_image_interval) {
        this.viva_image_interval = viva_image_interval;
    }

    /**
     * The two random image checks and viva_image_interval are independent keys. For example, a
     * reply with only {"viva_image_interval":"5"} leaves both checks as "".
     */
    @SerializedName("random_image_check")
    String random_image_check   = "";
    @SerializedName("random_viva_image_check")
    String random_viva_image_check = "";
    @SerializedName("viva_image_interval")
    String viva_image_interval = "";

    public String getSend_email() {
        return send_email;
    }

    public void setSend_email(String send_email) {
        this.send_email = send_email;
    }

    /**
     * Like the other keys in this block, send_email defaults to "" and is returned by
     * getSend_email unchanged.
     */
    @SerializedName("send_email")
    String send_email = "";
}
