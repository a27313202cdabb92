package com.daltavo.puexam.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.AssessorRegData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Looks up the assessor by login, password and company code together, then attaches the access
     * rules for that company. Returns an object with unset fields when no assessor row or rule row
     * matches, and null only when an exception is thrown.
     */
    public AssessorRegData getAssessorData(String emailID, String password, String companyCode) {
        AssessorRegData assessorRegData = new AssessorRegData();
        AppAccessRule appAccessRule = new AppAccessRule();
        String selectQuery;
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            selectQuery = "SELECT * FROM assessor_registration_data where login_id=? AND password=? AND code=?";
            // String.valueOf turns a null argument into the text "null", so a null input matches
            // only rows that store that literal text.
            Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(emailID), String.valueOf(password), String.valueOf(companyCode)});
            Log.e("query", selectQuery);
            cursor.moveToFirst();
            // Only the first matching row is read; any further rows for the same login are
            // ignored.
            if (!(cursor.getCount() == 0)) {
                // getColumnIndex returns -1 for a missing column, and reading at -1 throws, which
                // makes the whole method return null.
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
            selectQuery = "SELECT * FROM app_access_rule where company_code =?";
            // This rule lookup uses only companyCode, so it runs even when no assessor matched
            // above.
            Cursor cursorApp = dbase1.rawQuery(selectQuery, new String[]{String.valueOf(companyCode)});
            cursorApp.moveToFirst();
            // Only the first app_access_rule row for the company is used.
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
            // The rules object is attached even when it is empty, so callers always get a non-null
            // company details object unless an exception occurred.
            assessorRegData.setCompanyDetails(appAccessRule);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            assessorRegData = null;
        }
        return assessorRegData;
    }

    /**
     * Returns "exists" when assessor_registration_data has at least one row, "not exists" when it
     * is empty, and null if the query throws.
     */
    public String checkAssessorData() {
        try {
            String selectQuery = "SELECT * FROM assessor_registration_data";
            SQLiteDatabase dbase = this.getReadableDatabase();
            // Every row is fetched only to be counted, so the cost grows with the table size.
            Cursor c = dbase.rawQuery(selectQuery, null);
            c.moveToFirst();
            int total = c.getCount();
            c.close();
            Log.e("total", String.valueOf(total));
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
     * Returns the batch of every essc_batch_master row for this assessor and code whose
     * test_start_date contains test_date anywhere, so a date-only test_date also matches stored
     * date-time values. The list is empty when nothing matches.
     */
    public ArrayList<String> getBatchID(int assessor_id, String test_date, String company_code) {
        String selectQuery;
        ArrayList<String> batch = new ArrayList<String>();
        SQLiteDatabase dbase = this.getReadableDatabase();
        selectQuery = "select * from essc_batch_master where assessor_id=? " +
                "AND code=? AND test_start_date LIKE ?";
        // The wildcards are added around the bound value, so LIKE does a substring match while the
        // value itself is still passed as a parameter.
        Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(assessor_id), String.valueOf(company_code), "%" + test_date + "%"});
        if (cursor.moveToFirst()) {
            do {
                batch.add(cursor.getString(cursor.getColumnIndex("batch")));
            } while (cursor.moveToNext());
        }
        return batch;
    }

    /**
     * Builds one JSON object per combination of login row, matching Viva test row and instruction
     * row for the same candidate. A candidate with two Viva tests, each with one instruction row,
     * adds two entries; a candidate with no Viva test or no instruction row adds none.
     */
    public JSONArray getCandidateList(String batchID, String test_date, String code) {
        ArrayList<String> daltavoID_array = new ArrayList<String>();
        JSONArray jArray = new JSONArray();
        SQLiteDatabase dbase = this.getReadableDatabase();
        // The table name test_score_logiin is used as it stands and must match the schema.
        String selectQuery = "select * from test_score_logiin where batch=?" +
                " AND code=?";
        Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(batchID), String.valueOf(code)});
        if (cursor.moveToFirst()) {
            do {
                daltavoID_array.add(cursor.getString(cursor.getColumnIndex("daltavoID")));
            } while (cursor.moveToNext());
        }
        Log.e("daltavoID_array", daltavoID_array.toString());
        int i = 0;
        // A daltavoID that appears twice in the batch is looked up twice, and each pass joins
        // every login row for it, so it gives duplicate entries.
        for (int x = 0; x < daltavoID_array.size(); x++) {
            String selectQueryTest = "select * from user_allowed_frequency where daltavoID=?" +
                    " AND compCode=?" +
                    " AND cast(startTime as date) <= cast(? as date)" +
                    " AND cast(endTime as date) >= cast(? as date)" +
                    " AND testName LIKE '%Viva%'";
            Cursor cursorTest = dbase.rawQuery(selectQueryTest, new String[]{String.valueOf(daltavoID_array.get(x)),
                    String.valueOf(code), String.valueOf(test_date), String.valueOf(test_date)});
            // Each test row that matches is joined with every login row for the same candidate, so
            // the entries multiply across the nested loops.
            if (cursorTest.moveToFirst()) {
                do {
                    String selectQueryLogin = "select * from test_score_logiin where code=?" +
                            " AND batch=? AND daltavoID=?";
                    Cursor cursorLogin = dbase.rawQuery(selectQueryLogin, new String[]{String.valueOf(code),
                            String.valueOf(batchID), String.valueOf(daltavoID_array.get(x))});
                    if (cursorLogin.moveToFirst()) {
                        do {
                            String selectQueryIns = "select * from te_test_instruction where " +
                                    "security_code=? AND test_no=?";
                            // The instruction rows are matched on security_code equal to the
                            // company code and on the current test row's testNo.
                            Cursor cursorIns = dbase.rawQuery(selectQueryIns, new String[]{String.valueOf(code),
                                    String.valueOf(cursorTest.getString(cursorTest.getColumnIndex("testNo")))});
                            if (cursorIns.moveToFirst()) {
                                do {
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
                                        // The index i goes up even when a put throws, so a failed
                                        // object leaves a null slot in jArray at that position
                                        // instead of shifting the later entries down.
                                        jArray.put(i, arrayObj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    i++;
                                } while (cursorIns.moveToNext());
                            }
                        } while (cursorLogin.moveToNext());
                    }
                } while (cursorTest.moveToNext());
            }
        }
        return jArray;
    }

    /**
     * Returns one of "already given", "not given", "test not active.", "no test found", or "" when
     * any step throws. Only the first matching Viva row in user_allowed_frequency is checked, even
     * if several match.
     */
    public String getTestDetails(String candidateID, String testNo, String test_date, String code) {
        String selectQuery;
        String msg = "";
        try {
            SQLiteDatabase dbase = this.getReadableDatabase();
            selectQuery = "select * from user_allowed_frequency where daltavoID=?"
                    + " AND compCode=? AND cast(startTime as date) <= cast(? as date)"
                    + " AND cast(endTime as date) >= cast(? as date)" +
                    " AND testName LIKE '%Viva%'";
            Cursor cursor = dbase.rawQuery(selectQuery, new String[]{String.valueOf(candidateID), String.valueOf(code),
                    String.valueOf(test_date), String.valueOf(test_date)});
            cursor.moveToFirst();
            Log.e("cursor", String.valueOf(cursor.getCount()));
            // Any row beyond the first is ignored.
            if (!(cursor.getCount() == 0)) {
                String test_no = cursor.getString(cursor.getColumnIndex("testNo"));
                String domain_name = cursor.getString(cursor.getColumnIndex("domainName"));
                String test_name = cursor.getString(cursor.getColumnIndex("testName"));
                String comp_code = cursor.getString(cursor.getColumnIndex("compCode"));
                String frequency = cursor.getString(cursor.getColumnIndex("allowFrequency"));
                selectQuery = "select * from te_key_test where test_id=?" +
                        " AND test_name=? AND comp_code=?" +
                        " AND type=? AND daltavoID=?";
                // The type column is compared with the domainName value from
                // user_allowed_frequency.
                Cursor cursorFreq = dbase.rawQuery(selectQuery, new String[]{String.valueOf(test_no), String.valueOf(test_name),
                        String.valueOf(comp_code), String.valueOf(domain_name), String.valueOf(candidateID)});
                cursorFreq.moveToFirst();
                int total = cursorFreq.getCount();
                cursorFreq.close();
                // The cursor is already closed here; the count is read after close for logging
                // only.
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
                            " AND cast(start_date as date) <= cast(? as date) " +
                            "AND cast(end_date as date) >= cast(? as date)";
                    Log.e("selectQueryIns", selectQuery);
                    // The instruction lookup uses the testNo argument, not the test_no read from
                    // user_allowed_frequency, so the two can refer to different tests.
                    Cursor cursorIns = dbase.rawQuery(selectQuery, new String[]{String.valueOf(testNo),
                            String.valueOf(test_date), String.valueOf(test_date)});
                    cursorIns.moveToFirst();
                    Log.e("cursorIns", String.valueOf(cursorIns.getCount()));
                    // Only the first active instruction row counts; an empty result and a
                    // non-ACTIVE status give the same message.
                    if (!(cursorIns.getCount() == 0)) {
                        String qstatus = cursorIns.getString(cursorIns.getColumnIndex("qstatus"));
                        // A null qstatus throws here and the method returns "".
                        if (qstatus.equalsIgnoreCase("ACTIVE")) {
                            msg = "not given";
                        } else {
                            msg = "test not active.";
                        }
                        cursorIns.moveToNext();
                    } else {
                        msg = "test not active.";
                    }
                }
                cursor.moveToNext();
            } else {
                msg = "no test found";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
