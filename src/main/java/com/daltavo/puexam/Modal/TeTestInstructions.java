/*
 * Carries the settings of one test as they arrive in JSON, with Gson's @SerializedName mapping
 * each payload key to a private field and public getters and setters exposing each field. The
 * class only stores values and checks, converts or combines none of them, so the meaning of every
 * flag lives in the code that reads it. Most settings are strings even where they look numeric or
 * on/off, and only the nine fields total_question, total_time, sno, test_no,
 * allowResumeTestMinutes, pass_percntage, typingTestTime, seb_check and time_per_ques are ints.
 * With no explicit constructor, Gson uses the implicit no-argument one, so the initialized
 * defaults survive for any key the payload omits.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class TeTestInstructions {

    /**
     * Starts with a fixed non-empty default that remains when the payload has no admin_id key; a
     * key present with an explicit JSON null replaces it with null, because Gson assigns null to
     * object fields.
     */
    @SerializedName("admin_id")
    private String admin_id = "admin@exam-portal.example";

    @SerializedName("test_licence")
    private String test_licence;

    @SerializedName("domain_activation")
    private String domain_activation;

    @SerializedName("accessDenied")
    private String accessDenied;

    /**
     * Gson matches keys case-sensitively, so a payload that sends domain_name, test_name or
     * update_by in lower case leaves domain_Name, test_Name or update_By null.
     */
    @SerializedName("domain_Name")
    private String domain_Name;

    /**
     * Gson accepts a quoted number such as "30" for this int, but text that is not an integer
     * throws a JsonSyntaxException that aborts parsing of the whole object, not just this field.
     */
    @SerializedName("total_question")
    private int total_question;

    @SerializedName("resumeTest")
    private String resumeTest;

    @SerializedName("total_time")
    private int total_time;

    /**
     * Both the key and the field begin with a capital Q, so a payload key spelled qflag would not
     * match and the field would stay null.
     */
    @SerializedName("Qflag")
    private String Qflag;

    @SerializedName("sno")
    private int sno;

    @SerializedName("test_no")
    private int test_no;

    @SerializedName("send_mail_user")
    private String send_mail_user;

    @SerializedName("test_Name")
    private String test_Name;

    /**
     * Held as text even though the name reads like a count, so comparing it with a number of
     * attempts needs the caller to parse it; with no default, a missing key leaves it null.
     */
    @SerializedName("MaxAllowedtoAttempt")
    private String MaxAllowedtoAttempt;

    @SerializedName("stream")
    private String stream;

    @SerializedName("topic")
    private String topic;

    @SerializedName("subtopic")
    private String subtopic;

    @SerializedName("section")
    private String section;

    /**
     * An int, whereas resumeTest above is a String; when the key is absent this reads 0, which
     * callers cannot tell apart from a payload that sends 0.
     */
    @SerializedName("allowResumeTestMinutes")
    private int allowResumeTestMinutes;

    @SerializedName("qlevel")
    private String qlevel;

    /**
     * Defaults to the text "1", so getMark returns "1" when the payload has no mark key. The same
     * key is a float in TeSubsecResponce but a String here, so callers must parse this value
     * before doing arithmetic with it.
     */
    @SerializedName("mark")
    private String mark = "1";

    /**
     * Defaults to the text "0"; like mark, it stays as a string and is never converted to a number
     * in this class.
     */
    @SerializedName("nmark")
    private String nmark = "0";

    @SerializedName("qstatus")
    private String qstatus;

    @SerializedName("analysis")
    private String analysis;

    @SerializedName("test_inst")
    private String test_inst;

    @SerializedName("logo")
    private String logo;

    @SerializedName("security_code")
    private String security_code;

    @SerializedName("glide")
    private String glide;

    /**
     * A fractional value such as 33.5 cannot be read into this int; Gson throws while parsing, and
     * the whole object fails to load.
     */
    @SerializedName("pass_percntage")
    private int pass_percntage;

    @SerializedName("sec_skip")
    private String sec_skip;

    @SerializedName("resp_sheet")
    private String resp_sheet;

    @SerializedName("typingTestTime")
    private int typingTestTime;

    @SerializedName("allowed_freq")
    private String allowed_freq;

    @SerializedName("opt3")
    private String opt3;

    @SerializedName("opt4")
    private String opt4;

    @SerializedName("opt5")
    private String opt5;

    @SerializedName("geo_location")
    private String geo_location;

    @SerializedName("admin_mail_id")
    private String admin_mail_id;

    @SerializedName("prepared_by")
    private String prepared_by;

    @SerializedName("feedback_no")
    private String feedback_no;

    @SerializedName("test_pattern")
    private String test_pattern;

    @SerializedName("tsummary")
    private String tsummary;

    @SerializedName("test_view")
    private String test_view;

    @SerializedName("ass_flag")
    private String ass_flag;

    /**
     * ran_opt, pre_butt and flag_butt start as empty strings rather than null, so callers can call
     * string methods on them when the keys are missing; an explicit JSON null still sets them to
     * null.
     */
    @SerializedName("ran_opt")
    private String ran_opt = "";


    @SerializedName("pre_butt")
    private String pre_butt = "";

    @SerializedName("flag_butt")
    private String flag_butt = "";

    @SerializedName("wat_status")
    private String wat_status;

    @SerializedName("time_view")
    private String time_view;

    @SerializedName("negative_status")
    private String negative_status;

    @SerializedName("navigate")
    private String navigate;

    @SerializedName("mac_id_check")
    private String mac_id_check;

    @SerializedName("test_type")
    private String test_type;

    @SerializedName("ip_start")
    private String ip_start;

    @SerializedName("ip_end")
    private String ip_end;

    /**
     * The only int among the flag-like fields, while mac_id_check, roster_check and the other
     * *_check settings are strings, so a JSON string such as "yes" here fails to parse.
     */
    @SerializedName("seb_check")
    private int seb_check;

    @SerializedName("end_mail")
    private String end_mail;

    @SerializedName("calculator_view")
    private String calculator_view;

    @SerializedName("practice_test")
    private String practice_test;

    @SerializedName("product_report")
    private String product_report;

    @SerializedName("feedback_display")
    private String feedback_display;

    @SerializedName("roster_check")
    private String roster_check;

    @SerializedName("set_wise_individual")
    private String set_wise_individual;

    @SerializedName("update_By")
    private String update_By;

    @SerializedName("start_date")
    private String start_date;

    @SerializedName("end_date")
    private String end_date;

    @SerializedName("imagesCapture")
    private String imagesCapture;

    @SerializedName("videoCapture")
    private String videoCapture;


    /**
     * This field and pannelOpen_check start as empty strings, while the neighbouring *_check
     * fields have no initializer and read null when their keys are absent.
     */
    @SerializedName("allQuestion_manadary_check")
    private String allQuestion_manadary_check = "";

    @SerializedName("show_questionMark_check")
    private String show_questionMark_check;

    @SerializedName("pannelOpen_check")
    private String pannelOpen_check = "";

    @SerializedName("show_sectionName_check")
    private String show_sectionName_check;

    /**
     * A String, while time_per_ques below is an int, so a payload value such as "10" reads fine in
     * both, but only time_per_ques rejects non-numeric text during parsing.
     */
    @SerializedName("section_per_time")
    private String section_per_time;

    @SerializedName("question_right_wrong_check")
    private String question_right_wrong_check;

    @SerializedName("section_wise_time_check")
    private String section_wise_time_check;


    @SerializedName("ques_wise_time_check")
    private String ques_wise_time_check;

    @SerializedName("time_per_ques")
    private int time_per_ques;

    /**
     * proctoring_options and face_recg_interval default to empty strings; face_recg_interval is
     * text, so a caller that needs a number must parse it and handle the empty default.
     */
    @SerializedName("proctoring_options")
    private String proctoring_options = "";

    @SerializedName("face_recg_interval")
    private String face_recg_interval = "";

    @SerializedName("product_type")
    private String product_type;

    @SerializedName("approver_screen")
    private String approver_screen;

    /**
     * Stored as text like the other capture settings, so no unit or range is enforced here.
     */
    @SerializedName("imagesCaptureTime")
    private String imagesCaptureTime;

    @SerializedName("clear_response")
    private String clear_response;

    /**
     * Every getter and setter here reads or writes its field directly. Gson fills the private
     * fields by reflection, not through the setters, so a check added to a setter would not run
     * when an object is parsed.
     */
    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public int getTotal_question() {
        return total_question;
    }

    public void setTotal_question(int total_question) {
        this.total_question = total_question;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getTest_no() {
        return test_no;
    }

    public void setTest_no(int test_no) {
        this.test_no = test_no;
    }

    public int getPass_percntage() {
        return pass_percntage;
    }

    public void setPass_percntage(int pass_percntage) {
        this.pass_percntage = pass_percntage;
    }

    public String getDomain_Name() {
        return domain_Name;
    }

    public void setDomain_Name(String domain_Name) {
        this.domain_Name = domain_Name;
    }

    public String getQstatus() {
        return qstatus;
    }

    public void setQstatus(String qstatus) {
        this.qstatus = qstatus;
    }

    public String getTest_Name() {
        return test_Name;
    }

    public void setTest_Name(String test_Name) {
        this.test_Name = test_Name;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getQlevel() {
        return qlevel;
    }

    public void setQlevel(String qlevel) {
        this.qlevel = qlevel;
    }

    /**
     * Returns "1" when neither the payload nor setMark has supplied a value.
     */
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getNmark() {
        return nmark;
    }

    public void setNmark(String nmark) {
        this.nmark = nmark;
    }

    public String getSecurity_code() {
        return security_code;
    }

    public void setSecurity_code(String security_code) {
        this.security_code = security_code;
    }

    public String getTest_inst() {
        return test_inst;
    }

    public void setTest_inst(String test_inst) {
        this.test_inst = test_inst;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGlide() {
        return glide;
    }

    public void setGlide(String glide) {
        this.glide = glide;
    }

    public String getSec_skip() {
        return sec_skip;
    }

    public void setSec_skip(String sec_skip) {
        this.sec_skip = sec_skip;
    }

    public String getResp_sheet() {
        return resp_sheet;
    }

    public void setResp_sheet(String resp_sheet) {
        this.resp_sheet = resp_sheet;
    }

    public String getAllowed_freq() {
        return allowed_freq;
    }

    public void setAllowed_freq(String allowed_freq) {
        this.allowed_freq = allowed_freq;
    }

    public String getOpt3() {
        return opt3;
    }

    public void setOpt3(String opt3) {
        this.opt3 = opt3;
    }

    public String getOpt4() {
        return opt4;
    }

    public void setOpt4(String opt4) {
        this.opt4 = opt4;
    }

    public String getOpt5() {
        return opt5;
    }

    public void setOpt5(String opt5) {
        this.opt5 = opt5;
    }

    public String getGeo_location() {
        return geo_location;
    }

    public void setGeo_location(String geo_location) {
        this.geo_location = geo_location;
    }

    public int getSeb_check() {
        return seb_check;
    }

    public void setSeb_check(int seb_check) {
        this.seb_check = seb_check;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    /**
     * Passing null replaces the default, after which getAdmin_id returns null.
     */
    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getPrepared_by() {
        return prepared_by;
    }

    public void setPrepared_by(String prepared_by) {
        this.prepared_by = prepared_by;
    }

    public String getFeedback_no() {
        return feedback_no;
    }

    public void setFeedback_no(String feedback_no) {
        this.feedback_no = feedback_no;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public String getTsummary() {
        return tsummary;
    }

    public void setTsummary(String tsummary) {
        this.tsummary = tsummary;
    }

    public String getTest_view() {
        return test_view;
    }

    public void setTest_view(String test_view) {
        this.test_view = test_view;
    }

    public String getAss_flag() {
        return ass_flag;
    }

    public void setAss_flag(String ass_flag) {
        this.ass_flag = ass_flag;
    }

    public String getRan_opt() {
        return ran_opt;
    }

    public void setRan_opt(String ran_opt) {
        this.ran_opt = ran_opt;
    }

    public String getPre_butt() {
        return pre_butt;
    }

    public void setPre_butt(String pre_butt) {
        this.pre_butt = pre_butt;
    }

    public String getFlag_butt() {
        return flag_butt;
    }

    public void setFlag_butt(String flag_butt) {
        this.flag_butt = flag_butt;
    }

    public String getWat_status() {
        return wat_status;
    }

    public void setWat_status(String wat_status) {
        this.wat_status = wat_status;
    }

    public String getTime_view() {
        return time_view;
    }

    public void setTime_view(String time_view) {
        this.time_view = time_view;
    }

    public String getNegative_status() {
        return negative_status;
    }

    public void setNegative_status(String negative_status) {
        this.negative_status = negative_status;
    }

    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public String getMac_id_check() {
        return mac_id_check;
    }

    public void setMac_id_check(String mac_id_check) {
        this.mac_id_check = mac_id_check;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public String getIp_start() {
        return ip_start;
    }

    public void setIp_start(String ip_start) {
        this.ip_start = ip_start;
    }

    public String getIp_end() {
        return ip_end;
    }

    public void setIp_end(String ip_end) {
        this.ip_end = ip_end;
    }

    public String getEnd_mail() {
        return end_mail;
    }

    public void setEnd_mail(String end_mail) {
        this.end_mail = end_mail;
    }

    public String getCalculator_view() {
        return calculator_view;
    }

    public void setCalculator_view(String calculator_view) {
        this.calculator_view = calculator_view;
    }

    public String getPractice_test() {
        return practice_test;
    }

    public void setPractice_test(String practice_test) {
        this.practice_test = practice_test;
    }

    public String getProduct_report() {
        return product_report;
    }

    public void setProduct_report(String product_report) {
        this.product_report = product_report;
    }

    public String getFeedback_display() {
        return feedback_display;
    }

    public void setFeedback_display(String feedback_display) {
        this.feedback_display = feedback_display;
    }

    public String getRoster_check() {
        return roster_check;
    }

    public void setRoster_check(String roster_check) {
        this.roster_check = roster_check;
    }

    public String getSet_wise_individual() {
        return set_wise_individual;
    }

    public void setSet_wise_individual(String set_wise_individual) {
        this.set_wise_individual = set_wise_individual;
    }

    public String getAdmin_mail_id() {
        return admin_mail_id;
    }

    public void setAdmin_mail_id(String admin_mail_id) {
        this.admin_mail_id = admin_mail_id;
    }

    public String getImagesCapture() {
        return imagesCapture;
    }

    public void setImagesCapture(String imagesCapture) {
        this.imagesCapture = imagesCapture;
    }

    public String getVideoCapture() {
        return videoCapture;
    }

    public void setVideoCapture(String videoCapture) {
        this.videoCapture = videoCapture;
    }

    public String getQflag() {
        return Qflag;
    }

    /**
     * The parameter qflag differs from the field Qflag only by case, so this bare assignment
     * reaches the field; renaming the parameter to Qflag would turn it into a self-assignment that
     * leaves the field unchanged.
     */
    public void setQflag(String qflag) {
        Qflag = qflag;
    }

    public String getTest_licence() {
        return test_licence;
    }

    public void setTest_licence(String test_licence) {
        this.test_licence = test_licence;
    }

    public String getDomain_activation() {
        return domain_activation;
    }

    public void setDomain_activation(String domain_activation) {
        this.domain_activation = domain_activation;
    }

    public String getAccessDenied() {
        return accessDenied;
    }

    public void setAccessDenied(String accessDenied) {
        this.accessDenied = accessDenied;
    }

    public String getUpdate_By() {
        return update_By;
    }

    public void setUpdate_By(String update_By) {
        this.update_By = update_By;
    }

    public String getSend_mail_user() {
        return send_mail_user;
    }

    public void setSend_mail_user(String send_mail_user) {
        this.send_mail_user = send_mail_user;
    }


    public String getResumeTest() {
        return resumeTest;
    }

    public void setResumeTest(String resumeTest) {
        this.resumeTest = resumeTest;
    }

    public String getMaxAllowedtoAttempt() {
        return MaxAllowedtoAttempt;
    }

    /**
     * Works like setQflag: the lower-case parameter name keeps the bare assignment pointed at the
     * capitalised field.
     */
    public void setMaxAllowedtoAttempt(String maxAllowedtoAttempt) {
        MaxAllowedtoAttempt = maxAllowedtoAttempt;
    }

    public String getQues_wise_time_check() {
        return ques_wise_time_check;
    }

    public void setQues_wise_time_check(String ques_wise_time_check) {
        this.ques_wise_time_check = ques_wise_time_check;
    }

    /**
     * Returns 0 when the payload omits time_per_ques, the int default.
     */
    public int getTime_per_ques() {
        return time_per_ques;
    }

    public void setTime_per_ques(int time_per_ques) {
        this.time_per_ques = time_per_ques;
    }

    public String getClear_response() {
        return clear_response;
    }

    public void setClear_response(String clear_response) {
        this.clear_response = clear_response;
    }

    public String getProctoring_options() {
        return proctoring_options;
    }

    public void setProctoring_options(String proctoring_options) {
        this.proctoring_options = proctoring_options;
    }

    /**
     * Returns "" rather than null when the key was absent, because the field is initialized.
     */
    public String getFace_recg_interval() {
        return face_recg_interval;
    }

    public void setFace_recg_interval(String face_recg_interval) {
        this.face_recg_interval = face_recg_interval;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getTypingTestTime() {
        return typingTestTime;
    }

    public void setTypingTestTime(int typingTestTime) {
        this.typingTestTime = typingTestTime;
    }

    public String getQuestion_right_wrong_check() {
        return question_right_wrong_check;
    }

    public void setQuestion_right_wrong_check(String question_right_wrong_check) {
        this.question_right_wrong_check = question_right_wrong_check;
    }

    /**
     * Returns "" when the key was missing, which callers cannot tell apart from a payload that
     * sends an empty string.
     */
    public String getAllQuestion_manadary_check() {
        return allQuestion_manadary_check;
    }

    public void setAllQuestion_manadary_check(String allQuestion_manadary_check) {
        this.allQuestion_manadary_check = allQuestion_manadary_check;
    }

    public String getShow_questionMark_check() {
        return show_questionMark_check;
    }

    public void setShow_questionMark_check(String show_questionMark_check) {
        this.show_questionMark_check = show_questionMark_check;
    }

    public String getPannelOpen_check() {
        return pannelOpen_check;
    }

    public void setPannelOpen_check(String pannelOpen_check) {
        this.pannelOpen_check = pannelOpen_check;
    }

    public String getShow_sectionName_check() {
        return show_sectionName_check;
    }

    public void setShow_sectionName_check(String show_sectionName_check) {
        this.show_sectionName_check = show_sectionName_check;
    }

    public String getSection_wise_time_check() {
        return section_wise_time_check;
    }

    public void setSection_wise_time_check(String section_wise_time_check) {
        this.section_wise_time_check = section_wise_time_check;
    }

    public String getSection_per_time() {
        return section_per_time;
    }

    public void setSection_per_time(String section_per_time) {
        this.section_per_time = section_per_time;
    }

    public String getApprover_screen() {
        return approver_screen;
    }

    public void setApprover_screen(String approver_screen) {
        this.approver_screen = approver_screen;
    }

    public String getImagesCaptureTime() {
        return imagesCaptureTime;

    }

    public void setImagesCaptureTime(String imagesCaptureTime) {
        this.imagesCaptureTime = imagesCaptureTime;
    }

    /**
     * Returns 0 when the key was missing, because int fields here have no explicit default.
     */
    public int getAllowResumeTestMinutes() {
        return allowResumeTestMinutes;
    }

    public void setAllowResumeTestMinutes(int allowResumeTestMinutes) {
        this.allowResumeTestMinutes = allowResumeTestMinutes;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * With Gson's default settings, serializing this object leaves out fields that are null, such
     * as an unset end_date, while the int fields are always written, even when they hold 0.
     */
    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
