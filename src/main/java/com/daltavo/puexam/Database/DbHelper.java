package com.daltavo.puexam.Database;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * SQLite helper for the app's database. Holds the database name and version,
 * the table name constants, the CREATE TABLE statements for each table, and
 * the constructor that sets up the helper.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. Raising
     * it makes an existing database go through onUpgrade. The CREATE TABLE strings below are only
     * used when the file is first created, so changing a column list without raising this number
     * leaves installed databases with the old columns.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "daltavo_aecnew";
    /**
     * The table name strings are the names stored in the database file, so existing data is found
     * only under them; keep spellings such as user_responce and test_score_logiin as they are,
     * since changing a value points queries at a different table.
     */
    private static final String assessor_registration_data = "assessor_registration_data";
    private static final String wet_user_response= "wet_user_response";
    private static final String user_responce= "user_responce";
    private static final String set_wise_individual_mark= "set_wise_individual_mark";
    private static final String assessor_data= "assessor_data";
    private static final String te_test_instruction= "te_test_instruction";
    private static final String user_allowed_frequency= "user_allowed_frequency";
    private static final String te_subsec_responce= "te_subsec_responce";


    private static final String te_section_que= "te_section_que";
    private static final String te_ques_comp= "te_ques_comp";
    private static final String te_key_test= "te_key_test";
    private static final String test_score_logiin= "test_score_logiin";
    private static final String app_access_rule= "app_access_rule";
    private static final String ssc_user_data= "ssc_user_data";
    private static final String essc_batch_master= "essc_batch_master";
    private static final String te_rubrics_response= "te_rubrics_response";
    private String section;


    /**
     * This is static, so every new DbHelper replaces it and the last caller's context is the one
     * kept. It also stays referenced after the helper itself is gone.
     */
    private static Context myContext;


    /**
     * Passing null as the factory uses the default cursor factory. SQLiteOpenHelper does not open
     * or create the file here; that happens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DbHelper( Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }

    // Creating Tables
    private static final String create_assessor_registration_data= "CREATE TABLE " +assessor_registration_data +"(" +
            "assessor_id INTEGER PRIMARY KEY ," +
            "registration_date TEXT," +
            "first_name TEXT ," +
            "last_name TEXT ," +
            "login_id TEXT," +
            "password TEXT ," +
            "state TEXT," +
            "city TEXT," +
            "contact_no TEXT," +
            "alternate_contact_no TEXT," +
            "aadharNumber TEXT," +
            "qualification1 TEXT," +
            "qualification2 TEXT," +
            "sectorSkills TEXT," +
            "certification TEXT," +
            "jobRole TEXT," +
            "jobExperience TEXT," +
            "image_path TEXT," +
            "resume_path TEXT," +
            "preferredZone TEXT," +
            "preferredState TEXT," +
            "preferredCity TEXT," +
            "source TEXT," +
            "code TEXT" +
            ");";



    /**
     * This table has no primary key, so repeated inserts of the same response are all kept as
     * separate rows.
     */
    private static final String create_wet_user_response = "CREATE TABLE " +wet_user_response +"(" +
            "daltavoID TEXT," +
            "test_id TEXT ," +
            "cuk_id TEXT ," +
            "test_pattern TEXT ," +
            "tlevel TEXT," +
            "result_view TEXT," +
            "bexam_name TEXT," +
            "bcomp_code TEXT," +
            "test_domain1 TEXT," +
            "RQNO1 TEXT," +
            "RANS1 TEXT," +
            "RSEC1 TEXT," +
            "RMAK1 TEXT," +
            "qtext1 TEXT," +
            "SEL_SECTION1 TEXT," +
            "email TEXT," +
            "name1 TEXT," +
            "exam_name TEXT," +
            "testStartTime TEXT," +
            "RQNO TEXT," +
            "RSEC TEXT," +
            "RMAK TEXT," +
            "RANS TEXT," +
            "UANS TEXT," +
            "assign_by TEXT," +
            "perQuestionTimer TEXT" +
            ");";
    /**
     * This table has no key either. Every column, including mark and date fields, is declared
     * TEXT, so numbers are stored and compared as text, where "10" sorts before "9".
     */
    private static final String create_user_responce= "CREATE TABLE " +user_responce +"(" +
            "qid TEXT," +
            "qno TEXT ," +
            "user_ans TEXT ," +
            "actual_ans TEXT ," +
            "mark TEXT," +
            "nmark TEXT," +
            "section TEXT," +
            "qlevel TEXT," +
            "test_name TEXT," +
            "comp_code TEXT," +
            "qstatus TEXT," +
            "userComment TEXT," +
            "login_id TEXT," +
            "date_of_exam TEXT," +
            "startTime TEXT," +
            "endTime TEXT," +
            "user_mark TEXT," +
            "re_val_request TEXT," +
            "img_path TEXT," +
            "img_path1 TEXT," +
            "updatestatus TEXT," +
            "cuk_id TEXT," +
            "testNo TEXT," +
            "test_id TEXT," +
            "re_val_req_count TEXT," +
            "teacher_login_ID TEXT," +
            "teacher_daltavo_ID TEXT," +
            "daltavoID TEXT," +
            "submit_status TEXT" +
            ");";
    /**
     * serial_no is the rowid alias. sno, secid, QFLAG, mark and test_no have INTEGER affinity, so
     * numeric text inserted into them is converted to integers.
     */
    private static final String create_set_wise_individual_mark= "CREATE TABLE " +set_wise_individual_mark +"(" +
            "serial_no INTEGER PRIMARY KEY ," +
            "sno INTEGER," +
            "secid INTEGER ," +
            "QFLAG INTEGER ," +
            "qtext TEXT ," +
            "level TEXT," +
            "mark INTEGER," +
            "code TEXT," +
            "test_no INTEGER" +
            ");";

    /**
     * There is no key here, so the same login_id can appear in many rows.
     */
    private static final String create_assessor_data= "CREATE TABLE " +assessor_data +"(" +
            "login_id TEXT," +
            "assessor_id TEXT ," +
            "encodedImage TEXT ," +
            "location TEXT ," +
            "company_code TEXT," +
            "currDate TEXT," +
            "imgName TEXT," +
            "company_name TEXT" +
            ");";

    /**
     * sno is the rowid alias. total_question, total_time, test_no and pass_percntage have INTEGER
     * affinity, while mark and nmark stay TEXT in this table.
     */
    private static final String create_te_test_instruction= "CREATE TABLE " +te_test_instruction +"(" +
            "sno INTEGER PRIMARY KEY ," +
            "qstatus TEXT," +
            "total_question INTEGER ," +
            "total_time INTEGER ," +
            "domain_Name TEXT ," +
            "test_Name TEXT," +
            "stream TEXT," +
            "topic TEXT," +
            "subtopic TEXT," +
            "section TEXT," +
            "qlevel TEXT," +
            "mark TEXT," +
            "nmark TEXT," +
            "security_code TEXT," +
            "test_inst TEXT," +
            "analysis TEXT," +
            "logo TEXT," +
            "glide TEXT," +
            "sec_skip TEXT," +
            "allowed_freq TEXT," +
            "start_date TEXT," +
            "end_date TEXT," +
            "feedback_no TEXT," +
            "test_no INTEGER," +
            "test_pattern TEXT," +
            "pass_percntage INTEGER," +
            "roster_check TEXT," +
            "set_wise_individual TEXT," +
            "imagesCapture TEXT," +
            "videoCapture TEXT," +
            "qflag TEXT," +
            "ques_wise_time_check TEXT," +
            "question_right_wrong_check TEXT," +
            "allQuestion_manadary_check TEXT," +
            "flag_butt TEXT," +
            "pannelOpen_check TEXT," +
            "ran_opt TEXT," +
            "pre_butt TEXT, " +
            "accessDenied TEXT, " +
            "show_questionMark_check TEXT, " +
            "time_view TEXT, " +
            "show_sectionName_check TEXT, " +
            "tsummary TEXT, " +
            "approver_screen TEXT, " +
            "resumeTest TEXT, " +
            "allowResumeTestMinutes TEXT" +
            ");";

    /**
     * sno is declared with no type, so it has no type affinity. Values keep the type they were
     * inserted with: the integer 1 and the text "1" are different keys, and both can be present at
     * once. Since sno is not an INTEGER PRIMARY KEY, it is not a rowid alias and does not
     * auto-assign; inserting the same value twice fails the uniqueness check.
     */
    private static final String create_user_allowed_frequency= "CREATE TABLE " +user_allowed_frequency +"(" +
            "sno PRIMARY KEY ," +
            "domainName TEXT," +
            "testName TEXT ," +
            "startTime TEXT ," +
            "endTime TEXT ," +
            "allowFrequency TEXT," +
            "testNo TEXT," +
            "mailCheck TEXT," +
            "emailID TEXT," +
            "domain_activation TEXT," +
            "time_slot TEXT," +
            "compCode TEXT," +
            "daltavoID TEXT," +
            "assign_by TEXT," +
            "cuk_id TEXT" +
            ");";

    /**
     * This table has no key, and every count and percentage column is TEXT.
     */
    private static final String create_te_subsec_responce= "CREATE TABLE " +te_subsec_responce +"(" +
            "total TEXT," +
            "total_sec TEXT ," +
            "max_mark TEXT ," +
            "attempt TEXT ," +
            "correct TEXT," +
            "incorrect TEXT," +
            "blank TEXT," +
            "daltavoID TEXT," +
            "date_of_exam TEXT," +
            "start_time TEXT," +
            "section TEXT," +
            "email_id TEXT," +
            "qlevel TEXT," +
            "stream TEXT," +
            "topic TEXT," +
            "subtopic TEXT," +
            "type TEXT," +
            "code TEXT," +
            "remark TEXT," +
            "status TEXT," +
            "per TEXT," +
            "mark TEXT," +
            "over_all TEXT," +
            "secPattern TEXT," +
            "max_markfloat TEXT," +
            "test_id TEXT," +
            "cuk_id TEXT" +
            ");";


    /**
     * sno is the rowid alias. The count and time columns here are TEXT, unlike total_time in
     * te_test_instruction, which is INTEGER.
     */
    private static final String create_te_section_que= "CREATE TABLE " +te_section_que +"(" +
            "sno INTEGER PRIMARY KEY ," +
            "bank_type TEXT," +
            "compCode TEXT ," +
            "display_sec_name TEXT ," +
            "domain_Name TEXT ," +
            "farea TEXT," +
            "level TEXT," +
            "level1_QuesId TEXT," +
            "level1_totalPool TEXT," +
            "level1_totalQues TEXT," +
            "ques TEXT," +
            "remark TEXT," +
            "sec_wise_random TEXT," +
            "section_name TEXT," +
            "set_no TEXT," +
            "stream TEXT," +
            "subtopic TEXT," +
            "test_name TEXT," +
            "test_no TEXT," +
            "test_pattern TEXT," +
            "topic TEXT," +
            "total_time TEXT," +
            "totalques TEXT," +
            "totalrandom TEXT" +
            ");";

    /**
     * There is no key, so one row is kept per inserted mark entry, even when the values repeat.
     */
    private static final String create_te_rubrics_response= "CREATE TABLE " +te_rubrics_response +"(" +
            "login_id TEXT," +
            "daltavoID TEXT ," +
            "assessor_id TEXT ," +
            "assessor_emailID TEXT ," +
            "batchID TEXT," +
            "test_date TEXT," +
            "test_pattern TEXT," +
            "QFLAG TEXT," +
            "que_no TEXT," +
            "compCode TEXT," +
            "domain_name TEXT," +
            "test_name TEXT," +
            "opt_max_marks TEXT," +
            "opt_user_marks TEXT," +
            "user_total_mark TEXT," +
            "test_start_time TEXT," +
            "test_end_time TEXT," +
            "test_id TEXT," +
            "cuk_id TEXT" +
            ");";


    /**
     * sno is the rowid alias. The seven op1 to op7 column groups each hold option text,
     * explanation, image, max, min and res. Adding an eighth option means adding columns here and
     * raising DATABASE_VERSION.
     */
    private static final String create_te_ques_comp= "CREATE TABLE " +te_ques_comp +"(" +
            "sno INTEGER PRIMARY KEY ," +
            "ans1 TEXT," +
            "blank_atm TEXT ," +
            "code TEXT ," +
            "compre TEXT ," +
            "createdBy TEXT," +
            "creationDate TEXT," +
            "hint TEXT," +
            "img_path TEXT," +
            "lastUpdatedBy TEXT," +
            "lastUpdatedOn TEXT," +
            "level TEXT," +
            "levelType TEXT," +
            "op1 TEXT," +
            "op1_exp TEXT," +
            "op1_img TEXT," +
            "op1_max TEXT," +
            "op1_min TEXT," +
            "op1_res TEXT," +
            "op2 TEXT," +
            "op2_exp TEXT," +
            "op2_img TEXT," +
            "op2_max TEXT," +
            "op2_min TEXT," +
            "op2_res TEXT," +
            "op3 TEXT," +
            "op3_exp TEXT," +
            "op3_img TEXT," +
            "op3_max TEXT," +
            "op3_min TEXT," +
            "op3_res TEXT," +
            "op4 TEXT," +
            "op4_exp TEXT," +
            "op4_img TEXT," +
            "op4_max TEXT," +
            "op4_min TEXT," +
            "op4_res TEXT," +
            "op5 TEXT," +
            "op5_exp TEXT," +
            "op5_img TEXT," +
            "op5_max TEXT," +
            "op5_min TEXT," +
            "op5_res TEXT," +
            "op6 TEXT," +
            "op6_exp TEXT," +
            "op6_img TEXT," +
            "op6_max TEXT," +
            "op6_min TEXT," +
            "op6_res TEXT," +
            "op7 TEXT," +
            "op7_exp TEXT," +
            "op7_img TEXT," +
            "op7_max TEXT," +
            "op7_min TEXT," +
            "op7_res TEXT," +
            "qtext TEXT," +
            "que_id TEXT," +
            "question_type TEXT," +
            "remark TEXT," +
            "secid TEXT," +
            "section TEXT," +
            "status TEXT," +
            "stream TEXT," +
            "subtopic TEXT," +
            "topic TEXT," +
            "type TEXT," +
            "wac_type TEXT," +
            "wat_type TEXT," +
            "write_atm TEXT," +
            "wrong_atm TEXT," +
            "mark TEXT," +
            "nmark TEXT," +
            "QFLAG TEXT," +
            "inst_text TEXT," +
            "inst_position TEXT," +
            "inst_img TEXT," +
            "inst_time TEXT," +
            "inst_detail TEXT," +
            "inst_sequence TEXT" +
            ");";

    /**
     * The trailing numbers give each column's position in a full-row cursor. Code that reads
     * columns by index depends on this order, so inserting a column in the middle shifts every
     * later index.
     */
    private static final String create_app_access_rule= "CREATE TABLE " +app_access_rule +"(" +
            "sno INTEGER PRIMARY KEY ," +  //0
            "company_name TEXT," +       //1
            "company_code TEXT ," +     //2
            "assessor_loc TEXT ," +  //3
            "assessor_logout_loc TEXT ," + //4
            "assessor_id TEXT," +           //5
            "assessor_logout_time TEXT," +           //6
            "assessor_login_time TEXT," +           //7
            "assessor_login_img TEXT," +         //8
            "assessor_logout_img TEXT," +   //9
            "candidate_loc TEXT," +  //10
            "candidate_test_strt_time TEXT," +//11
            "candidate_test_end_time TEXT," +//12
            "candidate_test_strt_img TEXT," +  //13
            "candidate_test_strt_id_img TEXT," +//14
            "candidate_test_end_img TEXT," +//15
            "candidate_test_end_id_img TEXT," +//16
            "doc_upload TEXT," +//17
            "centre_audit TEXT," +//18
            "centre_audit_mail TEXT," +//19
            "viva_test TEXT," +//20
            "rubric_viva_test TEXT," +//21
            "video_call_viva_test TEXT," +//22
            "video_stream_viva_test TEXT," +//23
            "video_duration_time TEXT," +//24
            "viva_image_check TEXT," +//25
            "theory_image_interval TEXT," +//26
            "theory_video_check TEXT," +//27
            "theory_video_interval TEXT," +//28
            "theory_capture_image TEXT," +//29
            "back_nav_check TEXT," +//30
            "allQuestion_manadary_check TEXT," +//31
            "random_image_check TEXT," +//32
            "random_viva_image_check TEXT," +//33
            "viva_image_interval TEXT," +//34
            "send_email TEXT" +//35
            ");";
    /**
     * login_id is declared with no type, so it has no affinity and keeps the type it was inserted
     * with. It must be unique, and a second insert with the same login_id fails. daltavoID has
     * INTEGER affinity here, while the other tables store daltavoID as TEXT, so the same id is
     * held as an integer in this table and as text elsewhere.
     */
    private static final String create_test_score_logiin= "CREATE TABLE " +test_score_logiin +"(" +
            "login_id PRIMARY KEY ," +
            "code TEXT," +
            "first_name TEXT ," +
            "last_name TEXT ," +
            "password TEXT ," +
            "sex TEXT," +
            "contact_no TEXT," +
            "test_city TEXT," +
            "test_center TEXT," +
            "test_time TEXT," +
            "exam_date TEXT," +
            "testValidity TEXT," +
            "batch TEXT," +
            "test_date TEXT," +
            "registration_date TEXT," +
            "date_of_birth TEXT," +
            "daltavoID INTEGER" +
            ");";

    /**
     * There is no key here, so several rows for the same login_id and test are all kept.
     */
    private static final String create_ssc_user_data = "CREATE TABLE " + ssc_user_data + "(" +
            "login_id TEXT," +
            "daltavoID TEXT ," +
            "comp_code TEXT ," +
            "domain_name TEXT ," +
            "test_name TEXT," +
            "test_no TEXT," +
            "test_date TEXT," +
            "preSelfImg TEXT," +
            "preIDName TEXT," +
            "preIDImg TEXT," +
            "postSelfImg TEXT," +
            "postIDName TEXT," +
            "postIDImg TEXT," +
            "captureImages TEXT," +
            "batchID TEXT," +
            "videoPath TEXT," +
            "currentTime TEXT, " +
            "captureTime TEXT" +
            ");";

    /**
     * There is no primary key, so the same test_no can be recorded more than once.
     */
    private static final String create_te_key_test = "CREATE TABLE " +te_key_test +"(" +
            "test_no INTEGER ," +
            "email_id TEXT," +
            "test_name TEXT ," +
            "type TEXT ," +
            "comp_code TEXT ," +
            "remark TEXT," +
            "status TEXT," +
            "test_start_time TEXT," +
            "test_end_time TEXT," +
            "IP TEXT," +
            "country TEXT," +
            "countryCode TEXT," +
            "city TEXT," +
            "latitude TEXT," +
            "longitude TEXT," +
            "save TEXT," +
            "navigationCounter TEXT," +
            "submitBy TEXT," +
            "total_ques TEXT," +
            "correct TEXT," +
            "blank TEXT," +
            "incorrect TEXT," +
            "rank TEXT," +
            "ass_que_status TEXT," +
            "daltavoID TEXT," +
            "max_mark TEXT," +
            "obt_mark TEXT," +
            "per TEXT," +
            "date_of_exam TEXT," +
            "test_id TEXT," +
            "cuk_id TEXT," +
            "time_taken TEXT," +
            "time_remaining TEXT" +
            ");";

    /**
     * The trailing numbers give each column's position in a full-row cursor, in the same way as
     * app_access_rule. sno is the rowid alias, and assessor_id and tp_id have INTEGER affinity.
     */
    private static final String create_essc_batch_master = "CREATE TABLE " +essc_batch_master +"(" +
            "sno INTEGER PRIMARY KEY ," +  //0
            "batch TEXT," +       //1
            "assessor_login_id TEXT ," +     //2
            "Assessor_Mob TEXT ," +  //3
            "Assessor_Name TEXT ," + //4
            "Scheme_Name TEXT," +           //5
            "Training_Provider TEXT," +           //6
            "Training_Center TEXT," +           //7
            "TP_SPOC_Name TEXT," +         //8
            "TP_SPOC_Mob TEXT," +   //9
            "date TEXT," +  //10
            "city TEXT," +//11
            "state TEXT," +//12
            "code TEXT," +  //13
            "test_start_date TEXT," +//14
            "test_end_date TEXT," +//15
            "assessor_id INTEGER," +//16
            "tp_id INTEGER" +//17
            ");";

}
