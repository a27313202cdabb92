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
 * Builds the local result records for a finished test from the per-question JSON answers, writing
 * one row per attempt, one per section, one response summary and one row per QFLAG 22 question.
 */
public class DbHelper extends SQLiteOpenHelper {
    private String section;

    /**
     * Scores jsonArray and writes the rows for te_key_test, te_subsec_responce, wet_user_response
     * and user_responce. It changes the objects in jsonArray, setting or clearing user_mark on
     * each. The returned object always carries status "success", whatever the inserts returned.
     */
    public JSONObject submitTest(String domainName,String testName,String test_pattern,String login_id,String daltavoId,String applicantName,String compCode,String testStartTime,String testEndTime,String submit,String userAgent,JSONArray jsonArray,String time_Taken,String time_Remaining) {


        JSONObject jsonObjectAns = new JSONObject();
        String test_name,type,date_of_exam,total_ques,rank,comp_code,test_start_time,test_end_time,ass_que_status,navigationCounter,submit_by,daltavo_ID,test_no,pass_per;
        String email_id = login_id;
        test_name=testName;
        type = domainName;
        date_of_exam = testEndTime;

        total_ques = String.valueOf(jsonArray.length());
        int tot_correct=0;
        int tot_blank=0;
        int tot_incorrect=0;
        rank="0";
        comp_code=compCode;
        test_start_time=testStartTime;
        test_end_time=testEndTime;
        ass_que_status="0";
        navigationCounter="0";
        submit_by=submit;
        daltavo_ID=daltavoId;
        test_no="";
        pass_per="";



        double tot_max_mark=0;
        double obt_f=0;

        String status="";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exam_date",testEndTime);
        // Stamps the end time as exam_date on the matching test_score_logiin rows before any
        // result row is written. rowupdated is only logged, so zero matching rows does not stop
        // the submit.
        int rowupdated = db.update("test_score_logiin", values, "login_id=? AND code=?", new String[]{login_id,compCode});

        Log.e("rowupdated_test_score", String.valueOf(rowupdated));

        // The instruction row matched on domain, test name and security code supplies test_no and
        // the pass percentage. With no match, both keep their initial empty values.
        Cursor cusror = db.rawQuery("select * from te_test_instruction where domain_Name=? AND test_Name=? AND security_code=?", new String[]{String.valueOf(domainName),String.valueOf(testName),String.valueOf(compCode)});
        Log.e("cusrorCount", String.valueOf(cusror.getCount()));

        cusror.moveToFirst();
        // Only the first matching row is read. Further matches are ignored.
        if (cusror.getCount() != 0) {
            test_no=cusror.getString(cusror.getColumnIndex("test_no"));
            pass_per=cusror.getString(cusror.getColumnIndex("pass_percntage"));
            cusror.moveToNext();
        }
        Log.e("test_no",test_no);

        // First pass: totals over the whole test. A JSONException aborts only the current
        // question, so the counts and marks already added for it stay, and later questions are
        // still scored.
        for (int counter = 0; counter < jsonArray.length(); counter++) {
        try {
            JSONObject object=jsonArray.getJSONObject(counter);
            if (object.getString("question_type").equals("SA")) {
                // The maximum for an SA question is the largest of the six option marks. For
                // example, op1_max 2, op2_max 0.5 and the rest 0 give max 2. All six fields must
                // parse as numbers.
                double max = Double.parseDouble(object.getString("op1_max"));
                if (Double.parseDouble(object.getString("op2_max")) > max)
                    max = Double.parseDouble(object.getString("op2_max"));
                if (Double.parseDouble(object.getString("op3_max")) > max)
                    max = Double.parseDouble(object.getString("op3_max"));
                if (Double.parseDouble(object.getString("op4_max")) > max)
                    max = Double.parseDouble(object.getString("op4_max"));
                if (Double.parseDouble(object.getString("op5_max")) > max)
                    max = Double.parseDouble(object.getString("op5_max"));
                if (Double.parseDouble(object.getString("op6_max")) > max)
                    max = Double.parseDouble(object.getString("op6_max"));
                tot_max_mark = tot_max_mark + max;

                String ans = object.getString("user_ans");
                // Any answer letter A to F counts as correct and earns that option's own mark, so
                // the option marks decide the score. A non-empty answer outside A to F leaves
                // user_mark as it came in, and that value is parsed at line 121.
                if (ans.equalsIgnoreCase("A")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op1_max");
                    object.put("user_mark", marks);
                } else if (ans.equalsIgnoreCase("B")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op2_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("C")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op3_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("D")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op4_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("E")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op5_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("F")) {
                    tot_correct = tot_correct + 1;
                    String marks = object.getString("op6_max");
                    object.put("user_mark", marks);

                } else if (ans.equals("")) {
                    tot_blank = tot_blank + 1;
                    String marks = "0";
                    object.put("user_mark", marks);

                }
                // user_mark must be numeric here. It was set just above for A to F and blank
                // answers.
                obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));

            } else if (object.getString("question_type").equals("NR")) {
                // QFLAG 22 questions carry their mark in user_mark
                if(object.getString("QFLAG").equals("22")) {
                    // For QFLAG 22, an empty user_mark counts as both blank and incorrect.
                    // Otherwise the supplied user_mark is taken as the score and the question
                    // counts as correct.
                    if (object.getString("user_mark").equals("")) {
                        tot_blank = tot_blank + 1;
                        tot_incorrect = tot_incorrect + 1;
                    } else {
                        tot_correct = tot_correct + 1;
                        obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));
                    }
                }else{

                    // A blank or wrong answer clears user_mark to "" rather than "0". The RMAK
                    // list later maps "" to 0.
                    if (object.getString("user_ans").equals("")) {
                        tot_blank = tot_blank + 1;
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        tot_correct = tot_correct + 1;
                        object.put("user_mark", object.getString("mark"));
                        obt_f = obt_f + Double.parseDouble(object.getString("mark"));

                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                        tot_incorrect = tot_incorrect + 1;
                        object.put("user_mark", "");

                    }
                }

