/*
 * Stores the exam app's local data in SQLite. It creates the tables, saves downloaded tests,
 * questions, assessors, batches, candidates and company access rules, answers login and
 * test-availability checks, builds random question papers, scores submitted tests and vivas, and
 * packs stored results into JSON. Most writes follow one pattern: look up rows by a business key,
 * then insert when none match or update the rows that do. Scoring writes one te_key_test row per
 * attempt, then one te_subsec_responce row per section and per-question rows, all joined by a
 * cuk_id made from the daltavoID, the test number and the attempt count. The section field is
 * shared instance state: getQuestionno sets it, the paper builders read it and the scorers
 * overwrite it, so calls on one instance depend on each other.
 */
package com.daltavo.puexam.Database;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import java.util.ArrayList;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.AssessorRegData;
import com.daltavo.puexam.Modal.EsscBatchMaster;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserAllowedFrequency;
import java.text.SimpleDateFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import java.util.Comparator;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import com.daltavo.puexam.Modal.AssessmentItem;
import com.daltavo.puexam.Modal.AssessorData;
import com.daltavo.puexam.Modal.SscUserData;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TeRubricsResponse;
import com.daltavo.puexam.Modal.TeSubsecResponce;
import com.daltavo.puexam.Modal.UserResponse;
import com.daltavo.puexam.Modal.WetUserResponse;
import com.daltavo.puexam.Modal.Response;
import com.daltavo.puexam.Modal.SectionWiseResult;

