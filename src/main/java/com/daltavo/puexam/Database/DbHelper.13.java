package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.Response;
import com.daltavo.puexam.Modal.SectionWiseResult;
import com.daltavo.puexam.Modal.TeKeyTest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * This removes the whole "daltavo_aecnew" database file through the given context. It returns
     * false when no such database exists.
     */
    public boolean deleteDB(Context context){
        return context.deleteDatabase("daltavo_aecnew");
    }
    public JSONObject saveVidoes(String daltavoID, String loginID, String domainName,
                                 String compCode, String testName, String test_no, String test_date,
                                 String batch, String videoPath, String currDate,String captureTime) {

        int total = 0;
        String status = "";
        Log.e("testStartTime",currDate);
        String selectQuery = "select *  from ssc_user_data where daltavoID=? AND login_id=?"
                + " AND domain_name=? AND comp_code=? AND test_name=? AND test_no=?"
                + " AND test_date=? AND batchID=?";
        Log.e("selectQueryVid", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null", so a null parameter matches
        // only a stored "null" string, never SQL NULL.
        Cursor c = db.rawQuery(selectQuery, new String[]{ String.valueOf(daltavoID), String.valueOf(loginID),
                String.valueOf(domainName), String.valueOf(compCode), String.valueOf(testName),
                String.valueOf(test_no), String.valueOf(test_date), String.valueOf(batch) });
        c.moveToFirst();
        // Only the row count is used here. The rows' contents are never read, and the cursor is
        // closed before any write.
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
            // A new row starts its capture, pre and post ID and selfie columns as empty strings.
            // The update branch below never sets them, so values saved by other code survive a
            // later video save.
            userdatavalues.put("captureImages", "");
            userdatavalues.put("preIDName", "");
            userdatavalues.put("preIDImg", "");
            userdatavalues.put("postSelfImg", "");
            userdatavalues.put("postIDName", "");
            userdatavalues.put("postIDImg", "");
            userdatavalues.put("batchID", batch);
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime",captureTime);
            long rowInserted = db_userData.insert("ssc_user_data", null, userdatavalues);
            Log.e("rowInserted_ssc_uservid", String.valueOf(rowInserted));
            // insert returns the new row id, or -1 on failure. A failed insert leaves status as
            // the empty string.
            if (rowInserted > 0) {
                status = "insert";
            }
        } else {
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

            // The key columns are written back with the same values they are matched on, so the
            // row keeps its key. Only videoPath, currentTime and captureTime actually change.
            int rowUpdated = db_userData.update("ssc_user_data", userdatavalues, "daltavoID=? AND login_id=? AND " +
                    "domain_name=? AND comp_code=? AND test_name=? AND test_no=? AND test_date=? AND batchID=?",
                        new String[]{ daltavoID, loginID, domainName, compCode, testName, test_no, test_date, batch });

            Log.e("rowUpdated_ssc_uservid", String.valueOf(rowUpdated));

            // rowUpdated counts the matched rows. If the row vanished between the count and the
            // update, this is 0 and status stays empty.
            if (rowUpdated > 0) {
                status = "update";
            }

        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The result is always a JSON object with one "status" key: "insert", "update", or ""
            // when no row was written.
            jsonObject.put("status", status);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public JSONArray getCompanies() {
        JSONArray jArray = new JSONArray();

        SQLiteDatabase db = this.getReadableDatabase();

        String queryappData = "select * from app_access_rule";
        Cursor cursorappData = db.rawQuery(queryappData, null);

        // An empty app_access_rule table yields an empty JSONArray rather than null.
        if (cursorappData.moveToFirst()) {
            do {

                JSONObject jsonObj = new JSONObject();

                try {
                    // Only the company name and code are copied into each object. Any other
                    // columns of app_access_rule are ignored.
                    jsonObj.put("company_name", cursorappData.getString(cursorappData.getColumnIndex("company_name")));

                    jsonObj.put("company_code", cursorappData.getString(cursorappData.getColumnIndex("company_code")));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("jsonObj", jsonObj.toString());
                jArray.put(jsonObj);
            } while (cursorappData.moveToNext());
        }

        return jArray;
    }


    public TeKeyTest getSummaryData(String testNo, String testEndTime, String daltavoID) {

        TeKeyTest teKeyTest = new TeKeyTest();
        SQLiteDatabase dbase = this.getReadableDatabase();

        // The testEndTime argument is compared against date_of_exam as an exact string, so it must
        // use the same format as the stored value.
        String queryTeKeyTest = "select * from te_key_test where test_id=? AND date_of_exam=? AND daltavoID=?";
        Log.e("TeKeyTest",queryTeKeyTest);
        Cursor cursorTeKeyTest = dbase.rawQuery(queryTeKeyTest, new String[]{ String.valueOf(testNo),
                String.valueOf(testEndTime), String.valueOf(daltavoID) });
        Log.e("cusror", String.valueOf(cursorTeKeyTest.getCount()));
        if (cursorTeKeyTest.moveToFirst()) {
            do {
                // Each matching row replaces the previous object, so only the last row the cursor
                // returns is kept. With no match, the caller gets the no-argument TeKeyTest rather
                // than null.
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

    public SectionWiseResult getSectionWiseSummaryData(String testNo, String testEndTime, String daltavoID) {

        SectionWiseResult sectionWiseResult = new SectionWiseResult();
        List<Response> responseList = new ArrayList<>();
        SQLiteDatabase dbase = this.getReadableDatabase();

        // All section columns are read as strings, whatever their stored type, so numeric fields
        // keep SQLite's text form of the value.
        String queryTeSubsecRes = "select * from te_subsec_responce where test_id=? AND date_of_exam=? AND daltavoID=?";

        Cursor cursorTeSubsecRes = dbase.rawQuery(queryTeSubsecRes, new String[]{ String.valueOf(testNo),
                String.valueOf(testEndTime), String.valueOf(daltavoID) });
        Log.e("cusror", String.valueOf(cursorTeSubsecRes.getCount()));
        if (cursorTeSubsecRes.moveToFirst()) {
            do {
                Response response = new Response();
                // Sno is the 1-based position in cursor order, so the third row returned gets "3".
                // It is not a stored column, and with no ORDER BY that order is whatever SQLite
                // returns.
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
        // Status is "success" even when no section rows match. Callers see an empty response list
        // in that case, not an error.
        sectionWiseResult.setStatus("success");
        return sectionWiseResult;

    }

}
