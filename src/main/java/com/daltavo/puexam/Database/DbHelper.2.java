package com.daltavo.puexam.Database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * onCreate runs only when the database file does not exist yet. After that, the tables created
 * there are the schema every reader and writer of this file depends on.
 */
public class DbHelper extends SQLiteOpenHelper {

    // Creates every table of the local exam database.
    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes assessor_id the rowid. An insert that leaves it null gets the
        // next free integer, and inserting an id that is already used fails.
        String CREATE_ASSESSOR_DB="CREATE TABLE assessor_registration_data(assessor_id INTEGER PRIMARY KEY ,registration_date TEXT,first_name TEXT ,last_name TEXT ,login_id TEXT,password TEXT ,state TEXT,city TEXT,contact_no TEXT,alternate_contact_no TEXT,aadharNumber TEXT,qualification1 TEXT,qualification2 TEXT,sectorSkills TEXT,certification TEXT,jobRole TEXT,jobExperience TEXT,image_path TEXT,resume_path TEXT,preferredZone TEXT,preferredState TEXT,preferredCity TEXT,source TEXT,code TEXT);";
        db.execSQL(CREATE_ASSESSOR_DB);

        String CREATE_ESSC_BATCH_MASTER="CREATE TABLE essc_batch_master(sno INTEGER PRIMARY KEY ,batch TEXT,assessor_login_id TEXT ,Assessor_Mob TEXT ,Assessor_Name TEXT ,Scheme_Name TEXT,Training_Provider TEXT,Training_Center TEXT,TP_SPOC_Name TEXT,TP_SPOC_Mob TEXT,date TEXT,city TEXT,state TEXT,code TEXT,test_start_date TEXT,test_end_date TEXT,assessor_id INTEGER,tp_id INTEGER);";
        db.execSQL(CREATE_ESSC_BATCH_MASTER);

      // login_id has no declared type, so SQLite gives it no affinity and keeps each key in the
      // type it was bound with. A login stored as the number 101 and one stored as the text "101"
      // are different keys, and lookups must bind the same type the row was inserted with.
      String CREATE_TEST_SCORE="CREATE TABLE test_score_logiin(login_id PRIMARY KEY ,code TEXT,first_name TEXT ,last_name TEXT ,password TEXT ,sex TEXT,contact_no TEXT,test_city TEXT,test_center TEXT,test_time TEXT,exam_date TEXT,testValidity TEXT,batch TEXT,test_date TEXT,registration_date TEXT,date_of_birth TEXT,daltavoID INTEGER);";
        db.execSQL(CREATE_TEST_SCORE);

        // sno is declared without a type, so it is not a rowid alias. It is not auto-assigned and
        // does not default to increasing values, and inserts must supply it or rows may share a
        // null key.
        String CREATE_USER_ALLOWED_FREQUENCY="CREATE TABLE user_allowed_frequency(sno PRIMARY KEY ,domainName TEXT,testName TEXT ,startTime TEXT ,endTime TEXT ,allowFrequency TEXT,testNo TEXT,mailCheck TEXT,emailID TEXT,domain_activation TEXT,time_slot TEXT,compCode TEXT,daltavoID TEXT,assign_by TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_USER_ALLOWED_FREQUENCY);

        // The order of the columns has to match any code that reads this table by position rather
        // than by name.
        String CREATE_TEST_INST="CREATE TABLE te_test_instruction(sno INTEGER PRIMARY KEY ,qstatus TEXT,total_question INTEGER ,total_time INTEGER ,domain_Name TEXT ,test_Name TEXT,stream TEXT,topic TEXT,subtopic TEXT,section TEXT,qlevel TEXT,mark TEXT,nmark TEXT,security_code TEXT,test_inst TEXT,analysis TEXT,logo TEXT,glide TEXT,sec_skip TEXT,allowed_freq TEXT,start_date TEXT,end_date TEXT,feedback_no TEXT,test_no INTEGER,test_pattern TEXT,pass_percntage INTEGER,roster_check TEXT,set_wise_individual TEXT,imagesCapture TEXT,videoCapture TEXT,qflag TEXT,ques_wise_time_check TEXT,question_right_wrong_check TEXT,allQuestion_manadary_check TEXT,flag_butt TEXT,pannelOpen_check TEXT,ran_opt TEXT,pre_butt TEXT, accessDenied TEXT, show_questionMark_check TEXT, time_view TEXT, show_sectionName_check TEXT, tsummary TEXT, approver_screen TEXT, resumeTest TEXT, allowResumeTestMinutes TEXT);";
        db.execSQL(CREATE_TEST_INST);

