package com.daltavo.puexam.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.daltavo.puexam.Modal.AssessorData;
import com.daltavo.puexam.Modal.SscUserData;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TeRubricsResponse;
import com.daltavo.puexam.Modal.TeSubsecResponce;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserResponse;
import com.daltavo.puexam.Modal.WetUserResponse;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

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

        // One readable handle serves all eight queries, so they all read from the same open
        // database in sequence.
        SQLiteDatabase db = this.getReadableDatabase();

        //Test Score Login Table
        String selectQuery = "select * from test_score_logiin";
        // getColumnIndex returns -1 when a column name is absent, and reading index -1 fails.
        // Every column named in these blocks must therefore exist in its table, spelled exactly,
        // including the "logiin" and "responce" spellings used for the table names.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so the do/while body never runs and the list
        // stays empty rather than holding a blank row. This guard pattern repeats for every table
        // below.
        if (cursor.moveToFirst()) {
            do {
                // The arguments are positional, so their order must match the TestScoreLogiin
                // constructor exactly. Two adjacent String columns swapped here would compile but
                // fill the wrong fields. The same applies to every model built below.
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
                // This logs test_date once per row. It reads the same column again rather than
                // taking it from the model just built.
                Log.e("test_date", String.valueOf(cursor.getString(cursor.getColumnIndex("test_date"))));
                candidateList.add(candidate);
            } while (cursor.moveToNext());
        }

        //Te Key Test Table
        String selectQuery1 = "select * from te_key_test";
        Cursor cursor1 = db.rawQuery(selectQuery1, null);
        if (cursor1.moveToFirst()) {
            do {
                // On an SQLite cursor, getInt, getLong and getFloat return 0 for a NULL column,
                // while getString returns null. A missing numeric value therefore reaches the JSON
                // as 0, not as an absent field.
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

        //Te Subsec Responce
        String selectQuery2 = "select * from te_subsec_responce";
        Cursor cursor2 = db.rawQuery(selectQuery2, null);
        if (cursor2.moveToFirst()) {
            do {
                // This model mixes int and String columns throughout its argument list. The order,
                // not the column name, decides which field each value lands in.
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
                        cursor2.getInt(cursor2.getColumnIndex("per")),
                        cursor2.getInt(cursor2.getColumnIndex("mark")),
                        cursor2.getInt(cursor2.getColumnIndex("over_all")),
                        cursor2.getString(cursor2.getColumnIndex("secPattern")),
                        cursor2.getString(cursor2.getColumnIndex("max_markfloat")),
                        cursor2.getString(cursor2.getColumnIndex("test_id")),
                        cursor2.getString(cursor2.getColumnIndex("cuk_id"))
                );
                teSubsecResponceList.add(candidate);
            } while (cursor2.moveToNext());
        }

        //WetUserResponce
        String selectQuery3 = "select * from wet_user_response";
        Cursor cursor3 = db.rawQuery(selectQuery3, null);
        if (cursor3.moveToFirst()) {
            do {
                // The numbered columns (RQNO1, RANS1 and the rest) and their unnumbered
                // counterparts are separate columns. Each one is passed in its own constructor
                // slot.
                WetUserResponse candidate = new WetUserResponse(
                        cursor3.getInt(cursor3.getColumnIndex("daltavoID")),
                        cursor3.getInt(cursor3.getColumnIndex("test_id")),
                        cursor3.getInt(cursor3.getColumnIndex("cuk_id")),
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

        //User Response Table
        String selectQuery5 = "select * from user_responce";
        Cursor cursor5 = db.rawQuery(selectQuery5, null);
        // This logs the row count before iteration starts. It matches the size userResponseList
        // will have once the loop finishes.
        Log.e("cursorUserResponse", String.valueOf(cursor5.getCount()));
        if (cursor5.moveToFirst()) {
            do {
                UserResponse candidate = new UserResponse(
                        cursor5.getInt(cursor5.getColumnIndex("qid")),
                        cursor5.getInt(cursor5.getColumnIndex("qno")),
                        cursor5.getString(cursor5.getColumnIndex("user_ans")),
                        cursor5.getString(cursor5.getColumnIndex("actual_ans")),
                        cursor5.getInt(cursor5.getColumnIndex("mark")),
                        cursor5.getInt(cursor5.getColumnIndex("nmark")),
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

        //assessor_data Table
        String selectQuery6 = "select * from assessor_data";
        Cursor cursor6 = db.rawQuery(selectQuery6, null);
        if (cursor6.moveToFirst()) {
            do {
                // encodedImage is read whole into memory as a String and then serialized into the
                // JSON. The payload grows with every stored image.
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

        //ssc user data table
        String selectQuery7 = "select * from ssc_user_data";
        Cursor cursor7 = db.rawQuery(selectQuery7, null);
        if (cursor7.moveToFirst()) {
            do {
                // The image, video and capture columns are carried as Strings exactly as stored.
                // Nothing here reads or checks the files they may refer to.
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

        // Each value put here is the String that gson.toJson returns, not a nested JSON array. A
        // receiver has to parse the outer object first and then parse each list string again. An
        // empty table gives the string "[]", not a missing key, so all eight keys are always
        // present when no put fails.
        JSONObject jsonParams = new JSONObject();
        try {
            // These key names are the contract with whatever consumes this object. Renaming a key,
            // or a list variable whose name matches it, changes the payload shape that the
            // receiver sees.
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
}
