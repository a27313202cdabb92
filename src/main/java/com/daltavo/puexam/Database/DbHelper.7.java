package com.daltavo.puexam.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    private String section;

    /**
     * Builds the Viva question set for one candidate, company code and date. The result is a JSON
     * object with status, questionBank, domainName, testName and testPattern. If no
     * user_allowed_frequency row matches, the returned object is empty and has no status key.
     */
    public JSONObject getVivaQusetion(String daltavoID, String test_date, String code) {
        JSONObject jsonResponse = new JSONObject();
        String test_pattern = "";
        String testName = "", domainName = "", testNo = "";
        String compCode = code;
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jArray2;
        // The same date is bound to both placeholders, so a row matches only when test_date falls
        // within its startTime to endTime window, with both ends included.
        String query = "select *  from user_allowed_frequency where compCode=? and daltavoID=? and cast(startTime as date) <= cast(? as date) and cast(endTime as date) >= cast(? as date)";
        Cursor cursor = db.rawQuery(query, new String[]{code, daltavoID, test_date, test_date});
        Log.e("cursor", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst()) {

            do {

                // Only tests whose name contains "Viva" are taken. If several rows match, the last
                // one read wins. If none match, testNo stays empty and every later lookup runs
                // with an empty test number.
                if (cursor.getString(cursor.getColumnIndex("testName")).contains("Viva")) {
                    testName = cursor.getString(cursor.getColumnIndex("testName"));
                    domainName = cursor.getString(cursor.getColumnIndex("domainName"));
                    testNo = cursor.getString(cursor.getColumnIndex("testNo"));

                }

            } while (cursor.moveToNext());
            // The value in testNo is quoted into the SQL text here, while the other lookups in
            // this method pass it as a bound argument.
            String query_testno = "select * from te_test_instruction where test_no='" + testNo + "'";
            Cursor cursorQues = db.rawQuery(query_testno, null);
            Log.e("cursorQues", String.valueOf(cursorQues.getCount()));
            if (cursorQues.moveToFirst()) {
                do {

                    // The loop overwrites test_pattern on each row, so the pattern from the last
                    // instruction row is the one returned.
                    test_pattern = cursorQues.getString(cursorQues.getColumnIndex("test_pattern"));
                    Log.e("test_no", cursorQues.getString(cursorQues.getColumnIndex("test_no")));
                    Log.e("domain_Name", cursorQues.getString(cursorQues.getColumnIndex("domain_Name")));
                    Log.e("test_Name", cursorQues.getString(cursorQues.getColumnIndex("test_Name")));
                } while (cursorQues.moveToNext());
            }
            int j = 0;
            jArray2 = new JSONArray();

            // Each section row gives the question list and random count that are handed to
            // getQuestionno below.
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

                        // The index advances only after a successful put, so jArray2 has no gaps
                        // when a row fails to convert.
                        jArray2.put(j, arrayObj1);
                        j++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursorsection.moveToNext());
            }


            JSONArray jArray = new JSONArray();
            JSONObject finalObject = new JSONObject();
            Log.e("jArray2", String.valueOf(jArray2));

            for (int y = 0; y < jArray2.length(); y++) {
                try {
                    ArrayList<String> ques_no = new ArrayList<>();
                    // Each returned entry is used directly as an sno value in te_ques_comp.
                    ques_no = getQuestionno(jArray2.getJSONObject(y));
                   Log.e("ques_no", String.valueOf(ques_no));

                    for (int z = 0; z < ques_no.size(); z++) {
                        db = this.getReadableDatabase();
                        // The sno is placed into the SQL text without quotes, so it is compared as
                        // a number. An entry that is not numeric makes the query fail.
                        String query2 = "select *  from te_ques_comp where sno = " + ques_no.get(z) + "";
                        Cursor cursorQue = db.rawQuery(query2, null);

                        cursorQue.getCount();

                        if (cursorQue.moveToFirst()) {
                            // Only the object built from the last row is added
                            JSONObject arrayObj;
                            do {
                                arrayObj = new JSONObject();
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
                                // This is the helper's section field, not a column of the row, so
                                // every question gets whatever value that field held when the
                                // method ran.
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

                                // These answer fields start out empty so that every question
                                // object carries the same keys before the candidate answers.
                                arrayObj.put("user_ans", "");
                                arrayObj.put("user_ans_status", "");
                                arrayObj.put("user_mark", "");
                                arrayObj.put("user_remark", "");
                                arrayObj.put("flag", "");



                                // A set_wise_individual_mark row for the same sno replaces the
                                // mark copied from te_ques_comp a few lines above. Only the first
                                // matching row is read.
                                String selectindividual = "select *  from set_wise_individual_mark where sno='" + cursorQue.getString(cursorQue.getColumnIndex("sno")) + "'";

                                Cursor cursorindividual = db.rawQuery(selectindividual, null);
                                if (cursorindividual.moveToFirst()) {
                                    arrayObj.put("mark", cursorindividual.getString(cursorindividual.getColumnIndex("mark")));
                                    cursorindividual.moveToNext();
                                }

                            } while (cursorQue.moveToNext());
                            // Questions are appended in section order and then in the order
                            // getQuestionno returned them. They are not sorted here.
                            jArray.put(arrayObj);
                        }

                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
            Log.e("jsonArray", jArray.toString());
            try {
                // The status is "success" whenever this point is reached, even if questionBank is
                // empty because no section or question rows matched.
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
        return jsonResponse;
    }


    /**
     * Parses a JSON array string and returns its objects ordered by their "sno" value.
     */
    private synchronized JSONArray sort(String jsonArrStr) {
        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(jsonArrStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONArray sortedJsonArray = new JSONArray();

        // Elements that are not JSON objects are logged and left out of the list that gets sorted.
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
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
                    // The values are compared as strings, not numbers, so "10" sorts before "9".
                    valA = (String) a.get("sno");
                    valB = (String) b.get("sno");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return valA.compareTo(valB);
            }
        });


        // The loop is bounded by the parsed array length, which matches jsonValues only when every
        // element was added above.
        for (int i = 0; i < jsonArr.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }
        return sortedJsonArray;
    }

}