        String CREATE_SECTION_QUE="CREATE TABLE te_section_que(sno INTEGER PRIMARY KEY ,bank_type TEXT,compCode TEXT ,display_sec_name TEXT ,domain_Name TEXT ,farea TEXT,level TEXT,level1_QuesId TEXT,level1_totalPool TEXT,level1_totalQues TEXT,ques TEXT,remark TEXT,sec_wise_random TEXT,section_name TEXT,set_no TEXT,stream TEXT,subtopic TEXT,test_name TEXT,test_no TEXT,test_pattern TEXT,topic TEXT,total_time TEXT,totalques TEXT,totalrandom TEXT);";
        db.execSQL(CREATE_SECTION_QUE);

        String CREATE_QUEST_TABLE="CREATE TABLE te_ques_comp(sno INTEGER PRIMARY KEY ,ans1 TEXT,blank_atm TEXT ,code TEXT ,compre TEXT ,createdBy TEXT,creationDate TEXT,hint TEXT,img_path TEXT,lastUpdatedBy TEXT,lastUpdatedOn TEXT,level TEXT,levelType TEXT,op1 TEXT,op1_exp TEXT,op1_img TEXT,op1_max TEXT,op1_min TEXT,op1_res TEXT,op2 TEXT,op2_exp TEXT,op2_img TEXT,op2_max TEXT,op2_min TEXT,op2_res TEXT,op3 TEXT,op3_exp TEXT,op3_img TEXT,op3_max TEXT,op3_min TEXT,op3_res TEXT,op4 TEXT,op4_exp TEXT,op4_img TEXT,op4_max TEXT,op4_min TEXT,op4_res TEXT,op5 TEXT,op5_exp TEXT,op5_img TEXT,op5_max TEXT,op5_min TEXT,op5_res TEXT,op6 TEXT,op6_exp TEXT,op6_img TEXT,op6_max TEXT,op6_min TEXT,op6_res TEXT,op7 TEXT,op7_exp TEXT,op7_img TEXT,op7_max TEXT,op7_min TEXT,op7_res TEXT,qtext TEXT,que_id TEXT,question_type TEXT,remark TEXT,secid TEXT,section TEXT,status TEXT,stream TEXT,subtopic TEXT,topic TEXT,type TEXT,wac_type TEXT,wat_type TEXT,write_atm TEXT,wrong_atm TEXT,mark TEXT,nmark TEXT,QFLAG TEXT,inst_text TEXT,inst_position TEXT,inst_img TEXT,inst_time TEXT,inst_detail TEXT,inst_sequence TEXT);";
        db.execSQL(CREATE_QUEST_TABLE);

        // serial_no is the rowid, so sno here is an ordinary column. Several marks can point at
        // the same question sno.
        String CREATE_SETWISE_TABLE="CREATE TABLE set_wise_individual_mark(serial_no INTEGER PRIMARY KEY ,sno INTEGER,secid INTEGER ,QFLAG INTEGER ,qtext TEXT ,level TEXT,mark INTEGER,code TEXT,test_no INTEGER);";
        db.execSQL(CREATE_SETWISE_TABLE);

        // There is no primary key here, so the same attempt can be inserted more than once.
        // Callers that rewrite a result must delete or update the old row themselves.
        String CREATE_TBL_KEY_TEST="CREATE TABLE te_key_test(test_no INTEGER ,email_id TEXT,test_name TEXT ,type TEXT ,comp_code TEXT ,remark TEXT,status TEXT,test_start_time TEXT,test_end_time TEXT,IP TEXT,country TEXT,countryCode TEXT,city TEXT,latitude TEXT,longitude TEXT,save TEXT,navigationCounter TEXT,submitBy TEXT,total_ques TEXT,correct TEXT,blank TEXT,incorrect TEXT,rank TEXT,ass_que_status TEXT,daltavoID TEXT,max_mark TEXT,obt_mark TEXT,per TEXT,date_of_exam TEXT,test_id TEXT,cuk_id TEXT,time_taken TEXT,time_remaining TEXT);";
        db.execSQL(CREATE_TBL_KEY_TEST);

        // Every column is TEXT, so totals and marks sort and compare as strings unless a query
        // casts them. For example, "10" sorts before "9".
        String CREATE_TE_SUBSEC_RESP="CREATE TABLE te_subsec_responce(total TEXT,total_sec TEXT ,max_mark TEXT ,attempt TEXT ,correct TEXT,incorrect TEXT,blank TEXT,daltavoID TEXT,date_of_exam TEXT,start_time TEXT,section TEXT,email_id TEXT,qlevel TEXT,stream TEXT,topic TEXT,subtopic TEXT,type TEXT,code TEXT,remark TEXT,status TEXT,per TEXT,mark TEXT,over_all TEXT,secPattern TEXT,max_markfloat TEXT,test_id TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_TE_SUBSEC_RESP);

