package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.AssessmentItem;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Upserts one row in ssc_user_data keyed on the eight columns daltavoID, login_id,
     * domain_name, comp_code, test_name, test_no, test_date and batchID. The returned JSON holds
     * status "insert" or "update", or an empty string when neither write touched a row.
     */
    public JSONObject saveImages(String daltavoID, String loginID, String domainName, String compCode, String testName, String test_no, String test_date, String batch, String path_self, String path_id, String preIDName, String postSelfImg, String postIDImg, String postIDName, String currDate,String captureImages,String captureTime) {
        Log.e("captureImages",captureImages);
        Log.e("path_self",path_self);
        Log.e("path_id",path_id);
        Log.e("postSelfImg",postSelfImg);
        Log.e("postIDImg",postIDImg);
        String status = "";
        int total = 0;
        // The count comes first because the insert and update branches need it; the check and the
        // write are separate statements, so two callers with the same key could both insert.
        String selectQuery = "select *  from ssc_user_data where daltavoID=? AND login_id=? AND domain_name=? AND comp_code=? AND test_name=? AND test_no=? AND test_date=? AND batchID=?";
        SQLiteDatabase db_rawQuery = this.getReadableDatabase();
        Cursor cursor_rawQuery = db_rawQuery.rawQuery(selectQuery, new String[]{String.valueOf(daltavoID), String.valueOf(loginID), String.valueOf(domainName), String.valueOf(compCode), String.valueOf(testName), String.valueOf(test_no), String.valueOf(test_date), String.valueOf(batch)});
        cursor_rawQuery.moveToFirst();
        total = cursor_rawQuery.getCount();
        Log.e("selectQuery_sscUser", selectQuery);
        Log.e("total_sscUser", String.valueOf(total));
        cursor_rawQuery.close();

        // No stored row for this key, so insert a fresh one and start videoPath as an empty
        // string.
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
            userdatavalues.put("videoPath", "");
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime", captureTime);
            long row = dbase.insert("ssc_user_data", null, userdatavalues);
            Log.e("rowInserted_ssc_user", String.valueOf(row));
            // insert returns -1 on failure, so any positive rowid means the row was written.
            if (row >= 1) {
                status = "insert";
            }
        } else {
            // Keys are rewritten with the same values they matched on. videoPath is left out here,
            // so an existing value survives the update.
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
            userdatavalues.put("currentTime", currDate);
            userdatavalues.put("captureTime", captureTime);
            // The where clause must list the same eight columns as the select above, or an
            // existing row could be missed and a duplicate inserted on the next call.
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
     * Builds one item per pair of a test_score_logiin row and a matching user_allowed_frequency
     * row; a login with no allowed tests adds nothing.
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
                // test_score_logiin stores the company code in "code", while
                // user_allowed_frequency calls the same value "compCode".
                Cursor cursor_test = dbase.rawQuery(selectQuery, new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex("daltavoID"))), String.valueOf(cursor.getString(cursor.getColumnIndex("code")))});
                if (cursor_test.moveToFirst()) {
                    do {
                        assessmentItem = new AssessmentItem();
                        assessmentItem.setCandidateEmail(cursor.getString(cursor.getColumnIndex("login_id")));
                        // A null first or last name is joined as the text "null", since string
                        // concatenation turns null into that word.
                        assessmentItem.setCandidateName(cursor.getString(cursor.getColumnIndex("first_name")) + " " + cursor.getString(cursor.getColumnIndex("last_name")));
                        assessmentItem.setCandidateBatch(cursor.getString(cursor.getColumnIndex("batch")));
                        String testName = cursor_test.getString(cursor_test.getColumnIndex("testName"));
                        assessmentItem.setTestName(testName);
                        // A test counts as completed once a matching te_key_test row exists
                        String selectQueryFreq = "select * from te_key_test where test_name=? AND comp_code=? AND type=? AND daltavoID=?";
                        // The test's domainName is matched against the te_key_test "type" column.
                        // Only the row count is read, so any number of matches above zero gives
                        // the same result.
                        Cursor cursorFrequency = dbase.rawQuery(selectQueryFreq, new String[]{String.valueOf(testName), String.valueOf(cursor.getString(cursor.getColumnIndex("code"))), String.valueOf(cursor_test.getString(cursor_test.getColumnIndex("domainName"))), String.valueOf(cursor.getString(cursor.getColumnIndex("daltavoID")))});
                        cursorFrequency.moveToFirst();
                        int totalFrequency = cursorFrequency.getCount();
                        cursorFrequency.close();
                        if (totalFrequency > 0) {
                            assessmentItem.setTestStatus("Completed");
                        } else {
                            assessmentItem.setTestStatus("Pending");
                        }
                        candidateList.add(assessmentItem);
                    } while (cursor_test.moveToNext());
                }
                // The inner cursor is closed on every outer pass, even when it held no rows, so
                // cursors do not pile up across candidates.
                cursor_test.close();

            } while (cursor.moveToNext());

        }
        cursor.close();
        return candidateList;
    }
}
