package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.daltavo.puexam.Modal.AppAccessRule;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite access for the exam app. Each method runs parameterised queries against local tables and
 * packs the result into a JSONObject or status string for the caller.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Counts the te_key_test rows for this email, test, type and company. The dbase argument is
     * not used; the count always comes from getReadableDatabase.
     */
    private int checkFrequency1(String email_id, String test_name, String type, String comp_code, SQLiteDatabase
            dbase) {

        SQLiteDatabase dbase1 = this.getReadableDatabase();
        String query_freq = "select * from te_key_test where email_id=? AND test_name=? AND type=? AND comp_code=?";
        Cursor cursorQue = dbase1.rawQuery(query_freq, new String[]{String.valueOf(email_id),
                String.valueOf(test_name), String.valueOf(type), String.valueOf(comp_code)});
        cursorQue.moveToFirst();

        // getCount gives the number of matching rows whatever the cursor position, so zero rows
        // returns 0.
        int test_given = cursorQue.getCount();
        return test_given;
    }

    /**
     * Inserts one assessor_data row and returns "insert" when insert gives a positive row id, else
     * "fail". SQLiteDatabase.insert returns -1 on error, so an error yields "fail" rather than an
     * exception.
     */
    public String saveAssessorData(String login_id, int assessor_id, String encodedString, String location, String
            code, String currDate, String imgName, String company_name) {

        SQLiteDatabase dbase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("login_id", login_id);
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
     * Looks up the candidate by login id, password and company code. On a match it returns the
     * profile fields, a "tests" array with one entry per allowed test whose window covers now, the
     * company rules as a JSON string and msg "successful". Otherwise msg is "check your
     * email/password". On an unexpected exception the partly filled object is returned and msg may
     * be missing.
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
        // This pattern uses underscores between hour, minute and second. The value is only bound
        // into the date casts below and is not parsed back.
        SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        String currDate = formatNew.format(curDateNew);
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            // login values are bound as arguments, never spliced into the SQL text
            String query = "SELECT * FROM test_score_logiin where login_id=? AND password=? AND code=?";
            Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(emailID), String.valueOf(password),
                    String.valueOf(companyCode)});
            cursor.moveToFirst();
            Log.e("cursorVal", String.valueOf(cursor.getCount()));
            if (cursor.getCount() != 0) {
                msg = "successful";
                jsonObj = new JSONObject();
                // The id is kept as a string here because it is bound as a query argument below,
                // while the JSON gets the int form.
                String daltavoID = String.valueOf(cursor.getInt(cursor.getColumnIndex("daltavoID")));
                jsonObj.put("login_id", cursor.getString(cursor.getColumnIndex("login_id")));
                jsonObj.put("first_name", cursor.getString(cursor.getColumnIndex("first_name")));
                jsonObj.put("last_name", cursor.getString(cursor.getColumnIndex("last_name")));
                jsonObj.put("daltavoID", cursor.getInt(cursor.getColumnIndex("daltavoID")));
                jsonObj.put("batch", cursor.getString(cursor.getColumnIndex("batch")));
                // Only the first matching login row is used; any further matches are ignored.
                cursor.moveToNext();
                // daltavoID was read above, before moveToNext, because the login cursor is past
                // its first row from here on.
                String selectQuery = "select *  from user_allowed_frequency where daltavoID=? and cast(startTime as date) <= " +
                        "cast(? as date) and cast(endTime as date) >= cast(? as date)";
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
                        // If several instruction rows match, each pass overwrites total_time,
                        // start_date and endTime, so the last row wins. If none match, these keys
                        // are left off this test's entry.
                        if (cursor_time.moveToFirst()) {
                            do {
                                String total_time = cursor_time.getString(cursor_time.getColumnIndex("total_time"));
                                arrayObj.put("total_time", total_time);
                                String startDate = cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("startTime"));
                                String endDate = cursoruser_allowed.getString(cursoruser_allowed.getColumnIndex("endTime"));
                                arrayObj.put("start_date", startDate);
                                arrayObj.put("endTime", endDate);
                            } while (cursor_time.moveToNext());
                        }
                        // The type column is matched against domainName, as in checkFrequency;
                        // keep these two queries in step so the reported test_given agrees with
                        // the count checked before a test starts.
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
                        // test_given is the number of matching te_key_test rows, stored as a
                        // string; for example, 2 rows give "2".
                        arrayObj.put("test_given", String.valueOf(test_given));
                        jArray.put(arrayObj);

                    } while (cursoruser_allowed.moveToNext());
                }
                //getting company details
                try {
                    String company = "SELECT * FROM app_access_rule where company_code =?";

                    cursorApp = dbase.rawQuery(company, new String[]{String.valueOf(companyCode)});
                    cursorApp.moveToFirst();
                    // Only the first app_access_rule row for the company is read. With no row, the
                    // default AppAccessRule is serialized.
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
                    // A failure while reading the company rules returns jsonObj without the tests,
                    // companyDetails or msg keys. Callers must allow for a result that has only
                    // the candidate fields.
                    return jsonObj;
                }
            } else {
                msg = "check your email/password";
            }
            // On a failed login appAccessRule is still the empty object created at the top, so
            // companyDetails is always present, serialized from a default AppAccessRule.
            Gson gson = new Gson();
            String companDetails = gson.toJson(appAccessRule);
            jsonObj.put("tests", jArray);
            jsonObj.put("companyDetails", companDetails);
            jsonObj.put("msg", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Returns {"msg": ...} with one of three values. "already given" means the attempt count has
     * reached frequency. "not given" means a te_test_instruction row for testNo covers the current
     * date and its qstatus is ACTIVE. "test not active." covers everything else.
     */
    public JSONObject checkFrequency(String frequency, String testName, String domainName, String testNo, String
            daltavoID, String comp_code) {
        SQLiteDatabase dbase = this.getReadableDatabase();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Boolean freq = false;
        Date date = new Date();
        String currentDate = dateFormat.format(date);

        JSONObject jsonObj = new JSONObject();
        String msg = "";

        // Same filter as the test_given count in getCandidateData, including matching the type
        // column against domainName; keep the two queries in step so the count shown in the test
        // list agrees with the count checked here.
        String query = "select * from te_key_test where test_id=? AND test_name=? AND comp_code=? AND type=? " +
                "AND daltavoID=?";


        Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(testNo), String.valueOf(testName),
                String.valueOf(comp_code), String.valueOf(domainName), String.valueOf(daltavoID)});
        // Only the row count is needed, so the cursor is closed straight after counting.
        cursor.moveToFirst();
        int total = cursor.getCount();
        cursor.close();
        // A frequency of "0" always yields "already given", since any count is at least zero; a
        // non-numeric frequency throws NumberFormatException out of this method.
        if (total >= Integer.parseInt(frequency)) {
            freq = true;
        }
        if (freq) {
            msg = "already given";
        } else {
            //Get values from test instruction table
            String queryNew1 = "select * from te_test_instruction where test_no=? AND cast(start_date as date) " +
                    "<= cast(? as date) AND cast" +
                    "(end_date as date) >= " +
                    "cast(? as date)";

            Cursor cursorNew = dbase.rawQuery(queryNew1, new String[]{String.valueOf(testNo),
                    String.valueOf(currentDate), String.valueOf(currentDate)});
            cursorNew.moveToFirst();
            // Only the first instruction row in the date window is checked. A null qstatus would
            // throw here, because equalsIgnoreCase is called on it.
            if (cursorNew.getCount() != 0) {
                String status = cursorNew.getString(cursorNew.getColumnIndex("qstatus"));
                // The comparison ignores case, so "active" and "Active" also pass.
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
     * Returns the instruction settings of the first te_test_instruction row matching the security
     * code and test number. If there is no match, the result is an empty JSONObject with no msg
     * key, so callers must test for missing keys.
     */
    public JSONObject getInstructions(String test_no, String code) {
        SQLiteDatabase dbase = this.getReadableDatabase();
        JSONObject jsonObj = new JSONObject();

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
                // The output keys Domain_Name and Test_Name keep their capitals, but the columns
                // are looked up as domain_Name and test_Name. getColumnIndex matches names
                // case-insensitively on SQLite cursors, so these resolve.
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
        SQLiteDatabase dbase = this.getReadableDatabase();
        String test_date = "";
        JSONObject jsonObj = new JSONObject();
        String msg;
        String query = "select * from essc_batch_master where batch=? AND code=?";
        Cursor cursor = dbase.rawQuery(query, new String[]{String.valueOf(batch), String.valueOf(code)});
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            String assessor_id = cursor.getString(cursor.getColumnIndex("assessor_id"));
            String testDate = cursor.getString(cursor.getColumnIndex("date"));

            try {
                // The batch date must be "yyyy-MM-dd HH:mm:ss"; for example, "2020-03-05 10:30:00"
                // becomes test_date "2020-03-05". If parsing fails, test_date stays "" and the
                // lookup still goes ahead.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = dateformat.parse(testDate);
                SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd");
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
                    // first_name and last_name are joined with one space. A null part appears as
                    // the text "null".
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
}