        String CREATE_WET_USER_RESP = "CREATE TABLE wet_user_response(daltavoID TEXT,test_id TEXT ,cuk_id TEXT ,test_pattern TEXT ,tlevel TEXT,result_view TEXT,bexam_name TEXT,bcomp_code TEXT,test_domain1 TEXT,RQNO1 TEXT,RANS1 TEXT,RSEC1 TEXT,RMAK1 TEXT,qtext1 TEXT,SEL_SECTION1 TEXT,email TEXT,name1 TEXT,exam_name TEXT,testStartTime TEXT,RQNO TEXT,RSEC TEXT,RMAK TEXT,RANS TEXT,UANS TEXT,assign_by TEXT,perQuestionTimer TEXT);";
        db.execSQL(CREATE_WET_USER_RESP);

        String CREATE_TE_RUBRICS_RESPONCE="CREATE TABLE te_rubrics_response(login_id TEXT,daltavoID TEXT ,assessor_id TEXT ,assessor_emailID TEXT ,batchID TEXT,test_date TEXT,test_pattern TEXT,QFLAG TEXT,que_no TEXT,compCode TEXT,domain_name TEXT,test_name TEXT,opt_max_marks TEXT,opt_user_marks TEXT,user_total_mark TEXT,test_start_time TEXT,test_end_time TEXT,test_id TEXT,cuk_id TEXT);";
        db.execSQL(CREATE_TE_RUBRICS_RESPONCE);

        // There is no key on qid or login_id, so a saved answer is found only by filtering on
        // several columns. Writing an answer again without replacing the old row leaves two rows
        // for one question.
        String CREATE_USER_RESPONCE="CREATE TABLE user_responce(qid TEXT,qno TEXT ,user_ans TEXT ,actual_ans TEXT ,mark TEXT,nmark TEXT,section TEXT,qlevel TEXT,test_name TEXT,comp_code TEXT,qstatus TEXT,userComment TEXT,login_id TEXT,date_of_exam TEXT,startTime TEXT,endTime TEXT,user_mark TEXT,re_val_request TEXT,img_path TEXT,img_path1 TEXT,updatestatus TEXT,cuk_id TEXT,testNo TEXT,test_id TEXT,re_val_req_count TEXT,teacher_login_ID TEXT,teacher_daltavo_ID TEXT,daltavoID TEXT,submit_status TEXT);";

        db.execSQL(CREATE_USER_RESPONCE);

        // Each rule flag is stored as TEXT. Code that checks a flag must compare it with the exact
        // string it was stored as.
        String CREATE_TABLE_APP_RULE="CREATE TABLE app_access_rule(sno INTEGER PRIMARY KEY ,company_name TEXT,company_code TEXT ,assessor_loc TEXT ,assessor_logout_loc TEXT ,assessor_id TEXT,assessor_logout_time TEXT,assessor_login_time TEXT,assessor_login_img TEXT,assessor_logout_img TEXT,candidate_loc TEXT,candidate_test_strt_time TEXT,candidate_test_end_time TEXT,candidate_test_strt_img TEXT,candidate_test_strt_id_img TEXT,candidate_test_end_img TEXT,candidate_test_end_id_img TEXT,doc_upload TEXT,centre_audit TEXT,centre_audit_mail TEXT,viva_test TEXT,rubric_viva_test TEXT,video_call_viva_test TEXT,video_stream_viva_test TEXT,video_duration_time TEXT,viva_image_check TEXT,theory_image_interval TEXT,theory_video_check TEXT,theory_video_interval TEXT,theory_capture_image TEXT,back_nav_check TEXT,allQuestion_manadary_check TEXT,random_image_check TEXT,random_viva_image_check TEXT,viva_image_interval TEXT,send_email TEXT);";
        db.execSQL(CREATE_TABLE_APP_RULE);

        String CREATE_ASSESOR_DATA="CREATE TABLE assessor_data(login_id TEXT,assessor_id TEXT ,encodedImage TEXT ,location TEXT ,company_code TEXT,currDate TEXT,imgName TEXT,company_name TEXT);";

        db.execSQL(CREATE_ASSESOR_DATA);

        String CREATE_SSC_USER_DATA="CREATE TABLE ssc_user_data(login_id TEXT,daltavoID TEXT ,comp_code TEXT ,domain_name TEXT ,test_name TEXT,test_no TEXT,test_date TEXT,preSelfImg TEXT,preIDName TEXT,preIDImg TEXT,postSelfImg TEXT,postIDName TEXT,postIDImg TEXT,captureImages TEXT,batchID TEXT,videoPath TEXT,currentTime TEXT, captureTime TEXT);";

        db.execSQL(CREATE_SSC_USER_DATA);

    }

    /**
     * Empty body, so raising the database version runs this and changes nothing: existing tables
     * keep their old columns and no new table is created. Any schema change in onCreate reaches
     * only installs that have no database file yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
