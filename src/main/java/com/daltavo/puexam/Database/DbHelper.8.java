package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one submission's results into several local tables: a summary row, one row per section,
 * one row of answer lists, and one row per question. All of them share the same test_id and
 * cuk_id.
 */
public class DbHelper extends SQLiteOpenHelper {
    private String section;

    /**
     * Each element of jsonArray is one question. It must carry "section", "QFLAG",
     * "question_type", "sno", "ans1", "user_ans", "per_question_time", "inavlid" and, for NR/NOR
     * questions, "op1_max".."op5_max" and "user_op1_mark".."user_op5_mark". The method always
     * returns {"status":"success"}, even when inserts or JSON reads fail along the way.
     */
    public JSONObject submitViva(String domainName, String testName, String test_pattern, String login_id, String daltavoId,
                                 String applicant_name, String compCode, String testStartTime,
                                 String testEndTime, String submit, String user_agent, int assessor_id, String assessor_code,
                                 String batch_code, String date, JSONArray jsonArray, String time_spent, String time_remaining) {

        JSONObject jsonObjectAns=new JSONObject();

        String str_test_no = "";
        String email_id = login_id;
        String test_name = testName;
        String type = domainName;
        String date_of_exam =testEndTime;
        int i1=0;
        String total_ques = "";
        int correct = 0;
        int blank = 0;
        int incorrect = 0;

        double total_max_mark = 00.00;
        double obt_mark = 00.00;

        String rank = "0";
        String status = "";
        String ass_que_status = "0";
        String navigationCounter = "0";
        total_ques = String.valueOf(jsonArray.length());
        String daltavoID = daltavoId;
        String time_taken = time_spent;
        String time_remaining1 = time_remaining;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues te_test_score_values =new ContentValues();
        te_test_score_values.put("exam_date",testEndTime);
        // The exam date on the login row is set to the end time before any results are computed.
        // This update happens even if later steps fail.
        int rowupdated= db.update("test_score_logiin",te_test_score_values,"login_id=? AND code=?",new String[]{ login_id,compCode});

        Log.e("rowupdated_test_score",String.valueOf(rowupdated));
        Cursor cusror_t_name=db.rawQuery("select * from te_test_instruction where domain_Name=? AND test_Name=? AND security_code=?",
                new String[]{String.valueOf(domainName), String.valueOf(testName), String.valueOf(compCode)});
        Log.e("cusrorCount",String.valueOf(cusror_t_name.getCount()));
        // Only the first matching instruction row is used. When none matches, test_no stays empty
        // and the id fields carry an empty test number.
        cusror_t_name.moveToFirst();

        if(cusror_t_name.getCount()!=0){
            str_test_no=cusror_t_name.getString(cusror_t_name.getColumnIndex("test_no"));
            cusror_t_name.moveToNext();
        }
        Log.e("test_no",str_test_no);
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // Only questions with QFLAG "24" and type NR or NOR count toward the overall
                // marks. Each one adds to correct; blank and incorrect are always reset to 0.
                if (object.getString("QFLAG").equals("24")) {

                    if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {
                        correct++;
                        blank = 0;
                        incorrect = 0;
                        double op1_max = 0.00;
                        double op2_max = 0.00;
                        double op3_max = 0.00;
                        double op4_max = 0.00;
                        double op5_max = 0.00;

                        // Each option mark is parsed with Double.parseDouble. A non-numeric value
                        // throws NumberFormatException, which the JSONException handler below does
                        // not catch.
                        op1_max = Double.parseDouble(object.getString("op1_max"));
                        op2_max = Double.parseDouble(object.getString("op2_max"));
                        op3_max = Double.parseDouble(object.getString("op3_max"));
                        op4_max = Double.parseDouble(object.getString("op4_max"));
                        op5_max = Double.parseDouble(object.getString("op5_max"));

                        // A question's maximum is the sum of its five option maxima. For example,
                        // 2 + 3 + 5 + 0 + 0 = 10.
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

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //total percentage count
        double total_percentage = new Double(obt_mark) / total_max_mark * 100;
        // Rounds to two decimals. For example, 7 out of 9 gives 77.777… and becomes 77.78.
        double total_per = Math.round(total_percentage * 100.0) / 100.0;

        // Each band includes its upper bound, so exactly 20 is "Very Poor" and 20.01 is "Poor". A
        // percentage of 0 or below matches no band and leaves the status empty.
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

        // The attempt number is whatever checkFrequency1 returns, plus one. So the first stored
        // attempt gets 1 when that call returns 0.
        int frequency1 = 0;
        frequency1 = checkFrequency1(email_id, test_name, type, compCode, db);
        frequency1++;

        String str_compCode = compCode;
        // cuk_id joins three values with no separator: the id, the test number and the attempt
        // count. For example, daltavoID "W1", test_no "7" and frequency 2 give "W172", which "W17"
        // with test_no "2" would also produce.
        String cuk_id = daltavoID + str_test_no + String.valueOf(frequency1);

        SQLiteDatabase db_key = getWritableDatabase();
        ContentValues te_key_test_values = new ContentValues();
        te_key_test_values.put("email_id", email_id);
        te_key_test_values.put("test_name", test_name);
        te_key_test_values.put("type", type);
        te_key_test_values.put("date_of_exam", date_of_exam);
        te_key_test_values.put("total_ques", total_ques);
        te_key_test_values.put("correct", String.valueOf(correct));
        te_key_test_values.put("blank", String.valueOf(blank));
        te_key_test_values.put("incorrect", String.valueOf(incorrect));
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
        long rowInserted =db_key.insert("te_key_test", null, te_key_test_values);

        Log.e("rowInserted_te_key_test",String.valueOf(rowInserted));
        ArrayList<String> section_Result = new ArrayList<String>();

        // Builds the distinct section names in first-seen order. Each section produces one
        // te_subsec_responce row, in that order.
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
            // This writes the instance field rather than a local, so the field holds the last
            // section processed after the method returns.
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
            // The section's percentage, status and descriptive fields are recomputed for every
            // question in the section, not only scored ones. The stream and topic stored are
            // therefore those of the section's last question.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("section").equals(section)) {
                        if (object.getString("QFLAG").equals("24")) {
                            if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {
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
                        // A section with no scored question divides 0 by 0 here, so per becomes
                        // NaN. That NaN is what gets stored as "per".
                        per = new Double(dbl_obt_mark1) / dbl_total_max_mark1 * 100;
                        per = Math.round(per * 100.0) / 100.0;

                        if (per > 0 && per <= 20) {
                            status1 = "Very Poor";
                        } else if (per > 20 && per <= 40) {
                            status1 = "Poor";
                        } else if (per > 40 && per <= 60) {
                            status1 = "Average";
                        } else if (per > 60 && per <= 80) {
                            status1 = "Good";
                        } else if (per > 80 && total_per <= 100) {
                            status1 = "Very Good";
                        }
                        // "total" is the whole test's question count, not the section's. total_sec
                        // counts only the section's scored questions.
                        total1= String.valueOf(jsonArray.length());
                        stream1 = object.getString("stream");
                        topic = object.getString("topic");
                        object.getString("subtopic");
                        sec_pattern=test_pattern;
                        type1=domainName;
                        marks = dbl_total_max_mark1;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SQLiteDatabase db_sec = getWritableDatabase();
            ContentValues te_subsec_values = new ContentValues();
            te_subsec_values.put("date_of_exam", date_of_exam);
            te_subsec_values.put("section", section);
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
            // The subtopic column receives the test name; the question's own "subtopic" value is
            // read but not stored.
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
        // a JSON error here skips the remaining questions and the wet_user_response row
        try {
            // This pass must run before the next loop. It writes "mark" and "user_mark" into each
            // NR/NOR question object, and the next loop reads those keys back.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question_object = jsonArray.getJSONObject(i);
                String question_type = question_object.getString("question_type");

                double obt_marks=0.0;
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

                    question_object.put("mark", String.valueOf(total_marks));
                    question_object.put("user_mark",String.valueOf(obt_marks));
                }

            }

            // Questions that are not NR/NOR have no "mark" or "user_mark" added above, so they
            // must already carry both keys. Otherwise getString throws and the wet_user_response
            // row is not written.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question_Detaisl = jsonArray.getJSONObject(i);

                RMAK1.add(Float.parseFloat(question_Detaisl.getString("mark")));
                RQNO.add(question_Detaisl.getString("sno"));
                RSEC.add(question_Detaisl.getString("section"));

                // getString never returns null here; a missing key throws instead. Only an empty
                // string falls back to a mark of 0.
                if (question_Detaisl.getString("user_mark") != null && question_Detaisl.getString("user_mark").length() > 0) {
                    RMAK.add(Float.parseFloat(question_Detaisl.getString("user_mark")));
                } else {
                    RMAK.add(0.0f);
                }
                RANS.add(question_Detaisl.getString("ans1"));
                UANS.add(question_Detaisl.getString("user_ans"));
                per_question_time.add(question_Detaisl.getString("per_question_time"));
                // A question's "inavlid" value is collected only when it is non-empty. The
                // collected list is not written anywhere below.
                if (question_Detaisl.getString("inavlid") == null || question_Detaisl.getString("inavlid").equalsIgnoreCase("")) {

                } else {
                    invalid_question.add(question_Detaisl.getString("inavlid"));
                }
            }

            SQLiteDatabase db_user_response = getWritableDatabase();
            ContentValues wet_user_response_test_values = new ContentValues();

            wet_user_response_test_values.put("test_pattern", test_pattern);
            wet_user_response_test_values.put("result_view","NO");
            wet_user_response_test_values.put("bexam_name", domainName);
            wet_user_response_test_values.put("bcomp_code", compCode);
            wet_user_response_test_values.put("test_domain1",domainName);
            // The lists are stored in ArrayList.toString form, for example "[1.0, 2.5]". Index i
            // of RMAK1, RQNO, RSEC, RMAK, RANS, UANS and perQuestionTimer all refer to the same
            // question.
            wet_user_response_test_values.put("RMAK1", String.valueOf(RMAK1));
            wet_user_response_test_values.put("email", email_id);
            wet_user_response_test_values.put("name1", applicant_name);
            wet_user_response_test_values.put("exam_name",test_name);
            wet_user_response_test_values.put("TestStartTime", testStartTime);
            wet_user_response_test_values.put("RQNO", String.valueOf(RQNO));
            wet_user_response_test_values.put("RSEC", String.valueOf(RSEC));
            wet_user_response_test_values.put("RMAK", String.valueOf(RMAK));
            wet_user_response_test_values.put("RANS",String.valueOf(RANS));
            wet_user_response_test_values.put("UANS",String.valueOf(UANS));
            wet_user_response_test_values.put("daltavoID",daltavoID);
            wet_user_response_test_values.put("perQuestionTimer",String.valueOf(per_question_time));
            wet_user_response_test_values.put("assign_by","0");
            wet_user_response_test_values.put("test_id",str_test_no);
            wet_user_response_test_values.put("cuk_id",cuk_id);

            long rowInserted_user_test_response = db_user_response.insert("wet_user_response", null, wet_user_response_test_values);
            Log.e("rowInserted_wet_user",String.valueOf(rowInserted_user_test_response));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);

                String que_no = object.getString("sno");
                String qflag = object.getString("QFLAG");
                String user_total_mark ="";
                ArrayList<String> opt_max_marks = new ArrayList<>();
                ArrayList<String> opt_user_marks = new ArrayList<>();

                if (object.getString("question_type").equals("NR") || object.getString("question_type").equals("NOR")) {

                    // At this point user_total_mark is still the empty string, so an option value
                    // is skipped when it is empty or exactly "0". A value such as "0.0" is still
                    // kept.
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
                    // Options 1 and 2 keep the user mark whenever it is non-empty. Options 3 to 5
                    // keep it only when that option's max is not "0", so the two lists can differ
                    // in length.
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

                    // user_total_mark is set only for NR/NOR questions. For other types the rubric
                    // row stores an empty total and empty option lists.
                    user_total_mark = String.valueOf(obt_marks);
                }
                // One te_rubrics_response row is written per question, whatever its QFLAG. A JSON
                // error on one question skips only that question's row.
                SQLiteDatabase db_rubric = getWritableDatabase();
                ContentValues te_rubrics_response_values = new ContentValues();
                te_rubrics_response_values.put("login_id", login_id);
                te_rubrics_response_values.put("daltavoID", daltavoID);
                te_rubrics_response_values.put("assessor_id", assessor_id);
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
                long rowup_rubic= db_rubric.insert("te_rubrics_response", null, te_rubrics_response_values);
                Log.e("rowInserted_te_rubrics",String.valueOf(rowup_rubic));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // The success status is set unconditionally. Callers cannot tell from the returned
            // object whether any insert returned -1.
            jsonObjectAns.put("status" , "success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonObjectAns",jsonObjectAns.toString());
        return jsonObjectAns;

    }

}