/*
 * SQLite helper for the app's database. Holds the database name and version,
 * the table name constants, the CREATE TABLE statements for each table, and
 * the constructor that sets up the helper.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper with the database name. A new file gets onCreate and is then
     * stamped with this number. A file whose stored version is lower gets onUpgrade instead, so
     * raising this number never reruns onCreate on an existing install.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "daltavo_aecnew";
    /**
     * Each constant spells its table's name as the CREATE statements and queries do. Most methods
     * below write the same names as string literals, so renaming a table means changing the
     * constant, the inline statement in onCreate and every query that names that table.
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
    /**
     * Name of the section currently being worked on, shared across calls on this instance.
     * getQuestionno sets it from a section's section_name just before that section's questions are
     * read, so getQuestion and getVivaQusetion stamp every question of that section with it.
     * submitViva and submitTest overwrite it with each section they score, and it keeps the last
     * one after they return. Two of these methods running at the same time on one instance would
     * see each other's value.
     */
    private String section;


    /**
     * Static, so it is shared by every DbHelper instance and holds the context passed to whichever
     * constructor ran last.
     */
    private static Context myContext;


    /**
     * Only records the name, version and context; no file is opened here. The first
     * getReadableDatabase or getWritableDatabase call opens the file or creates it, and creating
     * it runs onCreate.
     */
    public DbHelper( Context context) {
        // A null CursorFactory makes every query in this class return the platform's default
        // cursor type.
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
     * Has no primary key, so submitViva and submitTest each append one row per submission, and
     * repeated attempts pile up. RQNO, RSEC, RMAK, RMAK1, RANS, UANS and perQuestionTimer each
     * hold a whole list as the text of a Java List, such as "[3, 7, 12]", in the order the
     * questions were submitted. cuk_id ties the row to that attempt's te_key_test row.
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
     * Has no primary key; submitTest appends one row for each QFLAG 22 question of a submission.
     * Every column is TEXT, so fetchData's getInt, getFloat and getLong reads convert the stored
     * text: a qid of "4" comes back as 4 and an empty mark as 0.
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
     * serial_no is an INTEGER PRIMARY KEY and so is the rowid itself. addTestData matches existing
     * rows on (sno, test_no). getQuestion and getVivaQusetion look a mark up by sno alone and take
     * the first matching row, whatever its test_no.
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
     * Has no key. saveAssessorData appends a row on every call, so repeated captures for one
     * assessor build up, and fetchData returns all of them.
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
     * sno is the rowid, but addTestData finds rows by (test_no, security_code), and security_code
     * is the column every query binds the company code to. test_no, total_question, total_time and
     * pass_percntage have INTEGER affinity, so a text value such as "7" bound in a WHERE clause
     * still matches a stored integer 7.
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
     * sno is declared with no type, so it has no affinity. Because it is a PRIMARY KEY that is not
     * INTEGER, it is an ordinary unique key, not the rowid. Rows are matched on (daltavoID,
     * compCode, testNo), so a new row whose sno is already held by another row makes insert return
     * -1. startTime and endTime are compared through SQLite date(), so they must be stored in a
     * form date() can parse.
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
     * Has no key. Each scored submission appends one row per distinct section. Counts and marks
     * are stored as text, such as max_mark "20.0", and cuk_id with test_id links each row to its
     * te_key_test attempt.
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
     * ques holds a section's candidate te_ques_comp sno values as text like "[4,9,12]", and
     * totalrandom says how many of them a paper draws. getQuestionno strips the brackets, splits
     * on commas and samples from the result. test_no here has TEXT affinity, unlike the INTEGER
     * test_no of te_test_instruction.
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
     * Has no key; submitViva appends one row for every question of every submission. opt_max_marks
     * and opt_user_marks hold Java list text such as "[5, 3]". user_total_mark holds the summed
     * user marks as double text, such as "7.0".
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
     * sno is the rowid and is the question id listed in te_section_que.ques. Marks and the opN_min
     * and opN_max limits are TEXT. getQuestion and getVivaQusetion read those limits with getInt,
     * which turns "2.5" into 2 and an empty or NULL value into 0. Each question has up to seven
     * options, each with text, image, result, explanation and min and max columns.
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
     * sno is the rowid. The writers match rows on (company_name, company_code). The readers
     * getAssessorData and getCandidateData match on company_code alone and read only the first
     * row. The trailing numbers give each column's position in the statement.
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
     * Has no declared key. saveImages and saveVidoes treat the eight columns daltavoID, login_id,
     * domain_name, comp_code, test_name, test_no, test_date and batchID together as the key, so
     * one row per candidate test holds both the images and the video path.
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
     * Has no key; each submitted attempt appends one row. Counting the rows for a candidate and
     * test is how countAttempts, getTestDetails, checkFrequency and getCandidateData measure
     * attempts used, so every extra row counts as one more attempt. The submit methods never fill
     * test_no; test_id carries the test number instead.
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
     * sno is the rowid; addAssessorData matches batches on (batch, code). assessor_id and tp_id
     * have INTEGER affinity, so getBatchID's text-bound assessor_id still matches a stored
     * integer. getBatchID matches test_start_date as a substring, and getAssessorDetails parses
     * date as yyyy-MM-dd HH:mm:ss.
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


    // Creates every table of the local exam database.
    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper calls this once, for a file with no tables yet, inside a transaction.
        // An exception from any execSQL rolls all of these tables back and leaves the version
        // unset. The statements have no IF NOT EXISTS, so they only work on a new file. The
        // assessor table is filled by addAssessorData and read at assessor login by
        // getAssessorData.
        String CREATE_ASSESSOR_DB="CREATE TABLE assessor_registration_data(assessor_id INTEGER PRIMARY KEY ,registration_date TEXT,first_name TEXT ,last_name TEXT ,login_id TEXT,password TEXT ,state TEXT,city TEXT,contact_no TEXT,alternate_contact_no TEXT,aadharNumber TEXT,qualification1 TEXT,qualification2 TEXT,sectorSkills TEXT,certification TEXT,jobRole TEXT,jobExperience TEXT,image_path TEXT,resume_path TEXT,preferredZone TEXT,preferredState TEXT,preferredCity TEXT,source TEXT,code TEXT);";
        db.execSQL(CREATE_ASSESSOR_DB);

        // Batch rows are written by addAssessorData and read by getBatchID and getAssessorDetails.
        String CREATE_ESSC_BATCH_MASTER="CREATE TABLE essc_batch_master(sno INTEGER PRIMARY KEY ,batch TEXT,assessor_login_id TEXT ,Assessor_Mob TEXT ,Assessor_Name TEXT ,Scheme_Name TEXT,Training_Provider TEXT,Training_Center TEXT,TP_SPOC_Name TEXT,TP_SPOC_Mob TEXT,date TEXT,city TEXT,state TEXT,code TEXT,test_start_date TEXT,test_end_date TEXT,assessor_id INTEGER,tp_id INTEGER);";
        db.execSQL(CREATE_ESSC_BATCH_MASTER);

      // Candidate logins are written by addAssessorData and addCandidateData. getCandidateData
      // reads them at candidate login, and getCandidateList, getData and fetchData list them.
      String CREATE_TEST_SCORE="CREATE TABLE test_score_logiin(login_id PRIMARY KEY ,code TEXT,first_name TEXT ,last_name TEXT ,password TEXT ,sex TEXT,contact_no TEXT,test_city TEXT,test_center TEXT,test_time TEXT,exam_date TEXT,testValidity TEXT,batch TEXT,test_date TEXT,registration_date TEXT,date_of_birth TEXT,daltavoID INTEGER);";
        db.execSQL(CREATE_TEST_SCORE);

        // Lists which tests each candidate may take and how many times. The startTime to endTime
        // window decides on which days a test is offered.
        String CREATE_USER_ALLOWED_FREQUENCY="CREATE TABLE user_allowed_frequency(sno PRIMARY KEY ,domainName TEXT,testName TEXT ,startTime TEXT ,endTime TEXT ,allowFrequency TEXT,testNo TEXT,mailCheck TEXT,emailID TEXT,domain_activation TEXT,time_slot TEXT,compCode TEXT,daltavoID TEXT,assign_by TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_USER_ALLOWED_FREQUENCY);

        // Test configuration rows, one per (test_no, security_code), are written by addTestData.
        // They supply qstatus, the date window, the pass percentage and display flags.
        String CREATE_TEST_INST="CREATE TABLE te_test_instruction(sno INTEGER PRIMARY KEY ,qstatus TEXT,total_question INTEGER ,total_time INTEGER ,domain_Name TEXT ,test_Name TEXT,stream TEXT,topic TEXT,subtopic TEXT,section TEXT,qlevel TEXT,mark TEXT,nmark TEXT,security_code TEXT,test_inst TEXT,analysis TEXT,logo TEXT,glide TEXT,sec_skip TEXT,allowed_freq TEXT,start_date TEXT,end_date TEXT,feedback_no TEXT,test_no INTEGER,test_pattern TEXT,pass_percntage INTEGER,roster_check TEXT,set_wise_individual TEXT,imagesCapture TEXT,videoCapture TEXT,qflag TEXT,ques_wise_time_check TEXT,question_right_wrong_check TEXT,allQuestion_manadary_check TEXT,flag_butt TEXT,pannelOpen_check TEXT,ran_opt TEXT,pre_butt TEXT, accessDenied TEXT, show_questionMark_check TEXT, time_view TEXT, show_sectionName_check TEXT, tsummary TEXT, approver_screen TEXT, resumeTest TEXT, allowResumeTestMinutes TEXT);";
        db.execSQL(CREATE_TEST_INST);

        // Section definitions, each naming its pool of question ids and how many questions to draw
        // from it.
        String CREATE_SECTION_QUE="CREATE TABLE te_section_que(sno INTEGER PRIMARY KEY ,bank_type TEXT,compCode TEXT ,display_sec_name TEXT ,domain_Name TEXT ,farea TEXT,level TEXT,level1_QuesId TEXT,level1_totalPool TEXT,level1_totalQues TEXT,ques TEXT,remark TEXT,sec_wise_random TEXT,section_name TEXT,set_no TEXT,stream TEXT,subtopic TEXT,test_name TEXT,test_no TEXT,test_pattern TEXT,topic TEXT,total_time TEXT,totalques TEXT,totalrandom TEXT);";
        db.execSQL(CREATE_SECTION_QUE);

        // The question bank the paper builders draw from by sno.
        String CREATE_QUEST_TABLE="CREATE TABLE te_ques_comp(sno INTEGER PRIMARY KEY ,ans1 TEXT,blank_atm TEXT ,code TEXT ,compre TEXT ,createdBy TEXT,creationDate TEXT,hint TEXT,img_path TEXT,lastUpdatedBy TEXT,lastUpdatedOn TEXT,level TEXT,levelType TEXT,op1 TEXT,op1_exp TEXT,op1_img TEXT,op1_max TEXT,op1_min TEXT,op1_res TEXT,op2 TEXT,op2_exp TEXT,op2_img TEXT,op2_max TEXT,op2_min TEXT,op2_res TEXT,op3 TEXT,op3_exp TEXT,op3_img TEXT,op3_max TEXT,op3_min TEXT,op3_res TEXT,op4 TEXT,op4_exp TEXT,op4_img TEXT,op4_max TEXT,op4_min TEXT,op4_res TEXT,op5 TEXT,op5_exp TEXT,op5_img TEXT,op5_max TEXT,op5_min TEXT,op5_res TEXT,op6 TEXT,op6_exp TEXT,op6_img TEXT,op6_max TEXT,op6_min TEXT,op6_res TEXT,op7 TEXT,op7_exp TEXT,op7_img TEXT,op7_max TEXT,op7_min TEXT,op7_res TEXT,qtext TEXT,que_id TEXT,question_type TEXT,remark TEXT,secid TEXT,section TEXT,status TEXT,stream TEXT,subtopic TEXT,topic TEXT,type TEXT,wac_type TEXT,wat_type TEXT,write_atm TEXT,wrong_atm TEXT,mark TEXT,nmark TEXT,QFLAG TEXT,inst_text TEXT,inst_position TEXT,inst_img TEXT,inst_time TEXT,inst_detail TEXT,inst_sequence TEXT);";
        db.execSQL(CREATE_QUEST_TABLE);

        // Per-question mark overrides that the paper builders apply when a paper is built.
        String CREATE_SETWISE_TABLE="CREATE TABLE set_wise_individual_mark(serial_no INTEGER PRIMARY KEY ,sno INTEGER,secid INTEGER ,QFLAG INTEGER ,qtext TEXT ,level TEXT,mark INTEGER,code TEXT,test_no INTEGER);";
        db.execSQL(CREATE_SETWISE_TABLE);

        // Attempt header rows written by submitViva and submitTest; counting them tells how many
        // attempts have been used.
        String CREATE_TBL_KEY_TEST="CREATE TABLE te_key_test(test_no INTEGER ,email_id TEXT,test_name TEXT ,type TEXT ,comp_code TEXT ,remark TEXT,status TEXT,test_start_time TEXT,test_end_time TEXT,IP TEXT,country TEXT,countryCode TEXT,city TEXT,latitude TEXT,longitude TEXT,save TEXT,navigationCounter TEXT,submitBy TEXT,total_ques TEXT,correct TEXT,blank TEXT,incorrect TEXT,rank TEXT,ass_que_status TEXT,daltavoID TEXT,max_mark TEXT,obt_mark TEXT,per TEXT,date_of_exam TEXT,test_id TEXT,cuk_id TEXT,time_taken TEXT,time_remaining TEXT);";
        db.execSQL(CREATE_TBL_KEY_TEST);

        // Per-section results of each attempt.
        String CREATE_TE_SUBSEC_RESP="CREATE TABLE te_subsec_responce(total TEXT,total_sec TEXT ,max_mark TEXT ,attempt TEXT ,correct TEXT,incorrect TEXT,blank TEXT,daltavoID TEXT,date_of_exam TEXT,start_time TEXT,section TEXT,email_id TEXT,qlevel TEXT,stream TEXT,topic TEXT,subtopic TEXT,type TEXT,code TEXT,remark TEXT,status TEXT,per TEXT,mark TEXT,over_all TEXT,secPattern TEXT,max_markfloat TEXT,test_id TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_TE_SUBSEC_RESP);

        // Per-attempt answer and mark lists.
        String CREATE_WET_USER_RESP = "CREATE TABLE wet_user_response(daltavoID TEXT,test_id TEXT ,cuk_id TEXT ,test_pattern TEXT ,tlevel TEXT,result_view TEXT,bexam_name TEXT,bcomp_code TEXT,test_domain1 TEXT,RQNO1 TEXT,RANS1 TEXT,RSEC1 TEXT,RMAK1 TEXT,qtext1 TEXT,SEL_SECTION1 TEXT,email TEXT,name1 TEXT,exam_name TEXT,testStartTime TEXT,RQNO TEXT,RSEC TEXT,RMAK TEXT,RANS TEXT,UANS TEXT,assign_by TEXT,perQuestionTimer TEXT);";
        db.execSQL(CREATE_WET_USER_RESP);

        // Per-question rubric marks written by submitViva.
        String CREATE_TE_RUBRICS_RESPONCE="CREATE TABLE te_rubrics_response(login_id TEXT,daltavoID TEXT ,assessor_id TEXT ,assessor_emailID TEXT ,batchID TEXT,test_date TEXT,test_pattern TEXT,QFLAG TEXT,que_no TEXT,compCode TEXT,domain_name TEXT,test_name TEXT,opt_max_marks TEXT,opt_user_marks TEXT,user_total_mark TEXT,test_start_time TEXT,test_end_time TEXT,test_id TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_TE_RUBRICS_RESPONCE);

        // Manually marked QFLAG 22 answers written by submitTest.
        String CREATE_USER_RESPONCE="CREATE TABLE user_responce(qid TEXT,qno TEXT ,user_ans TEXT ,actual_ans TEXT ,mark TEXT,nmark TEXT,section TEXT,qlevel TEXT,test_name TEXT,comp_code TEXT,qstatus TEXT,userComment TEXT,login_id TEXT,date_of_exam TEXT,startTime TEXT,endTime TEXT,user_mark TEXT,re_val_request TEXT,img_path TEXT,img_path1 TEXT,updatestatus TEXT,cuk_id TEXT,testNo TEXT,test_id TEXT,re_val_req_count TEXT,teacher_login_ID TEXT,teacher_daltavo_ID TEXT,daltavoID TEXT,submit_status TEXT);";

        db.execSQL(CREATE_USER_RESPONCE);

        // Company access rules, one per company name and code.
        String CREATE_TABLE_APP_RULE="CREATE TABLE app_access_rule(sno INTEGER PRIMARY KEY ,company_name TEXT,company_code TEXT ,assessor_loc TEXT ,assessor_logout_loc TEXT ,assessor_id TEXT,assessor_logout_time TEXT,assessor_login_time TEXT,assessor_login_img TEXT,assessor_logout_img TEXT,candidate_loc TEXT,candidate_test_strt_time TEXT,candidate_test_end_time TEXT,candidate_test_strt_img TEXT,candidate_test_strt_id_img TEXT,candidate_test_end_img TEXT,candidate_test_end_id_img TEXT,doc_upload TEXT,centre_audit TEXT,centre_audit_mail TEXT,viva_test TEXT,rubric_viva_test TEXT,video_call_viva_test TEXT,video_stream_viva_test TEXT,video_duration_time TEXT,viva_image_check TEXT,theory_image_interval TEXT,theory_video_check TEXT,theory_video_interval TEXT,theory_capture_image TEXT,back_nav_check TEXT,allQuestion_manadary_check TEXT,random_image_check TEXT,random_viva_image_check TEXT,viva_image_interval TEXT,send_email TEXT);";
        db.execSQL(CREATE_TABLE_APP_RULE);

        // Assessor capture records written by saveAssessorData.
        String CREATE_ASSESOR_DATA="CREATE TABLE assessor_data(login_id TEXT,assessor_id TEXT ,encodedImage TEXT ,location TEXT ,company_code TEXT,currDate TEXT,imgName TEXT,company_name TEXT);";

        db.execSQL(CREATE_ASSESOR_DATA);

        // Candidate image and video records written by saveImages and saveVidoes.
        String CREATE_SSC_USER_DATA="CREATE TABLE ssc_user_data(login_id TEXT,daltavoID TEXT ,comp_code TEXT ,domain_name TEXT ,test_name TEXT,test_no TEXT,test_date TEXT,preSelfImg TEXT,preIDName TEXT,preIDImg TEXT,postSelfImg TEXT,postIDName TEXT,postIDImg TEXT,captureImages TEXT,batchID TEXT,videoPath TEXT,currentTime TEXT, captureTime TEXT);";

        db.execSQL(CREATE_SSC_USER_DATA);

    }

    /**
     * SQLiteOpenHelper calls this, inside a transaction, only when DATABASE_VERSION is above the
     * version stored in the file. Once it returns, the stored version is set to DATABASE_VERSION,
     * so the tables it leaves are the ones all later code sees.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    // Stores test instructions, sections, questions and set-wise marks, inserting new rows or
    // updating existing ones. Returns "success" if any list had entries, otherwise null.
    public String addTestData(ArrayList<TeTestInstructions> testIns_arrayList, ArrayList<TeSectionQue> testSection_arrayList, ArrayList<TeQuestionBank> testQuestion_arrayList, ArrayList<SetWiseIndividualMark> setWiseIndividual_arrayList) {

        String result;

        // Called only for its side effect: it opens the database, which runs onCreate on a new
        // file, before the first query. SQLiteOpenHelper caches the open database, so the
        // get*Database calls inside the loops return that same connection rather than reopening
        // the file.
        this.getWritableDatabase();
        // Becomes "true" as soon as any entry of any list is processed, whether it was inserted or
        // updated. An insert that returned -1 still counts.
        String Status = "false";


        // Instructions are keyed by (test_no, security_code), so the same test number can be
        // stored once for each company code.
        for (int x = 0; x < testIns_arrayList.size(); x++) {

            String countQuery = "SELECT * FROM te_test_instruction where test_no=? AND security_code=?";
            SQLiteDatabase database = this.getReadableDatabase();
            // Both values pass through String.valueOf, so a null security code is looked up as the
            // text "null". The INTEGER affinity of test_no lets the text "7" match a stored 7.
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testIns_arrayList.get(x).getTest_no()), String.valueOf(testIns_arrayList.get(x).getSecurity_code())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();

            // No row holds this pair, so every field is inserted, sno included. sno is the rowid,
            // so an sno already owned by a different test's row makes insert return -1, and that
            // is only logged.
            if (total < 1) {
                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testIns = new ContentValues();

                Log.e("startratata",String.valueOf(testIns_arrayList.get(x).getStart_date()));
                Log.e("enddratata", String.valueOf(testIns_arrayList.get(x).getEnd_date()));


                values_testIns.put("sno", testIns_arrayList.get(x).getSno());
                values_testIns.put("qstatus", testIns_arrayList.get(x).getQstatus());
                values_testIns.put("total_question", testIns_arrayList.get(x).getTotal_question());
                values_testIns.put("total_time", testIns_arrayList.get(x).getTotal_time());
                values_testIns.put("domain_Name", testIns_arrayList.get(x).getDomain_Name());
                values_testIns.put("test_Name", testIns_arrayList.get(x).getTest_Name());
                values_testIns.put("stream", testIns_arrayList.get(x).getStream());
                values_testIns.put("topic", testIns_arrayList.get(x).getTopic());
                values_testIns.put("subtopic", testIns_arrayList.get(x).getSubtopic());
                values_testIns.put("section", testIns_arrayList.get(x).getSection());
                values_testIns.put("qlevel", testIns_arrayList.get(x).getQlevel());
                values_testIns.put("mark", testIns_arrayList.get(x).getMark());
                values_testIns.put("nmark", testIns_arrayList.get(x).getNmark());
                values_testIns.put("security_code", testIns_arrayList.get(x).getSecurity_code());
                values_testIns.put("test_inst", testIns_arrayList.get(x).getTest_inst());
                values_testIns.put("analysis", testIns_arrayList.get(x).getAnalysis());
                values_testIns.put("logo", testIns_arrayList.get(x).getLogo());
                values_testIns.put("glide", testIns_arrayList.get(x).getGlide());
                values_testIns.put("sec_skip", testIns_arrayList.get(x).getSec_skip());
                values_testIns.put("allowed_freq", testIns_arrayList.get(x).getAllowed_freq());
                // On insert the dates pass through String.valueOf, so a null date is stored as the
                // text "null". The update branch stores the value as it comes, so there a null
                // date becomes SQL NULL.
                values_testIns.put("start_date", String.valueOf(testIns_arrayList.get(x).getStart_date()));
                values_testIns.put("end_date", String.valueOf(testIns_arrayList.get(x).getEnd_date()));
                values_testIns.put("feedback_no", testIns_arrayList.get(x).getFeedback_no());
                values_testIns.put("test_no", testIns_arrayList.get(x).getTest_no());
                values_testIns.put("test_pattern", testIns_arrayList.get(x).getTest_pattern());
                values_testIns.put("pass_percntage", testIns_arrayList.get(x).getPass_percntage());
                values_testIns.put("roster_check", testIns_arrayList.get(x).getRoster_check());
                values_testIns.put("set_wise_individual", testIns_arrayList.get(x).getSet_wise_individual());
                values_testIns.put("imagesCapture", testIns_arrayList.get(x).getImagesCapture());
                values_testIns.put("videoCapture", testIns_arrayList.get(x).getVideoCapture());

                values_testIns.put("qflag", testIns_arrayList.get(x).getQflag());
                values_testIns.put("ques_wise_time_check", testIns_arrayList.get(x).getQues_wise_time_check());
                values_testIns.put("question_right_wrong_check", testIns_arrayList.get(x).getQuestion_right_wrong_check());
                values_testIns.put("allQuestion_manadary_check", testIns_arrayList.get(x).getAllQuestion_manadary_check());
                values_testIns.put("flag_butt", testIns_arrayList.get(x).getFlag_butt());
                values_testIns.put("pannelOpen_check", testIns_arrayList.get(x).getPannelOpen_check());
                values_testIns.put("ran_opt", testIns_arrayList.get(x).getRan_opt());
                values_testIns.put("pre_butt", testIns_arrayList.get(x).getPre_butt());
                values_testIns.put("accessDenied", testIns_arrayList.get(x).getAccessDenied());
                values_testIns.put("show_questionMark_check", testIns_arrayList.get(x).getShow_questionMark_check());
                values_testIns.put("time_view", testIns_arrayList.get(x).getTime_view());
                values_testIns.put("show_sectionName_check", testIns_arrayList.get(x).getShow_sectionName_check());
                values_testIns.put("tsummary", testIns_arrayList.get(x).getTsummary());
                values_testIns.put("approver_screen", testIns_arrayList.get(x).getApprover_screen());
                values_testIns.put("resumeTest", testIns_arrayList.get(x).getResumeTest());

                values_testIns.put("allowResumeTestMinutes", testIns_arrayList.get(x).getAllowResumeTestMinutes());


                long rowInsertedTestIns = sqLiteDatabase.insert("te_test_instruction", null, values_testIns);
                Log.e("rowInserted_testIns", String.valueOf(rowInsertedTestIns));

            } else {

                // The existing instruction row (same test_no and security_code) is updated.
                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testIns = new ContentValues();

                // The update rewrites sno but leaves test_no out, since test_no is part of the
                // match. If the incoming sno belongs to another row, the rowid's uniqueness fails
                // and SQLiteDatabase.update throws SQLiteConstraintException; nothing in this
                // method catches it.
                values_testIns.put("sno", testIns_arrayList.get(x).getSno());
                values_testIns.put("qstatus", testIns_arrayList.get(x).getQstatus());
                values_testIns.put("total_question", testIns_arrayList.get(x).getTotal_question());
                values_testIns.put("total_time", testIns_arrayList.get(x).getTotal_time());
                values_testIns.put("domain_Name", testIns_arrayList.get(x).getDomain_Name());
                values_testIns.put("test_Name", testIns_arrayList.get(x).getTest_Name());
                values_testIns.put("stream", testIns_arrayList.get(x).getStream());
                values_testIns.put("topic", testIns_arrayList.get(x).getTopic());
                values_testIns.put("subtopic", testIns_arrayList.get(x).getSubtopic());
                values_testIns.put("section", testIns_arrayList.get(x).getSection());
                values_testIns.put("qlevel", testIns_arrayList.get(x).getQlevel());
                values_testIns.put("mark", testIns_arrayList.get(x).getMark());
                values_testIns.put("nmark", testIns_arrayList.get(x).getNmark());
                values_testIns.put("security_code", testIns_arrayList.get(x).getSecurity_code());
                values_testIns.put("test_inst", testIns_arrayList.get(x).getTest_inst());
                values_testIns.put("analysis", testIns_arrayList.get(x).getAnalysis());
                values_testIns.put("logo", testIns_arrayList.get(x).getLogo());
                values_testIns.put("glide", testIns_arrayList.get(x).getGlide());
                values_testIns.put("sec_skip", testIns_arrayList.get(x).getSec_skip());
                values_testIns.put("allowed_freq", testIns_arrayList.get(x).getAllowed_freq());
                values_testIns.put("start_date", testIns_arrayList.get(x).getStart_date());
                values_testIns.put("end_date", testIns_arrayList.get(x).getEnd_date());
                values_testIns.put("feedback_no", testIns_arrayList.get(x).getFeedback_no());
                values_testIns.put("test_pattern", testIns_arrayList.get(x).getTest_pattern());
                values_testIns.put("pass_percntage", testIns_arrayList.get(x).getPass_percntage());
                values_testIns.put("roster_check", testIns_arrayList.get(x).getRoster_check());
                values_testIns.put("set_wise_individual", testIns_arrayList.get(x).getSet_wise_individual());
                values_testIns.put("imagesCapture", testIns_arrayList.get(x).getImagesCapture());
                values_testIns.put("videoCapture", testIns_arrayList.get(x).getVideoCapture());

                values_testIns.put("qflag", testIns_arrayList.get(x).getQflag());
                values_testIns.put("ques_wise_time_check", testIns_arrayList.get(x).getQues_wise_time_check());
                values_testIns.put("question_right_wrong_check", testIns_arrayList.get(x).getQuestion_right_wrong_check());
                values_testIns.put("allQuestion_manadary_check", testIns_arrayList.get(x).getAllQuestion_manadary_check());
                values_testIns.put("flag_butt", testIns_arrayList.get(x).getFlag_butt());
                values_testIns.put("pannelOpen_check", testIns_arrayList.get(x).getPannelOpen_check());
                values_testIns.put("ran_opt", testIns_arrayList.get(x).getRan_opt());
                values_testIns.put("pre_butt", testIns_arrayList.get(x).getPre_butt());
                values_testIns.put("accessDenied", testIns_arrayList.get(x).getAccessDenied());
                values_testIns.put("show_questionMark_check", testIns_arrayList.get(x).getShow_questionMark_check());
                values_testIns.put("time_view", testIns_arrayList.get(x).getTime_view());
                values_testIns.put("show_sectionName_check", testIns_arrayList.get(x).getShow_sectionName_check());
                values_testIns.put("tsummary", testIns_arrayList.get(x).getTsummary());
                values_testIns.put("approver_screen", testIns_arrayList.get(x).getApprover_screen());
                values_testIns.put("resumeTest", testIns_arrayList.get(x).getResumeTest());
                values_testIns.put("allowResumeTestMinutes", testIns_arrayList.get(x).getAllowResumeTestMinutes());
                // Every row with this (test_no, security_code) pair receives the same values.
                sqLiteDatabase.update("te_test_instruction", values_testIns, "test_no=? AND security_code=?", new String[]{String.valueOf(testIns_arrayList.get(x).getTest_no()), String.valueOf(testIns_arrayList.get(x).getSecurity_code())});

            }

            Status = "true";
        }


        // Sections are keyed by sno alone. An incoming section replaces whatever stored section
        // has the same sno, whichever test that row belonged to.
        for (int y = 0; y < testSection_arrayList.size(); y++) {

            String countQuery = "SELECT * FROM te_section_que where sno=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testSection_arrayList.get(y).getSno())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();

            // No section with this sno exists yet, so all fields are inserted, test_no included.
            if (total < 1) {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testSec = new ContentValues();

                values_testSec.put("sno", testSection_arrayList.get(y).getSno());
                values_testSec.put("bank_type", testSection_arrayList.get(y).getBank_type());
                values_testSec.put("compCode", testSection_arrayList.get(y).getCompCode());

                values_testSec.put("display_sec_name", testSection_arrayList.get(y).getDisplay_sec_name());

                values_testSec.put("domain_Name", testSection_arrayList.get(y).getDomain_Name());

                values_testSec.put("farea", testSection_arrayList.get(y).getFarea());
                values_testSec.put("level", testSection_arrayList.get(y).getLevel());
                values_testSec.put("level1_QuesId", testSection_arrayList.get(y).getLevel1_QuesId());
                values_testSec.put("level1_totalPool", testSection_arrayList.get(y).getLevel1_totalPool());
                values_testSec.put("level1_totalQues", testSection_arrayList.get(y).getLevel1_totalQues());
                values_testSec.put("ques", testSection_arrayList.get(y).getQues());
                values_testSec.put("remark", testSection_arrayList.get(y).getRemark());
                values_testSec.put("sec_wise_random", testSection_arrayList.get(y).getSec_wise_random());
                values_testSec.put("section_name", testSection_arrayList.get(y).getSection_name());
                values_testSec.put("set_no", testSection_arrayList.get(y).getSet_no());
                values_testSec.put("stream", testSection_arrayList.get(y).getStream());
                values_testSec.put("subtopic", testSection_arrayList.get(y).getSubtopic());

                values_testSec.put("test_name", testSection_arrayList.get(y).getTest_name());

                values_testSec.put("test_no", testSection_arrayList.get(y).getTest_no());

                // test_pattern and topic pass through String.valueOf in both branches, so a null
                // value is stored as the text "null".
                values_testSec.put("test_pattern", String.valueOf(testSection_arrayList.get(y).getTest_pattern()));

                values_testSec.put("topic", String.valueOf(testSection_arrayList.get(y).getTopic()));

                values_testSec.put("total_time", testSection_arrayList.get(y).getTotal_time());
                values_testSec.put("totalques", testSection_arrayList.get(y).getTotalques());

                values_testSec.put("totalrandom", testSection_arrayList.get(y).getTotalrandom());

                long rowInsertedtestSec = sqLiteDatabase.insert("te_section_que", null, values_testSec);

                Log.e("rowInserted_testSection", String.valueOf(rowInsertedtestSec));

            } else {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testSec = new ContentValues();

                // Unlike the insert, the update does not write test_no, so an existing section row
                // keeps the test_no it was first stored with. sno is written back with the same
                // value it was matched on.
                values_testSec.put("sno", testSection_arrayList.get(y).getSno());
                values_testSec.put("bank_type", testSection_arrayList.get(y).getBank_type());
                values_testSec.put("compCode", testSection_arrayList.get(y).getCompCode());

                values_testSec.put("display_sec_name", testSection_arrayList.get(y).getDisplay_sec_name());

                values_testSec.put("domain_Name", testSection_arrayList.get(y).getDomain_Name());

                values_testSec.put("farea", testSection_arrayList.get(y).getFarea());
                values_testSec.put("level", testSection_arrayList.get(y).getLevel());
                values_testSec.put("level1_QuesId", testSection_arrayList.get(y).getLevel1_QuesId());
                values_testSec.put("level1_totalPool", testSection_arrayList.get(y).getLevel1_totalPool());
                values_testSec.put("level1_totalQues", testSection_arrayList.get(y).getLevel1_totalQues());
                values_testSec.put("ques", testSection_arrayList.get(y).getQues());
                values_testSec.put("remark", testSection_arrayList.get(y).getRemark());
                values_testSec.put("sec_wise_random", testSection_arrayList.get(y).getSec_wise_random());
                values_testSec.put("section_name", testSection_arrayList.get(y).getSection_name());
                values_testSec.put("set_no", testSection_arrayList.get(y).getSet_no());
                values_testSec.put("stream", testSection_arrayList.get(y).getStream());
                values_testSec.put("subtopic", testSection_arrayList.get(y).getSubtopic());

                values_testSec.put("test_name", testSection_arrayList.get(y).getTest_name());

                values_testSec.put("test_pattern", String.valueOf(testSection_arrayList.get(y).getTest_pattern()));

                values_testSec.put("topic", String.valueOf(testSection_arrayList.get(y).getTopic()));

                values_testSec.put("total_time", testSection_arrayList.get(y).getTotal_time());
                values_testSec.put("totalques", testSection_arrayList.get(y).getTotalques());

                values_testSec.put("totalrandom", testSection_arrayList.get(y).getTotalrandom());

                // The returned count is 1 for the matched sno, since sno is the rowid.
                long rowUpdatedTestsec = sqLiteDatabase.update("te_section_que", values_testSec, "sno=?", new String[]{String.valueOf(testSection_arrayList.get(y).getSno())});
                Log.e("rowUpdated_testSection", String.valueOf(rowUpdatedTestsec));

            }

            Status = "true";
        }


        // Questions are keyed by sno, the id that te_section_que.ques lists and that the paper
        // builders fetch.
        for (int z = 0; z < testQuestion_arrayList.size(); z++) {

            String countQuery = "SELECT * FROM te_ques_comp where sno=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testQuestion_arrayList.get(z).getSno())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();

            if (total < 1) {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testQue = new ContentValues();

                // Inserting with the incoming sno makes that value the rowid, so a later paper
                // finds the question under the same id the section lists.
                values_testQue.put("sno", testQuestion_arrayList.get(z).getSno());
                values_testQue.put("ans1", testQuestion_arrayList.get(z).getAns1());
                values_testQue.put("blank_atm", testQuestion_arrayList.get(z).getBlank_atm());
                values_testQue.put("code", testQuestion_arrayList.get(z).getCode());
                values_testQue.put("compre", testQuestion_arrayList.get(z).getCompre());
                values_testQue.put("createdBy", testQuestion_arrayList.get(z).getCreatedBy());

                // creationDate and lastUpdatedOn pass through String.valueOf, so whatever type the
                // getter returns is stored as its text form, and null becomes "null".
                values_testQue.put("creationDate", String.valueOf(testQuestion_arrayList.get(z).getCreationDate()));

                values_testQue.put("hint", testQuestion_arrayList.get(z).getHint());
                values_testQue.put("img_path", testQuestion_arrayList.get(z).getImg_path());
                values_testQue.put("lastUpdatedBy", testQuestion_arrayList.get(z).getLastUpdatedBy());

                values_testQue.put("lastUpdatedOn", String.valueOf(testQuestion_arrayList.get(z).getLastUpdatedOn()));

                values_testQue.put("level", testQuestion_arrayList.get(z).getLevel());
                values_testQue.put("levelType", testQuestion_arrayList.get(z).getLevelType());
                values_testQue.put("op1", testQuestion_arrayList.get(z).getOp1());
                values_testQue.put("op1_exp", testQuestion_arrayList.get(z).getOp1_exp());
                values_testQue.put("op1_img", testQuestion_arrayList.get(z).getOp1_img());
                values_testQue.put("op1_max", testQuestion_arrayList.get(z).getOp1_max());
                values_testQue.put("op1_min", testQuestion_arrayList.get(z).getOp1_min());
                values_testQue.put("op1_res", testQuestion_arrayList.get(z).getOp1_res());
                values_testQue.put("op2", testQuestion_arrayList.get(z).getOp2());
                values_testQue.put("op2_exp", testQuestion_arrayList.get(z).getOp2_exp());
                values_testQue.put("op2_img", testQuestion_arrayList.get(z).getOp2_img());
                values_testQue.put("op2_max", testQuestion_arrayList.get(z).getOp2_max());
                values_testQue.put("op2_min", testQuestion_arrayList.get(z).getOp2_min());
                values_testQue.put("op2_res", testQuestion_arrayList.get(z).getOp2_res());
                values_testQue.put("op3", testQuestion_arrayList.get(z).getOp3());
                values_testQue.put("op3_exp", testQuestion_arrayList.get(z).getOp3_exp());
                values_testQue.put("op3_img", testQuestion_arrayList.get(z).getOp3_img());
                values_testQue.put("op3_max", testQuestion_arrayList.get(z).getOp3_max());
                values_testQue.put("op3_min", testQuestion_arrayList.get(z).getOp3_min());
                values_testQue.put("op3_res", testQuestion_arrayList.get(z).getOp3_res());
                values_testQue.put("op4", testQuestion_arrayList.get(z).getOp4());
                values_testQue.put("op4_exp", testQuestion_arrayList.get(z).getOp4_exp());
                values_testQue.put("op4_img", testQuestion_arrayList.get(z).getOp4_img());
                values_testQue.put("op4_max", testQuestion_arrayList.get(z).getOp4_max());
                values_testQue.put("op4_min", testQuestion_arrayList.get(z).getOp4_min());
                values_testQue.put("op4_res", testQuestion_arrayList.get(z).getOp4_res());
                values_testQue.put("op5", testQuestion_arrayList.get(z).getOp5());
                values_testQue.put("op5_exp", testQuestion_arrayList.get(z).getOp5_exp());
                values_testQue.put("op5_img", testQuestion_arrayList.get(z).getOp5_img());
                values_testQue.put("op5_max", testQuestion_arrayList.get(z).getOp5_max());
                values_testQue.put("op5_min", testQuestion_arrayList.get(z).getOp5_min());
                values_testQue.put("op5_res", testQuestion_arrayList.get(z).getOp5_res());
                values_testQue.put("op6", testQuestion_arrayList.get(z).getOp6());
                values_testQue.put("op6_exp", testQuestion_arrayList.get(z).getOp6_exp());
                values_testQue.put("op6_img", testQuestion_arrayList.get(z).getOp6_img());
                values_testQue.put("op6_max", testQuestion_arrayList.get(z).getOp6_max());
                values_testQue.put("op6_min", testQuestion_arrayList.get(z).getOp6_min());
                values_testQue.put("op6_res", testQuestion_arrayList.get(z).getOp6_res());
                values_testQue.put("op7", testQuestion_arrayList.get(z).getOp7());
                values_testQue.put("op7_exp", testQuestion_arrayList.get(z).getOp7_exp());
                values_testQue.put("op7_img", testQuestion_arrayList.get(z).getOp7_img());
                values_testQue.put("op7_max", testQuestion_arrayList.get(z).getOp7_max());
                values_testQue.put("op7_min", testQuestion_arrayList.get(z).getOp7_min());
                values_testQue.put("op7_res", testQuestion_arrayList.get(z).getOp7_res());

                values_testQue.put("qtext", testQuestion_arrayList.get(z).getQtext());

                values_testQue.put("que_id", testQuestion_arrayList.get(z).getQue_id());

                values_testQue.put("question_type", testQuestion_arrayList.get(z).getQuestion_type());

                values_testQue.put("remark", testQuestion_arrayList.get(z).getRemark());

                values_testQue.put("secid", testQuestion_arrayList.get(z).getSecid());

                values_testQue.put("section", testQuestion_arrayList.get(z).getSection());

                values_testQue.put("status", testQuestion_arrayList.get(z).getStatus());

                values_testQue.put("stream", testQuestion_arrayList.get(z).getStream());
                values_testQue.put("subtopic", testQuestion_arrayList.get(z).getSubtopic());
                values_testQue.put("topic", testQuestion_arrayList.get(z).getTopic());
                values_testQue.put("type", testQuestion_arrayList.get(z).getType());
                values_testQue.put("wac_type", testQuestion_arrayList.get(z).getWac_type());
                values_testQue.put("wat_type", testQuestion_arrayList.get(z).getWat_type());

                values_testQue.put("write_atm", testQuestion_arrayList.get(z).getWrite_atm());
                values_testQue.put("wrong_atm", testQuestion_arrayList.get(z).getWrong_atm());
                values_testQue.put("mark", testQuestion_arrayList.get(z).getMark());
                values_testQue.put("nmark", testQuestion_arrayList.get(z).getNmark());
                values_testQue.put("QFLAG", testQuestion_arrayList.get(z).getQFLAG());
                values_testQue.put("inst_text", testQuestion_arrayList.get(z).getInst_text());
                values_testQue.put("inst_position", testQuestion_arrayList.get(z).getInst_position());
                values_testQue.put("inst_img", testQuestion_arrayList.get(z).getInst_img());
                values_testQue.put("inst_time", testQuestion_arrayList.get(z).getInst_time());
                values_testQue.put("inst_detail", testQuestion_arrayList.get(z).getInst_detail());
                values_testQue.put("inst_sequence", testQuestion_arrayList.get(z).getInst_sequence());
                long rowInsertedtestQue = sqLiteDatabase.insert("te_ques_comp", null, values_testQue);

                Log.e("rowInserted_testQue", String.valueOf(rowInsertedtestQue));

            } else {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testQue = new ContentValues();

                // The update leaves sno out because it is the match key.
                values_testQue.put("ans1", testQuestion_arrayList.get(z).getAns1());
                values_testQue.put("blank_atm", testQuestion_arrayList.get(z).getBlank_atm());
                values_testQue.put("code", testQuestion_arrayList.get(z).getCode());
                values_testQue.put("compre", testQuestion_arrayList.get(z).getCompre());
                values_testQue.put("createdBy", testQuestion_arrayList.get(z).getCreatedBy());

                values_testQue.put("creationDate", String.valueOf(testQuestion_arrayList.get(z).getCreationDate()));

                values_testQue.put("hint", testQuestion_arrayList.get(z).getHint());
                values_testQue.put("img_path", testQuestion_arrayList.get(z).getImg_path());
                values_testQue.put("lastUpdatedBy", testQuestion_arrayList.get(z).getLastUpdatedBy());

                values_testQue.put("lastUpdatedOn", String.valueOf(testQuestion_arrayList.get(z).getLastUpdatedOn()));

                values_testQue.put("level", testQuestion_arrayList.get(z).getLevel());
                values_testQue.put("levelType", testQuestion_arrayList.get(z).getLevelType());
                values_testQue.put("op1", testQuestion_arrayList.get(z).getOp1());
                values_testQue.put("op1_exp", testQuestion_arrayList.get(z).getOp1_exp());
                values_testQue.put("op1_img", testQuestion_arrayList.get(z).getOp1_img());
                values_testQue.put("op1_max", testQuestion_arrayList.get(z).getOp1_max());
                values_testQue.put("op1_min", testQuestion_arrayList.get(z).getOp1_min());
                values_testQue.put("op1_res", testQuestion_arrayList.get(z).getOp1_res());
                values_testQue.put("op2", testQuestion_arrayList.get(z).getOp2());
                values_testQue.put("op2_exp", testQuestion_arrayList.get(z).getOp2_exp());
                values_testQue.put("op2_img", testQuestion_arrayList.get(z).getOp2_img());
                values_testQue.put("op2_max", testQuestion_arrayList.get(z).getOp2_max());
                values_testQue.put("op2_min", testQuestion_arrayList.get(z).getOp2_min());
                values_testQue.put("op2_res", testQuestion_arrayList.get(z).getOp2_res());
                values_testQue.put("op3", testQuestion_arrayList.get(z).getOp3());
                values_testQue.put("op3_exp", testQuestion_arrayList.get(z).getOp3_exp());
                values_testQue.put("op3_img", testQuestion_arrayList.get(z).getOp3_img());
                values_testQue.put("op3_max", testQuestion_arrayList.get(z).getOp3_max());
                values_testQue.put("op3_min", testQuestion_arrayList.get(z).getOp3_min());
                values_testQue.put("op3_res", testQuestion_arrayList.get(z).getOp3_res());
                values_testQue.put("op4", testQuestion_arrayList.get(z).getOp4());
                values_testQue.put("op4_exp", testQuestion_arrayList.get(z).getOp4_exp());
                values_testQue.put("op4_img", testQuestion_arrayList.get(z).getOp4_img());
                values_testQue.put("op4_max", testQuestion_arrayList.get(z).getOp4_max());
                values_testQue.put("op4_min", testQuestion_arrayList.get(z).getOp4_min());
                values_testQue.put("op4_res", testQuestion_arrayList.get(z).getOp4_res());
                values_testQue.put("op5", testQuestion_arrayList.get(z).getOp5());
                values_testQue.put("op5_exp", testQuestion_arrayList.get(z).getOp5_exp());
                values_testQue.put("op5_img", testQuestion_arrayList.get(z).getOp5_img());
                values_testQue.put("op5_max", testQuestion_arrayList.get(z).getOp5_max());
                values_testQue.put("op5_min", testQuestion_arrayList.get(z).getOp5_min());
                values_testQue.put("op5_res", testQuestion_arrayList.get(z).getOp5_res());
                values_testQue.put("op6", testQuestion_arrayList.get(z).getOp6());
                values_testQue.put("op6_exp", testQuestion_arrayList.get(z).getOp6_exp());
                values_testQue.put("op6_img", testQuestion_arrayList.get(z).getOp6_img());
                values_testQue.put("op6_max", testQuestion_arrayList.get(z).getOp6_max());
                values_testQue.put("op6_min", testQuestion_arrayList.get(z).getOp6_min());
                values_testQue.put("op6_res", testQuestion_arrayList.get(z).getOp6_res());
                values_testQue.put("op7", testQuestion_arrayList.get(z).getOp7());
                values_testQue.put("op7_exp", testQuestion_arrayList.get(z).getOp7_exp());
                values_testQue.put("op7_img", testQuestion_arrayList.get(z).getOp7_img());
                values_testQue.put("op7_max", testQuestion_arrayList.get(z).getOp7_max());
                values_testQue.put("op7_min", testQuestion_arrayList.get(z).getOp7_min());
                values_testQue.put("op7_res", testQuestion_arrayList.get(z).getOp7_res());

                values_testQue.put("qtext", testQuestion_arrayList.get(z).getQtext());

                values_testQue.put("que_id", testQuestion_arrayList.get(z).getQue_id());
                values_testQue.put("question_type", testQuestion_arrayList.get(z).getQuestion_type());
                values_testQue.put("remark", testQuestion_arrayList.get(z).getRemark());
                values_testQue.put("secid", testQuestion_arrayList.get(z).getSecid());
                values_testQue.put("section", testQuestion_arrayList.get(z).getSection());
                values_testQue.put("status", testQuestion_arrayList.get(z).getStatus());

                values_testQue.put("stream", testQuestion_arrayList.get(z).getStream());
                values_testQue.put("subtopic", testQuestion_arrayList.get(z).getSubtopic());
                values_testQue.put("topic", testQuestion_arrayList.get(z).getTopic());
                values_testQue.put("type", testQuestion_arrayList.get(z).getType());
                values_testQue.put("wac_type", testQuestion_arrayList.get(z).getWac_type());
                values_testQue.put("wat_type", testQuestion_arrayList.get(z).getWat_type());

                values_testQue.put("write_atm", testQuestion_arrayList.get(z).getWrite_atm());
                values_testQue.put("wrong_atm", testQuestion_arrayList.get(z).getWrong_atm());
                values_testQue.put("mark", testQuestion_arrayList.get(z).getMark());
                values_testQue.put("nmark", testQuestion_arrayList.get(z).getNmark());
                values_testQue.put("QFLAG", testQuestion_arrayList.get(z).getQFLAG());

                values_testQue.put("inst_text", testQuestion_arrayList.get(z).getInst_text());
                values_testQue.put("inst_position", testQuestion_arrayList.get(z).getInst_position());
                values_testQue.put("inst_img", testQuestion_arrayList.get(z).getInst_img());
                values_testQue.put("inst_time", testQuestion_arrayList.get(z).getInst_time());
                values_testQue.put("inst_detail", testQuestion_arrayList.get(z).getInst_detail());
                values_testQue.put("inst_sequence", testQuestion_arrayList.get(z).getInst_sequence());

                // The count is 1 for the matched row, or 0 if the row vanished between the lookup
                // and this call.
                long rowUpdatedTestQue = sqLiteDatabase.update("te_ques_comp", values_testQue, "sno=?", new String[]{String.valueOf(testQuestion_arrayList.get(z).getSno())});
                Log.e("rowUpdated_testQue", String.valueOf(rowUpdatedTestQue));
            }

            Status = "true";
        }


        // Set-wise marks are keyed by (sno, test_no), so one question can carry a different mark
        // in each test. The paper builders, however, read them back by sno alone.
        for (int m = 0; m < setWiseIndividual_arrayList.size(); m++) {

            String countQuery = "SELECT * FROM set_wise_individual_mark WHERE sno=? AND test_no=?";
            SQLiteDatabase database = this.getReadableDatabase();
            // sno and test_no are text-bound, and the INTEGER affinity of both columns lets them
            // match stored integers.
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(setWiseIndividual_arrayList.get(m).getSno()), String.valueOf(setWiseIndividual_arrayList.get(m).getTest_no())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();
            Log.e("selectQuery", countQuery);
            Log.e("total", String.valueOf(total));

            if (total < 1) {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_setWiseIndividual = new ContentValues();

                // serial_no is the rowid, so a serial_no already used by a different (sno,
                // test_no) pair makes insert return -1.
                values_setWiseIndividual.put("serial_no", setWiseIndividual_arrayList.get(m).getSerial_no());
                values_setWiseIndividual.put("sno", setWiseIndividual_arrayList.get(m).getSno());
                values_setWiseIndividual.put("secid", setWiseIndividual_arrayList.get(m).getSecid());
                values_setWiseIndividual.put("QFLAG", setWiseIndividual_arrayList.get(m).getQFLAG());
                values_setWiseIndividual.put("qtext", setWiseIndividual_arrayList.get(m).getQtext());
                values_setWiseIndividual.put("level", setWiseIndividual_arrayList.get(m).getLevel());
                values_setWiseIndividual.put("mark", setWiseIndividual_arrayList.get(m).getMark());
                values_setWiseIndividual.put("code", setWiseIndividual_arrayList.get(m).getCode());
                values_setWiseIndividual.put("test_no", setWiseIndividual_arrayList.get(m).getTest_no());

                long rowInseted_setWiseIndividual = sqLiteDatabase.insert("set_wise_individual_mark", null, values_setWiseIndividual);

                Log.e("rowInserted_setwiseind", String.valueOf(rowInseted_setWiseIndividual));

            } else {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_setWiseIndividual = new ContentValues();

                // serial_no is rewritten while sno and test_no stay as the match. An incoming
                // serial_no held by a different row makes update throw SQLiteConstraintException.
                values_setWiseIndividual.put("serial_no", setWiseIndividual_arrayList.get(m).getSerial_no());
                values_setWiseIndividual.put("secid", setWiseIndividual_arrayList.get(m).getSecid());
                values_setWiseIndividual.put("QFLAG", setWiseIndividual_arrayList.get(m).getQFLAG());
                values_setWiseIndividual.put("qtext", setWiseIndividual_arrayList.get(m).getQtext());
                values_setWiseIndividual.put("level", setWiseIndividual_arrayList.get(m).getLevel());
                values_setWiseIndividual.put("mark", setWiseIndividual_arrayList.get(m).getMark());
                values_setWiseIndividual.put("code", setWiseIndividual_arrayList.get(m).getCode());

                long rowUpdated_setWiseIndividual = sqLiteDatabase.update("set_wise_individual_mark", values_setWiseIndividual, "sno=? AND test_no=?", new String[]{String.valueOf(setWiseIndividual_arrayList.get(m).getSno()), String.valueOf(setWiseIndividual_arrayList.get(m).getTest_no())});

                Log.e("rowUpdated_setwiseind", String.valueOf(rowUpdated_setWiseIndividual));
            }

            Status = "true";
        }

        if (Status.equals("true")) {
            result = "success";
            return result;
        }
        return null;
    }



    /**
     * Upserts one assessor, then that assessor's batches, candidate logins, allowed tests and the
     * company access rule, and returns "success". Both branches of the first upsert set result to
     * "true", so every later step always runs. The method returns "success" unless an exception
     * escapes; failed inserts are only logged.
     */
    public String addAssessorData(AssessorRegData regData, ArrayList<EsscBatchMaster> batchArrayList, ArrayList<TestScoreLogiin> testScoreLogiinArrayList, ArrayList<UserAllowedFrequency> userAllowedFrequencyArrayList, AppAccessRule appAccessRule) {

        String result = null;

        // An assessor is identified by (assessor_id, code). The same assessor_id under another
        // code counts as a different assessor, but assessor_id is the rowid, so that second insert
        // returns -1.
        String selectQuery1 = "SELECT * FROM assessor_registration_data WHERE assessor_id=? AND code=?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Both handles come from the one database that SQLiteOpenHelper caches.
        SQLiteDatabase database = this.getReadableDatabase();

        // String.valueOf turns a null code into the text "null" for this lookup and for the
        // update's WHERE arguments.
        Cursor cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(regData.getAssessor_id()), String.valueOf(regData.getCode())});
        cursor1.moveToFirst();
        int totalRows1 = cursor1.getCount();
        Log.e("selectQuery1", String.valueOf(selectQuery1));
        Log.e("total1", String.valueOf(totalRows1));
        cursor1.close();
        // No row for this id and code, so a new assessor row is inserted with every field.
        if (totalRows1 < 1) {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("assessor_id", regData.getAssessor_id());
            values.put("registration_date", regData.getRegistration_date());
            values.put("first_name", regData.getFirst_name());
            values.put("last_name", regData.getLast_name());
            values.put("login_id", regData.getLogin_id());
            values.put("password", regData.getPassword());
            values.put("state", regData.getState());
            values.put("city", regData.getCity());
            values.put("contact_no", regData.getContact_no());
            values.put("alternate_contact_no", regData.getAlternate_contact_no());
            values.put("aadharNumber", regData.getAadharNumber());
            values.put("qualification1", regData.getQualification1());
            values.put("qualification2", regData.getQualification2());
            values.put("sectorSkills", regData.getSectorSkills());
            values.put("certification", regData.getCertification());
            values.put("jobRole", regData.getJobRole());
            values.put("jobExperience", regData.getJobExperience());
            values.put("image_path", regData.getImage_path());
            values.put("resume_path", regData.getResume_path());
            values.put("preferredZone", regData.getPreferredZone());
            values.put("preferredState", regData.getPreferredState());
            values.put("preferredCity", regData.getPreferredCity());
            values.put("source", regData.getSource());
            values.put("code", regData.getCode());

            long rowInsterted_assessor = db.insert("assessor_registration_data", null, values);
            Log.e("rowInsterted_assessor", String.valueOf(rowInsterted_assessor));
            result = "true";
        } else {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The update also writes assessor_id and code back with the same values it matched on.
            values.put("assessor_id", regData.getAssessor_id());
            values.put("registration_date", regData.getRegistration_date());
            values.put("first_name", regData.getFirst_name());
            values.put("last_name", regData.getLast_name());
            values.put("login_id", regData.getLogin_id());
            values.put("password", regData.getPassword());
            values.put("state", regData.getState());
            values.put("city", regData.getCity());
            values.put("contact_no", regData.getContact_no());
            values.put("alternate_contact_no", regData.getAlternate_contact_no());
            values.put("aadharNumber", regData.getAadharNumber());
            values.put("qualification1", regData.getQualification1());
            values.put("qualification2", regData.getQualification2());
            values.put("sectorSkills", regData.getSectorSkills());
            values.put("certification", regData.getCertification());
            values.put("jobRole", regData.getJobRole());
            values.put("jobExperience", regData.getJobExperience());
            values.put("image_path", regData.getImage_path());
            values.put("resume_path", regData.getResume_path());
            values.put("preferredZone", regData.getPreferredZone());
            values.put("preferredState", regData.getPreferredState());
            values.put("preferredCity", regData.getPreferredCity());
            values.put("source", regData.getSource());
            values.put("code", regData.getCode());

            // This update matches on the assessor_id and code pair used for the lookup, and the
            // logged count shows how many rows were hit.
            int rowUpdated_assessor = db.update("assessor_registration_data", values, "assessor_id=? AND code=?", new String[]{String.valueOf(regData.getAssessor_id()), String.valueOf(regData.getCode())});
            Log.e("rowUpdated_assessor", String.valueOf(rowUpdated_assessor));
            result = "true";
        }

        // result is always "true" here, because both branches above set it.
        if (result.equals("true")) {
            for (int i = 0; i < batchArrayList.size(); i++) {

                // Batches are keyed by (batch, code), so one batch code can exist under several
                // companies.
                String selectQuery = "SELECT * FROM essc_batch_master WHERE batch=? AND code=?";

                SQLiteDatabase db1 = this.getReadableDatabase();
                // String.valueOf turns a null batch into the text "null" for this lookup.
                Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(batchArrayList.get(i).getBatch()), String.valueOf(batchArrayList.get(i).getCode())});
                cursor.moveToFirst();

                int total = cursor.getCount();
                cursor.close();

                if (total < 1) {
                    db = this.getWritableDatabase();
                    ContentValues batch_values = new ContentValues();
                    // sno is the rowid, so a new batch whose sno is already used by another batch
                    // is not stored and insert returns -1.
                    batch_values.put("sno", batchArrayList.get(i).getSno());
                    batch_values.put("batch", batchArrayList.get(i).getBatch());
                    batch_values.put("assessor_login_id", batchArrayList.get(i).getAssessor_login_id());
                    batch_values.put("Assessor_Mob", batchArrayList.get(i).getAssessor_Mob());
                    batch_values.put("Assessor_Name", batchArrayList.get(i).getAssessor_Name());
                    batch_values.put("Scheme_Name", batchArrayList.get(i).getScheme_Name());
                    batch_values.put("Training_Provider", batchArrayList.get(i).getTraining_Provider());
                    batch_values.put("Training_Center", batchArrayList.get(i).getTraining_Center());
                    batch_values.put("TP_SPOC_Name", batchArrayList.get(i).getTP_SPOC_Name());
                    batch_values.put("TP_SPOC_Mob", batchArrayList.get(i).getTP_SPOC_Mob());
                    batch_values.put("date", batchArrayList.get(i).getDate());
                    batch_values.put("city", batchArrayList.get(i).getCity());
                    batch_values.put("state", batchArrayList.get(i).getState());
                    batch_values.put("code", batchArrayList.get(i).getCode());
                    batch_values.put("test_start_date", batchArrayList.get(i).getTest_start_date());
                    batch_values.put("test_end_date", batchArrayList.get(i).getTest_end_date());
                    batch_values.put("assessor_id", batchArrayList.get(i).getAssessor_id());
                    batch_values.put("tp_id", batchArrayList.get(i).getTp_id());
                    long rowInserted_batch = db.insert("essc_batch_master", null, batch_values);
                    Log.e("rowInserted_batch", String.valueOf(rowInserted_batch));

                } else {
                    db = this.getWritableDatabase();
                    ContentValues batch_values = new ContentValues();
                    // The update writes sno back but leaves batch out, since batch is part of the
                    // match. An sno owned by another row makes update throw
                    // SQLiteConstraintException.
                    batch_values.put("sno", batchArrayList.get(i).getSno());
                    batch_values.put("assessor_login_id", batchArrayList.get(i).getAssessor_login_id());
                    batch_values.put("Assessor_Mob", batchArrayList.get(i).getAssessor_Mob());
                    batch_values.put("Assessor_Name", batchArrayList.get(i).getAssessor_Name());
                    batch_values.put("Scheme_Name", batchArrayList.get(i).getScheme_Name());
                    batch_values.put("Training_Provider", batchArrayList.get(i).getTraining_Provider());
                    batch_values.put("Training_Center", batchArrayList.get(i).getTraining_Center());
                    batch_values.put("TP_SPOC_Name", batchArrayList.get(i).getTP_SPOC_Name());
                    batch_values.put("TP_SPOC_Mob", batchArrayList.get(i).getTP_SPOC_Mob());
                    batch_values.put("date", batchArrayList.get(i).getDate());
                    batch_values.put("city", batchArrayList.get(i).getCity());
                    batch_values.put("state", batchArrayList.get(i).getState());
                    batch_values.put("code", batchArrayList.get(i).getCode());
                    // Only the update wraps the dates in String.valueOf, so here a null date is
                    // stored as the text "null", while the insert branch stores it as NULL.
                    batch_values.put("test_start_date", String.valueOf(batchArrayList.get(i).getTest_start_date()));
                    batch_values.put("test_end_date", String.valueOf(batchArrayList.get(i).getTest_end_date()));
                    batch_values.put("assessor_id", batchArrayList.get(i).getAssessor_id());
                    batch_values.put("tp_id", batchArrayList.get(i).getTp_id());
                    // The update matches on batch and code, as the lookup does. The batch is bound
                    // without String.valueOf, so a null batch reaching this line makes the bind
                    // argument null, which SQLiteDatabase rejects with IllegalArgumentException.
                    int rowUpdated_batch = db.update("essc_batch_master", batch_values, "batch=? AND code=?", new String[]{batchArrayList.get(i).getBatch(), String.valueOf(batchArrayList.get(i).getCode())});
                    Log.e("rowUpdated_batch", String.valueOf(rowUpdated_batch));
                }


            }
            // Candidate logins are keyed by (daltavoID, code) for the lookup.
            for (int i = 0; i < testScoreLogiinArrayList.size(); i++) {

                String selectQuery = "SELECT * FROM test_score_logiin WHERE daltavoID=? AND code=?";

                SQLiteDatabase db2 = this.getReadableDatabase();
                // daltavoID is text-bound, but test_score_logiin.daltavoID has INTEGER affinity,
                // so "12" still matches a stored 12.
                Cursor cursor2 = db2.rawQuery(selectQuery, new String[]{String.valueOf(testScoreLogiinArrayList.get(i).getDaltavoID()), String.valueOf(testScoreLogiinArrayList.get(i).getCode())});
                cursor2.moveToFirst();

                int total2 = cursor2.getCount();
                cursor2.close();

                if (total2 < 1) {
                    db = this.getWritableDatabase();
                    ContentValues login_values = new ContentValues();
                    login_values.put("login_id", testScoreLogiinArrayList.get(i).getLogin_id());
                    login_values.put("code", testScoreLogiinArrayList.get(i).getCode());
                    login_values.put("first_name", testScoreLogiinArrayList.get(i).getFirst_name());
                    login_values.put("last_name", testScoreLogiinArrayList.get(i).getLast_name());
                    login_values.put("password", testScoreLogiinArrayList.get(i).getPassword());
                    login_values.put("sex", testScoreLogiinArrayList.get(i).getSex());
                    login_values.put("contact_no", testScoreLogiinArrayList.get(i).getContact_no());
                    login_values.put("test_city", testScoreLogiinArrayList.get(i).getTest_city());
                    login_values.put("test_center", testScoreLogiinArrayList.get(i).getTest_center());
                    login_values.put("test_time", testScoreLogiinArrayList.get(i).getTest_time());
                    login_values.put("exam_date", testScoreLogiinArrayList.get(i).getExam_date());
                    login_values.put("testValidity", testScoreLogiinArrayList.get(i).getTestValidity());
                    login_values.put("batch", testScoreLogiinArrayList.get(i).getBatch());
                    login_values.put("test_date", testScoreLogiinArrayList.get(i).getTest_date());
                    login_values.put("registration_date", String.valueOf(testScoreLogiinArrayList.get(i).getRegistration_date()));
                    login_values.put("date_of_birth", String.valueOf(testScoreLogiinArrayList.get(i).getDate_of_birth()));
                    // daltavoID is written only on insert. The update path keeps the stored key
                    // and uses it in the where clause.
                    login_values.put("daltavoID", testScoreLogiinArrayList.get(i).getDaltavoID());

                    long rowInserted_logiin = db.insert("test_score_logiin", null, login_values);
                    Log.e("rowInserted_logiin", String.valueOf(rowInserted_logiin));

                } else {
                    db = this.getWritableDatabase();
                    ContentValues login_values = new ContentValues();

                    // login_id is rewritten. If it already belongs to another candidate row, the
                    // primary key makes update throw SQLiteConstraintException.
                    login_values.put("login_id", testScoreLogiinArrayList.get(i).getLogin_id());
                    login_values.put("code", testScoreLogiinArrayList.get(i).getCode());
                    login_values.put("first_name", testScoreLogiinArrayList.get(i).getFirst_name());
                    login_values.put("last_name", testScoreLogiinArrayList.get(i).getLast_name());
                    login_values.put("password", testScoreLogiinArrayList.get(i).getPassword());
                    login_values.put("sex", testScoreLogiinArrayList.get(i).getSex());
                    login_values.put("contact_no", testScoreLogiinArrayList.get(i).getContact_no());
                    login_values.put("test_city", testScoreLogiinArrayList.get(i).getTest_city());
                    login_values.put("test_center", testScoreLogiinArrayList.get(i).getTest_center());
                    login_values.put("test_time", testScoreLogiinArrayList.get(i).getTest_time());
                    login_values.put("exam_date", testScoreLogiinArrayList.get(i).getExam_date());
                    login_values.put("testValidity", testScoreLogiinArrayList.get(i).getTestValidity());
                    login_values.put("batch", testScoreLogiinArrayList.get(i).getBatch());
                    login_values.put("test_date", testScoreLogiinArrayList.get(i).getTest_date());
                    login_values.put("registration_date", String.valueOf(testScoreLogiinArrayList.get(i).getRegistration_date()));
                    login_values.put("date_of_birth", String.valueOf(testScoreLogiinArrayList.get(i).getDate_of_birth()));

                    // The update matches on daltavoID and code, as the lookup does.
                    int rowUpdated_logiin = db.update("test_score_logiin", login_values, "daltavoID=? AND code=?", new String[]{String.valueOf(testScoreLogiinArrayList.get(i).getDaltavoID()), String.valueOf(testScoreLogiinArrayList.get(i).getCode())});
                    Log.e("rowUpdated_logiin", String.valueOf(rowUpdated_logiin));


                }

            }

            // Allowed-frequency rows are looked up by the triple (daltavoID, compCode, testNo).
            for (int i = 0; i < userAllowedFrequencyArrayList.size(); i++) {

                String selectQuery = "SELECT * FROM user_allowed_frequency WHERE daltavoID=? AND compCode=? AND testNo=?";

                SQLiteDatabase db3 = this.getReadableDatabase();
                // The three key values are bound as text into TEXT columns, so each must equal the
                // stored text exactly; "7" does not match "07".
                Cursor cursor3 = db3.rawQuery(selectQuery, new String[]{String.valueOf(userAllowedFrequencyArrayList.get(i).getDaltavoID()), String.valueOf(userAllowedFrequencyArrayList.get(i).getCompCode()), String.valueOf(userAllowedFrequencyArrayList.get(i).getTestNo())});
                cursor3.moveToFirst();

                int total3 = cursor3.getCount();
                cursor3.close();

                if (total3 < 1) {
                    db = this.getWritableDatabase();
                    ContentValues user_frequency_values = new ContentValues();

                    // The insert writes every field of the allowed test, sno included, so the
                    // table's unique sno applies to each new row.
                    user_frequency_values.put("sno", userAllowedFrequencyArrayList.get(i).getSno());
                    user_frequency_values.put("daltavoID", userAllowedFrequencyArrayList.get(i).getDaltavoID());
                    user_frequency_values.put("domainName", userAllowedFrequencyArrayList.get(i).getDomainName());
                    user_frequency_values.put("testName", userAllowedFrequencyArrayList.get(i).getTestName());
                    user_frequency_values.put("startTime", userAllowedFrequencyArrayList.get(i).getStartTime());
                    user_frequency_values.put("endTime", userAllowedFrequencyArrayList.get(i).getEndTime());
                    user_frequency_values.put("allowFrequency", userAllowedFrequencyArrayList.get(i).getAllowFrequency());
                    user_frequency_values.put("testNo", userAllowedFrequencyArrayList.get(i).getTestNo());
                    user_frequency_values.put("mailCheck", userAllowedFrequencyArrayList.get(i).getMailCheck());
                    user_frequency_values.put("compCode", userAllowedFrequencyArrayList.get(i).getCompCode());
                    user_frequency_values.put("emailID", userAllowedFrequencyArrayList.get(i).getEmailID());
                    user_frequency_values.put("domain_activation", userAllowedFrequencyArrayList.get(i).getDomain_activation());
                    user_frequency_values.put("assign_by", userAllowedFrequencyArrayList.get(i).getAssign_by());
                    user_frequency_values.put("time_slot", userAllowedFrequencyArrayList.get(i).getTime_slot());
                    user_frequency_values.put("cuk_id", userAllowedFrequencyArrayList.get(i).getCuk_id());


                    long rowInserted_frequency = db.insert("user_allowed_frequency", null, user_frequency_values);
                    Log.e("rowInserted_frequency", String.valueOf(rowInserted_frequency));

                } else {
                    db = this.getWritableDatabase();
                    ContentValues user_frequency_values = new ContentValues();


                    // The update writes sno and the three key columns back, the key columns with
                    // the same values just matched.
                    user_frequency_values.put("sno", userAllowedFrequencyArrayList.get(i).getSno());
                    user_frequency_values.put("daltavoID", userAllowedFrequencyArrayList.get(i).getDaltavoID());
                    user_frequency_values.put("domainName", userAllowedFrequencyArrayList.get(i).getDomainName());
                    user_frequency_values.put("testName", userAllowedFrequencyArrayList.get(i).getTestName());
                    user_frequency_values.put("startTime", userAllowedFrequencyArrayList.get(i).getStartTime());
                    user_frequency_values.put("endTime", userAllowedFrequencyArrayList.get(i).getEndTime());
                    user_frequency_values.put("allowFrequency", userAllowedFrequencyArrayList.get(i).getAllowFrequency());
                    user_frequency_values.put("testNo", userAllowedFrequencyArrayList.get(i).getTestNo());
                    user_frequency_values.put("mailCheck", userAllowedFrequencyArrayList.get(i).getMailCheck());
                    user_frequency_values.put("compCode", userAllowedFrequencyArrayList.get(i).getCompCode());
                    user_frequency_values.put("emailID", userAllowedFrequencyArrayList.get(i).getEmailID());
                    user_frequency_values.put("domain_activation", userAllowedFrequencyArrayList.get(i).getDomain_activation());
                    user_frequency_values.put("assign_by", userAllowedFrequencyArrayList.get(i).getAssign_by());
                    user_frequency_values.put("time_slot", userAllowedFrequencyArrayList.get(i).getTime_slot());
                    user_frequency_values.put("cuk_id", userAllowedFrequencyArrayList.get(i).getCuk_id());

                    // The update matches on daltavoID, testNo and compCode, as the lookup does.
                    int rowUpdated_frequency = db.update("user_allowed_frequency", user_frequency_values, "daltavoID=? AND testNo=? AND compCode=?", new String[]{String.valueOf(userAllowedFrequencyArrayList.get(i).getDaltavoID()), String.valueOf(userAllowedFrequencyArrayList.get(i).getTestNo()), String.valueOf(userAllowedFrequencyArrayList.get(i).getCompCode())});
                    Log.e("rowUpdated_frequency", String.valueOf(rowUpdated_frequency));


                }

            }

            // appAccessRule must not be null, because toString is called on it before anything
            // else uses the rule.
            Log.e("appAccessData", appAccessRule.toString());
            String selectQuery = "SELECT * FROM app_access_rule WHERE company_name=? AND company_code=?";

            SQLiteDatabase db4 = this.getReadableDatabase();
            // The rule is looked up by both company name and code, so a renamed company is seen as
            // a new rule and inserted.
            Cursor cursor4 = db4.rawQuery(selectQuery, new String[]{String.valueOf(appAccessRule.getCompany_name()), String.valueOf(appAccessRule.getCompany_code())});
            cursor4.moveToFirst();

            int total4 = cursor4.getCount();
            cursor4.close();

            Log.e("selectQuery", selectQuery);
            Log.e("total", String.valueOf(total4));

            if (total4 < 1) {
                db = this.getWritableDatabase();
                ContentValues appAccessvalues = new ContentValues();
                // A new rule row is inserted; its sno is the rowid, so an sno already used by
                // another company's rule makes insert return -1.
                appAccessvalues.put("sno", appAccessRule.getSno());
                appAccessvalues.put("company_name", appAccessRule.getCompany_name());
                appAccessvalues.put("company_code", appAccessRule.getCompany_code());
                appAccessvalues.put("assessor_loc", appAccessRule.getAssessor_loc());
                appAccessvalues.put("assessor_logout_loc", appAccessRule.getAssessor_logout_loc());
                appAccessvalues.put("assessor_login_time", appAccessRule.getAssessor_login_time());
                appAccessvalues.put("assessor_logout_time", appAccessRule.getAssessor_logout_time());
                appAccessvalues.put("assessor_login_img", appAccessRule.getAssessor_login_img());
                appAccessvalues.put("assessor_logout_img", appAccessRule.getAssessor_logout_img());
                appAccessvalues.put("candidate_loc", appAccessRule.getCandidate_loc());
                appAccessvalues.put("candidate_test_strt_time", appAccessRule.getCandidate_test_strt_time());
                appAccessvalues.put("candidate_test_end_time", appAccessRule.getCandidate_test_end_time());
                appAccessvalues.put("candidate_test_strt_img", appAccessRule.getCandidate_test_strt_img());
                appAccessvalues.put("candidate_test_strt_id_img", appAccessRule.getCandidate_test_strt_id_img());
                appAccessvalues.put("candidate_test_end_img", appAccessRule.getCandidate_test_end_img());
                appAccessvalues.put("candidate_test_end_id_img", appAccessRule.getCandidate_test_end_id_img());
                appAccessvalues.put("doc_upload", appAccessRule.getDoc_upload());
                appAccessvalues.put("centre_audit", appAccessRule.getCentre_audit());
                appAccessvalues.put("centre_audit_mail", appAccessRule.getCentre_audit_mail());
                appAccessvalues.put("viva_test", appAccessRule.getViva_test());
                appAccessvalues.put("rubric_viva_test", appAccessRule.getRubric_viva_test());
                appAccessvalues.put("video_call_viva_test", appAccessRule.getVideo_call_viva_test());
                appAccessvalues.put("video_stream_viva_test", appAccessRule.getVideo_stream_viva_test());
                appAccessvalues.put("video_duration_time", appAccessRule.getVideo_duration_time());
                appAccessvalues.put("viva_image_check", appAccessRule.getViva_image_check());
                appAccessvalues.put("theory_image_interval", appAccessRule.getTheory_image_interval());
                appAccessvalues.put("theory_video_check", appAccessRule.getTheory_video_check());
                appAccessvalues.put("theory_video_interval", appAccessRule.getTheory_video_interval());
                appAccessvalues.put("theory_capture_image", appAccessRule.getTheory_capture_image());
                appAccessvalues.put("back_nav_check", appAccessRule.getBack_nav_check());
                appAccessvalues.put("allQuestion_manadary_check", appAccessRule.getAllQuestion_manadary_check());
                appAccessvalues.put("random_image_check", appAccessRule.getRandom_image_check());
                appAccessvalues.put("random_viva_image_check", appAccessRule.getRandom_viva_image_check());
                appAccessvalues.put("viva_image_interval", appAccessRule.getViva_image_interval());
                appAccessvalues.put("send_email", appAccessRule.getSend_email());
                long rowInserted_appappess = db.insert("app_access_rule", null, appAccessvalues);
                Log.e("rowInserted_appappess", String.valueOf(rowInserted_appappess));
            } else {
                db = this.getWritableDatabase();
                ContentValues appAccessvalues = new ContentValues();
                appAccessvalues.put("sno", appAccessRule.getSno());
                appAccessvalues.put("company_name", appAccessRule.getCompany_name());
                appAccessvalues.put("company_code", appAccessRule.getCompany_code());
                appAccessvalues.put("assessor_loc", appAccessRule.getAssessor_loc());
                appAccessvalues.put("assessor_logout_loc", appAccessRule.getAssessor_logout_loc());
                appAccessvalues.put("assessor_login_time", appAccessRule.getAssessor_login_time());
                appAccessvalues.put("assessor_logout_time", appAccessRule.getAssessor_logout_time());
                appAccessvalues.put("assessor_login_img", appAccessRule.getAssessor_login_img());
                appAccessvalues.put("assessor_logout_img", appAccessRule.getAssessor_logout_img());
                appAccessvalues.put("candidate_loc", appAccessRule.getCandidate_loc());
                appAccessvalues.put("candidate_test_strt_time", appAccessRule.getCandidate_test_strt_time());
                appAccessvalues.put("candidate_test_end_time", appAccessRule.getCandidate_test_end_time());
                appAccessvalues.put("candidate_test_strt_img", appAccessRule.getCandidate_test_strt_img());
                appAccessvalues.put("candidate_test_strt_id_img", appAccessRule.getCandidate_test_strt_id_img());
                appAccessvalues.put("candidate_test_end_img", appAccessRule.getCandidate_test_end_img());
                appAccessvalues.put("candidate_test_end_id_img", appAccessRule.getCandidate_test_end_id_img());
                appAccessvalues.put("doc_upload", appAccessRule.getDoc_upload());
                appAccessvalues.put("centre_audit", appAccessRule.getCentre_audit());
                appAccessvalues.put("centre_audit_mail", appAccessRule.getCentre_audit_mail());
                appAccessvalues.put("viva_test", appAccessRule.getViva_test());
                appAccessvalues.put("rubric_viva_test", appAccessRule.getRubric_viva_test());
                appAccessvalues.put("video_call_viva_test", appAccessRule.getVideo_call_viva_test());
                appAccessvalues.put("video_stream_viva_test", appAccessRule.getVideo_stream_viva_test());
                appAccessvalues.put("video_duration_time", appAccessRule.getVideo_duration_time());
                appAccessvalues.put("viva_image_check", appAccessRule.getViva_image_check());
                appAccessvalues.put("theory_image_interval", appAccessRule.getTheory_image_interval());
                appAccessvalues.put("theory_video_check", appAccessRule.getTheory_video_check());
                appAccessvalues.put("theory_video_interval", appAccessRule.getTheory_video_interval());
                appAccessvalues.put("theory_capture_image", appAccessRule.getTheory_capture_image());
                appAccessvalues.put("back_nav_check", appAccessRule.getBack_nav_check());
                appAccessvalues.put("allQuestion_manadary_check", appAccessRule.getAllQuestion_manadary_check());
                appAccessvalues.put("random_image_check", appAccessRule.getRandom_image_check());
                appAccessvalues.put("random_viva_image_check", appAccessRule.getRandom_viva_image_check());
                appAccessvalues.put("viva_image_interval", appAccessRule.getViva_image_interval());
                appAccessvalues.put("send_email", appAccessRule.getSend_email());

                // The name and code are bound as given, without String.valueOf, so a null name or
                // code makes SQLiteDatabase throw IllegalArgumentException here, while the lookup
                // above matched the text "null".
                int rowupdated_appappess = db.update("app_access_rule", appAccessvalues, "company_name=? AND company_code=?", new String[]{appAccessRule.getCompany_name(), appAccessRule.getCompany_code()});
                Log.e("rowupdated_appappess", String.valueOf(rowupdated_appappess));

            }
            // Reached on every run that gets past the assessor step, so the caller sees "success"
            // even when some inserts returned -1.
            result = "success";
            return result;
        }
        return result;
    }

    /**
     * Looks up an assessor by login, password and company code, and attaches that company's access
     * rule. A login with no match still returns an object, with its fields as a new
     * AssessorRegData leaves them and the company rule attached. Null is returned only when an
     * exception is thrown, such as a missing column.
     */
    public AssessorRegData getAssessorData(String emailID, String password, String companyCode) {
        AssessorRegData assessorRegData = new AssessorRegData();
        AppAccessRule appAccessRule = new AppAccessRule();
        String selectQuery;
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            // All three values are compared against the stored text exactly, password included.
            selectQuery = "SELECT * FROM assessor_registration_data where login_id=? AND password=? AND code=?";
            Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(emailID), String.valueOf(password), String.valueOf(companyCode)});
            Log.e("query", selectQuery);
            cursor.moveToFirst();
            // Only the first matching row is read, so duplicate logins under one code give the
            // first row SQLite returns.
            if (!(cursor.getCount() == 0)) {
                // assessor_id is the INTEGER rowid, so getInt returns it unchanged.
                assessorRegData.setAssessor_id(cursor.getInt(cursor.getColumnIndex("assessor_id")));
                assessorRegData.setRegistration_date(cursor.getString(cursor.getColumnIndex("registration_date")));
                assessorRegData.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                assessorRegData.setLast_name(cursor.getString(cursor.getColumnIndex("last_name")));
                assessorRegData.setLogin_id(cursor.getString(cursor.getColumnIndex("login_id")));
                assessorRegData.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                assessorRegData.setState(cursor.getString(cursor.getColumnIndex("state")));
                assessorRegData.setCity(cursor.getString(cursor.getColumnIndex("city")));
                assessorRegData.setContact_no(cursor.getString(cursor.getColumnIndex("contact_no")));
                assessorRegData.setAlternate_contact_no(cursor.getString(cursor.getColumnIndex("alternate_contact_no")));
                assessorRegData.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
                assessorRegData.setQualification1(cursor.getString(cursor.getColumnIndex("qualification1")));
                assessorRegData.setQualification2(cursor.getString(cursor.getColumnIndex("qualification2")));
                assessorRegData.setSectorSkills(cursor.getString(cursor.getColumnIndex("sectorSkills")));
                assessorRegData.setCertification(cursor.getString(cursor.getColumnIndex("certification")));
                assessorRegData.setJobRole(cursor.getString(cursor.getColumnIndex("jobRole")));
                assessorRegData.setJobExperience(cursor.getString(cursor.getColumnIndex("jobExperience")));
                assessorRegData.setImage_path(cursor.getString(cursor.getColumnIndex("image_path")));
                assessorRegData.setResume_path(cursor.getString(cursor.getColumnIndex("resume_path")));
                assessorRegData.setPreferredZone(cursor.getString(cursor.getColumnIndex("preferredZone")));
                assessorRegData.setPreferredState(cursor.getString(cursor.getColumnIndex("preferredState")));
                assessorRegData.setPreferredCity(cursor.getString(cursor.getColumnIndex("preferredCity")));
                assessorRegData.setSource(cursor.getString(cursor.getColumnIndex("source")));
                assessorRegData.setCode(cursor.getString(cursor.getColumnIndex("code")));
                cursor.moveToNext();
            }
            SQLiteDatabase dbase1 = this.getReadableDatabase();
            // The rule is fetched by company_code alone and is attached even when the login did
            // not match, so a caller cannot use companyDetails to tell whether the login
            // succeeded.
            selectQuery = "SELECT * FROM app_access_rule where company_code =?";
            Cursor cursorApp = dbase1.rawQuery(selectQuery, new String[]{String.valueOf(companyCode)});
            cursorApp.moveToFirst();
            if (!(cursorApp.getCount() == 0)) {
                appAccessRule.setAllQuestion_manadary_check(cursorApp.getString(cursorApp.getColumnIndex("allQuestion_manadary_check")));
                appAccessRule.setAssessor_loc(cursorApp.getString(cursorApp.getColumnIndex("assessor_loc")));
                appAccessRule.setAssessor_login_img(cursorApp.getString(cursorApp.getColumnIndex("assessor_login_img")));
                appAccessRule.setAssessor_login_time(cursorApp.getString(cursorApp.getColumnIndex("assessor_login_time")));
                appAccessRule.setAssessor_logout_img(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_img")));
                appAccessRule.setAssessor_logout_loc(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_loc")));
                appAccessRule.setAssessor_logout_time(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_time")));
                appAccessRule.setBack_nav_check(cursorApp.getString(cursorApp.getColumnIndex("back_nav_check")));
                appAccessRule.setCandidate_loc(cursorApp.getString(cursorApp.getColumnIndex("candidate_loc")));
                appAccessRule.setCandidate_test_end_id_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_id_img")));
                appAccessRule.setCandidate_test_end_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_img")));
                appAccessRule.setCandidate_test_end_time(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_time")));
                appAccessRule.setCandidate_test_strt_id_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_id_img")));
                appAccessRule.setCandidate_test_strt_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_img")));
                appAccessRule.setCandidate_test_strt_time(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_time")));
                appAccessRule.setCentre_audit(cursorApp.getString(cursorApp.getColumnIndex("centre_audit")));
                appAccessRule.setCentre_audit_mail(cursorApp.getString(cursorApp.getColumnIndex("centre_audit_mail")));
                appAccessRule.setCompany_code(cursorApp.getString(cursorApp.getColumnIndex("company_code")));
                appAccessRule.setCompany_name(cursorApp.getString(cursorApp.getColumnIndex("company_name")));
                appAccessRule.setDoc_upload(cursorApp.getString(cursorApp.getColumnIndex("doc_upload")));
                appAccessRule.setRandom_image_check(cursorApp.getString(cursorApp.getColumnIndex("random_image_check")));
                appAccessRule.setRandom_viva_image_check(cursorApp.getString(cursorApp.getColumnIndex("random_viva_image_check")));
                appAccessRule.setViva_image_interval(cursorApp.getString(cursorApp.getColumnIndex("viva_image_interval")));
                appAccessRule.setRubric_viva_test(cursorApp.getString(cursorApp.getColumnIndex("rubric_viva_test")));
                appAccessRule.setSend_email(cursorApp.getString(cursorApp.getColumnIndex("send_email")));
                // sno is the rule's rowid and is read as an int.
                appAccessRule.setSno(cursorApp.getInt(cursorApp.getColumnIndex("sno")));
                appAccessRule.setVideo_call_viva_test(cursorApp.getString(cursorApp.getColumnIndex("video_call_viva_test")));
                appAccessRule.setVideo_stream_viva_test(cursorApp.getString(cursorApp.getColumnIndex("video_stream_viva_test")));
                appAccessRule.setViva_test(cursorApp.getString(cursorApp.getColumnIndex("viva_test")));
                appAccessRule.setVideo_stream_viva_test(cursorApp.getString(cursorApp.getColumnIndex("video_stream_viva_test")));
                appAccessRule.setVideo_duration_time(cursorApp.getString(cursorApp.getColumnIndex("video_duration_time")));
                appAccessRule.setViva_image_check(cursorApp.getString(cursorApp.getColumnIndex("viva_image_check")));
                appAccessRule.setTheory_image_interval(cursorApp.getString(cursorApp.getColumnIndex("theory_image_interval")));
                appAccessRule.setTheory_video_check(cursorApp.getString(cursorApp.getColumnIndex("theory_video_check")));
                appAccessRule.setTheory_video_interval(cursorApp.getString(cursorApp.getColumnIndex("theory_video_interval")));
                appAccessRule.setTheory_capture_image(cursorApp.getString(cursorApp.getColumnIndex("theory_capture_image")));
                cursorApp.moveToNext();
            }
            // Holds the rule found above, or a new AppAccessRule with no fields set when the
            // company has no rule.
            assessorRegData.setCompanyDetails(appAccessRule);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            assessorRegData = null;
        }
        return assessorRegData;
    }

    /**
     * Reports whether any assessor is stored on this device: "exists" for one or more rows, "not
     * exists" for none, and null when the query throws.
     */
    public String checkAssessorData() {
        try {
            String selectQuery = "SELECT * FROM assessor_registration_data";
            SQLiteDatabase dbase = this.getReadableDatabase();
            Cursor c = dbase.rawQuery(selectQuery, null);
            c.moveToFirst();
            int total = c.getCount();
            c.close();
            Log.e("total", String.valueOf(total));
            // Any positive count counts as present; one assessor row is enough.
            if (total >= 1) {
                return "exists";
            } else {
                return "not exists";
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return null;
        }
    }

    /**
     * Lists the batch codes of one assessor and company whose test_start_date contains test_date.
     * The match is LIKE with % on both sides, so it is a substring test, and an empty test_date
     * matches every non-null start date. Batches come back in the order SQLite returns them,
     * duplicates included.
     */
    public ArrayList<String> getBatchID(int assessor_id, String test_date, String company_code) {
        String selectQuery;
        ArrayList<String> batch = new ArrayList<String>();
        SQLiteDatabase dbase = this.getReadableDatabase();
        selectQuery = "select * from essc_batch_master where assessor_id=? " +
                "AND code=? AND test_start_date LIKE ?";
        // test_date is wrapped in % before binding, so any _ or % inside test_date also acts as a
        // LIKE wildcard. The assessor id is bound as text and matches the INTEGER column through
        // affinity.
        Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(assessor_id), String.valueOf(company_code), "%" + test_date + "%"});
        if (cursor.moveToFirst()) {
            do {
                // A NULL batch value is added to the list as null.
                batch.add(cursor.getString(cursor.getColumnIndex("batch")));
            } while (cursor.moveToNext());
        }
        return batch;
    }

    /**
     * Builds the viva list for one batch on one date. For each candidate in the batch, it finds
     * allowed tests whose name contains Viva and whose date window covers test_date. It then emits
     * one JSON object for every combination of allowed test, login row and matching instruction
     * row. Each object carries the login, names, code, daltavoID, test number, domain, test name,
     * test_pattern and total_time.
     */
    public JSONArray getCandidateList(String batchID, String test_date, String code) {
        ArrayList<String> daltavoID_array = new ArrayList<String>();
        JSONArray jArray = new JSONArray();
        SQLiteDatabase dbase = this.getReadableDatabase();
        // Candidates are chosen by batch and company code; test_date is applied only to their
        // allowed tests below.
        String selectQuery = "select * from test_score_logiin where batch=?" +
                " AND code=?";
        Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(batchID), String.valueOf(code)});
        if (cursor.moveToFirst()) {
            do {
                // daltavoID has INTEGER affinity, so getString returns its text form, such as
                // "12", which then matches the TEXT daltavoID of user_allowed_frequency.
                daltavoID_array.add(cursor.getString(cursor.getColumnIndex("daltavoID")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("daltavoID_array", daltavoID_array.toString());
        // Running index for jArray.put. It counts objects across every candidate, so the entries
        // stay contiguous from 0.
        int i = 0;
        // A daltavoID that appears twice in the batch is looked up twice, and each pass joins
        // every login row for it, so it gives duplicate entries.
        for (int x = 0; x < daltavoID_array.size(); x++) {
            // date() drops the time of day, so a window that ends at any time on test_date's day
            // still includes it. A start or end value that date() cannot parse gives NULL, and the
            // row is left out. LIKE is case-insensitive for ASCII, so "viva" and "VIVA" match too.
            String selectQueryTest = "select * from user_allowed_frequency where daltavoID=?" +
                    " AND compCode=?" +
                    " AND date(startTime) <= date(?)" +
                    " AND date(endTime) >= date(?)" +
                    " AND testName LIKE '%Viva%'";
            Cursor cursorTest = dbase.rawQuery(selectQueryTest, new String[]{String.valueOf(daltavoID_array.get(x)),
                    String.valueOf(code), String.valueOf(test_date), String.valueOf(test_date)});
            if (cursorTest.moveToFirst()) {
                do {
                    // The batch and code are bound again so that only this candidate's login rows
                    // in the same batch are joined.
                    String selectQueryLogin = "select * from test_score_logiin where code=?" +
                            " AND batch=? AND daltavoID=?";
                    Cursor cursorLogin = dbase.rawQuery(selectQueryLogin, new String[]{String.valueOf(code),
                            String.valueOf(batchID), String.valueOf(daltavoID_array.get(x))});
                    if (cursorLogin.moveToFirst()) {
                        do {
                            // The instruction is found by company code and the allowed test's
                            // testNo. Every matching instruction row gives its own entry.
                            String selectQueryIns = "select * from te_test_instruction where " +
                                    "security_code=? AND test_no=?";
                            Cursor cursorIns = dbase.rawQuery(selectQueryIns, new String[]{String.valueOf(code),
                                    String.valueOf(cursorTest.getString(cursorTest.getColumnIndex("testNo")))});
                            if (cursorIns.moveToFirst()) {
                                do {
                                    // Fields come from three cursors: the login from cursorLogin,
                                    // the allowed test from cursorTest, and pattern and time from
                                    // cursorIns.
                                    JSONObject arrayObj = new JSONObject();
                                    try {
                                        arrayObj.put("login_id", cursorLogin.getString(cursorLogin.getColumnIndex("login_id")));
                                        arrayObj.put("first_name", cursorLogin.getString(cursorLogin.getColumnIndex("first_name")));
                                        arrayObj.put("last_name", cursorLogin.getString(cursorLogin.getColumnIndex("last_name")));
                                        arrayObj.put("code", cursorLogin.getString(cursorLogin.getColumnIndex("code")));
                                        arrayObj.put("daltavoID", cursorLogin.getString(cursorLogin.getColumnIndex("daltavoID")));
                                        arrayObj.put("testNo", cursorTest.getString(cursorTest.getColumnIndex("testNo")));
                                        arrayObj.put("domainName", cursorTest.getString(cursorTest.getColumnIndex("domainName")));
                                        arrayObj.put("testName", cursorTest.getString(cursorTest.getColumnIndex("testName")));
                                        arrayObj.put("test_pattern", cursorIns.getString(cursorIns.getColumnIndex("test_pattern")));
                                        arrayObj.put("total_time", cursorIns.getString(cursorIns.getColumnIndex("total_time")));
                                        jArray.put(i, arrayObj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    i++;
                                } while (cursorIns.moveToNext());
                            }
                            cursorIns.close();
                        } while (cursorLogin.moveToNext());
                    }
                    cursorLogin.close();
                } while (cursorTest.moveToNext());
            }
            cursorTest.close();
        }
        return jArray;
    }

    /**
     * Decides whether a candidate may start their viva on test_date. It returns "no test found"
     * when no viva is allowed in that window, and "already given" when the attempts reach
     * allowFrequency. Otherwise it returns "not given" when the instruction for testNo is active
     * on that date, and "test not active." when it is not. It returns "" when an exception is
     * caught.
     */
    public String getTestDetails(String candidateID, String testNo, String test_date, String code) {
        String selectQuery;
        String msg = "";
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            // Uses the same Viva and date-window filter as getCandidateList, so the list and this
            // check agree on which test is offered.
            selectQuery = "select * from user_allowed_frequency where daltavoID=?"
                    + " AND compCode=? AND date(startTime) <= date(?)"
                    + " AND date(endTime) >= date(?)" +
                    " AND testName LIKE '%Viva%'";
            Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(candidateID), String.valueOf(code),
                    String.valueOf(test_date), String.valueOf(test_date)});
            cursor.moveToFirst();
            Log.e("cursor", String.valueOf(cursor.getCount()));
            if (!(cursor.getCount() == 0)) {
                // Only the first matching viva row is read; any further rows are ignored.
                String test_no = cursor.getString(cursor.getColumnIndex("testNo"));
                String domain_name = cursor.getString(cursor.getColumnIndex("domainName"));
                String test_name = cursor.getString(cursor.getColumnIndex("testName"));
                String comp_code = cursor.getString(cursor.getColumnIndex("compCode"));
                String frequency = cursor.getString(cursor.getColumnIndex("allowFrequency"));
                // Attempts are counted by te_key_test.test_id, which the submit methods fill with
                // the test number, together with test name, domain as type, company and daltavoID.
                selectQuery = "select * from te_key_test where test_id=?" +
                        " AND test_name=? AND comp_code=?" +
                        " AND type=? AND daltavoID=?";
                Cursor cursorFreq = dbase.rawQuery(selectQuery, new String[]{String.valueOf(test_no), String.valueOf(test_name),
                        String.valueOf(comp_code), String.valueOf(domain_name), String.valueOf(candidateID)});
                cursorFreq.moveToFirst();
                int total = cursorFreq.getCount();
                cursorFreq.close();
                Log.e("cursorFreq", String.valueOf(cursorFreq.getCount()));
                // The candidate has used up the test when the count of te_key_test rows for this
                // test, type and daltavoID reaches allowFrequency; e.g. allowFrequency "2" with 2
                // rows gives "already given", with 1 row it goes on. A non-numeric allowFrequency
                // throws NumberFormatException, which the catch below swallows, leaving msg as "".
                if (total >= Integer.parseInt(frequency)) {
                    msg = "already given";
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // throws when test_date is not in yyyy-MM-dd form
                    df2.format(format.parse(test_date));
                    selectQuery = "select * from te_test_instruction where test_no=?" +
                            " AND date(start_date) <= date(?) " +
                            "AND date(end_date) >= date(?)";
                    Log.e("selectQueryIns", selectQuery);
                    // The instruction lookup uses the caller's testNo, not the test_no read from
                    // the allowed row above; only testNo decides the instruction here.
                    Cursor cursorIns = dbase.rawQuery(selectQuery, new String[]{String.valueOf(testNo),
                            String.valueOf(test_date), String.valueOf(test_date)});
                    cursorIns.moveToFirst();
                    Log.e("cursorIns", String.valueOf(cursorIns.getCount()));
                    if (!(cursorIns.getCount() == 0)) {
                        // qstatus is compared ignoring case, so "active" also counts. A NULL
                        // qstatus makes equalsIgnoreCase throw NullPointerException, and the catch
                        // then leaves msg as "".
                        String qstatus = cursorIns.getString(cursorIns.getColumnIndex("qstatus"));
                        if (qstatus.equalsIgnoreCase("ACTIVE")) {
                            msg = "not given";
                        } else {
                            msg = "test not active.";
                        }
                        cursorIns.moveToNext();
                    } else {
                        // No instruction for testNo has a date window covering test_date, which is
                        // reported the same way as an inactive test.
                        msg = "test not active.";
                    }
                }
                cursor.moveToNext();
            } else {
                // No allowed viva test covers test_date for this candidate and company.
                msg = "no test found";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    // Builds the question bank JSON from randomly picked questions of each section of a test.
    public org.json.JSONObject getQuestion(String comp_code,String test_name,String order_id) {
        String selectQuery = "";
        Cursor cursor = null;
        JSONArray jArray = new JSONArray();
        org.json.JSONArray jArray2 = new org.json.JSONArray();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            // test_name is bound to the test_no column, so callers pass the test number in that
            // parameter.
            selectQuery = "select *  from te_section_que where compCode=? and test_no=?";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(comp_code), String.valueOf(test_name)});

            if (cursor.moveToFirst()) {
                do {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    try {
                        jsonObject.put("ques", cursor.getString(cursor.getColumnIndex("ques")));
                        jsonObject.put("totalrandom", cursor.getString(cursor.getColumnIndex("totalrandom")));
                        jsonObject.put("section_name", cursor.getString(cursor.getColumnIndex("section_name")));

                        // Entries are placed at the cursor row's position. A row whose put failed
                        // leaves a null slot, and getJSONObject on that slot then throws
                        // JSONException, which ends the paper at the outer catch.
                        jArray.put(cursor.getPosition(), jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());
                Log.e("jArray2", jArray.toString());

            }

            // Sections are processed in the order SQLite returned them. getQuestionno also sets
            // the section field that every question of this section is stamped with below.
            for (int y = 0; y < jArray.length(); y++) {
                ArrayList<String> ques_no = getQuestionno(jArray.getJSONObject(y));
                for (int z = 0; z < ques_no.size(); z++) {
                    db = this.getReadableDatabase();
                    selectQuery = "select *  from te_ques_comp where sno = ?";
                    // The previous cursor is closed before cursor is reassigned. Each id is
                    // trimmed so that a list written as "1, 2" still matches sno.
                    cursor.close();
                    cursor = db.rawQuery(selectQuery, new String[]{ques_no.get(z).trim()});

                    cursor.getCount();
                    cursor.moveToFirst();
                    if (cursor.moveToFirst()) {
                        do {

                            org.json.JSONObject jsonObject = new org.json.JSONObject();

                            // sno, secid and QFLAG go through getInt and back to String, so "24"
                            // stays "24" while text that does not start with digits becomes "0".
                            jsonObject.put("sno", String.valueOf(cursor.getInt(cursor.getColumnIndex("sno"))));
                            jsonObject.put("secid", String.valueOf(cursor.getInt(cursor.getColumnIndex("secid"))));
                            jsonObject.put("QFLAG", String.valueOf(cursor.getInt(cursor.getColumnIndex("QFLAG"))));
                            jsonObject.put("qtext", cursor.getString(cursor.getColumnIndex("qtext")));
                            jsonObject.put("op1", cursor.getString(cursor.getColumnIndex("op1")));
                            jsonObject.put("op1_img", cursor.getString(cursor.getColumnIndex("op1_img")));
                            jsonObject.put("op1_res", cursor.getString(cursor.getColumnIndex("op1_res")));
                            jsonObject.put("op1_exp", cursor.getString(cursor.getColumnIndex("op1_exp")));
                            jsonObject.put("op2", cursor.getString(cursor.getColumnIndex("op2")));
                            jsonObject.put("op2_img", cursor.getString(cursor.getColumnIndex("op2_img")));
                            jsonObject.put("op2_res", cursor.getString(cursor.getColumnIndex("op2_res")));
                            jsonObject.put("op2_exp", cursor.getString(cursor.getColumnIndex("op2_exp")));
                            jsonObject.put("op3", cursor.getString(cursor.getColumnIndex("op3")));
                            jsonObject.put("op3_img", cursor.getString(cursor.getColumnIndex("op3_img")));
                            jsonObject.put("op3_res", cursor.getString(cursor.getColumnIndex("op3_res")));
                            jsonObject.put("op3_exp", cursor.getString(cursor.getColumnIndex("op3_exp")));
                            jsonObject.put("op4", cursor.getString(cursor.getColumnIndex("op4")));
                            jsonObject.put("op4_img", cursor.getString(cursor.getColumnIndex("op4_img")));
                            jsonObject.put("op4_res", cursor.getString(cursor.getColumnIndex("op4_res")));
                            jsonObject.put("op4_exp", cursor.getString(cursor.getColumnIndex("op4_exp")));
                            jsonObject.put("op5", cursor.getString(cursor.getColumnIndex("op5")));
                            jsonObject.put("op5_img", cursor.getString(cursor.getColumnIndex("op5_img")));
                            jsonObject.put("op5_res", cursor.getString(cursor.getColumnIndex("op5_res")));
                            jsonObject.put("op5_exp", cursor.getString(cursor.getColumnIndex("op5_exp")));
                            jsonObject.put("op6", cursor.getString(cursor.getColumnIndex("op6")));
                            jsonObject.put("op6_img", cursor.getString(cursor.getColumnIndex("op6_img")));
                            jsonObject.put("op6_res", cursor.getString(cursor.getColumnIndex("op6_res")));
                            jsonObject.put("op6_exp", cursor.getString(cursor.getColumnIndex("op6_exp")));
                            jsonObject.put("ans1", cursor.getString(cursor.getColumnIndex("ans1")));
                            jsonObject.put("compre", cursor.getString(cursor.getColumnIndex("compre")));
                            jsonObject.put("img_path", cursor.getString(cursor.getColumnIndex("img_path")));
                            jsonObject.put("hint", cursor.getString(cursor.getColumnIndex("hint")));
                            jsonObject.put("level", cursor.getString(cursor.getColumnIndex("level")));
                            jsonObject.put("mark", cursor.getString(cursor.getColumnIndex("mark")));
                            jsonObject.put("nmark", cursor.getString(cursor.getColumnIndex("nmark")));
                            jsonObject.put("stream", cursor.getString(cursor.getColumnIndex("stream")));
                            // The attempt counters also go through getInt, so an empty value is
                            // reported as "0".
                            jsonObject.put("write_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("write_atm"))));
                            jsonObject.put("wrong_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("wrong_atm"))));
                            jsonObject.put("blank_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("blank_atm"))));
                            jsonObject.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
                            jsonObject.put("subtopic", cursor.getString(cursor.getColumnIndex("subtopic")));
                            // Comes from the section field set by the latest getQuestionno call,
                            // not from the question's own section column.
                            jsonObject.put("section", section);
                            jsonObject.put("type", cursor.getString(cursor.getColumnIndex("type")));
                            jsonObject.put("status", cursor.getString(cursor.getColumnIndex("status")));
                            jsonObject.put("code", cursor.getString(cursor.getColumnIndex("code")));
                            jsonObject.put("remark", cursor.getString(cursor.getColumnIndex("remark")));
                            jsonObject.put("que_id", cursor.getString(cursor.getColumnIndex("que_id")));
                            jsonObject.put("wac_type", cursor.getString(cursor.getColumnIndex("wac_type")));
                            jsonObject.put("wat_type", cursor.getString(cursor.getColumnIndex("wat_type")));
                            jsonObject.put("question_type", cursor.getString(cursor.getColumnIndex("question_type")));
                            // The option limits are read with getInt, so a stored "2.5" comes out
                            // as "2" and an empty limit as "0".
                            jsonObject.put("op1_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op1_min"))));
                            jsonObject.put("op1_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op1_max"))));
                            jsonObject.put("op2_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op2_min"))));
                            jsonObject.put("op2_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op2_max"))));
                            jsonObject.put("op3_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op3_min"))));
                            jsonObject.put("op3_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op3_max"))));
                            jsonObject.put("op4_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op4_min"))));
                            jsonObject.put("op4_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op4_max"))));
                            jsonObject.put("op5_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op5_min"))));
                            jsonObject.put("op5_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op5_max"))));
                            jsonObject.put("op6_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op6_min"))));
                            jsonObject.put("op6_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op6_max"))));
                            jsonObject.put("question_type", cursor.getString(cursor.getColumnIndex("question_type")));
                            jsonObject.put("op7", cursor.getString(cursor.getColumnIndex("op7")));
                            jsonObject.put("op7_img", cursor.getString(cursor.getColumnIndex("op7_img")));
                            jsonObject.put("op7_res", cursor.getString(cursor.getColumnIndex("op7_res")));
                            jsonObject.put("op7_exp", cursor.getString(cursor.getColumnIndex("op7_exp")));
                            jsonObject.put("op7_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op7_min"))));
                            jsonObject.put("op7_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op7_max"))));
                            // Answer fields start empty and every option mark starts at "0".
                            // submitViva and submitTest read these keys with getString, so they
                            // must stay present when the paper comes back for scoring.
                            jsonObject.put("user_ans", "");
                            jsonObject.put("user_ans_status", "");
                            jsonObject.put("user_mark", "");
                            jsonObject.put("user_remark", "");
                            jsonObject.put("user_op1_mark", "0");
                            jsonObject.put("user_op2_mark", "0");
                            jsonObject.put("user_op3_mark", "0");
                            jsonObject.put("user_op4_mark", "0");
                            jsonObject.put("user_op5_mark", "0");
                            jsonObject.put("user_op6_mark", "0");
                            jsonObject.put("user_op7_mark", "0");
                            jsonObject.put("flag", "");
                            jsonObject.put("per_question_time", "");
                            jsonObject.put("inavlid", "");
                            jsonObject.put("inst_text", cursor.getString(cursor.getColumnIndex("inst_text")));
                            jsonObject.put("inst_position", cursor.getString(cursor.getColumnIndex("inst_position")));
                            jsonObject.put("inst_img", cursor.getString(cursor.getColumnIndex("inst_img")));
                            jsonObject.put("inst_time", cursor.getString(cursor.getColumnIndex("inst_time")));
                            jsonObject.put("inst_detail", cursor.getString(cursor.getColumnIndex("inst_detail")));
                            jsonObject.put("inst_sequence", cursor.getString(cursor.getColumnIndex("inst_sequence")));


                            // a set-wise individual mark overrides the question's own mark
                            String selectindividual = "select *  from set_wise_individual_mark where sno=?";
                            // The override is looked up by sno alone and the first row wins, so a
                            // mark stored for one test also applies when the same question appears
                            // in another.
                            Cursor cursorindividual = db.rawQuery(selectindividual, new String[]{cursor.getString(cursor.getColumnIndex("sno"))});
                            if (cursorindividual.moveToFirst()) {
                                jsonObject.put("mark", cursorindividual.getString(cursorindividual.getColumnIndex("mark")));
                                cursorindividual.moveToNext();
                            }
                            cursorindividual.close();
                            // only the last row of the result is added
                            if (cursor.moveToNext()) {

                            } else {
                                jArray2.put(jsonObject);
                                break;
                            }

                        } while (1 == 1);

                    }

                }
            }
            // Closes the last question cursor; the section cursor was closed at the first
            // reassignment above.
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The root always has questionBank. After a caught exception it holds the questions added
        // before the failure.
        org.json.JSONObject jsonObjectRoot = new org.json.JSONObject();
        try {
            jsonObjectRoot.put("questionBank", jArray2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectRoot;
    }

    // Picks the right number of random question ids for one section.
    private ArrayList<String> getQuestionno(org.json.JSONObject jsonObject) {
        try {
            // ques, section_name and totalrandom are read with getString, so a section missing any
            // of them ends in the JSONException handler and gives an empty list.
            String ques=jsonObject.getString("ques");
            // Sets the shared section field before any later step can fail, so the section name is
            // changed even when no ids are returned.
            section=jsonObject.getString("section_name");
            // totalrandom must be a whole number: "5" works, but "5.0" throws
            // NumberFormatException, which this method does not catch.
            int totalrandom=Integer.parseInt(jsonObject.getString("totalrandom"));
            // Strips the brackets from text such as "[4,9,12]", leaving "4,9,12". Spaces after
            // commas stay in the ids, so "4, 9" gives " 9"; getQuestion trims it.
            ques=ques.replace("[","");
            ques=ques.replace("]","");
            //Here ArrayList contains all question no from sectionwise
            List<String> myList = new ArrayList<String>(Arrays.asList(ques.split(",")));
            // shuffle and keep the first totalrandom question numbers
            Collections.shuffle(myList);
            ArrayList<String> ques_no = new ArrayList<>();
            // Takes the first totalrandom ids after the shuffle. For example, ques "[4,9,12]" with
            // totalrandom 2 gives two of 4, 9 and 12 in random order. A totalrandom above the id
            // count makes myList.get throw IndexOutOfBoundsException, which is not caught here. A
            // totalrandom of 0 or less returns an empty list, and an empty ques splits into one
            // empty id.
            for(int x=0;x<totalrandom;x++){
                ques_no.add(myList.get(x));
            }

            return ques_no;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a section with missing fields contributes no
        // questions.
        return new ArrayList<>();
    }



    /**
     * Builds a viva paper for one candidate on test_date. It returns {} when no allowed test of
     * the company covers that date. Otherwise it returns status "success" with questionBank,
     * domainName, testName and testPattern, even when no viva test was found and questionBank is
     * empty. Numbers in the question objects are JSON numbers, and no user_opN_mark keys are
     * added.
     */
    public JSONObject getVivaQusetion(String daltavoID, String test_date, String code) {
        JSONObject jsonResponse = new JSONObject();
        String test_pattern = "";
        String testName = "", domainName = "", testNo = "";
        String compCode = code;
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jArray2;
        // The Viva filter is applied in Java below, not in SQL, so this query returns every
        // allowed test in the date window.
        String query = "select *  from user_allowed_frequency where compCode=? and daltavoID=? and date(startTime) <= date(?) and date(endTime) >= date(?)";
        Cursor cursor = db.rawQuery(query, new String[]{code, daltavoID, test_date, test_date});
        Log.e("cursor", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst()) {

            do {

                // contains is case-sensitive, so only the spelling "Viva" is picked. When several
                // rows match, the last one read wins. A NULL testName makes contains throw
                // NullPointerException, which is not caught here.
                if (cursor.getString(cursor.getColumnIndex("testName")).contains("Viva")) {
                    testName = cursor.getString(cursor.getColumnIndex("testName"));
                    domainName = cursor.getString(cursor.getColumnIndex("domainName"));
                    testNo = cursor.getString(cursor.getColumnIndex("testNo"));

                }

            } while (cursor.moveToNext());
            cursor.close();
            // testNo is written into the SQL text in quotes. When no viva row matched, it is ""
            // and the query finds nothing, so test_pattern stays "". Rows of any security_code
            // with this test_no are read, and the last one's test_pattern is kept.
            String query_testno = "select * from te_test_instruction where test_no='" + testNo + "'";
            Cursor cursorQues = db.rawQuery(query_testno, null);
            Log.e("cursorQues", String.valueOf(cursorQues.getCount()));
            if (cursorQues.moveToFirst()) {
                do {

                    test_pattern = cursorQues.getString(cursorQues.getColumnIndex("test_pattern"));
                    Log.e("test_no", cursorQues.getString(cursorQues.getColumnIndex("test_no")));
                    Log.e("domain_Name", cursorQues.getString(cursorQues.getColumnIndex("domain_Name")));
                    Log.e("test_Name", cursorQues.getString(cursorQues.getColumnIndex("test_Name")));
                } while (cursorQues.moveToNext());
            }
            cursorQues.close();
            int j = 0;
            jArray2 = new JSONArray();

            // Sections are filtered by company and the chosen test number, both bound as text into
            // TEXT columns.
            String query1 = "select *  from te_section_que where compCode=? and test_no=?";
            Cursor cursorsection = db.rawQuery(query1, new String[]{compCode, testNo});
            Log.e("query1", query1);
            Log.e("cursorsection", String.valueOf(cursorsection.getCount()));
            if (cursorsection.moveToFirst()) {
                do {
                    try {
                        JSONObject arrayObj1 = new JSONObject();
                        arrayObj1.put("ques", cursorsection.getString(cursorsection.getColumnIndex("ques")));
                        arrayObj1.put("totalrandom", cursorsection.getString(cursorsection.getColumnIndex("totalrandom")));
                        arrayObj1.put("section_name", cursorsection.getString(cursorsection.getColumnIndex("section_name")));

                        // j counts only the sections added, so a section whose put fails leaves no
                        // gap.
                        jArray2.put(j, arrayObj1);
                        j++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursorsection.moveToNext());
            }
            cursorsection.close();


            JSONArray jArray = new JSONArray();
            JSONObject finalObject = new JSONObject();
            Log.e("jArray2", String.valueOf(jArray2));

            // A JSONException in one section is logged and the loop moves on to the next section.
            for (int y = 0; y < jArray2.length(); y++) {
                try {
                    ArrayList<String> ques_no = new ArrayList<>();
                    // This call also sets the shared section field that stamps every question of
                    // this section.
                    ques_no = getQuestionno(jArray2.getJSONObject(y));
                   Log.e("ques_no", String.valueOf(ques_no));

                    for (int z = 0; z < ques_no.size(); z++) {
                        db = this.getReadableDatabase();
                        // The id is written into the SQL text without quotes, so it must be a
                        // plain number. A leading space is ignored by SQL, but a non-numeric id
                        // makes rawQuery throw SQLiteException, which the JSONException handler
                        // does not catch.
                        String query2 = "select *  from te_ques_comp where sno = " + ques_no.get(z) + "";
                        Cursor cursorQue = db.rawQuery(query2, null);

                        cursorQue.getCount();

                        if (cursorQue.moveToFirst()) {
                            // Only the object built from the last row is added
                            JSONObject arrayObj;
                            do {
                                arrayObj = new JSONObject();
                                // Numbers go in as JSON numbers here, while getQuestion stores
                                // them as strings, so code reading these objects has to accept the
                                // type that each builder uses.
                                arrayObj.put("sno", cursorQue.getInt(cursorQue.getColumnIndex("sno")));
                                arrayObj.put("secid", cursorQue.getInt(cursorQue.getColumnIndex("secid")));
                                arrayObj.put("QFLAG", cursorQue.getInt(cursorQue.getColumnIndex("QFLAG")));
                                arrayObj.put("qtext", cursorQue.getString(cursorQue.getColumnIndex("qtext")));
                                arrayObj.put("op1", cursorQue.getString(cursorQue.getColumnIndex("op1")));
                                arrayObj.put("op1_img", cursorQue.getString(cursorQue.getColumnIndex("op1_img")));
                                arrayObj.put("op1_res", cursorQue.getString(cursorQue.getColumnIndex("op1_res")));
                                arrayObj.put("op1_exp", cursorQue.getString(cursorQue.getColumnIndex("op1_exp")));
                                arrayObj.put("op2", cursorQue.getString(cursorQue.getColumnIndex("op2")));
                                arrayObj.put("op2_img", cursorQue.getString(cursorQue.getColumnIndex("op2_img")));
                                arrayObj.put("op2_res", cursorQue.getString(cursorQue.getColumnIndex("op2_res")));
                                arrayObj.put("op2_exp", cursorQue.getString(cursorQue.getColumnIndex("op2_exp")));
                                arrayObj.put("op3", cursorQue.getString(cursorQue.getColumnIndex("op3")));
                                arrayObj.put("op3_img", cursorQue.getString(cursorQue.getColumnIndex("op3_img")));
                                arrayObj.put("op3_res", cursorQue.getString(cursorQue.getColumnIndex("op3_res")));
                                arrayObj.put("op3_exp", cursorQue.getString(cursorQue.getColumnIndex("op3_exp")));
                                arrayObj.put("op4", cursorQue.getString(cursorQue.getColumnIndex("op4")));
                                arrayObj.put("op4_img", cursorQue.getString(cursorQue.getColumnIndex("op4_img")));
                                arrayObj.put("op4_res", cursorQue.getString(cursorQue.getColumnIndex("op4_res")));
                                arrayObj.put("op4_exp", cursorQue.getString(cursorQue.getColumnIndex("op4_exp")));
                                arrayObj.put("op5", cursorQue.getString(cursorQue.getColumnIndex("op5")));
                                arrayObj.put("op5_img", cursorQue.getString(cursorQue.getColumnIndex("op5_img")));
                                arrayObj.put("op5_res", cursorQue.getString(cursorQue.getColumnIndex("op5_res")));
                                arrayObj.put("op5_exp", cursorQue.getString(cursorQue.getColumnIndex("op5_exp")));
                                arrayObj.put("op6", cursorQue.getString(cursorQue.getColumnIndex("op6")));
                                arrayObj.put("op6_img", cursorQue.getString(cursorQue.getColumnIndex("op6_img")));
                                arrayObj.put("op6_res", cursorQue.getString(cursorQue.getColumnIndex("op6_res")));
                                arrayObj.put("op6_exp", cursorQue.getString(cursorQue.getColumnIndex("op6_exp")));
                                arrayObj.put("ans1", cursorQue.getString(cursorQue.getColumnIndex("ans1")));
                                arrayObj.put("compre", cursorQue.getString(cursorQue.getColumnIndex("compre")));
                                arrayObj.put("img_path", cursorQue.getString(cursorQue.getColumnIndex("img_path")));
                                arrayObj.put("hint", cursorQue.getString(cursorQue.getColumnIndex("hint")));
                                arrayObj.put("level", cursorQue.getString(cursorQue.getColumnIndex("level")));
                                arrayObj.put("mark", cursorQue.getString(cursorQue.getColumnIndex("mark")));
                                arrayObj.put("nmark", cursorQue.getString(cursorQue.getColumnIndex("nmark")));
                                arrayObj.put("stream", cursorQue.getString(cursorQue.getColumnIndex("stream")));
                                arrayObj.put("write_atm", cursorQue.getInt(cursorQue.getColumnIndex("write_atm")));//Int
                                arrayObj.put("wrong_atm", cursorQue.getInt(cursorQue.getColumnIndex("wrong_atm")));
                                arrayObj.put("blank_atm", cursorQue.getInt(cursorQue.getColumnIndex("blank_atm")));
                                arrayObj.put("topic", cursorQue.getString(cursorQue.getColumnIndex("topic")));
                                arrayObj.put("subtopic", cursorQue.getString(cursorQue.getColumnIndex("subtopic")));
                                arrayObj.put("section", section);
                                arrayObj.put("type", cursorQue.getString(cursorQue.getColumnIndex("type")));

                                arrayObj.put("status", cursorQue.getString(cursorQue.getColumnIndex("status")));
                                arrayObj.put("code", cursorQue.getString(cursorQue.getColumnIndex("code")));
                                arrayObj.put("remark", cursorQue.getString(cursorQue.getColumnIndex("remark")));
                                arrayObj.put("que_id", cursorQue.getString(cursorQue.getColumnIndex("que_id")));
                                arrayObj.put("wac_type", cursorQue.getString(cursorQue.getColumnIndex("wac_type")));
                                arrayObj.put("wat_type", cursorQue.getString(cursorQue.getColumnIndex("wat_type")));
                                arrayObj.put("question_type", cursorQue.getString(cursorQue.getColumnIndex("question_type")));
                                arrayObj.put("op1_min", cursorQue.getInt(cursorQue.getColumnIndex("op1_min")));
                                arrayObj.put("op1_max", cursorQue.getInt(cursorQue.getColumnIndex("op1_max")));
                                arrayObj.put("op2_min", cursorQue.getInt(cursorQue.getColumnIndex("op2_min")));
                                arrayObj.put("op2_max", cursorQue.getInt(cursorQue.getColumnIndex("op2_max")));
                                arrayObj.put("op3_min", cursorQue.getInt(cursorQue.getColumnIndex("op3_min")));
                                arrayObj.put("op3_max", cursorQue.getInt(cursorQue.getColumnIndex("op3_max")));
                                arrayObj.put("op4_min", cursorQue.getInt(cursorQue.getColumnIndex("op4_min")));
                                arrayObj.put("op4_max", cursorQue.getInt(cursorQue.getColumnIndex("op4_max")));
                                arrayObj.put("op5_min", cursorQue.getInt(cursorQue.getColumnIndex("op5_min")));
                                arrayObj.put("op5_max", cursorQue.getInt(cursorQue.getColumnIndex("op5_max")));
                                arrayObj.put("op6_min", cursorQue.getInt(cursorQue.getColumnIndex("op6_min")));
                                arrayObj.put("op6_max", cursorQue.getInt(cursorQue.getColumnIndex("op6_max")));
                                arrayObj.put("question_type", cursorQue.getString(cursorQue.getColumnIndex("question_type")));
                                arrayObj.put("op7", cursorQue.getString(cursorQue.getColumnIndex("op7")));
                                arrayObj.put("op7_img", cursorQue.getString(cursorQue.getColumnIndex("op7_img")));
                                arrayObj.put("op7_res", cursorQue.getString(cursorQue.getColumnIndex("op7_res")));
                                arrayObj.put("op7_exp", cursorQue.getString(cursorQue.getColumnIndex("op7_exp")));
                                arrayObj.put("op7_min", cursorQue.getInt(cursorQue.getColumnIndex("op7_min")));
                                arrayObj.put("op7_max", cursorQue.getInt(cursorQue.getColumnIndex("op7_max")));

                                // Unlike getQuestion, no user_opN_mark, per_question_time or
                                // inavlid keys are added here. submitViva reads all of these with
                                // getString, so the caller has to set them before submitting.
                                arrayObj.put("user_ans", "");
                                arrayObj.put("user_ans_status", "");
                                arrayObj.put("user_mark", "");
                                arrayObj.put("user_remark", "");
                                arrayObj.put("flag", "");



                                // The sno is quoted, and the INTEGER affinity of
                                // set_wise_individual_mark.sno turns '5' into 5 for the match. The
                                // first row's mark replaces the question's own mark.
                                String selectindividual = "select *  from set_wise_individual_mark where sno='" + cursorQue.getString(cursorQue.getColumnIndex("sno")) + "'";

                                Cursor cursorindividual = db.rawQuery(selectindividual, null);
                                if (cursorindividual.moveToFirst()) {
                                    arrayObj.put("mark", cursorindividual.getString(cursorindividual.getColumnIndex("mark")));
                                    cursorindividual.moveToNext();
                                }
                                cursorindividual.close();

                            } while (cursorQue.moveToNext());
                            jArray.put(arrayObj);
                        }
                        cursorQue.close();

                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
            Log.e("jsonArray", jArray.toString());
            try {
                // status is "success" whenever the frequency query returned rows, including when
                // no viva test was among them.
                jsonResponse.put("status", "success");
                jsonResponse.put("questionBank", jArray);
                jsonResponse.put("domainName", domainName);
                jsonResponse.put("testName", testName);
                jsonResponse.put("testPattern", test_pattern);
                return jsonResponse;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns {} when the frequency query returned no rows. A JSONException while building the
        // response also ends here, with whatever had been put so far.
        return jsonResponse;
    }


    /**
     * Parses jsonArrStr and returns its objects ordered by their "sno" strings. The order comes
     * from String.compareTo, so it is lexicographic, and "10" sorts before "9". Every element must
     * be an object whose sno is a JSON string; an integer sno makes the cast throw
     * ClassCastException.
     */
    private synchronized JSONArray sort(String jsonArrStr) {
        JSONArray jsonArr = null;
        try {
            // If parsing fails, jsonArr stays null and the loop below throws NullPointerException.
            jsonArr = new JSONArray(jsonArrStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONArray sortedJsonArray = new JSONArray();

        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        // An element that is not an object is logged and skipped, so jsonValues can end up shorter
        // than jsonArr.
        for (int i = 0; i < jsonArr.length(); i++) {
            try {
                jsonValues.add(jsonArr.getJSONObject(i));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "sno";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                String valA = new String();
                String valB = new String();

                try {
                    // A missing sno leaves the empty string from new String(), so such objects
                    // sort before all others.
                    valA = (String) a.get(KEY_NAME);
                    valB = (String) b.get(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return valA.compareTo(valB);
            }
        });


        // This loop runs to jsonArr.length() and reads jsonValues by the same index, so every
        // element must have been kept above, or jsonValues.get throws IndexOutOfBoundsException.
        for (int i = 0; i < jsonArr.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }
        return sortedJsonArray;
    }


    /**
     * Each element of jsonArray is one question. It must carry "section", "QFLAG",
     * "question_type", "sno", "ans1", "user_ans", "per_question_time", "inavlid" and, for NR/NOR
     * questions, "op1_max".."op5_max" and "user_op1_mark".."user_op5_mark". It returns
     * {"status":"failure"} when a question lacks one of these or has a non-numeric mark, so the
     * wet_user_response row is not written; otherwise {"status":"success"}, even when an insert fails.
     */
    public JSONObject submitViva(String domainName, String testName, String test_pattern, String login_id, String daltavoId,
                                 String applicant_name, String compCode, String testStartTime,
                                 String testEndTime, String submit, String user_agent, int assessor_id, String assessor_code,
                                 String batch_code, String date, JSONArray jsonArray, String time_spent, String time_remaining) {

        // Holds only the final status; all scores go into the tables.
        JSONObject jsonObjectAns=new JSONObject();

        String str_test_no = "";
        String email_id = login_id;
        String test_name = testName;
        String type = domainName;
        // The end time is used as date_of_exam in every row written below, which is why
        // getSummaryData and getSectionWiseSummaryData look attempts up by testEndTime.
        String date_of_exam =testEndTime;
        int i1=0;
        String total_ques = "";
        int correct = 0;
        int blank = 0;
        int incorrect = 0;

        // Both sums cover only QFLAG "24" questions of type NR or NOR; other questions add nothing
        // to them.
        double total_max_mark = 00.00;
        double obt_mark = 00.00;

        String rank = "0";
        String status = "";
        String ass_que_status = "0";
        String navigationCounter = "0";
        // total_ques counts every question in the array, rubric or not.
        total_ques = String.valueOf(jsonArray.length());
        String daltavoID = daltavoId;
        String time_taken = time_spent;
        String time_remaining1 = time_remaining;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues te_test_score_values =new ContentValues();
        te_test_score_values.put("exam_date",testEndTime);
        // Records the end time as the candidate's exam_date before any scoring, and this write
        // stays even if a later step fails. login_id and compCode are bound as given, so either
        // being null makes update throw IllegalArgumentException.
        int rowupdated= db.update("test_score_logiin",te_test_score_values,"login_id=? AND code=?",new String[]{ login_id,compCode});

        Log.e("rowupdated_test_score",String.valueOf(rowupdated));
        // The test number comes from the instruction matched on domain, test name and company
        // code. With no match, str_test_no stays "", and every row below is stored with an empty
        // test_id.
        Cursor cusror_t_name=db.rawQuery("select * from te_test_instruction where domain_Name=? AND test_Name=? AND security_code=?",
                new String[]{String.valueOf(domainName), String.valueOf(testName), String.valueOf(compCode)});
        Log.e("cusrorCount",String.valueOf(cusror_t_name.getCount()));
        cusror_t_name.moveToFirst();

        // Only the first matching instruction row is used.
        if(cusror_t_name.getCount()!=0){
            str_test_no=cusror_t_name.getString(cusror_t_name.getColumnIndex("test_no"));
            cusror_t_name.moveToNext();
        }
        Log.e("test_no",str_test_no);
        // The handler catches JSON and number errors, so one bad question is skipped and the
        // others are still totalled.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // Only questions flagged "24" are rubric-scored here; QFLAG is compared as text.
                if (object.getString("QFLAG").equals("24")) {

                    if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {
                        // Every scored rubric question counts as correct, and blank and incorrect
                        // are set to 0 on each one, so they stay 0.
                        correct++;
                        blank = 0;
                        incorrect = 0;
                        double op1_max = 0.00;
                        double op2_max = 0.00;
                        double op3_max = 0.00;
                        double op4_max = 0.00;
                        double op5_max = 0.00;

                        // Each option mark is parsed with Double.parseDouble. A non-numeric value
                        // throws NumberFormatException, and the handler below skips the question.
                        op1_max = Double.parseDouble(object.getString("op1_max"));
                        op2_max = Double.parseDouble(object.getString("op2_max"));
                        op3_max = Double.parseDouble(object.getString("op3_max"));
                        op4_max = Double.parseDouble(object.getString("op4_max"));
                        op5_max = Double.parseDouble(object.getString("op5_max"));

                        // A question's maximum is the sum of op1_max to op5_max, not the largest
                        // of them, and op6 and op7 are ignored. For example, maxima 5, 3, 2, 0, 0
                        // give 10, and user marks 4, 3, 1, 0, 0 add 8 to obt_mark.
                        double total_marks = op1_max + op2_max + op3_max + op4_max + op5_max;

                        double op1_user_obt = 0.00;
                        double op2_user_obt = 0.00;
                        double op3_user_obt = 0.00;
                        double op4_user_obt = 0.00;
                        double op5_user_obt = 0.00;

                        op1_user_obt = Double.parseDouble(object.getString("user_op1_mark"));
                        op2_user_obt = Double.parseDouble(object.getString("user_op2_mark"));
                        op3_user_obt = Double.parseDouble(object.getString("user_op3_mark"));
                        op4_user_obt = Double.parseDouble(object.getString("user_op4_mark"));
                        op5_user_obt = Double.parseDouble(object.getString("user_op5_mark"));

                        double obt_marks = op1_user_obt + op2_user_obt + op3_user_obt + op4_user_obt + op5_user_obt;

                        total_max_mark += total_marks;
                        obt_mark += obt_marks;

                    }
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //total percentage count
        double total_percentage = obt_mark / total_max_mark * 100;
        // Rounds to two decimals: 13 of 20 gives 65.0, and 2 of 3 gives 66.666…, then 6666.67,
        // then 6667, so 66.67. With no rubric questions, total_max_mark is 0, the division gives
        // NaN, Math.round(NaN) is 0, and total_per ends up 0.0.
        double total_per = Math.round(total_percentage * 100.0) / 100.0;

        // Each band is open below and closed above, so exactly 20 is "Very Poor" and 20.01 is
        // "Poor". A total_per of 0 or above 100 matches no band, and status stays "".
        if (total_per > 0 && total_per <= 20) {
            status = "Very Poor";
        } else if (total_per > 20 && total_per <= 40) {
            status = "Poor";
        } else if (total_per > 40 && total_per <= 60) {
            status = "Average";
        } else if (total_per > 60 && total_per <= 80) {
            status = "Good";
        } else if (total_per > 80 && total_per <= 100) {
            status = "Very Good";
        }

        // The attempt number is whatever countAttempts returns, plus one. So the first stored
        // attempt gets 1 when that call returns 0.
        int frequency1 = 0;
        // countAttempts counts te_key_test rows by login, test name, domain and company, not by
        // daltavoID or test number. Its count can therefore differ from the counts that
        // getTestDetails and checkFrequency use.
        frequency1 = countAttempts(email_id, test_name, type, compCode, db);
        frequency1++;

        String str_compCode = compCode;
        // cuk_id joins three values with no separator: the id, the test number and the attempt
        // count. For example, daltavoID "W1", test_no "7" and frequency 2 give "W172", which "W17"
        // with test_no "2" would also produce.
        String cuk_id = daltavoID + str_test_no + String.valueOf(frequency1);

        // Same cached connection as db; the separate variable changes nothing.
        SQLiteDatabase db_key = getWritableDatabase();
        ContentValues te_key_test_values = new ContentValues();
        te_key_test_values.put("email_id", email_id);
        te_key_test_values.put("test_name", test_name);
        te_key_test_values.put("type", type);
        te_key_test_values.put("date_of_exam", date_of_exam);
        te_key_test_values.put("total_ques", total_ques);
        // Counts are stored as text: correct is the number of rubric questions scored, and blank
        // and incorrect are "0".
        te_key_test_values.put("correct", String.valueOf(correct));
        te_key_test_values.put("blank", String.valueOf(blank));
        te_key_test_values.put("incorrect", String.valueOf(incorrect));
        // Marks are stored as Java double text, such as "10.0", and per as the rounded percentage,
        // such as "65.0".
        te_key_test_values.put("max_mark", String.valueOf(total_max_mark));
        te_key_test_values.put("obt_mark", String.valueOf(obt_mark));
        te_key_test_values.put("rank", rank);
        te_key_test_values.put("comp_code", str_compCode);
        te_key_test_values.put("per", String.valueOf(total_per));
        te_key_test_values.put("status", status);
        te_key_test_values.put("test_start_time", testStartTime);
        te_key_test_values.put("test_end_time", testEndTime);
        te_key_test_values.put("ass_que_status", ass_que_status);
        te_key_test_values.put("navigationCounter", navigationCounter);
        te_key_test_values.put("submitBy", submit);
        te_key_test_values.put("daltavoID", daltavoID);
        te_key_test_values.put("test_id",str_test_no);
        te_key_test_values.put("cuk_id",cuk_id);
        te_key_test_values.put("time_taken", time_taken);
        te_key_test_values.put("time_remaining", time_remaining1);
        // insert returns -1 on failure. That is only logged, and the method goes on to write the
        // section and answer rows under the same cuk_id.
        long rowInserted =db_key.insert("te_key_test", null, te_key_test_values);

        Log.e("rowInserted_te_key_test",String.valueOf(rowInserted));
        ArrayList<String> section_Result = new ArrayList<String>();

        // Collects the distinct section names in first-seen order. A question without a section
        // key is logged and left out of the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (!section_Result.contains(jsonArray.getJSONObject(i).getString("section"))) {
                    section_Result.add(jsonArray.getJSONObject(i).getString("section"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (i1 = 0; i1 < section_Result.size(); i1++) {
            // Overwrites the shared section field, which keeps the last section name after the
            // method returns.
            section = section_Result.get(i1);

            String total1 = "0";
            String sec_pattern="";
            int total_sec = 0;
            int attempt = 0;
            int correct1 = 0;
            int incorrect1 = 0;
            int blank1 = 0;
            double dbl_obt_mark1 = 0.00;
            double dbl_total_max_mark1 = 0.00;
            double per = 0.00;
            double overall = 0.00;
            String stream1 = "";
            String topic = "";
            String type1 = "";
            String status1 = "";
            double marks=0.00;
            // The whole array is scanned once for each section, so the work grows with sections
            // times questions.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("section").equals(section)) {
                        if (object.getString("QFLAG").equals("24")) {
                            if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {
                                // Same counting as the paper-wide pass: each rubric question
                                // counts as correct, and incorrect and blank stay 0, so attempt
                                // equals correct1.
                                correct1++;
                                incorrect1 = 0;
                                blank1 = 0;
                                total_sec++;
                                attempt = correct1 + incorrect1;
                                double op1_max = 0.00;
                                double op2_max = 0.00;
                                double op3_max = 0.00;
                                double op4_max = 0.00;
                                double op5_max = 0.00;

                                op1_max = Double.parseDouble(object.getString("op1_max"));
                                op2_max = Double.parseDouble(object.getString("op2_max"));
                                op3_max = Double.parseDouble(object.getString("op3_max"));
                                op4_max = Double.parseDouble(object.getString("op4_max"));
                                op5_max = Double.parseDouble(object.getString("op5_max"));

                                double total_marks = op1_max + op2_max + op3_max + op4_max + op5_max;

                                double op1_user_obt = 0.00;
                                double op2_user_obt = 0.00;
                                double op3_user_obt = 0.00;
                                double op4_user_obt = 0.00;
                                double op5_user_obt = 0.00;

                                op1_user_obt = Double.parseDouble(object.getString("user_op1_mark"));
                                op2_user_obt = Double.parseDouble(object.getString("user_op2_mark"));
                                op3_user_obt = Double.parseDouble(object.getString("user_op3_mark"));
                                op4_user_obt = Double.parseDouble(object.getString("user_op4_mark"));
                                op5_user_obt = Double.parseDouble(object.getString("user_op5_mark"));
                                double obt_marks = op1_user_obt + op2_user_obt + op3_user_obt + op4_user_obt + op5_user_obt;

                                dbl_total_max_mark1 += total_marks;
                                dbl_obt_mark1 += obt_marks;

                                overall = dbl_obt_mark1;
                            }
                        }
                        // The percentage is recomputed after every question of the section, rubric
                        // or not, and the last value stays. Until the section has a rubric
                        // maximum, the division gives NaN, which Math.round turns into 0.0.
                        per = dbl_obt_mark1 / dbl_total_max_mark1 * 100;
                        per = Math.round(per * 100.0) / 100.0;

                        if (per > 0 && per <= 20) {
                            status1 = "Very Poor";
                        } else if (per > 20 && per <= 40) {
                            status1 = "Poor";
                        } else if (per > 40 && per <= 60) {
                            status1 = "Average";
                        } else if (per > 60 && per <= 80) {
                            status1 = "Good";
                        } else if (per > 80 && per <= 100) {
                            status1 = "Very Good";
                        }
                        // total is the size of the whole paper, not of this section; total_sec
                        // holds this section's rubric count.
                        total1= String.valueOf(jsonArray.length());
                        // stream and topic come from the last question of the section that was
                        // read without error. subtopic is read only as a presence check: a
                        // question without it throws JSONException here, so sec_pattern, type1 and
                        // marks are not updated from that question.
                        stream1 = object.getString("stream");
                        topic = object.getString("topic");
                        object.getString("subtopic");
                        sec_pattern=test_pattern;
                        type1=domainName;
                        marks = dbl_total_max_mark1;

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Writes one row per section, even when the section had no rubric questions and every
            // count is 0.
            SQLiteDatabase db_sec = getWritableDatabase();
            ContentValues te_subsec_values = new ContentValues();
            te_subsec_values.put("date_of_exam", date_of_exam);
            te_subsec_values.put("section", section);
            // total is text such as "12", the length of the whole paper.
            te_subsec_values.put("total", total1);
            te_subsec_values.put("total_sec", String.valueOf(total_sec));
            te_subsec_values.put("max_mark", String.valueOf(dbl_total_max_mark1));
            te_subsec_values.put("attempt", String.valueOf(attempt));
            te_subsec_values.put("correct", String.valueOf(correct1));
            te_subsec_values.put("per", String.valueOf(per));
            te_subsec_values.put("incorrect", String.valueOf(incorrect1));
            te_subsec_values.put("blank", String.valueOf(blank1));
            te_subsec_values.put("mark", String.valueOf(dbl_obt_mark1));
            te_subsec_values.put("start_time", testStartTime);
            te_subsec_values.put("over_all", String.valueOf(overall));
            te_subsec_values.put("email_id", email_id);
            te_subsec_values.put("stream", stream1);
            te_subsec_values.put("topic", topic);
            // The subtopic column receives the test name, not any question's subtopic.
            te_subsec_values.put("subtopic", test_name);
            te_subsec_values.put("type", type1);
            te_subsec_values.put("code", compCode);
            te_subsec_values.put("status", status1);
            te_subsec_values.put("daltavoID", daltavoID);
            te_subsec_values.put("secPattern",sec_pattern);
            te_subsec_values.put("max_markfloat", String.valueOf(marks));
            te_subsec_values.put("test_id",str_test_no);
            te_subsec_values.put("cuk_id",cuk_id);
            long rowSubsecInserted =db_sec.insert("te_subsec_responce", null, te_subsec_values);
            Log.e("rowInserted_te_subsec",String.valueOf(rowSubsecInserted));

        }

        ArrayList<Float> RMAK1 = new ArrayList<>();
        ArrayList<String> RQNO = new ArrayList<>();
        ArrayList<String> RSEC = new ArrayList<>();
        ArrayList<Float> RMAK = new ArrayList<>();
        ArrayList<String> RANS = new ArrayList<>();
        ArrayList<String> UANS = new ArrayList<>();
        ArrayList<String> per_question_time=new ArrayList<>();
        ArrayList<String> invalid_question = new ArrayList<>();
        // a JSON or mark error here skips the remaining questions and the wet_user_response row,
        // and the returned status is then "failure"
        boolean responseLost = false;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // This pass writes mark (the summed option maxima) and user_mark (the summed user
                // marks) into every NR and NOR question object, whatever its QFLAG, changing the
                // caller's jsonArray in place.
                JSONObject question_object = jsonArray.getJSONObject(i);
                String question_type = question_object.getString("question_type");

                double obt_marks=0.0;
                // Other question types keep the mark and user_mark they came with.
                if (question_type.equals("NR") || question_type.equals("NOR")) {

                    double op1_max = 0.00;
                    double op2_max = 0.00;
                    double op3_max = 0.00;
                    double op4_max = 0.00;
                    double op5_max = 0.00;

                    op1_max = Double.parseDouble(question_object.getString("op1_max"));
                    op2_max = Double.parseDouble(question_object.getString("op2_max"));
                    op3_max = Double.parseDouble(question_object.getString("op3_max"));
                    op4_max = Double.parseDouble(question_object.getString("op4_max"));
                    op5_max = Double.parseDouble(question_object.getString("op5_max"));

                    double total_marks = op1_max + op2_max + op3_max + op4_max + op5_max;

                    double op1_user_obt = 0.00;
                    double op2_user_obt = 0.00;
                    double op3_user_obt = 0.00;
                    double op4_user_obt = 0.00;
                    double op5_user_obt = 0.00;

                    op1_user_obt = Double.parseDouble(question_object.getString("user_op1_mark"));
                    op2_user_obt = Double.parseDouble(question_object.getString("user_op2_mark"));
                    op3_user_obt = Double.parseDouble(question_object.getString("user_op3_mark"));
                    op4_user_obt = Double.parseDouble(question_object.getString("user_op4_mark"));
                    op5_user_obt = Double.parseDouble(question_object.getString("user_op5_mark"));

                    obt_marks = op1_user_obt + op2_user_obt + op3_user_obt + op4_user_obt + op5_user_obt;

                    // For example, maxima 5, 3, 2, 0, 0 and user marks 4, 3, 1, 0, 0 set mark
                    // "10.0" and user_mark "8.0".
                    question_object.put("mark", String.valueOf(total_marks));
                    question_object.put("user_mark",String.valueOf(obt_marks));
                }

            }

            // Runs only if every NR and NOR question above parsed; any failure has already jumped
            // to the handler.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question_Detaisl = jsonArray.getJSONObject(i);

                // Every question needs a numeric mark. One that is missing or not a number ends
                // this try block, so no wet_user_response row is written.
                RMAK1.add(Float.parseFloat(question_Detaisl.getString("mark")));
                RQNO.add(question_Detaisl.getString("sno"));
                RSEC.add(question_Detaisl.getString("section"));

                // user_mark must be present. An empty user_mark is stored as 0.0.
                if (question_Detaisl.getString("user_mark") != null && question_Detaisl.getString("user_mark").length() > 0) {
                    RMAK.add(Float.parseFloat(question_Detaisl.getString("user_mark")));
                } else {
                    RMAK.add(0.0f);
                }
                RANS.add(question_Detaisl.getString("ans1"));
                UANS.add(question_Detaisl.getString("user_ans"));
                per_question_time.add(question_Detaisl.getString("per_question_time"));
                if (question_Detaisl.getString("inavlid") == null || question_Detaisl.getString("inavlid").equalsIgnoreCase("")) {

                } else {
                    invalid_question.add(question_Detaisl.getString("inavlid"));
                }
            }

            // One row holds the whole attempt's answer lists.
            SQLiteDatabase db_user_response = getWritableDatabase();
            ContentValues wet_user_response_test_values = new ContentValues();

            wet_user_response_test_values.put("test_pattern", test_pattern);
            wet_user_response_test_values.put("result_view","NO");
            wet_user_response_test_values.put("bexam_name", domainName);
            wet_user_response_test_values.put("bcomp_code", compCode);
            wet_user_response_test_values.put("test_domain1",domainName);
            // Lists are stored as their toString text; for example, RMAK1 is "[10.0, 6.0]" for two
            // questions.
            wet_user_response_test_values.put("RMAK1", String.valueOf(RMAK1));
            wet_user_response_test_values.put("email", email_id);
            wet_user_response_test_values.put("name1", applicant_name);
            wet_user_response_test_values.put("exam_name",test_name);
            // Column names are case-insensitive in SQLite, so the key TestStartTime fills the
            // testStartTime column.
            wet_user_response_test_values.put("TestStartTime", testStartTime);
            wet_user_response_test_values.put("RQNO", String.valueOf(RQNO));
            wet_user_response_test_values.put("RSEC", String.valueOf(RSEC));
            wet_user_response_test_values.put("RMAK", String.valueOf(RMAK));
            wet_user_response_test_values.put("RANS",String.valueOf(RANS));
            wet_user_response_test_values.put("UANS",String.valueOf(UANS));
            wet_user_response_test_values.put("daltavoID",daltavoID);
            wet_user_response_test_values.put("perQuestionTimer",String.valueOf(per_question_time));
            // assign_by is always "0" for rows written here.
            wet_user_response_test_values.put("assign_by","0");
            wet_user_response_test_values.put("test_id",str_test_no);
            wet_user_response_test_values.put("cuk_id",cuk_id);

            long rowInserted_user_test_response = db_user_response.insert("wet_user_response", null, wet_user_response_test_values);
            Log.e("rowInserted_wet_user",String.valueOf(rowInserted_user_test_response));
        } catch (JSONException | NumberFormatException e) {
            responseLost = true;
            e.printStackTrace();
        }

        // Each question gets its own rubric row. A question that fails to parse is skipped, and
        // the rest still get their rows.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);

                String que_no = object.getString("sno");
                String qflag = object.getString("QFLAG");
                String user_total_mark ="";
                ArrayList<String> opt_max_marks = new ArrayList<>();
                ArrayList<String> opt_user_marks = new ArrayList<>();

                if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {

                    // user_total_mark is still "" while these checks run, so each check keeps an
                    // option maximum that is neither empty nor "0". For example, maxima "5", "0",
                    // "3", "0", "2" give opt_max_marks [5, 3, 2].
                    if (!(object.getString("op1_max").equals(user_total_mark)) && (!object.getString("op1_max").equals("0"))) {
                        opt_max_marks.add(object.getString("op1_max"));
                    }

                    if (!(object.getString("op2_max").equals(user_total_mark)) && (!object.getString("op2_max").equals("0"))) {
                        opt_max_marks.add(object.getString("op2_max"));
                    }

                    if ((!object.getString("op3_max").equals(user_total_mark)) && (!object.getString("op3_max").equals("0"))) {
                        opt_max_marks.add(object.getString("op3_max"));
                    }

                    if (!object.getString("op4_max").equals(user_total_mark) && !object.getString("op4_max").equals("0")) {
                        opt_max_marks.add(object.getString("op4_max"));
                    }
                    if (!object.getString("op5_max").equals(user_total_mark) && !object.getString("op5_max").equals("0")) {
                        opt_max_marks.add(object.getString("op5_max"));
                    }
                    // user_op1_mark and user_op2_mark are kept whenever they are not empty, even
                    // if their maximum is "0". user_op3 to user_op5 are kept only when the
                    // matching maximum is not "0". For example, maxima 5, 0, 3, 0, 2 with user
                    // marks 4, 0, 2, 0, 1 give [4, 0, 2, 1].
                    if (!object.getString("user_op1_mark").equals(user_total_mark)) {
                        opt_user_marks.add(object.getString("user_op1_mark"));
                    }
                    if ((!object.getString("user_op2_mark").equals(user_total_mark))) {
                        opt_user_marks.add(object.getString("user_op2_mark"));
                    }
                    if (!(object.getString("user_op3_mark").equals(user_total_mark)) && (!object.getString("op3_max").equals("0"))) {
                        opt_user_marks.add(object.getString("user_op3_mark"));
                    }

                    if (!(object.getString("user_op4_mark").equals(user_total_mark)) && (!object.getString("op4_max").equals("0"))) {
                        opt_user_marks.add(object.getString("user_op4_mark"));
                    }
                    if ((!object.getString("user_op5_mark").equals(user_total_mark)) && (!object.getString("op5_max").equals("0"))) {
                        opt_user_marks.add(object.getString("user_op5_mark"));
                    }
                    double op1_user_obt = 0.00;
                    double op2_user_obt = 0.00;
                    double op3_user_obt = 0.00;
                    double op4_user_obt = 0.00;
                    double op5_user_obt = 0.00;

                    op1_user_obt = Double.parseDouble(object.getString("user_op1_mark"));
                    op2_user_obt = Double.parseDouble(object.getString("user_op2_mark"));
                    op3_user_obt = Double.parseDouble(object.getString("user_op3_mark"));
                    op4_user_obt = Double.parseDouble(object.getString("user_op4_mark"));
                    op5_user_obt = Double.parseDouble(object.getString("user_op5_mark"));

                    double obt_marks = op1_user_obt + op2_user_obt + op3_user_obt + op4_user_obt + op5_user_obt;

                    // Stored as the double text of the sum, such as "7.0". Questions of other
                    // types keep "" here and empty lists "[]".
                    user_total_mark = String.valueOf(obt_marks);
                }
                SQLiteDatabase db_rubric = getWritableDatabase();
                ContentValues te_rubrics_response_values = new ContentValues();
                te_rubrics_response_values.put("login_id", login_id);
                te_rubrics_response_values.put("daltavoID", daltavoID);
                // assessor_id is an int put into a TEXT column, so it is stored as text, such as
                // "12".
                te_rubrics_response_values.put("assessor_id", assessor_id);
                // The assessor code goes into the assessor_emailID column.
                te_rubrics_response_values.put("assessor_emailID", assessor_code);
                te_rubrics_response_values.put("batchID", batch_code);
                te_rubrics_response_values.put("test_date", date);
                te_rubrics_response_values.put("test_pattern", test_pattern);
                te_rubrics_response_values.put("QFLAG", qflag);
                te_rubrics_response_values.put("que_no", que_no);
                te_rubrics_response_values.put("compCode", compCode);
                te_rubrics_response_values.put("domain_name", domainName);
                te_rubrics_response_values.put("test_name", testName);
                te_rubrics_response_values.put("opt_max_marks", String.valueOf(opt_max_marks));
                te_rubrics_response_values.put("opt_user_marks", String.valueOf(opt_user_marks));
                te_rubrics_response_values.put("user_total_mark", user_total_mark);
                te_rubrics_response_values.put("test_start_time", testStartTime);
                te_rubrics_response_values.put("test_end_time", testEndTime);
                te_rubrics_response_values.put("test_id",str_test_no);
                te_rubrics_response_values.put("cuk_id",cuk_id);
                // A failed insert returns -1 and is only logged.
                long rowup_rubic= db_rubric.insert("te_rubrics_response", null, te_rubrics_response_values);
                Log.e("rowInserted_te_rubrics",String.valueOf(rowup_rubic));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        try {
            // Callers cannot tell from the returned object whether any insert returned -1.
            jsonObjectAns.put("status" , responseLost ? "failure" : "success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonObjectAns",jsonObjectAns.toString());
        return jsonObjectAns;

    }


    /**
     * Returns how many te_key_test rows share the login, test name, domain (type) and company
     * code. Both submit methods add one to this count to get the new attempt number.
     */
    private int countAttempts(String email_id, String test_name, String type, String comp_code, SQLiteDatabase
            dbase) {

        SQLiteDatabase dbase1 = this.getReadableDatabase();
        // All four values are text-bound, so they must match the stored text exactly.
        String query_freq = "select * from te_key_test where email_id=? AND test_name=? AND type=? AND comp_code=?";
        Cursor cursorQue = dbase1.rawQuery(query_freq, new String[]{String.valueOf(email_id),
                String.valueOf(test_name), String.valueOf(type), String.valueOf(comp_code)});
        cursorQue.moveToFirst();

        // The count includes every stored attempt at any date; the submit methods add one to it
        // for the new attempt.
        int test_given = cursorQue.getCount();
        return test_given;
    }

    /**
     * Appends an assessor capture row with image, location and time, and returns "insert" when
     * SQLite gives back a rowid above 0, or "fail" when insert returns -1. No lookup is made, so
     * every call adds another row.
     */
    public String saveAssessorData(String login_id, int assessor_id, String encodedString, String location, String
            code, String currDate, String imgName, String company_name) {

        SQLiteDatabase dbase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("login_id", login_id);
        // assessor_id is an int put into a TEXT column, so it is stored as its text form.
        values.put("assessor_id", assessor_id);
        values.put("encodedImage", encodedString);
        values.put("location", location);
        values.put("company_code", code);
        values.put("currDate", currDate);
        values.put("imgName", imgName);
        values.put("company_name", company_name);
        long ins = dbase.insert("assessor_data", null, values);
        Log.e("assessor_dataRows", String.valueOf(ins));
        String msg = "fail";
        if (ins > 0) {
            msg = "insert";
        }

        return msg;
    }

    /**
     * Logs a candidate in and lists the tests open to them now. On a match the JSON carries
     * login_id, the names, daltavoID as a number, batch, a tests array, companyDetails as a JSON
     * string and msg "successful". Each test object covers one allowed test whose window includes
     * today and holds its time window, total_time and test_given, the attempts used. A failed
     * login still returns tests [], the default rule as companyDetails and msg "check your
     * email/password".
     */
    public JSONObject getCandidateData(String emailID, String password, String companyCode) {

        AppAccessRule appAccessRule = new AppAccessRule();
        JSONObject jsonObj = new JSONObject();
        JSONObject arrayObj;
        JSONArray jArray = new JSONArray();
        Cursor cursoruser_allowed;
        String msg, query_time, query_given;
        Cursor cursor_time, cursor_given;
        Cursor cursorApp;
        Date curDateNew = new Date();
        // The value is only bound into the date() comparisons below and is not parsed back.
        SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted in the device's default time zone, so "now" means local
        // time.
        String currDate = formatNew.format(curDateNew);
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            // login values are bound as arguments, never spliced into the SQL text
            String query = "SELECT * FROM test_score_logiin where login_id=? AND password=? AND code=?";
            Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(emailID), String.valueOf(password),
                    String.valueOf(companyCode)});
            cursor.moveToFirst();
            Log.e("cursorVal", String.valueOf(cursor.getCount()));
            // Only the first matching login row is used.
            if (cursor.getCount() != 0) {
                msg = "successful";
                jsonObj = new JSONObject();
                // daltavoID is read with getInt, so a stored 12 becomes "12", and stored text that
                // does not start with digits becomes "0".
                String daltavoID = String.valueOf(cursor.getInt(cursor.getColumnIndex("daltavoID")));
                jsonObj.put("login_id", cursor.getString(cursor.getColumnIndex("login_id")));
                jsonObj.put("first_name", cursor.getString(cursor.getColumnIndex("first_name")));
                jsonObj.put("last_name", cursor.getString(cursor.getColumnIndex("last_name")));
                // daltavoID is put as a JSON number here, unlike the string used for the queries
                // below.
                jsonObj.put("daltavoID", cursor.getInt(cursor.getColumnIndex("daltavoID")));
                jsonObj.put("batch", cursor.getString(cursor.getColumnIndex("batch")));
                cursor.moveToNext();
                // daltavoID was read above, before moveToNext, because the login cursor is past
                // its first row from here on.
                String selectQuery = "select *  from user_allowed_frequency where daltavoID=? and date(startTime) <= " +
                        "date(?) and date(endTime) >= date(?)";
                // date() drops the time of day on both sides, so a test is listed for the whole of
                // its start and end days. A window that date() cannot parse gives NULL, and that
                // test is left out.
                cursoruser_allowed = dbase.rawQuery(selectQuery, new String[]{String.valueOf(daltavoID),
                        String.valueOf(currDate), String.valueOf(currDate)});
                cursoruser_allowed.moveToFirst();
                if (cursoruser_allowed.moveToFirst()) {
                    do {

                        arrayObj = new JSONObject();
                        arrayObj.put("domainName", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("domainName")));
                        arrayObj.put("testName", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testName")));
                        arrayObj.put("testNo", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testNo")));
                        arrayObj.put("compCode", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("compCode")));
                        arrayObj.put("emailID", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("emailID")));
                        arrayObj.put("allowFrequency", cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("allowFrequency")));
                        // Domain_Name and Test_Name differ in case from the column names, which
                        // SQLite accepts because column names are case-insensitive. The
                        // instruction must match on test number, company code, domain and test
                        // name.
                        query_time = "select * from te_test_instruction where test_no=? AND security_code=? AND " +
                                "Domain_Name=? AND Test_Name=?";

                        cursor_time = dbase.rawQuery(query_time, new String[]{
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testNo"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("compCode"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("domainName"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testName")))});
                        Log.e("query_time", query_time);
                        cursor_time.moveToFirst();
                        Log.e("cursor_time", String.valueOf(cursor_time.getCount()));
                        if (cursor_time.moveToFirst()) {
                            do {
                                // With several matching instruction rows, the last one's
                                // total_time wins. With none, the object gets no total_time,
                                // start_date or endTime keys.
                                String total_time = cursor_time.getString(cursor_time.getColumnIndex("total_time"));
                                arrayObj.put("total_time", total_time);
                                String startDate = cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("startTime"));
                                String endDate = cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("endTime"));
                                arrayObj.put("start_date", startDate);
                                arrayObj.put("endTime", endDate);
                            } while (cursor_time.moveToNext());
                        }
                        // test_given counts every stored attempt for this test number, name,
                        // company, domain and candidate, with no date limit.
                        query_given = "select * from te_key_test where test_id=? AND test_name=? AND comp_code=? AND " +
                                "type=? AND daltavoID=?";
                        cursor_given = dbase.rawQuery(query_given, new String[]{
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testNo"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("testName"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("compCode"))),
                                String.valueOf(cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("domainName"))),
                                String.valueOf(daltavoID)});
                        cursor_given.moveToFirst();
                        int test_given = cursor_given.getCount();
                        Log.e("cursor_given", String.valueOf(cursor_given.getCount()));
                        arrayObj.put("test_given", String.valueOf(test_given));
                        jArray.put(arrayObj);

                    } while (cursoruser_allowed.moveToNext());
                }
                //getting company details
                try {
                    // The rule is read by company code alone, and only its first row is used.
                    String company = "SELECT * FROM app_access_rule where company_code =?";

                    cursorApp = dbase.rawQuery(company, new String[]{String.valueOf(companyCode)});
                    cursorApp.moveToFirst();
                    if (cursorApp.getCount() != 0) {
                        appAccessRule.setAllQuestion_manadary_check(cursorApp.getString(cursorApp.getColumnIndex("allQuestion_manadary_check")));
                        appAccessRule.setAssessor_loc(cursorApp.getString(cursorApp.getColumnIndex("assessor_loc")));
                        appAccessRule.setAssessor_login_img(cursorApp.getString(cursorApp.getColumnIndex("assessor_login_img")));
                        appAccessRule.setAssessor_login_time(cursorApp.getString(cursorApp.getColumnIndex("assessor_login_time")));
                        appAccessRule.setAssessor_logout_img(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_img")));
                        appAccessRule.setAssessor_logout_loc(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_loc")));
                        appAccessRule.setAssessor_logout_time(cursorApp.getString(cursorApp.getColumnIndex("assessor_logout_time")));
                        appAccessRule.setBack_nav_check(cursorApp.getString(cursorApp.getColumnIndex("back_nav_check")));
                        appAccessRule.setCandidate_loc(cursorApp.getString(cursorApp.getColumnIndex("candidate_loc")));
                        appAccessRule.setCandidate_test_end_id_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_id_img")));
                        appAccessRule.setCandidate_test_end_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_img")));
                        appAccessRule.setCandidate_test_end_time(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_end_time")));
                        appAccessRule.setCandidate_test_strt_id_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_id_img")));
                        appAccessRule.setCandidate_test_strt_img(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_img")));
                        appAccessRule.setCandidate_test_strt_time(cursorApp.getString(cursorApp.getColumnIndex("candidate_test_strt_time")));
                        appAccessRule.setCentre_audit(cursorApp.getString(cursorApp.getColumnIndex("centre_audit")));
                        appAccessRule.setCentre_audit_mail(cursorApp.getString(cursorApp.getColumnIndex("centre_audit_mail")));
                        appAccessRule.setCompany_code(cursorApp.getString(cursorApp.getColumnIndex("company_code")));
                        appAccessRule.setCompany_name(cursorApp.getString(cursorApp.getColumnIndex("company_name")));
                        appAccessRule.setDoc_upload(cursorApp.getString(cursorApp.getColumnIndex("doc_upload")));
                        appAccessRule.setRandom_image_check(cursorApp.getString(cursorApp.getColumnIndex("random_image_check")));
                        appAccessRule.setRandom_viva_image_check(cursorApp.getString(cursorApp.getColumnIndex("random_viva_image_check")));
                        appAccessRule.setViva_image_interval(cursorApp.getString(cursorApp.getColumnIndex("viva_image_interval")));
                        appAccessRule.setRubric_viva_test(cursorApp.getString(cursorApp.getColumnIndex("rubric_viva_test")));
                        appAccessRule.setSend_email(cursorApp.getString(cursorApp.getColumnIndex("send_email")));
                        appAccessRule.setSno(cursorApp.getInt(cursorApp.getColumnIndex("sno")));
                        appAccessRule.setVideo_call_viva_test(cursorApp.getString(cursorApp.getColumnIndex("video_call_viva_test")));
                        appAccessRule.setVideo_stream_viva_test(cursorApp.getString(cursorApp.getColumnIndex("video_stream_viva_test")));
                        appAccessRule.setVideo_duration_time(cursorApp.getString(cursorApp.getColumnIndex("video_duration_time")));
                        appAccessRule.setViva_image_check(cursorApp.getString(cursorApp.getColumnIndex("viva_image_check")));
                        appAccessRule.setTheory_image_interval(cursorApp.getString(cursorApp.getColumnIndex("theory_image_interval")));
                        appAccessRule.setTheory_video_check(cursorApp.getString(cursorApp.getColumnIndex("theory_video_check")));
                        appAccessRule.setTheory_video_interval(cursorApp.getString(cursorApp.getColumnIndex("theory_video_interval")));
                        appAccessRule.setTheory_capture_image(cursorApp.getString(cursorApp.getColumnIndex("theory_capture_image")));
                        appAccessRule.setViva_test(cursorApp.getString(cursorApp.getColumnIndex("viva_test")));
                        cursorApp.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the rule returns jsonObj as built so far, without
                    // tests, companyDetails or msg.
                    return jsonObj;
                }
            } else {
                // A failed login leaves jArray empty, and appAccessRule keeps its default values.
                msg = "check your email/password";
            }
            cursor.close();
            Gson gson = new Gson();
            // Gson turns the rule into JSON text, and that text is stored as a string value.
            String companDetails = gson.toJson(appAccessRule);
            jsonObj.put("tests", jArray);
            // companyDetails is a nested JSON string, not a nested object, so readers must parse
            // it a second time.
            jsonObj.put("companyDetails", companDetails);
            jsonObj.put("msg", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Returns {"msg": ...}. It gives "already given" when the candidate's stored attempts for this
     * test number, name, company and domain reach frequency. Otherwise it checks the first
     * instruction row for testNo whose date window covers today, and gives "not given" when that
     * row is active or "test not active." when it is not or no row exists.
     */
    public JSONObject checkFrequency(String frequency, String testName, String domainName, String testNo, String
            daltavoID, String comp_code) {
        SQLiteDatabase dbase = this.getReadableDatabase();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Boolean freq = false;
        Date date = new Date();
        // The current time is formatted in local time and only compared through date(), so only
        // its day part matters.
        String currentDate = dateFormat.format(date);

        JSONObject jsonObj = new JSONObject();
        String msg = "";

        String query = "select * from te_key_test where test_id=? AND test_name=? AND comp_code=? AND type=? " +
                "AND daltavoID=?";


        Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(testNo), String.valueOf(testName),
                String.valueOf(comp_code), String.valueOf(domainName), String.valueOf(daltavoID)});
        cursor.moveToFirst();
        int total = cursor.getCount();
        cursor.close();
        // frequency must parse as an int, because Integer.parseInt throws NumberFormatException
        // for "" or "2.0" and nothing here catches it. For example, frequency "1" with one stored
        // attempt gives "already given"; with none, the instruction is checked.
        if (total >= Integer.parseInt(frequency)) {
            freq = true;
        }
        if (freq) {
            msg = "already given";
        } else {
            //Get values from test instruction table
            String queryNew1 = "select * from te_test_instruction where test_no=? AND date(start_date) " +
                    "<= date(?) AND " +
                    "date(end_date) >= " +
                    "date(?)";

            // The instruction is found by testNo and date alone, so a row for another company with
            // the same test number also counts.
            Cursor cursorNew = dbase.rawQuery(queryNew1, new String[]{String.valueOf(testNo),
                    String.valueOf(currentDate), String.valueOf(currentDate)});
            cursorNew.moveToFirst();
            if (cursorNew.getCount() != 0) {
                // qstatus is compared ignoring case. A NULL qstatus makes equalsIgnoreCase throw
                // NullPointerException, which leaves the method.
                String status = cursorNew.getString(cursorNew.getColumnIndex("qstatus"));
                if (status.equalsIgnoreCase("ACTIVE")) {
                    msg = "not given";
                } else {
                    msg = "test not active.";
                }

            } else {
                msg = "test not active.";
            }
        }
        try {
            jsonObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Returns the first te_test_instruction row for the company code and test number as JSON, with
     * every value as a string, or {} when none matches. Integer columns such as total_question
     * come out in text form, such as "30".
     */
    public JSONObject getInstructions(String test_no, String code) {
        SQLiteDatabase dbase = this.getReadableDatabase();
        JSONObject jsonObj = new JSONObject();

        // security_code holds the company code, so code is bound there.
        String query = "select * from te_test_instruction where security_code=? AND test_no=?";
        Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(code), String.valueOf(test_no)});
        cursor.moveToFirst();

        if (cursor.getCount() != 0) {
            try {
                jsonObj = new JSONObject();
                jsonObj.put("sno", cursor.getString(cursor.getColumnIndex("sno")));
                jsonObj.put("qstatus", cursor.getString(cursor.getColumnIndex("qstatus")));
                jsonObj.put("total_question", cursor.getString(cursor.getColumnIndex("total_question")));
                jsonObj.put("total_time", cursor.getString(cursor.getColumnIndex("total_time")));
                // The keys Domain_Name and Test_Name are capitalised, unlike the column names they
                // come from.
                jsonObj.put("Domain_Name", cursor.getString(cursor.getColumnIndex("domain_Name")));
                jsonObj.put("Test_Name", cursor.getString(cursor.getColumnIndex("test_Name")));
                jsonObj.put("stream", cursor.getString(cursor.getColumnIndex("stream")));
                jsonObj.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
                jsonObj.put("subtopic", cursor.getString(cursor.getColumnIndex("subtopic")));
                jsonObj.put("section", cursor.getString(cursor.getColumnIndex("section")));
                jsonObj.put("qlevel", cursor.getString(cursor.getColumnIndex("qlevel")));
                jsonObj.put("mark", cursor.getString(cursor.getColumnIndex("mark")));
                jsonObj.put("nmark", cursor.getString(cursor.getColumnIndex("nmark")));
                jsonObj.put("security_code", cursor.getString(cursor.getColumnIndex("security_code")));
                jsonObj.put("test_inst", cursor.getString(cursor.getColumnIndex("test_inst")));
                jsonObj.put("start_date", cursor.getString(cursor.getColumnIndex("start_date")));
                jsonObj.put("end_date", cursor.getString(cursor.getColumnIndex("end_date")));
                jsonObj.put("test_no", cursor.getString(cursor.getColumnIndex("test_no")));
                jsonObj.put("test_pattern", cursor.getString(cursor.getColumnIndex("test_pattern")));
                jsonObj.put("pass_percntage", cursor.getString(cursor.getColumnIndex("pass_percntage")));
                jsonObj.put("pannelOpen_check", cursor.getString(cursor.getColumnIndex("pannelOpen_check")));
                jsonObj.put("flag_butt", cursor.getString(cursor.getColumnIndex("flag_butt")));
                jsonObj.put("ran_opt", cursor.getString(cursor.getColumnIndex("ran_opt")));
                jsonObj.put("allQuestion_manadary_check", cursor.getString(cursor.getColumnIndex("allQuestion_manadary_check")));
                jsonObj.put("pre_butt", cursor.getString(cursor.getColumnIndex("pre_butt")));
                jsonObj.put("accessDenied", cursor.getString(cursor.getColumnIndex("accessDenied")));
                jsonObj.put("glide", cursor.getString(cursor.getColumnIndex("glide")));
                jsonObj.put("sec_skip", cursor.getString(cursor.getColumnIndex("sec_skip")));
                jsonObj.put("show_questionMark_check", cursor.getString(cursor.getColumnIndex("show_questionMark_check")));
                jsonObj.put("time_view", cursor.getString(cursor.getColumnIndex("time_view")));
                jsonObj.put("question_right_wrong_check", cursor.getString(cursor.getColumnIndex("question_right_wrong_check")));
                jsonObj.put("show_sectionName_check", cursor.getString(cursor.getColumnIndex("show_sectionName_check")));
                jsonObj.put("tsummary", cursor.getString(cursor.getColumnIndex("tsummary")));
                jsonObj.put("analysis", cursor.getString(cursor.getColumnIndex("analysis")));
                jsonObj.put("approver_screen", cursor.getString(cursor.getColumnIndex("approver_screen")));
                jsonObj.put("resumeTest", cursor.getString(cursor.getColumnIndex("resumeTest")));
                jsonObj.put("allowResumeTestMinutes", cursor.getString(cursor.getColumnIndex("allowResumeTestMinutes")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObj;
    }

    //getting assessor details
    public JSONObject getAssessorDetails(String batch, String code) {
        // Finds the batch row by batch and company code, then that batch's assessor. With both
        // found it returns msg "successful", admin_id, admin_name (first and last name joined by a
        // space), admin_email and test_date. With no batch it returns msg "not find data", and
        // with a batch but no assessor it returns {}.
        SQLiteDatabase dbase = this.getReadableDatabase();
        String test_date = "";
        JSONObject jsonObj = new JSONObject();
        String msg;
        // Only the first matching batch row is read.
        String query = "select * from essc_batch_master where batch=? AND code=?";
        Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(batch), String.valueOf(code)});
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            // assessor_id is read as text from an INTEGER column, and it still matches the
            // assessor's INTEGER rowid through affinity below.
            String assessor_id = cursor.getString(cursor.getColumnIndex("assessor_id"));
            String testDate = cursor.getString(cursor.getColumnIndex("date"));

            try {
                // The batch date must be yyyy-MM-dd HH:mm:ss. A date in another form is logged,
                // and test_date stays "" in the result. A NULL date makes parse throw
                // NullPointerException, which is not caught here.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = dateformat.parse(testDate);
                SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd");
                // Keeps only the day part, in yyyy-MM-dd form.
                test_date = formatNew.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String query1 = "select * from assessor_registration_data where assessor_id=? AND " +
                    "code=?";
            Cursor cursorNew = dbase.rawQuery(query1, new String[]{String.valueOf(assessor_id), String.valueOf(code)});
            cursorNew.moveToFirst();
            if (cursorNew.getCount() != 0) {
                msg = "successful";
                try {
                    jsonObj.put("msg", msg);
                    jsonObj.put("admin_id", cursorNew.getInt(cursorNew.getColumnIndex("assessor_id")));
                    // A NULL first or last name is joined as the text "null".
                    jsonObj.put("admin_name", cursorNew.getString(cursorNew.getColumnIndex("first_name")) + " " +
                            cursorNew.getString(cursorNew.getColumnIndex("last_name")));
                    jsonObj.put("admin_email", cursorNew.getString(cursorNew.getColumnIndex("login_id")));
                    jsonObj.put("test_date", test_date);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else {
            msg = "not find data";
            try {
                jsonObj.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObj;
    }

    /**
     * Scores a submitted theory test. It writes one te_key_test row with overall counts, marks,
     * percentage and Pass or Fail, one te_subsec_responce row per section, one wet_user_response
     * row of answer lists, and a user_responce row for each QFLAG 22 question. It returns
     * {"status":"success"} when it reaches the end. A non-numeric mark escapes as
     * NumberFormatException after the rows written up to that point.
     */
    public JSONObject submitTest(String domainName,String testName,String test_pattern,String login_id,String daltavoId,String applicantName,String compCode,String testStartTime,String testEndTime,String submit,String userAgent,JSONArray jsonArray,String time_Taken,String time_Remaining) {


        JSONObject jsonObjectAns = new JSONObject();
        String test_name,type,date_of_exam,total_ques,rank,comp_code,test_start_time,test_end_time,ass_que_status,navigationCounter,submit_by,daltavo_ID,test_no,pass_per;
        String email_id = login_id;
        test_name=testName;
        type = domainName;
        // The end time is stored as date_of_exam in every row, so the summary getters find this
        // attempt by testEndTime.
        date_of_exam = testEndTime;

        // total_ques counts every question in the array, whatever its type.
        total_ques = String.valueOf(jsonArray.length());
        int tot_correct=0;
        int tot_blank=0;
        int tot_incorrect=0;
        rank="0";
        comp_code=compCode;
        test_start_time=testStartTime;
        test_end_time=testEndTime;
        ass_que_status="0";
        navigationCounter="0";
        submit_by=submit;
        daltavo_ID=daltavoId;
        test_no="";
        pass_per="0";



        double tot_max_mark=0;
        double obt_f=0;

        String status="";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exam_date",testEndTime);
        // Records the end time as the candidate's exam_date before any scoring, and this write
        // stays even if scoring fails later.
        int rowupdated = db.update("test_score_logiin", values, "login_id=? AND code=?", new String[]{login_id,compCode});

        Log.e("rowupdated_test_score", String.valueOf(rowupdated));

        // The instruction row matched on domain, test name and security code supplies test_no and
        // the pass percentage. With no match, test_no stays empty and the pass percentage stays 0,
        // as for an instruction sent without one.
        Cursor cusror = db.rawQuery("select * from te_test_instruction where domain_Name=? AND test_Name=? AND security_code=?", new String[]{String.valueOf(domainName),String.valueOf(testName),String.valueOf(compCode)});
        Log.e("cusrorCount", String.valueOf(cusror.getCount()));

        cusror.moveToFirst();
        if (cusror.getCount() != 0) {
            test_no=cusror.getString(cusror.getColumnIndex("test_no"));
            pass_per=cusror.getString(cusror.getColumnIndex("pass_percntage"));
            cusror.moveToNext();
        }
        Log.e("test_no",test_no);

        // First pass: overall totals. Each question's user_mark is also rewritten in the caller's
        // array.
        for (int counter = 0; counter < jsonArray.length(); counter++) {
        try {
            JSONObject object=jsonArray.getJSONObject(counter);
            // Only SA, NR and NOR questions are scored; any other type adds nothing to the totals
            // or the maximum.
            if (object.getString("question_type").equals("SA")) {
                // For SA questions the maximum is the largest of op1_max to op6_max, so all six
                // keys must hold numbers. A NumberFormatException is not caught by the
                // JSONException handler and leaves the method.
                double max = Double.parseDouble(object.getString("op1_max"));
                if (Double.parseDouble(object.getString("op2_max")) > max)
                    max = Double.parseDouble(object.getString("op2_max"));
                if (Double.parseDouble(object.getString("op3_max")) > max)
                    max = Double.parseDouble(object.getString("op3_max"));
                if (Double.parseDouble(object.getString("op4_max")) > max)
                    max = Double.parseDouble(object.getString("op4_max"));
                if (Double.parseDouble(object.getString("op5_max")) > max)
                    max = Double.parseDouble(object.getString("op5_max"));
                if (Double.parseDouble(object.getString("op6_max")) > max)
                    max = Double.parseDouble(object.getString("op6_max"));
                // For example, option maxima 1, 3, 2, 0, 0, 0 add 3 to tot_max_mark.
                tot_max_mark = tot_max_mark + max;

                String ans = object.getString("user_ans");
                // Any answer letter A to F counts as correct and earns that option's own mark, so
                // the option marks decide the score. A non-empty answer outside A to F leaves
                // user_mark as it came in, and that value is parsed below.
                if (ans.equalsIgnoreCase("A")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op1_max");
                    object.put("user_mark", marks);
                } else if (ans.equalsIgnoreCase("B")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op2_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("C")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op3_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("D")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op4_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("E")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op5_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("F")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op6_max");
                    object.put("user_mark", marks);

                } else if (ans.equals("")) {
                    tot_blank = tot_blank + 1;
                    String marks = "0";
                    object.put("user_mark", marks);

                }
                // user_mark must be numeric at this point. After an A to F answer it holds that
                // option's mark, and after a blank answer it holds "0".
                obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));

            } else if (object.getString("question_type").equals("NR")) {
                // QFLAG 22 questions carry their mark in user_mark
                if(object.getString("QFLAG").equals("22")) {
                    // A QFLAG 22 question with an empty user_mark counts as both blank and
                    // incorrect, so user_mark "" adds one to tot_blank and one to tot_incorrect.
                    // Any other value counts as correct and adds that mark.
                    if (object.getString("user_mark").equals("")) {
                        tot_blank = tot_blank + 1;
                        tot_incorrect = tot_incorrect + 1;
                    } else {
                        tot_correct = tot_correct + 1;
                        obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));
                    }
                }else{

                    // For auto-marked NR questions, an empty answer is blank, an answer equal to
                    // ans1 ignoring case earns the question's mark, and anything else is
                    // incorrect. user_mark is written back as "" when nothing is earned.
                    if (object.getString("user_ans").equals("")) {
                        tot_blank = tot_blank + 1;
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        tot_correct = tot_correct + 1;
                        object.put("user_mark", object.getString("mark"));
                        obt_f = obt_f + Double.parseDouble(object.getString("mark"));

                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                        tot_incorrect = tot_incorrect + 1;
                        object.put("user_mark", "");

                    }
                }

                Log.e("marks",object.getString("mark"));
                // Every NR question adds its mark to the maximum, manually marked or not, so mark
                // must be numeric for each one.
                double max = Double.parseDouble(object.getString("mark"));
                tot_max_mark = tot_max_mark + max;

            } else if(object.getString("question_type").equals("NOR")) {
                // NOR questions follow exactly the NR rules.
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        tot_blank = tot_blank + 1;
                        tot_incorrect = tot_incorrect + 1;
                    } else {
                        tot_correct = tot_correct + 1;
                        obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        tot_blank = tot_blank + 1;
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        tot_correct = tot_correct + 1;
                        object.put("user_mark", object.getString("mark"));
                        obt_f = obt_f + Double.parseDouble(object.getString("mark"));

                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                        tot_incorrect = tot_incorrect + 1;
                        object.put("user_mark", "");

                    }
                }

                double max = Double.parseDouble(object.getString("mark"));
                tot_max_mark = tot_max_mark + max;


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        }

        // Rounds to two decimals: 14 of 20 gives 70.0, and 2 of 3 gives 66.67. With a zero maximum
        // the division gives NaN, and Math.round turns that into 0.0.
        double per_f= obt_f/tot_max_mark*100;
        per_f = Math.round(per_f * 100) / 100.0;
        // The pass test is strictly greater, so 60.0 against a pass_per of "60" is "Fail" and
        // 60.01 is "Pass". When nothing is scored, per_f is 0.0, which fails any pass_per of 0 or
        // more. A NULL pass_percntage leaves pass_per null, and Float.parseFloat then throws
        // NullPointerException.
        if(per_f>Float.parseFloat(pass_per)){
            status="Pass";
        }else{
            status="Fail";
        }

        /////******************check_frequency*********************************//////
        int freq=countAttempts(email_id,test_name,type,comp_code,db)+1;

        // attempt key: daltavo id + test number + attempt count
        String cuk_id_k=daltavo_ID+test_no+String.valueOf(freq);

        ////******************te_key_test**********************************//////
        SQLiteDatabase db_key = this.getWritableDatabase();
        // One row per attempt, whose cuk_id keys every other row written for this submission.
        ContentValues te_key_testvalues = new ContentValues();
        te_key_testvalues.put("email_id", email_id);
        te_key_testvalues.put("test_name", test_name);
        te_key_testvalues.put("type", type);
        te_key_testvalues.put("date_of_exam", date_of_exam);
        te_key_testvalues.put("total_ques", total_ques);
        te_key_testvalues.put("correct", String.valueOf(tot_correct));
        te_key_testvalues.put("blank", String.valueOf(tot_blank));
        te_key_testvalues.put("incorrect", String.valueOf(tot_incorrect));
        te_key_testvalues.put("max_mark", String.valueOf(tot_max_mark));
        te_key_testvalues.put("obt_mark", String.valueOf(obt_f));
        te_key_testvalues.put("rank", rank);
        te_key_testvalues.put("comp_code", comp_code);
        te_key_testvalues.put("per", String.valueOf(per_f));
        te_key_testvalues.put("status", status);
        te_key_testvalues.put("test_start_time", test_start_time);
        te_key_testvalues.put("test_end_time", test_end_time);
        te_key_testvalues.put("ass_que_status", ass_que_status);
        te_key_testvalues.put("navigationCounter", navigationCounter);
        te_key_testvalues.put("submitBy", submit_by);
        te_key_testvalues.put("daltavoID", daltavo_ID);
        te_key_testvalues.put("test_id", test_no);
        te_key_testvalues.put("cuk_id", cuk_id_k);
        te_key_testvalues.put("time_taken", time_Taken);
        te_key_testvalues.put("time_remaining", time_Remaining);



        // insert returns -1 on failure. That is only logged, and the section and answer rows are
        // still written.
        long rowInserted1 = db_key.insert("te_key_test", null, te_key_testvalues);
        Log.e("rowInserted_te_key_test", String.valueOf(rowInserted1));

        // Collects the distinct section names in first-seen order.
        ArrayList<String> sectionArr=new ArrayList<String>();
        for (int counter = 0; counter < jsonArray.length(); counter++) {
            try {
                if(!sectionArr.contains(jsonArray.getJSONObject(counter).getString("section")))
                    sectionArr.add(jsonArray.getJSONObject(counter).getString("section"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int c=0;c<sectionArr.size();c++) {



            // Overwrites the shared section field, which keeps the last section name after the
            // method returns.
            section = sectionArr.get(c);
            int total = 0;
            int total_sec=0;
            double sec_max_mark = 0;
            double max_markfloat = 0;
            int attempt = 0;
            int correct = 0;
            double per = 0;
            int incorrect = 0;
            int blank = 0;
            double mark = 0;
            double over_all = 0;
            String stream = "";
            String topic = "";
            String test_type = "";
            String statusN = "";
            String secPattern = "";

                for (int x = 0; x < jsonArray.length(); x++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(x);

                        // Each section scans the whole array and applies the same rules as the
                        // overall pass, counting only its own questions.
                        if (object.getString("section").equals(sectionArr.get(c))) {
                                if (object.getString("question_type").equals("SA")) {
                                    // Each SA question in the section counts once in total_sec,
                                    // whether answered or not.
                                    total_sec = total_sec + 1;
                                    double max = Double.parseDouble(object.getString("op1_max"));
                                    if (Double.parseDouble(object.getString("op2_max")) > max)
                                        max = Double.parseDouble(object.getString("op2_max"));
                                    if (Double.parseDouble(object.getString("op3_max")) > max)
                                        max = Double.parseDouble(object.getString("op3_max"));
                                    if (Double.parseDouble(object.getString("op4_max")) > max)
                                        max = Double.parseDouble(object.getString("op4_max"));
                                    if (Double.parseDouble(object.getString("op5_max")) > max)
                                        max = Double.parseDouble(object.getString("op5_max"));
                                    if (Double.parseDouble(object.getString("op6_max")) > max)
                                        max = Double.parseDouble(object.getString("op6_max"));
                                    sec_max_mark = sec_max_mark + max;


                                    String ans = object.getString("user_ans");
                                    if (ans.equalsIgnoreCase("A")) {
                                        correct = correct + 1;
                                        // For SA questions, attempt is recomputed as correct plus
                                        // incorrect after each answer.
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op1_max");
                                        object.put("user_mark", marks);
                                    } else if (ans.equalsIgnoreCase("B")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op2_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("C")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op3_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("D")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op4_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("E")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op5_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("F")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op6_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equals("")) {
                                        blank = blank + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;

                                        String marks = "0";
                                        object.put("user_mark", marks);

                                    }
                                    // Same numeric requirement as the overall pass, and a bad
                                    // value also leaves the method here.
                                    mark = mark + Double.parseDouble(object.getString("user_mark"));
                                    over_all = mark;

                                } else if (object.getString("question_type").equals("NR")) {
                                    // QFLAG 22 rules as above: an empty user_mark counts as both
                                    // blank and incorrect.
                                    if (object.getString("QFLAG").equals("22")) {
                                        if (object.getString("user_mark").equals("")) {
                                            blank = blank + 1;
                                            incorrect = incorrect + 1;
                                        } else {
                                            correct = correct + 1;
                                            mark = mark + Double.parseDouble(object.getString("user_mark"));
                                        }
                                    } else {
                                        if (object.getString("user_ans").equals("")) {
                                            blank = blank + 1;
                                            object.put("user_mark", "");
                                        } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                                            correct = correct + 1;
                                            object.put("user_mark", object.getString("mark"));
                                            mark = mark + Double.parseDouble(object.getString("mark"));
                                        } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                                            incorrect = incorrect + 1;
                                            object.put("user_mark", "");

                                        }
                                    }
                                    // Every NR question counts in total_sec and adds its mark to
                                    // the section maximum.
                                    total_sec = total_sec + 1;
                                    attempt = correct + incorrect;
                                    sec_max_mark = sec_max_mark + Double.parseDouble(object.getString("mark"));
                                    over_all = mark;
                                } else if (object.getString("question_type").equals("NOR")) {
                                    if (object.getString("QFLAG").equals("22")) {
                                        if (object.getString("user_mark").equals("")) {
                                            blank = blank + 1;
                                            incorrect = incorrect + 1;
                                        } else {
                                            correct = correct + 1;
                                            mark = mark + Double.parseDouble(object.getString("user_mark"));
                                        }
                                    } else {
                                        if (object.getString("user_ans").equals("")) {
                                            blank = blank + 1;
                                            object.put("user_mark", "");
                                        } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                                            correct = correct + 1;
                                            object.put("user_mark", object.getString("mark"));
                                            mark = mark + Double.parseDouble(object.getString("mark"));
                                        } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                                            incorrect = incorrect + 1;
                                            object.put("user_mark", "");

                                        }
                                    }
                                    total_sec = total_sec + 1;
                                    attempt = correct + incorrect;
                                    sec_max_mark = sec_max_mark + Double.parseDouble(object.getString("mark"));
                                    over_all = mark;

                                }



                            // Recomputed after each matching question, and the last value stays. A
                            // section whose maximum is still 0 gets NaN, which rounds to 0.0.
                            per = mark / sec_max_mark * 100;
                            per = Math.round(per * 100) / 100.0;
                            // Uses the test-wide pass percentage, with the same strict comparison,
                            // for each section.
                            if (per > Float.parseFloat(pass_per)) {
                                statusN = "Pass";
                            } else {
                                statusN = "Fail";
                            }
                            // total is the size of the whole paper, not of this section; total_sec
                            // holds the section's own count.
                            total = jsonArray.length();
                            stream = object.getString("stream");
                            topic = object.getString("topic");
                            // throws when the question has no subtopic
                            object.getString("subtopic");
                            secPattern = test_pattern;

                            test_type = domainName;
                            max_markfloat = sec_max_mark;


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Writes one row per section under the attempt's cuk_id.
                SQLiteDatabase db1 = this.getWritableDatabase();

                ////******************te_subsec_responce**********************************//////

                ContentValues values_te_subsec_responce = new ContentValues();
                values_te_subsec_responce.put("date_of_exam", date_of_exam);
                values_te_subsec_responce.put("section", section);
                values_te_subsec_responce.put("total", String.valueOf(total));
                values_te_subsec_responce.put("total_sec", String.valueOf(total_sec));
                values_te_subsec_responce.put("max_mark", String.valueOf(sec_max_mark));
                values_te_subsec_responce.put("attempt", String.valueOf(attempt));
                values_te_subsec_responce.put("correct", String.valueOf(correct));
                values_te_subsec_responce.put("per", String.valueOf(per));
                values_te_subsec_responce.put("incorrect", String.valueOf(incorrect));
                values_te_subsec_responce.put("blank", String.valueOf(blank));
                values_te_subsec_responce.put("mark", String.valueOf(mark));
                values_te_subsec_responce.put("start_time", testStartTime);
                values_te_subsec_responce.put("over_all", String.valueOf(over_all));
                values_te_subsec_responce.put("email_id", email_id);
                values_te_subsec_responce.put("stream", stream);
                values_te_subsec_responce.put("topic", topic);
                // The subtopic column receives the test name, not a question's subtopic.
                values_te_subsec_responce.put("subtopic", test_name);
                values_te_subsec_responce.put("type", test_type);
                values_te_subsec_responce.put("code", comp_code);
                values_te_subsec_responce.put("status", statusN);
                values_te_subsec_responce.put("daltavoID", daltavo_ID);
                values_te_subsec_responce.put("secPattern", secPattern);
                values_te_subsec_responce.put("max_markfloat", String.valueOf(max_markfloat));
                values_te_subsec_responce.put("test_id", test_no);
                values_te_subsec_responce.put("cuk_id", cuk_id_k);

                // insert returns -1 on failure, and that is only logged.
                long rowInserted = db1.insert("te_subsec_responce", null, values_te_subsec_responce);
                Log.e("rowInserted_te_subsec", String.valueOf(rowInserted));


        }


        ArrayList<Float> RMAK1=new ArrayList<>();
        ArrayList<String> RQNO=new ArrayList<>();
        ArrayList<String> RSEC=new ArrayList<>();
        ArrayList<Float> RMAK=new ArrayList<>();
        ArrayList<String> RANS=new ArrayList<>();
        ArrayList<String> UANS=new ArrayList<>();
        ArrayList<String> perQuestionTimer=new ArrayList<>();
        ArrayList<String> invalidQues=new ArrayList<>();

    // A third pass sets user_mark again with the same rules, so the values stored below match the
    // scoring above. QFLAG 22 marks are written back unchanged.
    for (int counter = 0; counter < jsonArray.length(); counter++) {
        try {
            JSONObject object=jsonArray.getJSONObject(counter);
            if (object.getString("question_type").equals("SA")) {
                String ans = object.getString("user_ans");
                if (ans.equalsIgnoreCase("A")) {
                    String marks = object.getString("op1_max");
                    object.put("user_mark", marks);
                } else if (ans.equalsIgnoreCase("B")) {
                    String marks = object.getString("op2_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("C")) {
                    String marks = object.getString("op3_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("D")) {
                    String marks = object.getString("op4_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("E")) {
                    String marks = object.getString("op5_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("F")) {
                    String marks = object.getString("op6_max");
                    object.put("user_mark", marks);

                } else if (ans.equals("")) {
                    String marks = "0";
                    object.put("user_mark", marks);

                }
            } else if (object.getString("question_type").equals("NR")) {
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        object.put("user_mark", "");
                    } else {

                        object.put("user_mark", object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", object.getString("mark"));
                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", "");
                    }
                }


            } else if(object.getString("question_type").equals("NOR")) {
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        object.put("user_mark", "");
                    } else {
                        object.put("user_mark", object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", object.getString("mark"));
                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", "");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

        // Builds the answer lists in array order; the same index refers to one question in every
        // list.
        for (int counter = 0; counter < jsonArray.length(); counter++) {
            try {
                JSONObject object=jsonArray.getJSONObject(counter);
                // Every question needs a numeric mark. Otherwise Float.parseFloat throws
                // NumberFormatException, which leaves the method after the te_key_test and
                // te_subsec_responce rows are already stored.
                RMAK1.add(Float.parseFloat(object.getString("mark")));
                RQNO.add(object.getString("sno"));
                RSEC.add(object.getString("section"));
                // An empty user_mark is stored as 0.0 in RMAK; for example, marks "2", "" and "1"
                // give "[2.0, 0.0, 1.0]".
                if(object.getString("user_mark")!=null&&object.getString("user_mark").length()>0)
                RMAK.add(Float.parseFloat(object.getString("user_mark")));
                else
                    RMAK.add(0f);
                RANS.add(object.getString("ans1"));
                UANS.add(object.getString("user_ans"));
                perQuestionTimer.add(object.getString("per_question_time"));
                if(object.getString("inavlid")!=null&&!object.getString("inavlid").equalsIgnoreCase(""))
                 invalidQues.add(object.getString("inavlid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ////******************wet_user_response**********************************//////

// 		 Inserting Row
        SQLiteDatabase db_wet = this.getWritableDatabase();
        ContentValues values_wet_user_response = new ContentValues();
        values_wet_user_response.put("test_pattern", test_pattern);
        values_wet_user_response.put("result_view", "NO");
        values_wet_user_response.put("bexam_name", domainName);
        values_wet_user_response.put("bcomp_code", comp_code);
        values_wet_user_response.put("test_domain1", domainName);
        values_wet_user_response.put("RMAK1", String.valueOf(RMAK1));
        values_wet_user_response.put("email", email_id);
        values_wet_user_response.put("name1", applicantName);
        values_wet_user_response.put("exam_name", test_name);
        // Column names are case-insensitive in SQLite, so the key TestStartTime fills the
        // testStartTime column.
        values_wet_user_response.put("TestStartTime", test_start_time);
        values_wet_user_response.put("RQNO", String.valueOf(RQNO));
        values_wet_user_response.put("RSEC", String.valueOf(RSEC));
        values_wet_user_response.put("RMAK", String.valueOf(RMAK));
        values_wet_user_response.put("RANS", String.valueOf(RANS));
        values_wet_user_response.put("UANS", String.valueOf(UANS));
        values_wet_user_response.put("daltavoID", daltavo_ID);
        values_wet_user_response.put("perQuestionTimer", String.valueOf(perQuestionTimer));
        values_wet_user_response.put("assign_by", "0");
        values_wet_user_response.put("test_id", test_no);
        values_wet_user_response.put("cuk_id", cuk_id_k);



        // insert returns -1 on failure, and that is only logged.
        long rowInserted2 = db_wet.insert("wet_user_response", null, values_wet_user_response);
        Log.e("rowInserted_wet_user", String.valueOf(rowInserted2));

        /////*************user_responce for QFLAG 22 questions*******************//////

        for (int counter1 = 0; counter1 < jsonArray.length(); counter1++) {
            try {
                JSONObject object = jsonArray.getJSONObject(counter1);
                // Only manually marked QFLAG 22 questions get a user_responce row.
                if (object.getString("QFLAG").equals("22")) {
                    SQLiteDatabase db6 = this.getWritableDatabase();

// 		 Inserting Row values user_responce
                    ContentValues user_responce = new ContentValues();
                    // qid is the question's position in the submitted array, starting at 0.
                    user_responce.put("qid", counter1);
                    user_responce.put("qno", object.getString("sno"));
                    // The candidate's free-text answer is taken from user_remark, so these
                    // questions must carry that key.
                    user_responce.put("user_ans", object.getString("user_remark"));
                    user_responce.put("actual_ans", "");
                    user_responce.put("mark", object.getString("mark"));
                    user_responce.put("nmark", object.getString("nmark"));
                    user_responce.put("section", object.getString("section"));
                    user_responce.put("qlevel", object.getString("level"));
                    user_responce.put("test_name", test_name);
                    user_responce.put("comp_code", comp_code);
                    user_responce.put("login_id", login_id);
                    // date_of_exam here holds the start time, unlike te_key_test, where it holds
                    // the end time.
                    user_responce.put("date_of_exam", test_start_time);
                    user_responce.put("user_mark", object.getString("user_mark"));
                    user_responce.put("startTime", test_start_time);
                    user_responce.put("daltavoID", daltavo_ID);
                    user_responce.put("testNo", test_no);
                    user_responce.put("cuk_id", cuk_id_k);
                    user_responce.put("qstatus", "");
                    // teacher_daltavo_ID starts as 0 for every new row.
                    user_responce.put("teacher_daltavo_ID", 0);


                    long rowInserted3 = db6.insert("user_responce", null, user_responce);
                    Log.e("rowInserted_user_res", String.valueOf(rowInserted3));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



            try {
                // status is always "success" once this point is reached, even if inserts returned
                // -1.
                jsonObjectAns.put("status","success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        Log.e("jsonObjectAns",jsonObjectAns.toString());
        return jsonObjectAns;
    }



    /**
     * Upserts one row in ssc_user_data keyed on the eight columns daltavoID, login_id,
     * domain_name, comp_code, test_name, test_no, test_date and batchID. The returned JSON holds
     * status "insert" or "update", or an empty string when neither write touched a row.
     */
    public JSONObject saveImages(String daltavoID, String loginID, String domainName, String compCode, String testName, String test_no, String test_date, String batch, String path_self, String path_id, String preIDName, String postSelfImg, String postIDImg, String postIDName, String currDate,String captureImages,String captureTime) {
        // None of these five values may be null, because Android's Log.e throws
        // NullPointerException for a null message.
        Log.e("captureImages",captureImages);
        Log.e("path_self",path_self);
        Log.e("path_id",path_id);
        Log.e("postSelfImg",postSelfImg);
        Log.e("postIDImg",postIDImg);
        String status = "";
        int total = 0;
        // The keys pass through String.valueOf for this lookup but are bound raw in the update, so
        // a null key makes the update throw IllegalArgumentException.
        String selectQuery = "select *  from ssc_user_data where daltavoID=? AND login_id=? AND domain_name=? AND comp_code=? AND test_name=? AND test_no=? AND test_date=? AND batchID=?";
        SQLiteDatabase db_rawQuery = this.getReadableDatabase();
        Cursor cursor_rawQuery = db_rawQuery.rawQuery(selectQuery, new String[]{String.valueOf(daltavoID), String.valueOf(loginID), String.valueOf(domainName), String.valueOf(compCode), String.valueOf(testName), String.valueOf(test_no), String.valueOf(test_date), String.valueOf(batch)});
        cursor_rawQuery.moveToFirst();
        total = cursor_rawQuery.getCount();
        Log.e("selectQuery_sscUser", selectQuery);
        Log.e("total_sscUser", String.valueOf(total));
        cursor_rawQuery.close();

        if (total < 1) {
            SQLiteDatabase dbase = this.getWritableDatabase();
            ContentValues userdatavalues = new ContentValues();
            userdatavalues.put("login_id", loginID);
            userdatavalues.put("daltavoID", daltavoID);
            userdatavalues.put("comp_code", compCode);
            userdatavalues.put("domain_name", domainName);
            userdatavalues.put("test_name", testName);
            userdatavalues.put("test_no", test_no);
            userdatavalues.put("test_date", test_date);
            userdatavalues.put("preSelfImg", path_self);
            userdatavalues.put("preIDName", preIDName);
            userdatavalues.put("preIDImg", path_id);
            userdatavalues.put("postSelfImg", postSelfImg);
            userdatavalues.put("postIDName", postIDName);
            userdatavalues.put("postIDImg", postIDImg);
            userdatavalues.put("captureImages", captureImages);
            userdatavalues.put("batchID", batch);
            // A new row starts with an empty videoPath, which saveVidoes fills later on the same
            // key.
            userdatavalues.put("videoPath", "");
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime", captureTime);
            long row = dbase.insert("ssc_user_data", null, userdatavalues);
            Log.e("rowInserted_ssc_user", String.valueOf(row));
            // insert returns the new rowid or -1, so any successful insert gives "insert".
            if (row >= 1) {
                status = "insert";
            }
        } else {
            SQLiteDatabase dbase = this.getWritableDatabase();
            ContentValues userdatavalues = new ContentValues();
            userdatavalues.put("login_id", loginID);
            userdatavalues.put("daltavoID", daltavoID);
            userdatavalues.put("comp_code", compCode);
            userdatavalues.put("domain_name", domainName);
            userdatavalues.put("test_name", testName);
            userdatavalues.put("test_no", test_no);
            userdatavalues.put("test_date", test_date);
            userdatavalues.put("preSelfImg", path_self);
            userdatavalues.put("preIDName", preIDName);
            userdatavalues.put("preIDImg", path_id);
            userdatavalues.put("postSelfImg", postSelfImg);
            userdatavalues.put("postIDName", postIDName);
            userdatavalues.put("postIDImg", postIDImg);
            userdatavalues.put("captureImages", captureImages);
            userdatavalues.put("batchID", batch);
            // The update leaves videoPath alone, so a video saved earlier by saveVidoes survives
            // an image update.
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime", captureTime);
            // If several rows share the eight-column key, all of them are updated, and status is
            // still "update".
            int rowupdate = dbase.update("ssc_user_data", userdatavalues, "daltavoID=? AND login_id=? AND domain_name=? AND comp_code=? AND test_name=? AND test_no=? AND test_date=? AND batchID=?", new String[]{daltavoID, loginID, domainName, compCode, testName, test_no, test_date, batch});
            Log.e("rowUpdated_ssc_user", String.valueOf(rowupdate));
            if (rowupdate >= 1) {
                status = "update";
            }
        }
        Log.e("status", status);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Lists every candidate against every test they are allowed, with no date filter. It makes one
     * AssessmentItem per (candidate, allowed test) pair, holding email, full name, batch, test
     * name and "Completed" or "Pending".
     */
    public ArrayList<AssessmentItem> getData() {
        AssessmentItem assessmentItem;
        ArrayList<AssessmentItem> candidateList = new ArrayList<>();
        SQLiteDatabase dbase = this.getReadableDatabase();
        String query = "select * from test_score_logiin";
        Cursor cursor = dbase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String selectQuery = "SELECT * FROM user_allowed_frequency WHERE daltavoID=? AND compCode=?";
                // daltavoID and code are read from the login row as text, so the integer daltavoID
                // comes back as its digits and matches the TEXT column.
                Cursor cursor_test = dbase.rawQuery(selectQuery, new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex("daltavoID"))), String.valueOf(cursor.getString(cursor.getColumnIndex("code")))});
                if (cursor_test.moveToFirst()) {
                    do {
                        assessmentItem = new AssessmentItem();
                        assessmentItem.setCandidateEmail(cursor.getString(cursor.getColumnIndex("login_id")));
                        // First and last name are joined by a space; a NULL part is joined as
                        // "null".
                        assessmentItem.setCandidateName(cursor.getString(cursor.getColumnIndex("first_name")) + " " + cursor.getString(cursor.getColumnIndex("last_name")));
                        assessmentItem.setCandidateBatch(cursor.getString(cursor.getColumnIndex("batch")));
                        String testName = cursor_test.getString(cursor_test.getColumnIndex("testName"));
                        assessmentItem.setTestName(testName);
                        // A test counts as completed once a matching te_key_test row exists
                        String selectQueryFreq = "select * from te_key_test where test_name=? AND comp_code=? AND type=? AND daltavoID=?";
                        // The check ignores the test number and date, so an attempt at any test
                        // with the same name and domain marks this one Completed.
                        Cursor cursorFrequency = dbase.rawQuery(selectQueryFreq, new String[]{String.valueOf(testName), String.valueOf(cursor.getString(cursor.getColumnIndex("code"))), String.valueOf(cursor_test.getString(cursor_test.getColumnIndex("domainName"))), String.valueOf(cursor.getString(cursor.getColumnIndex("daltavoID")))});
                        cursorFrequency.moveToFirst();
                        int totalFrequency = cursorFrequency.getCount();
                        cursorFrequency.close();
                        if (totalFrequency > 0) {
                            assessmentItem.setTestStatus("Completed");
                        } else {
                            assessmentItem.setTestStatus("Pending");
                        }
                        // A candidate with no allowed tests adds no items.
                        candidateList.add(assessmentItem);
                    } while (cursor_test.moveToNext());
                }
                cursor_test.close();

            } while (cursor.moveToNext());

        }
        cursor.close();
        return candidateList;
    }

    // Reads each table into its model list and packs all the lists into a JSON object.
    public JSONObject fetchData() {

        Gson gson = new Gson();

        ArrayList<TestScoreLogiin> candidateList = new ArrayList<>();
        ArrayList<TeKeyTest> teKeyTestList = new ArrayList<>();
        ArrayList<TeSubsecResponce> teSubsecResponceList = new ArrayList<>();
        ArrayList<WetUserResponse> wetUserResponseList = new ArrayList<>();
        ArrayList<TeRubricsResponse> teRubricsResponseList = new ArrayList<>();
        ArrayList<UserResponse> userResponseList = new ArrayList<>();
        ArrayList<AssessorData> assessorDataList = new ArrayList<>();
        ArrayList<SscUserData> sscUserDataList = new ArrayList<>();

        // One readable handle serves all eight table reads, and each cursor is closed before the
        // next query runs.
        SQLiteDatabase db = this.getReadableDatabase();

        //Test Score Login Table
        String selectQuery = "select * from test_score_logiin";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // daltavoID is read with getInt from its INTEGER column; every other field is read
                // as a string.
                TestScoreLogiin candidate = new TestScoreLogiin(
                        cursor.getString(cursor.getColumnIndex("login_id")),
                        cursor.getString(cursor.getColumnIndex("code")),
                        cursor.getString(cursor.getColumnIndex("first_name")),
                        cursor.getString(cursor.getColumnIndex("last_name")),
                        cursor.getString(cursor.getColumnIndex("password")),
                        cursor.getString(cursor.getColumnIndex("sex")),
                        cursor.getString(cursor.getColumnIndex("contact_no")),
                        cursor.getString(cursor.getColumnIndex("test_city")),
                        cursor.getString(cursor.getColumnIndex("test_center")),
                        cursor.getString(cursor.getColumnIndex("test_time")),
                        cursor.getString(cursor.getColumnIndex("exam_date")),
                        cursor.getString(cursor.getColumnIndex("testValidity")),
                        cursor.getString(cursor.getColumnIndex("batch")),
                        cursor.getString(cursor.getColumnIndex("test_date")),
                        cursor.getString(cursor.getColumnIndex("registration_date")),
                        cursor.getString(cursor.getColumnIndex("date_of_birth")),
                        cursor.getInt(cursor.getColumnIndex("daltavoID"))
                );
                Log.e("test_date", String.valueOf(cursor.getString(cursor.getColumnIndex("test_date"))));
                candidateList.add(candidate);
            } while (cursor.moveToNext());
        }
        cursor.close();

        //Te Key Test Table
        String selectQuery1 = "select * from te_key_test";
        Cursor cursor1 = db.rawQuery(selectQuery1, null);
        if (cursor1.moveToFirst()) {
            do {
                // Several TEXT columns are read as numbers: getInt on total_ques "25" gives 25,
                // getFloat on per "66.67" gives 66.67, and getLong on cuk_id "1272" gives 1272.
                // The submit methods do not fill test_no, so it reads as 0.
                TeKeyTest candidate = new TeKeyTest(
                        cursor1.getString(cursor1.getColumnIndex("email_id")),
                        cursor1.getString(cursor1.getColumnIndex("test_name")),
                        cursor1.getString(cursor1.getColumnIndex("type")),
                        cursor1.getString(cursor1.getColumnIndex("comp_code")),
                        cursor1.getString(cursor1.getColumnIndex("remark")),
                        cursor1.getString(cursor1.getColumnIndex("status")),
                        cursor1.getString(cursor1.getColumnIndex("test_start_time")),
                        cursor1.getString(cursor1.getColumnIndex("test_end_time")),
                        cursor1.getString(cursor1.getColumnIndex("IP")),
                        cursor1.getString(cursor1.getColumnIndex("country")),
                        cursor1.getString(cursor1.getColumnIndex("countryCode")),
                        cursor1.getString(cursor1.getColumnIndex("city")),
                        cursor1.getString(cursor1.getColumnIndex("latitude")),
                        cursor1.getString(cursor1.getColumnIndex("longitude")),
                        cursor1.getString(cursor1.getColumnIndex("save")),
                        cursor1.getString(cursor1.getColumnIndex("navigationCounter")),
                        cursor1.getString(cursor1.getColumnIndex("submitBy")),
                        cursor1.getInt(cursor1.getColumnIndex("test_no")),
                        cursor1.getInt(cursor1.getColumnIndex("total_ques")),
                        cursor1.getInt(cursor1.getColumnIndex("correct")),
                        cursor1.getInt(cursor1.getColumnIndex("blank")),
                        cursor1.getInt(cursor1.getColumnIndex("incorrect")),
                        cursor1.getInt(cursor1.getColumnIndex("rank")),
                        cursor1.getInt(cursor1.getColumnIndex("ass_que_status")),
                        cursor1.getInt(cursor1.getColumnIndex("daltavoID")),
                        cursor1.getFloat(cursor1.getColumnIndex("max_mark")),
                        cursor1.getFloat(cursor1.getColumnIndex("obt_mark")),
                        cursor1.getFloat(cursor1.getColumnIndex("per")),
                        cursor1.getString(cursor1.getColumnIndex("date_of_exam")),
                        cursor1.getInt(cursor1.getColumnIndex("test_id")),
                        cursor1.getLong(cursor1.getColumnIndex("cuk_id")),
                        cursor1.getString(cursor1.getColumnIndex("time_taken")),
                        cursor1.getString(cursor1.getColumnIndex("time_remaining"))
                );
                teKeyTestList.add(candidate);
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        //Te Subsec Responce
        String selectQuery2 = "select * from te_subsec_responce";
        Cursor cursor2 = db.rawQuery(selectQuery2, null);
        if (cursor2.moveToFirst()) {
            do {
                // max_mark is read with getInt, so "12.5" becomes 12, while mark and per keep
                // their fractions through getFloat.
                TeSubsecResponce candidate = new TeSubsecResponce(
                        cursor2.getInt(cursor2.getColumnIndex("total")),
                        cursor2.getInt(cursor2.getColumnIndex("total_sec")),
                        cursor2.getInt(cursor2.getColumnIndex("max_mark")),
                        cursor2.getInt(cursor2.getColumnIndex("attempt")),
                        cursor2.getInt(cursor2.getColumnIndex("correct")),
                        cursor2.getInt(cursor2.getColumnIndex("incorrect")),
                        cursor2.getInt(cursor2.getColumnIndex("blank")),
                        cursor2.getInt(cursor2.getColumnIndex("daltavoID")),
                        cursor2.getString(cursor2.getColumnIndex("date_of_exam")),
                        cursor2.getString(cursor2.getColumnIndex("start_time")),
                        cursor2.getString(cursor2.getColumnIndex("section")),
                        cursor2.getString(cursor2.getColumnIndex("email_id")),
                        cursor2.getString(cursor2.getColumnIndex("qlevel")),
                        cursor2.getString(cursor2.getColumnIndex("stream")),
                        cursor2.getString(cursor2.getColumnIndex("topic")),
                        cursor2.getString(cursor2.getColumnIndex("subtopic")),
                        cursor2.getString(cursor2.getColumnIndex("type")),
                        cursor2.getString(cursor2.getColumnIndex("code")),
                        cursor2.getString(cursor2.getColumnIndex("remark")),
                        cursor2.getString(cursor2.getColumnIndex("status")),
                        cursor2.getFloat(cursor2.getColumnIndex("per")),
                        cursor2.getFloat(cursor2.getColumnIndex("mark")),
                        cursor2.getFloat(cursor2.getColumnIndex("over_all")),
                        cursor2.getString(cursor2.getColumnIndex("secPattern")),
                        cursor2.getString(cursor2.getColumnIndex("max_markfloat")),
                        cursor2.getString(cursor2.getColumnIndex("test_id")),
                        cursor2.getString(cursor2.getColumnIndex("cuk_id"))
                );
                teSubsecResponceList.add(candidate);
            } while (cursor2.moveToNext());
        }
        cursor2.close();

        //WetUserResponce
        String selectQuery3 = "select * from wet_user_response";
        Cursor cursor3 = db.rawQuery(selectQuery3, null);
        if (cursor3.moveToFirst()) {
            do {
                // daltavoID and test_id go through getInt and cuk_id through getLong, so a test_id
                // stored as "" becomes 0.
                WetUserResponse candidate = new WetUserResponse(
                        cursor3.getInt(cursor3.getColumnIndex("daltavoID")),
                        cursor3.getInt(cursor3.getColumnIndex("test_id")),
                        cursor3.getLong(cursor3.getColumnIndex("cuk_id")),
                        cursor3.getString(cursor3.getColumnIndex("test_pattern")),
                        cursor3.getString(cursor3.getColumnIndex("tlevel")),
                        cursor3.getString(cursor3.getColumnIndex("result_view")),
                        cursor3.getString(cursor3.getColumnIndex("bexam_name")),
                        cursor3.getString(cursor3.getColumnIndex("bcomp_code")),
                        cursor3.getString(cursor3.getColumnIndex("test_domain1")),
                        cursor3.getString(cursor3.getColumnIndex("RQNO1")),
                        cursor3.getString(cursor3.getColumnIndex("RANS1")),
                        cursor3.getString(cursor3.getColumnIndex("RSEC1")),
                        cursor3.getString(cursor3.getColumnIndex("RMAK1")),
                        cursor3.getString(cursor3.getColumnIndex("qtext1")),
                        cursor3.getString(cursor3.getColumnIndex("SEL_SECTION1")),
                        cursor3.getString(cursor3.getColumnIndex("email")),
                        cursor3.getString(cursor3.getColumnIndex("name1")),
                        cursor3.getString(cursor3.getColumnIndex("exam_name")),
                        cursor3.getString(cursor3.getColumnIndex("testStartTime")),
                        cursor3.getString(cursor3.getColumnIndex("RQNO")),
                        cursor3.getString(cursor3.getColumnIndex("RSEC")),
                        cursor3.getString(cursor3.getColumnIndex("RMAK")),
                        cursor3.getString(cursor3.getColumnIndex("RANS")),
                        cursor3.getString(cursor3.getColumnIndex("UANS")),
                        cursor3.getString(cursor3.getColumnIndex("assign_by")),
                        cursor3.getString(cursor3.getColumnIndex("perQuestionTimer"))
                );
                wetUserResponseList.add(candidate);
            } while (cursor3.moveToNext());
        }
        cursor3.close();

        //Te Rubrics Response table
        String selectQuery4 = "select * from te_rubrics_response";
        Cursor cursor4 = db.rawQuery(selectQuery4, null);
        if (cursor4.moveToFirst()) {
            do {
                // Every column of this table, including daltavoID and the mark fields, is read as
                // a String. A numeric value comes through in its text form.
                TeRubricsResponse candidate = new TeRubricsResponse(
                        cursor4.getString(cursor4.getColumnIndex("login_id")),
                        cursor4.getString(cursor4.getColumnIndex("daltavoID")),
                        cursor4.getString(cursor4.getColumnIndex("assessor_id")),
                        cursor4.getString(cursor4.getColumnIndex("assessor_emailID")),
                        cursor4.getString(cursor4.getColumnIndex("batchID")),
                        cursor4.getString(cursor4.getColumnIndex("test_date")),
                        cursor4.getString(cursor4.getColumnIndex("test_pattern")),
                        cursor4.getString(cursor4.getColumnIndex("QFLAG")),
                        cursor4.getString(cursor4.getColumnIndex("que_no")),
                        cursor4.getString(cursor4.getColumnIndex("compCode")),
                        cursor4.getString(cursor4.getColumnIndex("domain_name")),
                        cursor4.getString(cursor4.getColumnIndex("test_name")),
                        cursor4.getString(cursor4.getColumnIndex("opt_max_marks")),
                        cursor4.getString(cursor4.getColumnIndex("opt_user_marks")),
                        cursor4.getString(cursor4.getColumnIndex("user_total_mark")),
                        cursor4.getString(cursor4.getColumnIndex("test_start_time")),
                        cursor4.getString(cursor4.getColumnIndex("test_end_time")),
                        cursor4.getString(cursor4.getColumnIndex("test_id")),
                        cursor4.getString(cursor4.getColumnIndex("cuk_id"))
                );
                teRubricsResponseList.add(candidate);
            } while (cursor4.moveToNext());
        }
        cursor4.close();

        //User Response Table
        String selectQuery5 = "select * from user_responce";
        Cursor cursor5 = db.rawQuery(selectQuery5, null);
        Log.e("cursorUserResponse", String.valueOf(cursor5.getCount()));
        if (cursor5.moveToFirst()) {
            do {
                // qid and qno are read as ints and mark and nmark as floats, while user_mark stays
                // text.
                UserResponse candidate = new UserResponse(
                        cursor5.getInt(cursor5.getColumnIndex("qid")),
                        cursor5.getInt(cursor5.getColumnIndex("qno")),
                        cursor5.getString(cursor5.getColumnIndex("user_ans")),
                        cursor5.getString(cursor5.getColumnIndex("actual_ans")),
                        cursor5.getFloat(cursor5.getColumnIndex("mark")),
                        cursor5.getFloat(cursor5.getColumnIndex("nmark")),
                        cursor5.getString(cursor5.getColumnIndex("section")),
                        cursor5.getString(cursor5.getColumnIndex("qlevel")),
                        cursor5.getString(cursor5.getColumnIndex("test_name")),
                        cursor5.getString(cursor5.getColumnIndex("comp_code")),
                        cursor5.getString(cursor5.getColumnIndex("qstatus")),
                        cursor5.getString(cursor5.getColumnIndex("userComment")),
                        cursor5.getString(cursor5.getColumnIndex("login_id")),
                        cursor5.getString(cursor5.getColumnIndex("date_of_exam")),
                        cursor5.getString(cursor5.getColumnIndex("startTime")),
                        cursor5.getString(cursor5.getColumnIndex("endTime")),
                        cursor5.getString(cursor5.getColumnIndex("user_mark")),
                        cursor5.getString(cursor5.getColumnIndex("re_val_request")),
                        cursor5.getString(cursor5.getColumnIndex("img_path")),
                        cursor5.getString(cursor5.getColumnIndex("img_path1")),
                        cursor5.getString(cursor5.getColumnIndex("updatestatus")),
                        cursor5.getLong(cursor5.getColumnIndex("cuk_id")),
                        cursor5.getInt(cursor5.getColumnIndex("testNo")),
                        cursor5.getInt(cursor5.getColumnIndex("test_id")),
                        cursor5.getInt(cursor5.getColumnIndex("re_val_req_count")),
                        cursor5.getString(cursor5.getColumnIndex("teacher_login_ID")),
                        cursor5.getInt(cursor5.getColumnIndex("teacher_daltavo_ID")),
                        cursor5.getInt(cursor5.getColumnIndex("daltavoID")),
                        cursor5.getString(cursor5.getColumnIndex("submit_status"))
                );
                userResponseList.add(candidate);
            } while (cursor5.moveToNext());
        }
        cursor5.close();

        //assessor_data Table
        String selectQuery6 = "select * from assessor_data";
        Cursor cursor6 = db.rawQuery(selectQuery6, null);
        if (cursor6.moveToFirst()) {
            do {
                // encodedImage holds whatever text saveAssessorData stored, so this list can be
                // large.
                AssessorData candidate = new AssessorData(
                        cursor6.getString(cursor6.getColumnIndex("login_id")),
                        cursor6.getString(cursor6.getColumnIndex("assessor_id")),
                        cursor6.getString(cursor6.getColumnIndex("encodedImage")),
                        cursor6.getString(cursor6.getColumnIndex("location")),
                        cursor6.getString(cursor6.getColumnIndex("company_code")),
                        cursor6.getString(cursor6.getColumnIndex("currDate")),
                        cursor6.getString(cursor6.getColumnIndex("imgName")),
                        cursor6.getString(cursor6.getColumnIndex("company_name"))
                );
                assessorDataList.add(candidate);
            } while (cursor6.moveToNext());
        }
        cursor6.close();

        //ssc user data table
        String selectQuery7 = "select * from ssc_user_data";
        Cursor cursor7 = db.rawQuery(selectQuery7, null);
        if (cursor7.moveToFirst()) {
            do {
                // The row may hold image paths from saveImages and a video path from saveVidoes
                // together.
                SscUserData candidate = new SscUserData(
                        cursor7.getString(cursor7.getColumnIndex("login_id")),
                        cursor7.getString(cursor7.getColumnIndex("daltavoID")),
                        cursor7.getString(cursor7.getColumnIndex("comp_code")),
                        cursor7.getString(cursor7.getColumnIndex("domain_name")),
                        cursor7.getString(cursor7.getColumnIndex("test_name")),
                        cursor7.getString(cursor7.getColumnIndex("test_no")),
                        cursor7.getString(cursor7.getColumnIndex("test_date")),
                        cursor7.getString(cursor7.getColumnIndex("preSelfImg")),
                        cursor7.getString(cursor7.getColumnIndex("preIDName")),
                        cursor7.getString(cursor7.getColumnIndex("preIDImg")),
                        cursor7.getString(cursor7.getColumnIndex("postSelfImg")),
                        cursor7.getString(cursor7.getColumnIndex("postIDName")),
                        cursor7.getString(cursor7.getColumnIndex("postIDImg")),
                        cursor7.getString(cursor7.getColumnIndex("captureImages")),
                        cursor7.getString(cursor7.getColumnIndex("batchID")),
                        cursor7.getString(cursor7.getColumnIndex("videoPath")),
                        cursor7.getString(cursor7.getColumnIndex("currentTime")),
                        cursor7.getString(cursor7.getColumnIndex("captureTime"))
                );
                sscUserDataList.add(candidate);
            } while (cursor7.moveToNext());
        }
        cursor7.close();

        // Each value is a JSON string made by Gson, not a nested array, so a reader parses it
        // again; for example, candidateList holds text like "[{...}]".
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("candidateList", gson.toJson(candidateList));
            jsonParams.put("teKeyTestList", gson.toJson(teKeyTestList));
            jsonParams.put("teSubsecResponceList", gson.toJson(teSubsecResponceList));
            jsonParams.put("wetUserResponseList", gson.toJson(wetUserResponseList));
            jsonParams.put("teRubricsResponseList", gson.toJson(teRubricsResponseList));
            jsonParams.put("userResponseList", gson.toJson(userResponseList));
            jsonParams.put("assessorDataList", gson.toJson(assessorDataList));
            jsonParams.put("sscUserDataList", gson.toJson(sscUserDataList));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload holds candidate passwords, so only its size is logged.
        Log.e("jsonParams", String.valueOf(jsonParams.length()));
        return jsonParams;
    }

    /**
     * This removes the whole "daltavo_aecnew" database file through the given context. It returns
     * false when no such database exists.
     */
    public boolean deleteDB(Context context){
        // Context.deleteDatabase also removes the journal and write-ahead files kept beside the
        // database file.
        return context.deleteDatabase(DATABASE_NAME);
    }
    /**
     * Stores a candidate's video path on the same eight-column key saveImages uses. It returns
     * {"status": "insert"} or {"status": "update"}, or an empty status when neither write touched
     * a row.
     */
    public JSONObject saveVidoes(String daltavoID, String loginID, String domainName,
                                 String compCode, String testName, String test_no, String test_date,
                                 String batch, String videoPath, String currDate,String captureTime) {

        int total = 0;
        String status = "";
        // currDate must not be null, because Android's Log.e throws NullPointerException for a
        // null message.
        Log.e("testStartTime",currDate);
        String selectQuery = "select *  from ssc_user_data where daltavoID=? AND login_id=?"
                + " AND domain_name=? AND comp_code=? AND test_name=? AND test_no=?"
                + " AND test_date=? AND batchID=?";
        Log.e("selectQueryVid", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // The keys pass through String.valueOf for this lookup but are bound raw in the update, so
        // a null key makes the update throw IllegalArgumentException.
        Cursor c = db.rawQuery(selectQuery, new String[]{ String.valueOf(daltavoID), String.valueOf(loginID),
                String.valueOf(domainName), String.valueOf(compCode), String.valueOf(testName),
                String.valueOf(test_no), String.valueOf(test_date), String.valueOf(batch) });
        c.moveToFirst();
        total = c.getCount();
        Log.e("CursorVid", String.valueOf(c.getCount()));
        c.close();
        // The eight key columns decide between insert and update. A row is only created when no
        // row has the same daltavoID, login, domain, company, test name, test number, test date
        // and batch.
        if (total < 1) {
            SQLiteDatabase db_userData = this.getWritableDatabase();
            ContentValues userdatavalues = new ContentValues();
            userdatavalues.put("login_id", loginID);
            userdatavalues.put("daltavoID", daltavoID);
            userdatavalues.put("comp_code", compCode);
            userdatavalues.put("domain_name", domainName);
            userdatavalues.put("test_name", testName);
            userdatavalues.put("test_no", test_no);
            userdatavalues.put("test_date", test_date);
            userdatavalues.put("videoPath", videoPath);
            // A row created here starts with empty image fields, and preSelfImg is not set at all,
            // so it stays NULL until saveImages writes it.
            userdatavalues.put("captureImages", "");
            userdatavalues.put("preIDName", "");
            userdatavalues.put("preIDImg", "");
            userdatavalues.put("postSelfImg", "");
            userdatavalues.put("postIDName", "");
            userdatavalues.put("postIDImg", "");
            userdatavalues.put("batchID", batch);
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime",captureTime);
            // insert returns the new rowid or -1, so any successful insert gives "insert".
            long rowInserted = db_userData.insert("ssc_user_data", null, userdatavalues);
            Log.e("rowInserted_ssc_uservid", String.valueOf(rowInserted));
            if (rowInserted > 0) {
                status = "insert";
            }
        } else {
            // The update leaves the image columns alone, so images saved earlier by saveImages
            // survive a video update.
            SQLiteDatabase db_userData = this.getWritableDatabase();
            ContentValues userdatavalues = new ContentValues();
            userdatavalues.put("login_id", loginID);
            userdatavalues.put("daltavoID", daltavoID);
            userdatavalues.put("comp_code", compCode);
            userdatavalues.put("domain_name", domainName);
            userdatavalues.put("test_name", testName);
            userdatavalues.put("test_no", test_no);
            userdatavalues.put("test_date", test_date);
            userdatavalues.put("videoPath", videoPath);
            userdatavalues.put("batchID", batch);
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime", captureTime);

            int rowUpdated = db_userData.update("ssc_user_data", userdatavalues, "daltavoID=? AND login_id=? AND " +
                    "domain_name=? AND comp_code=? AND test_name=? AND test_no=? AND test_date=? AND batchID=?",
                        new String[]{ daltavoID, loginID, domainName, compCode, testName, test_no, test_date, batch });

            Log.e("rowUpdated_ssc_uservid", String.valueOf(rowUpdated));

            if (rowUpdated > 0) {
                status = "update";
            }

        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("status", status);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Lists the name and code of every stored company rule, one object per row in SQLite's row
     * order, so duplicate rules appear once per row.
     */
    public JSONArray getCompanies() {
        JSONArray jArray = new JSONArray();

        SQLiteDatabase db = this.getReadableDatabase();

        // All rules are read, whatever company is logged in.
        String queryappData = "select * from app_access_rule";
        Cursor cursorappData = db.rawQuery(queryappData, null);

        if (cursorappData.moveToFirst()) {
            do {

                JSONObject jsonObj = new JSONObject();

                try {
                    jsonObj.put("company_name", cursorappData.getString(cursorappData.getColumnIndex("company_name")));

                    jsonObj.put("company_code", cursorappData.getString(cursorappData.getColumnIndex("company_code")));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("jsonObj", jsonObj.toString());
                jArray.put(jsonObj);
            } while (cursorappData.moveToNext());
        }
        cursorappData.close();

        return jArray;
    }


    /**
     * Returns the te_key_test attempt row for a test number, end time and candidate. testEndTime
     * must be the exact string the submit methods stored as date_of_exam. With several matches the
     * last row read wins, and with none, a TeKeyTest from its no-argument constructor is returned.
     */
    public TeKeyTest getSummaryData(String testNo, String testEndTime, String daltavoID) {

        TeKeyTest teKeyTest = new TeKeyTest();
        SQLiteDatabase dbase = this.getReadableDatabase();

        // test_id holds the test number, and date_of_exam holds the end time the submit methods
        // stored.
        String queryTeKeyTest = "select * from te_key_test where test_id=? AND date_of_exam=? AND daltavoID=?";
        Log.e("TeKeyTest",queryTeKeyTest);
        Cursor cursorTeKeyTest = dbase.rawQuery(queryTeKeyTest, new String[]{ String.valueOf(testNo),
                String.valueOf(testEndTime), String.valueOf(daltavoID) });
        Log.e("cusror", String.valueOf(cursorTeKeyTest.getCount()));
        if (cursorTeKeyTest.moveToFirst()) {
            do {
                // Numeric fields are converted from text as in fetchData: cuk_id "1272" gives
                // 1272, and an empty test_id gives 0.
                teKeyTest = new TeKeyTest(
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("email_id")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("test_name")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("type")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("comp_code")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("remark")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("status")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("test_start_time")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("test_end_time")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("IP")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("country")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("countryCode")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("city")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("latitude")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("longitude")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("save")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("navigationCounter")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("submitBy")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("test_no")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("total_ques")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("correct")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("blank")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("incorrect")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("rank")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("ass_que_status")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("daltavoID")),
                        cursorTeKeyTest.getFloat(cursorTeKeyTest.getColumnIndex("max_mark")),
                        cursorTeKeyTest.getFloat(cursorTeKeyTest.getColumnIndex("obt_mark")),
                        cursorTeKeyTest.getFloat(cursorTeKeyTest.getColumnIndex("per")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("date_of_exam")),
                        cursorTeKeyTest.getInt(cursorTeKeyTest.getColumnIndex("test_id")),
                        cursorTeKeyTest.getLong(cursorTeKeyTest.getColumnIndex("cuk_id")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("time_taken")),
                        cursorTeKeyTest.getString(cursorTeKeyTest.getColumnIndex("time_remaining"))
                );
            } while (cursorTeKeyTest.moveToNext());
        }
        return teKeyTest;


    }

    /**
     * Collects the te_subsec_responce rows of one attempt, found by test number, end time and
     * daltavoID, as Response objects. status is always "success", also when no row matched and the
     * list is empty.
     */
    public SectionWiseResult getSectionWiseSummaryData(String testNo, String testEndTime, String daltavoID) {

        SectionWiseResult sectionWiseResult = new SectionWiseResult();
        List<Response> responseList = new ArrayList<>();
        SQLiteDatabase dbase = this.getReadableDatabase();

        // date_of_exam holds the submission's end time, so testEndTime must be that exact string.
        String queryTeSubsecRes = "select * from te_subsec_responce where test_id=? AND date_of_exam=? AND daltavoID=?";

        Cursor cursorTeSubsecRes = dbase.rawQuery(queryTeSubsecRes, new String[]{ String.valueOf(testNo),
                String.valueOf(testEndTime), String.valueOf(daltavoID) });
        Log.e("cusror", String.valueOf(cursorTeSubsecRes.getCount()));
        if (cursorTeSubsecRes.moveToFirst()) {
            do {
                Response response = new Response();
                // Numbers the responses 1, 2, 3 in the order SQLite returns the rows, not by any
                // stored sno.
                response.setSno(String.valueOf(responseList.size() + 1));
                response.setSection(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("section")));
                response.setEmailId(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("email_id")));
                response.setCode(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("code")));
                response.setStartTime(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("start_time")));
                response.setTotalSec(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("total_sec")));
                response.setCorrect(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("correct")));
                response.setBlank(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("blank")));
                response.setIncorrect(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("incorrect")));
                response.setMaxMark(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("max_mark")));
                response.setMark(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("mark")));
                response.setPer(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("per")));
                response.setDateOfExam(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("date_of_exam")));
                response.setTestId(cursorTeSubsecRes.getString(cursorTeSubsecRes.getColumnIndex("test_id")));
                responseList.add(response);
            } while (cursorTeSubsecRes.moveToNext());
        }
        sectionWiseResult.setResponse(responseList);
        sectionWiseResult.setStatus("success");
        return sectionWiseResult;

    }


    // Inserts or updates candidates, their allowed tests and the company's app access rule
    public String addCandidateData(ArrayList<TestScoreLogiin> candidate_arrayList,
                                   ArrayList<UserAllowedFrequency> test_arrayList,
                                   AppAccessRule appAccessData
                                   ){
        String result;
        // Opens the database, or creates it through onCreate, before the loops. SQLiteOpenHelper
        // caches the handle for the calls below.
        this.getWritableDatabase();

        // Every candidate is looked up by its (daltavoID, code) pair. If the same pair appears
        // twice in the list, the first entry inserts a row and the second updates it, so the later
        // entry wins.
        for (int a=0; a<candidate_arrayList.size(); a++){

            String selectQueryForLogin =
                    "SELECT * FROM test_score_logiin"
                            + " WHERE daltavoID=?"
                            + " AND code=?"
                    ;

            SQLiteDatabase exam_db_login_table = this.getReadableDatabase();
            // daltavoID is text-bound, but the column has INTEGER affinity, so "12" matches a
            // stored 12.
            Cursor cursor_login = exam_db_login_table.rawQuery(selectQueryForLogin, new String[]{
                    String.valueOf(candidate_arrayList.get(a).getDaltavoID()),
                    String.valueOf(candidate_arrayList.get(a).getCode())});
            cursor_login.moveToFirst();

            int a_login = cursor_login.getCount();
            cursor_login.close();

            if(a_login<1){
                // CANDIDATE TABLe
                SQLiteDatabase candidate_data = this.getWritableDatabase();
                ContentValues values_candidate_data = new ContentValues();
                // login_id is the table's primary key, so a new daltavoID arriving with a login_id
                // already held by another row makes insert return -1.
                values_candidate_data.put("login_id", candidate_arrayList.get(a).getLogin_id());
                values_candidate_data.put("code", candidate_arrayList.get(a).getCode());
                values_candidate_data.put("first_name", candidate_arrayList.get(a).getFirst_name());
                values_candidate_data.put("last_name", candidate_arrayList.get(a).getLast_name());
                values_candidate_data.put("password", candidate_arrayList.get(a).getPassword());
                values_candidate_data.put("sex", candidate_arrayList.get(a).getSex());
                values_candidate_data.put("contact_no", candidate_arrayList.get(a).getContact_no());
                values_candidate_data.put("test_city", candidate_arrayList.get(a).getTest_city());
                values_candidate_data.put("test_center", candidate_arrayList.get(a).getTest_center());
                values_candidate_data.put("test_time", candidate_arrayList.get(a).getTest_time());
                values_candidate_data.put("exam_date", candidate_arrayList.get(a).getExam_date());
                values_candidate_data.put("testValidity", candidate_arrayList.get(a).getTestValidity());
                values_candidate_data.put("batch", candidate_arrayList.get(a).getBatch());
                values_candidate_data.put("test_date", candidate_arrayList.get(a).getTest_date());
                values_candidate_data.put("registration_date", String.valueOf(candidate_arrayList.get(a).getRegistration_date()));
                values_candidate_data.put("date_of_birth", String.valueOf(candidate_arrayList.get(a).getDate_of_birth()));
                values_candidate_data.put("daltavoID", candidate_arrayList.get(a).getDaltavoID());
                // A failed insert returns -1 and is only logged.
                long rowInserted_candidate_data = candidate_data.insert("test_score_logiin", null, values_candidate_data);

                Log.e("rowInserted_logiin", String.valueOf(rowInserted_candidate_data));
            }else {
                // CANDIDATE TABLe
                SQLiteDatabase candidate_data = this.getWritableDatabase();
                ContentValues values_candidate_data = new ContentValues();
                // login_id is rewritten. If it already belongs to another candidate row, the
                // primary key makes update throw SQLiteConstraintException.
                values_candidate_data.put("login_id", candidate_arrayList.get(a).getLogin_id());
                values_candidate_data.put("code", candidate_arrayList.get(a).getCode());
                values_candidate_data.put("first_name", candidate_arrayList.get(a).getFirst_name());
                values_candidate_data.put("last_name", candidate_arrayList.get(a).getLast_name());
                values_candidate_data.put("password", candidate_arrayList.get(a).getPassword());
                values_candidate_data.put("sex", candidate_arrayList.get(a).getSex());
                values_candidate_data.put("contact_no", candidate_arrayList.get(a).getContact_no());
                values_candidate_data.put("test_city", candidate_arrayList.get(a).getTest_city());
                values_candidate_data.put("test_center", candidate_arrayList.get(a).getTest_center());
                values_candidate_data.put("test_time", candidate_arrayList.get(a).getTest_time());
                values_candidate_data.put("exam_date", candidate_arrayList.get(a).getExam_date());
                values_candidate_data.put("testValidity", candidate_arrayList.get(a).getTestValidity());
                values_candidate_data.put("batch", candidate_arrayList.get(a).getBatch());
                values_candidate_data.put("test_date", candidate_arrayList.get(a).getTest_date());
                values_candidate_data.put("registration_date", String.valueOf(candidate_arrayList.get(a).getRegistration_date()));
                values_candidate_data.put("date_of_birth", String.valueOf(candidate_arrayList.get(a).getDate_of_birth()));

                // String.valueOf turns a null ID into the text "null", so a null daltavoID matches
                // only rows that stored that literal text, not rows holding SQL NULL.
                String[] table_row_id_column_candidate_data = {String.valueOf(candidate_arrayList.get(a).getDaltavoID()), String.valueOf(candidate_arrayList.get(a).getCode())};
                // The update matches on daltavoID and code, as the existence check above does.
                // This branch never writes the daltavoID column itself, so that value stays as
                // first inserted.
                int rowUpdated_candidate_data = candidate_data.update("test_score_logiin",values_candidate_data, "daltavoID=? AND code=?", table_row_id_column_candidate_data);

                Log.e("rowUpdated_logiin", String.valueOf(rowUpdated_candidate_data));
            }
        }

        // The allowed tests are keyed by (daltavoID, compCode, testNo). The same upsert pattern
        // applies: the later of two duplicate entries overwrites the earlier one.
        for (int a=0; a<test_arrayList.size(); a++){

            String selectQuery1 =
                    "SELECT * FROM user_allowed_frequency"
                            + " WHERE daltavoID=?"
                            + " AND compCode=?"
                            + " AND testNo=?";

            SQLiteDatabase exam_db1 = this.getReadableDatabase();
            // The three key values pass through String.valueOf and are matched as text against
            // TEXT columns, so they must equal the stored text exactly.
            Cursor cursor = exam_db1.rawQuery(selectQuery1, new String[]{
                    String.valueOf(test_arrayList.get(a).getDaltavoID()),
                    String.valueOf(test_arrayList.get(a).getCompCode()),
                    String.valueOf(test_arrayList.get(a).getTestNo())});
            cursor.moveToFirst();

            int a_test = cursor.getCount();
            cursor.close();

            if(a_test<1){
                // TEST FREQUENCY TABLe
                SQLiteDatabase test_data = this.getWritableDatabase();
                ContentValues values_test_data = new ContentValues();
                // sno is the table's unique key, so an sno already held by another allowed test
                // makes insert return -1.
                values_test_data.put("sno", test_arrayList.get(a).getSno());
                values_test_data.put("daltavoID", test_arrayList.get(a).getDaltavoID());
                values_test_data.put("domainName", test_arrayList.get(a).getDomainName());
                values_test_data.put("testName", test_arrayList.get(a).getTestName());
                values_test_data.put("startTime", test_arrayList.get(a).getStartTime());
                values_test_data.put("endTime", test_arrayList.get(a).getEndTime());
                values_test_data.put("allowFrequency", test_arrayList.get(a).getAllowFrequency());
                values_test_data.put("testNo", test_arrayList.get(a).getTestNo());
                values_test_data.put("mailCheck", test_arrayList.get(a).getMailCheck());
                values_test_data.put("compCode", test_arrayList.get(a).getCompCode());
                values_test_data.put("emailID", test_arrayList.get(a).getEmailID());
                values_test_data.put("domain_activation",test_arrayList.get(a).getDomain_activation());
                values_test_data.put("assign_by",test_arrayList.get(a).getAssign_by());
                values_test_data.put("time_slot",test_arrayList.get(a).getTime_slot());
                values_test_data.put("cuk_id",test_arrayList.get(a).getCuk_id());
                long rowInserted_test_ferquency = test_data.insert("user_allowed_frequency", null, values_test_data);

                Log.e("rowInserted_frequency", String.valueOf(rowInserted_test_ferquency));
            }else {
                // TEST FREQUENCY TABLe
                SQLiteDatabase test_data = this.getWritableDatabase();
                ContentValues values_test_data = new ContentValues();
                // The update rewrites sno. An sno held by a different row makes update throw
                // SQLiteConstraintException.
                values_test_data.put("sno", test_arrayList.get(a).getSno());
                values_test_data.put("daltavoID", test_arrayList.get(a).getDaltavoID());
                values_test_data.put("domainName", test_arrayList.get(a).getDomainName());
                values_test_data.put("testName", test_arrayList.get(a).getTestName());
                values_test_data.put("startTime", test_arrayList.get(a).getStartTime());
                values_test_data.put("endTime", test_arrayList.get(a).getEndTime());
                values_test_data.put("allowFrequency", test_arrayList.get(a).getAllowFrequency());
                values_test_data.put("testNo", test_arrayList.get(a).getTestNo());
                values_test_data.put("mailCheck", test_arrayList.get(a).getMailCheck());
                values_test_data.put("compCode", test_arrayList.get(a).getCompCode());
                values_test_data.put("emailID", test_arrayList.get(a).getEmailID());
                values_test_data.put("domain_activation",test_arrayList.get(a).getDomain_activation());
                values_test_data.put("assign_by",test_arrayList.get(a).getAssign_by());
                values_test_data.put("time_slot",test_arrayList.get(a).getTime_slot());
                values_test_data.put("cuk_id",test_arrayList.get(a).getCuk_id());
                String[] table_row_id_column_test_db = {
                        String.valueOf(test_arrayList.get(a).getDaltavoID()),
                        String.valueOf(test_arrayList.get(a).getTestNo()),
                        String.valueOf(test_arrayList.get(a).getCompCode())};
                // The update matches on daltavoID, testNo and compCode, as the existence check does.
                int rowUpdated_test_ferquency = test_data.update("user_allowed_frequency",values_test_data, "daltavoID=? AND testNo=? AND compCode=?", table_row_id_column_test_db);

                Log.e("rowUpdated_frequency", String.valueOf(rowUpdated_test_ferquency));
            }
        }

        // appAccessData must not be null, because toString is called on it before anything else
        // uses the rule.
        Log.e("appAccessData",appAccessData.toString());
            // The rule is matched on both company name and code, so a renamed company is inserted
            // as a new rule.
            String selectQuery2 =
                    "SELECT * FROM app_access_rule"
                            + " WHERE company_name=?"
                            + " AND company_code=?";

            SQLiteDatabase exam_db2 = this.getReadableDatabase();
            Cursor cursor2 = exam_db2.rawQuery(selectQuery2, new String[]{
                    String.valueOf(appAccessData.getCompany_name()),
                    String.valueOf(appAccessData.getCompany_code())});
            cursor2.moveToFirst();

            int total_appAccess = cursor2.getCount();
            cursor2.close();
        Log.e("selectQuery",selectQuery2);
        Log.e("total",String.valueOf(total_appAccess));

            // No rule for this name and code yet, so a new row is inserted.
            if(total_appAccess<1){
                // APP ACCESS RULE CHECK TABLe
                SQLiteDatabase app_access_data = this.getWritableDatabase();
                ContentValues values_app_access_data = new ContentValues();
                values_app_access_data.put("sno", appAccessData.getSno());
                values_app_access_data.put("company_name", appAccessData.getCompany_name());
                values_app_access_data.put("company_code", appAccessData.getCompany_code());
                values_app_access_data.put("assessor_loc", appAccessData.getAssessor_loc());
                values_app_access_data.put("assessor_logout_loc", appAccessData.getAssessor_logout_loc());
                values_app_access_data.put("assessor_login_time", appAccessData.getAssessor_login_time());
                values_app_access_data.put("assessor_logout_time", appAccessData.getAssessor_logout_time());
                values_app_access_data.put("assessor_login_img", appAccessData.getAssessor_login_img());
                values_app_access_data.put("assessor_logout_img", appAccessData.getAssessor_logout_img());
                values_app_access_data.put("candidate_loc", appAccessData.getCandidate_loc());
                values_app_access_data.put("candidate_test_strt_time", appAccessData.getCandidate_test_strt_time());
                values_app_access_data.put("candidate_test_end_time", appAccessData.getCandidate_test_end_time());
                values_app_access_data.put("candidate_test_strt_img", appAccessData.getCandidate_test_strt_img());
                values_app_access_data.put("candidate_test_strt_id_img", appAccessData.getCandidate_test_strt_id_img());
                values_app_access_data.put("candidate_test_end_img", appAccessData.getCandidate_test_end_img());
                values_app_access_data.put("candidate_test_end_id_img", appAccessData.getCandidate_test_end_id_img());
                values_app_access_data.put("doc_upload", appAccessData.getDoc_upload());
                values_app_access_data.put("centre_audit", appAccessData.getCentre_audit());
                values_app_access_data.put("centre_audit_mail", appAccessData.getCentre_audit_mail());
                values_app_access_data.put("viva_test", appAccessData.getViva_test());
                values_app_access_data.put("rubric_viva_test", appAccessData.getRubric_viva_test());
                values_app_access_data.put("video_call_viva_test", appAccessData.getVideo_call_viva_test());
                values_app_access_data.put("video_stream_viva_test", appAccessData.getVideo_stream_viva_test());
                values_app_access_data.put("video_duration_time", appAccessData.getVideo_duration_time());
                values_app_access_data.put("viva_image_check", appAccessData.getViva_image_check());
                values_app_access_data.put("theory_image_interval", appAccessData.getTheory_image_interval());
                values_app_access_data.put("theory_video_check", appAccessData.getTheory_video_check());
                values_app_access_data.put("theory_video_interval", appAccessData.getTheory_video_interval());
                values_app_access_data.put("theory_capture_image", appAccessData.getTheory_capture_image());
                values_app_access_data.put("back_nav_check", appAccessData.getBack_nav_check());
                values_app_access_data.put("allQuestion_manadary_check", appAccessData.getAllQuestion_manadary_check());
                values_app_access_data.put("random_image_check", appAccessData.getRandom_image_check());
                values_app_access_data.put("random_viva_image_check", appAccessData.getRandom_viva_image_check());
                values_app_access_data.put("viva_image_interval", appAccessData.getViva_image_interval());
                values_app_access_data.put("send_email", appAccessData.getSend_email());
                // sno is the rule's rowid, so an sno already used by another company's rule makes
                // insert return -1.
                long rowInserted_app_access_data = app_access_data.insert("app_access_rule", null, values_app_access_data);

                Log.e("rowInserted_appappess", String.valueOf(rowInserted_app_access_data));

                // result is "success" in both branches, so a failed insert shows only in the log.
                result = "success";
            }else {
                // APP ACCESS TABLe
                SQLiteDatabase app_access_data = this.getWritableDatabase();
                ContentValues values_app_access_data = new ContentValues();
                values_app_access_data.put("sno", appAccessData.getSno());
                values_app_access_data.put("company_name", appAccessData.getCompany_name());
                values_app_access_data.put("company_code", appAccessData.getCompany_code());
                values_app_access_data.put("assessor_loc", appAccessData.getAssessor_loc());
                values_app_access_data.put("assessor_logout_loc", appAccessData.getAssessor_logout_loc());
                values_app_access_data.put("assessor_login_time", appAccessData.getAssessor_login_time());
                values_app_access_data.put("assessor_logout_time", appAccessData.getAssessor_logout_time());
                values_app_access_data.put("assessor_login_img", appAccessData.getAssessor_login_img());
                values_app_access_data.put("assessor_logout_img", appAccessData.getAssessor_logout_img());
                values_app_access_data.put("candidate_loc", appAccessData.getCandidate_loc());
                values_app_access_data.put("candidate_test_strt_time", appAccessData.getCandidate_test_strt_time());
                values_app_access_data.put("candidate_test_end_time", appAccessData.getCandidate_test_end_time());
                values_app_access_data.put("candidate_test_strt_img", appAccessData.getCandidate_test_strt_img());
                values_app_access_data.put("candidate_test_strt_id_img", appAccessData.getCandidate_test_strt_id_img());
                values_app_access_data.put("candidate_test_end_img", appAccessData.getCandidate_test_end_img());
                values_app_access_data.put("candidate_test_end_id_img", appAccessData.getCandidate_test_end_id_img());
                values_app_access_data.put("doc_upload", appAccessData.getDoc_upload());
                values_app_access_data.put("centre_audit", appAccessData.getCentre_audit());
                values_app_access_data.put("centre_audit_mail", appAccessData.getCentre_audit_mail());
                values_app_access_data.put("viva_test", appAccessData.getViva_test());
                values_app_access_data.put("rubric_viva_test", appAccessData.getRubric_viva_test());
                values_app_access_data.put("video_call_viva_test", appAccessData.getVideo_call_viva_test());
                values_app_access_data.put("video_stream_viva_test", appAccessData.getVideo_stream_viva_test());
                values_app_access_data.put("video_duration_time", appAccessData.getVideo_duration_time());
                values_app_access_data.put("viva_image_check", appAccessData.getViva_image_check());
                values_app_access_data.put("theory_image_interval", appAccessData.getTheory_image_interval());
                values_app_access_data.put("theory_video_check", appAccessData.getTheory_video_check());
                values_app_access_data.put("theory_video_interval", appAccessData.getTheory_video_interval());
                values_app_access_data.put("theory_capture_image", appAccessData.getTheory_capture_image());
                values_app_access_data.put("back_nav_check", appAccessData.getBack_nav_check());
                values_app_access_data.put("allQuestion_manadary_check", appAccessData.getAllQuestion_manadary_check());
                values_app_access_data.put("random_image_check", appAccessData.getRandom_image_check());
                values_app_access_data.put("random_viva_image_check", appAccessData.getRandom_viva_image_check());
                values_app_access_data.put("viva_image_interval", appAccessData.getViva_image_interval());
                values_app_access_data.put("send_email", appAccessData.getSend_email());
                // The name and code are bound as given, without String.valueOf, so a null name or
                // code makes update throw IllegalArgumentException, while the lookup above matched
                // the text "null".
                String[] table_row_id_column_app_access_rule = {
                        appAccessData.getCompany_name(),
                        appAccessData.getCompany_code()};

                // Every row with this name and code receives the same values, sno included.
                int rowUpdated_app_access_data = app_access_data.update("app_access_rule",values_app_access_data, "company_name=? AND company_code=?", table_row_id_column_app_access_rule);

                Log.e("rowupdated_appappess", String.valueOf(rowUpdated_app_access_data));

                result = "success";
            }
        // Always "success" when the method gets this far.
        return result;
    }
}
