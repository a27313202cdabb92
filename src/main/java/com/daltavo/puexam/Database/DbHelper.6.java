package com.daltavo.puexam.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {
    private String section;

    // Builds the question bank JSON from randomly picked questions of each section of a test.
    public org.json.JSONObject getQuestion(String comp_code,String test_name,String order_id) {
        String selectQuery = "";
        Cursor cursor = null;
        JSONArray jArray = new JSONArray();
        org.json.JSONArray jArray2 = new org.json.JSONArray();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "select *  from te_section_que where compCode=? and test_no=?";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(comp_code), String.valueOf(test_name)});

            if (cursor.moveToFirst()) {
                do {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    try {
                        jsonObject.put("ques", cursor.getString(cursor.getColumnIndex("ques")));
                        jsonObject.put("totalrandom", cursor.getString(cursor.getColumnIndex("totalrandom")));
                        jsonObject.put("section_name", cursor.getString(cursor.getColumnIndex("section_name")));

                        // The row's cursor position is used as the array index, so jArray holds
                        // one section per row in query order, starting at 0.
                        jArray.put(cursor.getPosition(), jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());
                Log.e("jArray2", jArray.toString());

            }

            // Sections are expanded in row order, so questions in jArray2 are grouped by section.
            // Within a section they follow the shuffled order from getQuestionno.
            for (int y = 0; y < jArray.length(); y++) {
                ArrayList<String> ques_no = getQuestionno(jArray.getJSONObject(y));
                for (int z = 0; z < ques_no.size(); z++) {
                    db = this.getReadableDatabase();
                    selectQuery = "select *  from te_ques_comp where sno = ?";
                    // This reassigns cursor and leaves the previous cursor unclosed. Each id is
                    // trimmed so that a list written as "1, 2" still matches sno.
                    cursor = db.rawQuery(selectQuery, new String[]{ques_no.get(z).trim()});

                    cursor.getCount();
                    cursor.moveToFirst();
                    if (cursor.moveToFirst()) {
                        do {

                            org.json.JSONObject jsonObject = new org.json.JSONObject();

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
                            jsonObject.put("write_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("write_atm"))));
                            jsonObject.put("wrong_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("wrong_atm"))));
                            jsonObject.put("blank_atm", String.valueOf(cursor.getInt(cursor.getColumnIndex("blank_atm"))));
                            jsonObject.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
                            jsonObject.put("subtopic", cursor.getString(cursor.getColumnIndex("subtopic")));
                            // section is the field set by getQuestionno for the section now being
                            // expanded, so every question from one section carries that section's
                            // name. Calling getQuestionno again before this point would mislabel
                            // the rows.
                            jsonObject.put("section", section);
                            jsonObject.put("type", cursor.getString(cursor.getColumnIndex("type")));
                            jsonObject.put("status", cursor.getString(cursor.getColumnIndex("status")));
                            jsonObject.put("code", cursor.getString(cursor.getColumnIndex("code")));
                            jsonObject.put("remark", cursor.getString(cursor.getColumnIndex("remark")));
                            jsonObject.put("que_id", cursor.getString(cursor.getColumnIndex("que_id")));
                            jsonObject.put("wac_type", cursor.getString(cursor.getColumnIndex("wac_type")));
                            jsonObject.put("wat_type", cursor.getString(cursor.getColumnIndex("wat_type")));
                            jsonObject.put("question_type", cursor.getString(cursor.getColumnIndex("question_type")));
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
                            // This puts question_type a second time with the same value, replacing
                            // the entry from the earlier put.
                            jsonObject.put("question_type", cursor.getString(cursor.getColumnIndex("question_type")));
                            jsonObject.put("op7", cursor.getString(cursor.getColumnIndex("op7")));
                            jsonObject.put("op7_img", cursor.getString(cursor.getColumnIndex("op7_img")));
                            jsonObject.put("op7_res", cursor.getString(cursor.getColumnIndex("op7_res")));
                            jsonObject.put("op7_exp", cursor.getString(cursor.getColumnIndex("op7_exp")));
                            jsonObject.put("op7_min", String.valueOf(cursor.getInt(cursor.getColumnIndex("op7_min"))));
                            jsonObject.put("op7_max", String.valueOf(cursor.getInt(cursor.getColumnIndex("op7_max"))));
                            // The user_* and answer-state fields start empty, and the per-option
                            // marks start at "0". They hold no answer until the test is taken.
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
                            // The inst_* columns are read with getInt and stored as strings, so
                            // any non-numeric text in these columns becomes "0".
                            jsonObject.put("inst_text", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_text"))));
                            jsonObject.put("inst_position", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_position"))));
                            jsonObject.put("inst_img", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_img"))));
                            jsonObject.put("inst_time", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_time"))));
                            jsonObject.put("inst_detail", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_detail"))));
                            jsonObject.put("inst_sequence", String.valueOf(cursor.getInt(cursor.getColumnIndex("inst_sequence"))));


                            // a set-wise individual mark overrides the question's own mark
                            String selectindividual = "select *  from set_wise_individual_mark where sno=?";
                            // This is a per-row lookup on the same db handle. When no
                            // set_wise_individual_mark row exists, the mark read from te_ques_comp
                            // is kept. When several exist, only the first row's mark is applied.
                            Cursor cursorindividual = db.rawQuery(selectindividual, new String[]{cursor.getString(cursor.getColumnIndex("sno"))});
                            if (cursorindividual.moveToFirst()) {
                                jsonObject.put("mark", cursorindividual.getString(cursorindividual.getColumnIndex("mark")));
                                cursorindividual.moveToNext();
                            }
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


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The root object is always returned, even when nothing was found. In that case
        // questionBank is an empty array and never null.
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
        // Reading the section name here updates the shared section field as a side effect, and
        // getQuestion depends on that field.
        try {
            String ques=jsonObject.getString("ques");
            section=jsonObject.getString("section_name");
            // totalrandom must parse as an int. A NumberFormatException is not a JSONException, so
            // it escapes this catch and is caught in getQuestion's outer catch, which then skips
            // every remaining section.
            int totalrandom=Integer.parseInt(jsonObject.getString("totalrandom"));
            ques=ques.replace("[","");
            ques=ques.replace("]","");
            //Here ArrayList contains all question no from sectionwise
            List<String> myList = new ArrayList<String>(Arrays.asList(ques.split(",")));
            // shuffle and keep the first totalrandom question numbers
            Collections.shuffle(myList);
            ArrayList<String> ques_no = new ArrayList<>();
            // totalrandom must not exceed the number of ids in the list, or myList.get throws
            // IndexOutOfBoundsException. For example, "[4,9,12]" with totalrandom 2 yields two of
            // 4, 9 and 12 in random order.
            for(int x=0;x<totalrandom;x++){
                ques_no.add(myList.get(x));
            }

            return ques_no;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only on a JSONException. The section then contributes no questions.
        return new ArrayList<>();
    }

}