                Log.e("marks",object.getString("mark"));
                // NR and NOR questions add their own "mark" to the maximum whether or not they
                // were answered.
                double max = Double.parseDouble(object.getString("mark"));
                tot_max_mark = tot_max_mark + max;

            } else if(object.getString("question_type").equals("NOR")) {
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        tot_blank = tot_blank + 1;
                        tot_incorrect = tot_incorrect + 1;
                    } else {
                        tot_correct = tot_correct + 1;
                        obt_f = obt_f + Double.parseDouble(object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        tot_blank = tot_blank + 1;
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        tot_correct = tot_correct + 1;
                        object.put("user_mark", object.getString("mark"));
                        obt_f = obt_f + Double.parseDouble(object.getString("mark"));

                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                        tot_incorrect = tot_incorrect + 1;
                        object.put("user_mark", "");

                    }
                }

                double max = Double.parseDouble(object.getString("mark"));
                tot_max_mark = tot_max_mark + max;


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        }

        // The percentage is rounded to two decimals. For example, 7 of 9 gives 77.777…, which
        // becomes 77.78.
        double per_f= new Double(obt_f)/tot_max_mark*100;
        per_f = Math.round(per_f * 100) / 100.0;
        // The rule is strictly greater than, so a score exactly equal to the pass percentage is
        // Fail.
        if(per_f>Float.parseFloat(pass_per)){
            status="Pass";
        }else{
            status="Fail";
        }

        /////******************check_frequency*********************************//////
        int freq=checkFrequency1(email_id,test_name,type,comp_code,db)+1;

        // attempt key: daltavo id + test number + attempt count
        String cuk_id_k=daltavo_ID+test_no+String.valueOf(freq);

        ////******************te_key_test**********************************//////
        SQLiteDatabase db_key = this.getWritableDatabase();
        ContentValues te_key_testvalues = new ContentValues();
        te_key_testvalues.put("email_id", email_id);
        te_key_testvalues.put("test_name", test_name);
        te_key_testvalues.put("type", type);
        te_key_testvalues.put("date_of_exam", date_of_exam);
        te_key_testvalues.put("total_ques", total_ques);
        te_key_testvalues.put("correct", String.valueOf(tot_correct));
        te_key_testvalues.put("blank", String.valueOf(tot_blank));
        te_key_testvalues.put("incorrect", String.valueOf(tot_incorrect));
        te_key_testvalues.put("max_mark", String.valueOf(tot_max_mark));
        te_key_testvalues.put("obt_mark", String.valueOf(obt_f));
        te_key_testvalues.put("rank", rank);
        te_key_testvalues.put("comp_code", comp_code);
        te_key_testvalues.put("per", String.valueOf(per_f));
        te_key_testvalues.put("status", status);
        te_key_testvalues.put("test_start_time", test_start_time);
        te_key_testvalues.put("test_end_time", test_end_time);
        te_key_testvalues.put("ass_que_status", ass_que_status);
        te_key_testvalues.put("navigationCounter", navigationCounter);
        te_key_testvalues.put("submitBy", submit_by);
        te_key_testvalues.put("daltavoID", daltavo_ID);
        te_key_testvalues.put("test_id", test_no);
        te_key_testvalues.put("cuk_id", cuk_id_k);
        te_key_testvalues.put("time_taken", time_Taken);
        te_key_testvalues.put("time_remaining", time_Remaining);



        // The insert result (-1 on failure) is only logged.
        long rowInserted1 = db_key.insert("te_key_test", null, te_key_testvalues);
        Log.e("rowInserted_te_key_test", String.valueOf(rowInserted1));

        // Distinct section names, kept in the order each section first appears in jsonArray.
        ArrayList<String> sectionArr=new ArrayList<String>();
        for (int counter = 0; counter < jsonArray.length(); counter++) {
            try {
                if(!sectionArr.contains(jsonArray.getJSONObject(counter).getString("section")))
                    sectionArr.add(jsonArray.getJSONObject(counter).getString("section"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int c=0;c<sectionArr.size();c++) {



            // The section field is overwritten for each section, so after the loop it holds the
            // last section.
            section = sectionArr.get(c);
            int total = 0;
            int total_sec=0;
            double sec_max_mark = 0;
            double max_markfloat = 0;
            int attempt = 0;
            int correct = 0;
            double per = 0;
            int incorrect = 0;
            int blank = 0;
            double mark = 0;
            double over_all = 0;
            String stream = "";
            String topic = "";
            String test_type = "";
            String statusN = "";
            String secPattern = "";

                // Second pass: repeats the scoring rules, counting only the questions of the
                // current section.
                for (int x = 0; x < jsonArray.length(); x++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(x);

                        if (object.getString("section").equals(sectionArr.get(c))) {
                                if (object.getString("question_type").equals("SA")) {
                                    total_sec = total_sec + 1;
                                    double max = Double.parseDouble(object.getString("op1_max"));
                                    if (Double.parseDouble(object.getString("op2_max")) > max)
                                        max = Double.parseDouble(object.getString("op2_max"));
                                    if (Double.parseDouble(object.getString("op3_max")) > max)
                                        max = Double.parseDouble(object.getString("op3_max"));
                                    if (Double.parseDouble(object.getString("op4_max")) > max)
                                        max = Double.parseDouble(object.getString("op4_max"));
                                    if (Double.parseDouble(object.getString("op5_max")) > max)
                                        max = Double.parseDouble(object.getString("op5_max"));
                                    if (Double.parseDouble(object.getString("op6_max")) > max)
                                        max = Double.parseDouble(object.getString("op6_max"));
                                    sec_max_mark = sec_max_mark + max;


                                    String ans = object.getString("user_ans");
                                    if (ans.equalsIgnoreCase("A")) {
                                        correct = correct + 1;
                                        // In SA scoring, incorrect is reset to 0 on every answer,
                                        // so an SA-only section always reports attempt equal to
                                        // correct.
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op1_max");
                                        object.put("user_mark", marks);
                                    } else if (ans.equalsIgnoreCase("B")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op2_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("C")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op3_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("D")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op4_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("E")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op5_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equalsIgnoreCase("F")) {
                                        correct = correct + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;
                                        String marks = object.getString("op6_max");
                                        object.put("user_mark", marks);

                                    } else if (ans.equals("")) {
                                        blank = blank + 1;
                                        incorrect = 0;
                                        attempt = correct + incorrect;

                                        String marks = "0";
                                        object.put("user_mark", marks);

                                    }
                                    mark = mark + Double.parseDouble(object.getString("user_mark"));
                                    // over_all always mirrors the running section mark.
                                    over_all = mark;

                                } else if (object.getString("question_type").equals("NR")) {
                                    if (object.getString("QFLAG").equals("22")) {
                                        if (object.getString("user_mark").equals("")) {
                                            blank = blank + 1;
                                            incorrect = incorrect + 1;
                                        } else {
                                            correct = correct + 1;
                                            mark = mark + Double.parseDouble(object.getString("user_mark"));
                                        }
                                    } else {
                                        if (object.getString("user_ans").equals("")) {
                                            blank = blank + 1;
                                            object.put("user_mark", "");
                                        } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                                            correct = correct + 1;
                                            object.put("user_mark", object.getString("mark"));
                                            mark = mark + Double.parseDouble(object.getString("mark"));
                                        } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                                            incorrect = incorrect + 1;
                                            object.put("user_mark", "");

                                        }
                                    }
                                    total_sec = total_sec + 1;
                                    attempt = correct + incorrect;
                                    sec_max_mark = sec_max_mark + Double.parseDouble(object.getString("mark"));
                                    over_all = mark;
                                } else if (object.getString("question_type").equals("NOR")) {
                                    if (object.getString("QFLAG").equals("22")) {
                                        if (object.getString("user_mark").equals("")) {
                                            blank = blank + 1;
                                            incorrect = incorrect + 1;
                                        } else {
                                            correct = correct + 1;
                                            mark = mark + Double.parseDouble(object.getString("user_mark"));
                                        }
                                    } else {
                                        if (object.getString("user_ans").equals("")) {
                                            blank = blank + 1;
                                            object.put("user_mark", "");
                                        } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                                            correct = correct + 1;
                                            object.put("user_mark", object.getString("mark"));
                                            mark = mark + Double.parseDouble(object.getString("mark"));
                                        } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {

                                            incorrect = incorrect + 1;
                                            object.put("user_mark", "");

                                        }
                                    }
                                    total_sec = total_sec + 1;
                                    attempt = correct + incorrect;
                                    sec_max_mark = sec_max_mark + Double.parseDouble(object.getString("mark"));
                                    over_all = mark;

                                }



                            // These values are recomputed after every question in the section. The
                            // values stored are the ones from the section's last question. A
                            // section with no SA, NR or NOR questions leaves sec_max_mark at 0.
                            per = new Double(mark) / sec_max_mark * 100;
                            per = Math.round(per * 100) / 100.0;
                            if (per > Float.parseFloat(pass_per)) {
                                statusN = "Pass";
                            } else {
                                statusN = "Fail";
                            }
                            // total is the question count of the whole test, not of the section.
                            // The section count is total_sec.
                            total = jsonArray.length();
                            // stream and topic come from the section's last matching question.
                            stream = object.getString("stream");
                            topic = object.getString("topic");
                            // throws when the question has no subtopic
                            object.getString("subtopic");
                            secPattern = test_pattern;

                            test_type = domainName;
                            max_markfloat = sec_max_mark;


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SQLiteDatabase db1 = this.getWritableDatabase();

                ////******************te_subsec_responce**********************************//////

                ContentValues values_te_subsec_responce = new ContentValues();
                values_te_subsec_responce.put("date_of_exam", date_of_exam);
                values_te_subsec_responce.put("section", section);
                values_te_subsec_responce.put("total", String.valueOf(total));
                values_te_subsec_responce.put("total_sec", String.valueOf(total_sec));
                values_te_subsec_responce.put("max_mark", String.valueOf(sec_max_mark));
                values_te_subsec_responce.put("attempt", String.valueOf(attempt));
                values_te_subsec_responce.put("correct", String.valueOf(correct));
                values_te_subsec_responce.put("per", String.valueOf(per));
                values_te_subsec_responce.put("incorrect", String.valueOf(incorrect));
                values_te_subsec_responce.put("blank", String.valueOf(blank));
                values_te_subsec_responce.put("mark", String.valueOf(mark));
                values_te_subsec_responce.put("start_time", testStartTime);
                values_te_subsec_responce.put("over_all", String.valueOf(over_all));
                values_te_subsec_responce.put("email_id", email_id);
                values_te_subsec_responce.put("stream", stream);
                values_te_subsec_responce.put("topic", topic);
                // The subtopic column receives the test name.
                values_te_subsec_responce.put("subtopic", test_name);
                values_te_subsec_responce.put("type", test_type);
                values_te_subsec_responce.put("code", comp_code);
                values_te_subsec_responce.put("status", statusN);
                values_te_subsec_responce.put("daltavoID", daltavo_ID);
                values_te_subsec_responce.put("secPattern", secPattern);
                values_te_subsec_responce.put("max_markfloat", String.valueOf(max_markfloat));
                values_te_subsec_responce.put("test_id", test_no);
                values_te_subsec_responce.put("cuk_id", cuk_id_k);

                long rowInserted = db1.insert("te_subsec_responce", null, values_te_subsec_responce);
                Log.e("rowInserted_te_subsec", String.valueOf(rowInserted));


        }


        ArrayList<Float> RMAK1=new ArrayList<>();
        ArrayList<String> RQNO=new ArrayList<>();
        ArrayList<String> RSEC=new ArrayList<>();
        ArrayList<Float> RMAK=new ArrayList<>();
        ArrayList<String> RANS=new ArrayList<>();
        ArrayList<String> UANS=new ArrayList<>();
        ArrayList<String> perQuestionTimer=new ArrayList<>();
        ArrayList<String> invalidQues=new ArrayList<>();

    // Third pass: sets user_mark again by the same rules, so every SA, NR and NOR object carries
    // its final mark before the response lists are built. Re-running it on the values from the
    // earlier passes yields the same marks.
    for (int counter = 0; counter < jsonArray.length(); counter++) {
        try {
            JSONObject object=jsonArray.getJSONObject(counter);
            if (object.getString("question_type").equals("SA")) {
                String ans = object.getString("user_ans");
                if (ans.equalsIgnoreCase("A")) {
                    String marks = object.getString("op1_max");
                    object.put("user_mark", marks);
                } else if (ans.equalsIgnoreCase("B")) {
                    String marks = object.getString("op2_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("C")) {
                    String marks = object.getString("op3_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("D")) {
                    String marks = object.getString("op4_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("E")) {
                    String marks = object.getString("op5_max");
                    object.put("user_mark", marks);

                } else if (ans.equalsIgnoreCase("F")) {
                    String marks = object.getString("op6_max");
                    object.put("user_mark", marks);

                } else if (ans.equals("")) {
                    String marks = "0";
                    object.put("user_mark", marks);

                }
            } else if (object.getString("question_type").equals("NR")) {
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        object.put("user_mark", "");
                    } else {

                        // QFLAG 22 marks are kept exactly as supplied.
                        object.put("user_mark", object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", object.getString("mark"));
                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", "");
                    }
                }


            } else if(object.getString("question_type").equals("NOR")) {
                if(object.getString("QFLAG").equals("22")) {
                    if (object.getString("user_mark").equals("")) {
                        object.put("user_mark", "");
                    } else {
                        object.put("user_mark", object.getString("user_mark"));
                    }
                }else{

                    if (object.getString("user_ans").equals("")) {
                        object.put("user_mark", "");
                    } else if (object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", object.getString("mark"));
                    } else if (!object.getString("user_ans").toLowerCase().equalsIgnoreCase(object.getString("ans1").toLowerCase())) {
                        object.put("user_mark", "");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

        // Builds index-aligned lists, one entry per question. If a question throws partway
        // through, the lists filled before the throw get an entry and the rest do not, so the
        // positions can shift.
        for (int counter = 0; counter < jsonArray.length(); counter++) {
            try {
                JSONObject object=jsonArray.getJSONObject(counter);
                RMAK1.add(Float.parseFloat(object.getString("mark")));
                RQNO.add(object.getString("sno"));
                RSEC.add(object.getString("section"));
                // An empty user_mark is stored as 0 in RMAK.
                if(object.getString("user_mark")!=null&&object.getString("user_mark").length()>0)
                RMAK.add(Float.parseFloat(object.getString("user_mark")));
                else
                    RMAK.add(0f);
                RANS.add(object.getString("ans1"));
                UANS.add(object.getString("user_ans"));
                perQuestionTimer.add(object.getString("per_question_time"));
                // Only non-empty "inavlid" values are collected.
                if(object.getString("inavlid")!=null&&!object.getString("inavlid").equalsIgnoreCase(""))
                 invalidQues.add(object.getString("inavlid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ////******************wet_user_response**********************************//////

// 		 Inserting Row
        SQLiteDatabase db_wet = this.getWritableDatabase();
        ContentValues values_wet_user_response = new ContentValues();
        values_wet_user_response.put("test_pattern", test_pattern);
        // New responses are saved with result_view "NO".
        values_wet_user_response.put("result_view", "NO");
        values_wet_user_response.put("bexam_name", domainName);
        values_wet_user_response.put("bcomp_code", comp_code);
        values_wet_user_response.put("test_domain1", domainName);
        // String.valueOf on an ArrayList stores the list's bracketed text. For example, marks 1
        // and 2.5 are stored as "[1.0, 2.5]".
        values_wet_user_response.put("RMAK1", String.valueOf(RMAK1));
        values_wet_user_response.put("email", email_id);
        values_wet_user_response.put("name1", applicantName);
        values_wet_user_response.put("exam_name", test_name);
        values_wet_user_response.put("TestStartTime", test_start_time);
        values_wet_user_response.put("RQNO", String.valueOf(RQNO));
        values_wet_user_response.put("RSEC", String.valueOf(RSEC));
        values_wet_user_response.put("RMAK", String.valueOf(RMAK));
        values_wet_user_response.put("RANS", String.valueOf(RANS));
        values_wet_user_response.put("UANS", String.valueOf(UANS));
        values_wet_user_response.put("daltavoID", daltavo_ID);
        values_wet_user_response.put("perQuestionTimer", String.valueOf(perQuestionTimer));
        values_wet_user_response.put("assign_by", "0");
        values_wet_user_response.put("test_id", test_no);
        values_wet_user_response.put("cuk_id", cuk_id_k);



        long rowInserted2 = db_wet.insert("wet_user_response", null, values_wet_user_response);
        Log.e("rowInserted_wet_user", String.valueOf(rowInserted2));

        /////*************user_responce for QFLAG 22 questions*******************//////

        for (int counter1 = 0; counter1 < jsonArray.length(); counter1++) {
            try {
                JSONObject object = jsonArray.getJSONObject(counter1);
                // Only QFLAG 22 questions get a user_responce row. qid is the question's index in
                // jsonArray, and user_ans takes user_remark.
                if (object.getString("QFLAG").equals("22")) {
                    SQLiteDatabase db6 = this.getWritableDatabase();

// 		 Inserting Row values user_responce
                    ContentValues user_responce = new ContentValues();
                    user_responce.put("qid", counter1);
                    user_responce.put("qno", object.getString("sno"));
                    user_responce.put("user_ans", object.getString("user_remark"));
                    user_responce.put("actual_ans", "");
                    user_responce.put("mark", object.getString("mark"));
                    user_responce.put("nmark", object.getString("nmark"));
                    user_responce.put("section", object.getString("section"));
                    user_responce.put("qlevel", object.getString("level"));
                    user_responce.put("test_name", test_name);
                    user_responce.put("comp_code", comp_code);
                    user_responce.put("login_id", login_id);
                    // date_of_exam here takes the start time, while te_key_test uses the end time.
                    user_responce.put("date_of_exam", test_start_time);
                    user_responce.put("user_mark", object.getString("user_mark"));
                    user_responce.put("startTime", test_start_time);
                    user_responce.put("daltavoID", daltavo_ID);
                    user_responce.put("testNo", test_no);
                    user_responce.put("cuk_id", cuk_id_k);
                    user_responce.put("qstatus", "");
                    user_responce.put("teacher_daltavo_ID", 0);


                    long rowInserted3 = db6.insert("user_responce", null, user_responce);
                    Log.e("rowInserted_user_res", String.valueOf(rowInserted3));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



            // Success is reported even when inserts returned -1 or questions were skipped by
            // caught exceptions.
            try {
                jsonObjectAns.put("status","success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        Log.e("jsonObjectAns",jsonObjectAns.toString());
        return jsonObjectAns;
    }


}
