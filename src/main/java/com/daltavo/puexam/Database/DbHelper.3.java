package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import java.util.ArrayList;

/**
 * Helper that caches downloaded test content in local SQLite tables. SQLiteOpenHelper opens the
 * database once and returns the same cached instance on later get calls.
 */
public class DbHelper extends SQLiteOpenHelper {


    // Stores test instructions, sections, questions and set-wise marks, inserting new rows or
    // updating existing ones. Returns "success" if any list had entries, otherwise null.
    public String addTestData(ArrayList<TeTestInstructions> testIns_arrayList, ArrayList<TeSectionQue> testSection_arrayList, ArrayList<TeQuestionBank> testQuestion_arrayList, ArrayList<SetWiseIndividualMark> setWiseIndividual_arrayList) {

        // Holds "success" only when at least one of the four lists had an element. It does not
        // report whether any insert or update actually changed a row.
        String result;

        // Opening the database here runs onCreate or onUpgrade before the first lookup query. That
        // way the tables exist when the SELECTs below run.
        this.getWritableDatabase();
        // Turns "true" as soon as any loop body runs. With list sizes 0, 0, 0, 0 the method
        // returns null. With sizes 1, 0, 0, 0 it returns "success".
        String Status = "false";


        for (int x = 0; x < testIns_arrayList.size(); x++) {

            // An instruction row counts as present only when both test_no and security_code match.
            // The same test_no with a different security_code is treated as new and inserted as
            // another row.
            String countQuery = "SELECT * FROM te_test_instruction where test_no=? AND security_code=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testIns_arrayList.get(x).getTest_no()), String.valueOf(testIns_arrayList.get(x).getSecurity_code())});
            cursor.moveToFirst();
            // getCount is the number of matching rows. Zero selects the insert branch, and one or
            // more selects the else branch.
            int total = cursor.getCount();
            cursor.close();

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
                // Dates go through String.valueOf on insert. If the getter returns a null object,
                // the column stores the four-letter text "null" rather than SQL NULL.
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


                // insert returns the new row id, or -1 when SQLite rejects the row. The result is
                // only logged, and Status still becomes "true" below.
                long rowInsertedTestIns = sqLiteDatabase.insert("te_test_instruction", null, values_testIns);
                Log.e("rowInserted_testIns", String.valueOf(rowInsertedTestIns));

            } else {

                // Values are built but the existing instruction row is left unchanged.
                this.getWritableDatabase();
                ContentValues values_testIns = new ContentValues();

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
                // Unlike the insert branch, the dates are put without String.valueOf conversion.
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

            }

            // Set for every processed instruction, whichever branch ran.
            Status = "true";
        }


        for (int y = 0; y < testSection_arrayList.size(); y++) {

            // A section matches on sno alone, so an sno shared by two tests refers to the same
            // local row.
            String countQuery = "SELECT * FROM te_section_que where sno=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testSection_arrayList.get(y).getSno())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();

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

                // test_no is written only on insert. The update branch below leaves the stored
                // test_no of an existing section as it was.
                values_testSec.put("test_no", testSection_arrayList.get(y).getTest_no());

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

                // The where clause uses the same sno as the lookup. If several rows share that
                // sno, all of them receive these values. The return value is the count of rows
                // changed.
                long rowUpdatedTestsec = sqLiteDatabase.update("te_section_que", values_testSec, "sno=?", new String[]{String.valueOf(testSection_arrayList.get(y).getSno())});
                Log.e("rowUpdated_testSection", String.valueOf(rowUpdatedTestsec));

            }

            Status = "true";
        }


        for (int z = 0; z < testQuestion_arrayList.size(); z++) {

            // Questions are also keyed by sno alone, independent of test or section.
            String countQuery = "SELECT * FROM te_ques_comp where sno=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(testQuestion_arrayList.get(z).getSno())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();

            if (total < 1) {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_testQue = new ContentValues();

                values_testQue.put("sno", testQuestion_arrayList.get(z).getSno());
                values_testQue.put("ans1", testQuestion_arrayList.get(z).getAns1());
                values_testQue.put("blank_atm", testQuestion_arrayList.get(z).getBlank_atm());
                values_testQue.put("code", testQuestion_arrayList.get(z).getCode());
                values_testQue.put("compre", testQuestion_arrayList.get(z).getCompre());
                values_testQue.put("createdBy", testQuestion_arrayList.get(z).getCreatedBy());

                // creationDate and lastUpdatedOn are stored as text through String.valueOf, both
                // here and in the update branch.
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

                // sno is the match key and is not put here, so the update never changes it.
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

                // Rewrites every non-key column of each question row whose sno matches. The count
                // of changed rows is only logged.
                long rowUpdatedTestQue = sqLiteDatabase.update("te_ques_comp", values_testQue, "sno=?", new String[]{String.valueOf(testQuestion_arrayList.get(z).getSno())});
                Log.e("rowUpdated_testQue", String.valueOf(rowUpdatedTestQue));
            }

            Status = "true";
        }


        for (int m = 0; m < setWiseIndividual_arrayList.size(); m++) {

            // A set-wise mark matches only when both sno and test_no match. The same sno under
            // another test_no is inserted as a separate row.
            String countQuery = "SELECT * FROM set_wise_individual_mark WHERE sno=? AND test_no=?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(setWiseIndividual_arrayList.get(m).getSno()), String.valueOf(setWiseIndividual_arrayList.get(m).getTest_no())});
            cursor.moveToFirst();
            int total = cursor.getCount();
            cursor.close();
            // Logs the query text with its placeholders, not the bound sno and test_no values.
            Log.e("selectQuery", countQuery);
            Log.e("total", String.valueOf(total));

            if (total < 1) {

                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values_setWiseIndividual = new ContentValues();

                // serial_no is written from the list entry; the lookup key is sno plus test_no,
                // not serial_no.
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

                // sno and test_no are left out because they form the where clause below, so the
                // update keeps both key columns unchanged.
                values_setWiseIndividual.put("serial_no", setWiseIndividual_arrayList.get(m).getSerial_no());
                values_setWiseIndividual.put("secid", setWiseIndividual_arrayList.get(m).getSecid());
                values_setWiseIndividual.put("QFLAG", setWiseIndividual_arrayList.get(m).getQFLAG());
                values_setWiseIndividual.put("qtext", setWiseIndividual_arrayList.get(m).getQtext());
                values_setWiseIndividual.put("level", setWiseIndividual_arrayList.get(m).getLevel());
                values_setWiseIndividual.put("mark", setWiseIndividual_arrayList.get(m).getMark());
                values_setWiseIndividual.put("code", setWiseIndividual_arrayList.get(m).getCode());

                // Bound in the same order as the lookup above: sno first, then test_no.
                long rowUpdated_setWiseIndividual = sqLiteDatabase.update("set_wise_individual_mark", values_setWiseIndividual, "sno=? AND test_no=?", new String[]{String.valueOf(setWiseIndividual_arrayList.get(m).getSno()), String.valueOf(setWiseIndividual_arrayList.get(m).getTest_no())});

                Log.e("rowUpdated_setwiseind", String.valueOf(rowUpdated_setWiseIndividual));
            }

            Status = "true";
        }

        // equals is called on the constant-initialised Status, which is never null here.
        if (Status.equals("true")) {
            result = "success";
            return result;
        }
        // null means all four lists were empty, so nothing was read or written beyond opening the
        // database.
        return null;
    }


}
