package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserAllowedFrequency;
import java.util.ArrayList;

/**
 * Local SQLite store for candidate logins, the tests each candidate may take, and the company's
 * app access rule. The single method here upserts all three from one downloaded batch.
 */
public class DbHelper extends SQLiteOpenHelper {

    // Inserts or updates candidates, their allowed tests and the company's app access rule
    public String addCandidateData(ArrayList<TestScoreLogiin> candidate_arrayList,
                                   ArrayList<UserAllowedFrequency> test_arrayList,
                                   AppAccessRule appAccessData
                                   ){
        String result;
        // The returned handle is discarded. The call only makes sure the database is created or
        // upgraded before the loops start.
        this.getWritableDatabase();

        // Every candidate is looked up by its (daltavoID, code) pair. If the same pair appears
        // twice in the list, the first entry inserts a row and the second updates it, so the later
        // entry wins.
        for (int a=0; a<candidate_arrayList.size(); a++){

            String selectQueryForLogin =
                    "SELECT * FROM test_score_logiin"
                            + " WHERE daltavoID=?"
                            + " AND code=?"
                    ;

            // The readable and writable getters return the helper's cached open database, so
            // calling them on every pass reuses one connection rather than opening new ones.
            SQLiteDatabase exam_db_login_table = this.getReadableDatabase();
            Cursor cursor_login = exam_db_login_table.rawQuery(selectQueryForLogin, new String[]{
                    String.valueOf(candidate_arrayList.get(a).getDaltavoID()),
                    String.valueOf(candidate_arrayList.get(a).getCode())});
            // Only the row count is used, so this move has no effect on the result. getCount alone
            // decides between insert and update.
            cursor_login.moveToFirst();

            int a_login = cursor_login.getCount();
            cursor_login.close();

            // No existing row for this pair means insert; otherwise update. The count is read
            // before the cursor is closed, because it cannot be read afterwards.
            if(a_login<1){
                // CANDIDATE TABLe
                SQLiteDatabase candidate_data = this.getWritableDatabase();
                ContentValues values_candidate_data = new ContentValues();
                values_candidate_data.put("login_id", candidate_arrayList.get(a).getLogin_id());
                values_candidate_data.put("code", candidate_arrayList.get(a).getCode());
                values_candidate_data.put("first_name", candidate_arrayList.get(a).getFirst_name());
                values_candidate_data.put("last_name", candidate_arrayList.get(a).getLast_name());
                values_candidate_data.put("password", candidate_arrayList.get(a).getPassword());
                values_candidate_data.put("sex", candidate_arrayList.get(a).getSex());
                values_candidate_data.put("contact_no", candidate_arrayList.get(a).getContact_no());
                values_candidate_data.put("test_city", candidate_arrayList.get(a).getTest_city());
                values_candidate_data.put("test_center", candidate_arrayList.get(a).getTest_center());
                values_candidate_data.put("test_time", candidate_arrayList.get(a).getTest_time());
                values_candidate_data.put("exam_date", candidate_arrayList.get(a).getExam_date());
                values_candidate_data.put("testValidity", candidate_arrayList.get(a).getTestValidity());
                values_candidate_data.put("batch", candidate_arrayList.get(a).getBatch());
                values_candidate_data.put("test_date", candidate_arrayList.get(a).getTest_date());
                // The two dates are stored through String.valueOf, so a null date becomes the text
                // "null" rather than SQL NULL.
                values_candidate_data.put("registration_date", String.valueOf(candidate_arrayList.get(a).getRegistration_date()));
                values_candidate_data.put("date_of_birth", String.valueOf(candidate_arrayList.get(a).getDate_of_birth()));
                values_candidate_data.put("daltavoID", candidate_arrayList.get(a).getDaltavoID());
                // insert returns the new row id, or -1 on a constraint or other failure. The value
                // is only logged and never affects the result.
                long rowInserted_candidate_data = candidate_data.insert("test_score_logiin", null, values_candidate_data);

                Log.e("rowInserted_logiin", String.valueOf(rowInserted_candidate_data));
            }else {
                // CANDIDATE TABLe
                SQLiteDatabase candidate_data = this.getWritableDatabase();
                ContentValues values_candidate_data = new ContentValues();
                values_candidate_data.put("login_id", candidate_arrayList.get(a).getLogin_id());
                values_candidate_data.put("code", candidate_arrayList.get(a).getCode());
                values_candidate_data.put("first_name", candidate_arrayList.get(a).getFirst_name());
                values_candidate_data.put("last_name", candidate_arrayList.get(a).getLast_name());
                values_candidate_data.put("password", candidate_arrayList.get(a).getPassword());
                values_candidate_data.put("sex", candidate_arrayList.get(a).getSex());
                values_candidate_data.put("contact_no", candidate_arrayList.get(a).getContact_no());
                values_candidate_data.put("test_city", candidate_arrayList.get(a).getTest_city());
                values_candidate_data.put("test_center", candidate_arrayList.get(a).getTest_center());
                values_candidate_data.put("test_time", candidate_arrayList.get(a).getTest_time());
                values_candidate_data.put("exam_date", candidate_arrayList.get(a).getExam_date());
                values_candidate_data.put("testValidity", candidate_arrayList.get(a).getTestValidity());
                values_candidate_data.put("batch", candidate_arrayList.get(a).getBatch());
                values_candidate_data.put("test_date", candidate_arrayList.get(a).getTest_date());
                values_candidate_data.put("registration_date", String.valueOf(candidate_arrayList.get(a).getRegistration_date()));
                values_candidate_data.put("date_of_birth", String.valueOf(candidate_arrayList.get(a).getDate_of_birth()));

                // String.valueOf turns a null ID into the text "null", so a null daltavoID matches
                // only rows that stored that literal text, not rows holding SQL NULL.
                String[] table_row_id_column_candidate_data = {String.valueOf(candidate_arrayList.get(a).getDaltavoID())};
                // The update matches on daltavoID alone, while the existence check above matched
                // on daltavoID and code, so one update can overwrite every row that shares this
                // daltavoID, including rows with a different code. This branch also never writes
                // the daltavoID column itself, so that value stays as first inserted.
                int rowUpdated_candidate_data = candidate_data.update("test_score_logiin",values_candidate_data, "daltavoID=?", table_row_id_column_candidate_data);

                Log.e("rowUpdated_logiin", String.valueOf(rowUpdated_candidate_data));
            }
        }

        // The allowed tests are keyed by (daltavoID, compCode, testNo). The same upsert pattern
        // applies: the later of two duplicate entries overwrites the earlier one.
        for (int a=0; a<test_arrayList.size(); a++){

            String selectQuery1 =
                    "SELECT * FROM user_allowed_frequency"
                            + " WHERE daltavoID=?"
                            + " AND compCode=?"
                            + " AND testNo=?";

            SQLiteDatabase exam_db1 = this.getReadableDatabase();
            Cursor cursor = exam_db1.rawQuery(selectQuery1, new String[]{
                    String.valueOf(test_arrayList.get(a).getDaltavoID()),
                    String.valueOf(test_arrayList.get(a).getCompCode()),
                    String.valueOf(test_arrayList.get(a).getTestNo())});
            cursor.moveToFirst();

            int a_test = cursor.getCount();
            cursor.close();

            // The insert and update branches write the same fifteen columns, so a test row ends up
            // with identical content whichever branch runs.
            if(a_test<1){
                // TEST FREQUENCY TABLe
                SQLiteDatabase test_data = this.getWritableDatabase();
                ContentValues values_test_data = new ContentValues();
                values_test_data.put("sno", test_arrayList.get(a).getSno());
                values_test_data.put("daltavoID", test_arrayList.get(a).getDaltavoID());
                values_test_data.put("domainName", test_arrayList.get(a).getDomainName());
                values_test_data.put("testName", test_arrayList.get(a).getTestName());
                values_test_data.put("startTime", test_arrayList.get(a).getStartTime());
                values_test_data.put("endTime", test_arrayList.get(a).getEndTime());
                values_test_data.put("allowFrequency", test_arrayList.get(a).getAllowFrequency());
                values_test_data.put("testNo", test_arrayList.get(a).getTestNo());
                values_test_data.put("mailCheck", test_arrayList.get(a).getMailCheck());
                values_test_data.put("compCode", test_arrayList.get(a).getCompCode());
                values_test_data.put("emailID", test_arrayList.get(a).getEmailID());
                values_test_data.put("domain_activation",test_arrayList.get(a).getDomain_activation());
                values_test_data.put("assign_by",test_arrayList.get(a).getAssign_by());
                values_test_data.put("time_slot",test_arrayList.get(a).getTime_slot());
                values_test_data.put("cuk_id",test_arrayList.get(a).getCuk_id());
                long rowInserted_test_ferquency = test_data.insert("user_allowed_frequency", null, values_test_data);

                Log.e("rowInserted_frequency", String.valueOf(rowInserted_test_ferquency));
            }else {
                // TEST FREQUENCY TABLe
                SQLiteDatabase test_data = this.getWritableDatabase();
                ContentValues values_test_data = new ContentValues();
                values_test_data.put("sno", test_arrayList.get(a).getSno());
                values_test_data.put("daltavoID", test_arrayList.get(a).getDaltavoID());
                values_test_data.put("domainName", test_arrayList.get(a).getDomainName());
                values_test_data.put("testName", test_arrayList.get(a).getTestName());
                values_test_data.put("startTime", test_arrayList.get(a).getStartTime());
                values_test_data.put("endTime", test_arrayList.get(a).getEndTime());
                values_test_data.put("allowFrequency", test_arrayList.get(a).getAllowFrequency());
                values_test_data.put("testNo", test_arrayList.get(a).getTestNo());
                values_test_data.put("mailCheck", test_arrayList.get(a).getMailCheck());
                values_test_data.put("compCode", test_arrayList.get(a).getCompCode());
                values_test_data.put("emailID", test_arrayList.get(a).getEmailID());
                values_test_data.put("domain_activation",test_arrayList.get(a).getDomain_activation());
                values_test_data.put("assign_by",test_arrayList.get(a).getAssign_by());
                values_test_data.put("time_slot",test_arrayList.get(a).getTime_slot());
                values_test_data.put("cuk_id",test_arrayList.get(a).getCuk_id());
                String[] table_row_id_column_test_db = {
                        String.valueOf(test_arrayList.get(a).getDaltavoID()),
                        String.valueOf(test_arrayList.get(a).getTestNo())};
                // The update matches on daltavoID and testNo only, but the existence check matched
                // on daltavoID, compCode and testNo. A row with the same daltavoID and testNo
                // under another compCode is overwritten too, and its compCode is replaced by the
                // incoming one.
                int rowUpdated_test_ferquency = test_data.update("user_allowed_frequency",values_test_data, "daltavoID=? AND testNo=?", table_row_id_column_test_db);

                Log.e("rowUpdated_frequency", String.valueOf(rowUpdated_test_ferquency));
            }
        }

        // This calls toString on appAccessData before any other use, so a null rule object throws
        // here, after both loops have already committed their rows.
        Log.e("appAccessData",appAccessData.toString());
            String selectQuery2 =
                    "SELECT * FROM app_access_rule"
                            + " WHERE company_name=?"
                            + " AND company_code=?";

            // There is exactly one access rule per call, looked up by the (company_name,
            // company_code) pair.
            SQLiteDatabase exam_db2 = this.getReadableDatabase();
            Cursor cursor2 = exam_db2.rawQuery(selectQuery2, new String[]{
                    String.valueOf(appAccessData.getCompany_name()),
                    String.valueOf(appAccessData.getCompany_code())});
            cursor2.moveToFirst();

            int total_appAccess = cursor2.getCount();
            cursor2.close();
        Log.e("selectQuery",selectQuery2);
        Log.e("total",String.valueOf(total_appAccess));

            // The result string is set in both branches, so the compiler's definite-assignment
            // check on the return below holds.
            if(total_appAccess<1){
                // APP ACCESS RULE CHECK TABLe
                SQLiteDatabase app_access_data = this.getWritableDatabase();
                ContentValues values_app_access_data = new ContentValues();
                values_app_access_data.put("sno", appAccessData.getSno());
                values_app_access_data.put("company_name", appAccessData.getCompany_name());
                values_app_access_data.put("company_code", appAccessData.getCompany_code());
                values_app_access_data.put("assessor_loc", appAccessData.getAssessor_loc());
                values_app_access_data.put("assessor_logout_loc", appAccessData.getAssessor_logout_loc());
                values_app_access_data.put("assessor_login_time", appAccessData.getAssessor_login_time());
                values_app_access_data.put("assessor_logout_time", appAccessData.getAssessor_logout_time());
                values_app_access_data.put("assessor_login_img", appAccessData.getAssessor_login_img());
                values_app_access_data.put("assessor_logout_img", appAccessData.getAssessor_logout_img());
                values_app_access_data.put("candidate_loc", appAccessData.getCandidate_loc());
                values_app_access_data.put("candidate_test_strt_time", appAccessData.getCandidate_test_strt_time());
                values_app_access_data.put("candidate_test_end_time", appAccessData.getCandidate_test_end_time());
                values_app_access_data.put("candidate_test_strt_img", appAccessData.getCandidate_test_strt_img());
                values_app_access_data.put("candidate_test_strt_id_img", appAccessData.getCandidate_test_strt_id_img());
                values_app_access_data.put("candidate_test_end_img", appAccessData.getCandidate_test_end_img());
                values_app_access_data.put("candidate_test_end_id_img", appAccessData.getCandidate_test_end_id_img());
                values_app_access_data.put("doc_upload", appAccessData.getDoc_upload());
                values_app_access_data.put("centre_audit", appAccessData.getCentre_audit());
                values_app_access_data.put("centre_audit_mail", appAccessData.getCentre_audit_mail());
                values_app_access_data.put("viva_test", appAccessData.getViva_test());
                values_app_access_data.put("rubric_viva_test", appAccessData.getRubric_viva_test());
                values_app_access_data.put("video_call_viva_test", appAccessData.getVideo_call_viva_test());
                values_app_access_data.put("video_stream_viva_test", appAccessData.getVideo_stream_viva_test());
                values_app_access_data.put("video_duration_time", appAccessData.getVideo_duration_time());
                values_app_access_data.put("viva_image_check", appAccessData.getViva_image_check());
                values_app_access_data.put("theory_image_interval", appAccessData.getTheory_image_interval());
                values_app_access_data.put("theory_video_check", appAccessData.getTheory_video_check());
                values_app_access_data.put("theory_video_interval", appAccessData.getTheory_video_interval());
                values_app_access_data.put("theory_capture_image", appAccessData.getTheory_capture_image());
                values_app_access_data.put("back_nav_check", appAccessData.getBack_nav_check());
                values_app_access_data.put("allQuestion_manadary_check", appAccessData.getAllQuestion_manadary_check());
                values_app_access_data.put("random_image_check", appAccessData.getRandom_image_check());
                values_app_access_data.put("random_viva_image_check", appAccessData.getRandom_viva_image_check());
                values_app_access_data.put("viva_image_interval", appAccessData.getViva_image_interval());
                values_app_access_data.put("send_email", appAccessData.getSend_email());
                // This writes the same column set as the update branch, including both key
                // columns. A freshly inserted rule matches the existence check on the next call.
                long rowInserted_app_access_data = app_access_data.insert("app_access_rule", null, values_app_access_data);

                Log.e("rowInserted_appappess", String.valueOf(rowInserted_app_access_data));

                result = "success";
            }else {
                // APP ACCESS TABLe
                SQLiteDatabase app_access_data = this.getWritableDatabase();
                ContentValues values_app_access_data = new ContentValues();
                values_app_access_data.put("sno", appAccessData.getSno());
                values_app_access_data.put("company_name", appAccessData.getCompany_name());
                values_app_access_data.put("company_code", appAccessData.getCompany_code());
                values_app_access_data.put("assessor_loc", appAccessData.getAssessor_loc());
                values_app_access_data.put("assessor_logout_loc", appAccessData.getAssessor_logout_loc());
                values_app_access_data.put("assessor_login_time", appAccessData.getAssessor_login_time());
                values_app_access_data.put("assessor_logout_time", appAccessData.getAssessor_logout_time());
                values_app_access_data.put("assessor_login_img", appAccessData.getAssessor_login_img());
                values_app_access_data.put("assessor_logout_img", appAccessData.getAssessor_logout_img());
                values_app_access_data.put("candidate_loc", appAccessData.getCandidate_loc());
                values_app_access_data.put("candidate_test_strt_time", appAccessData.getCandidate_test_strt_time());
                values_app_access_data.put("candidate_test_end_time", appAccessData.getCandidate_test_end_time());
                values_app_access_data.put("candidate_test_strt_img", appAccessData.getCandidate_test_strt_img());
                values_app_access_data.put("candidate_test_strt_id_img", appAccessData.getCandidate_test_strt_id_img());
                values_app_access_data.put("candidate_test_end_img", appAccessData.getCandidate_test_end_img());
                values_app_access_data.put("candidate_test_end_id_img", appAccessData.getCandidate_test_end_id_img());
                values_app_access_data.put("doc_upload", appAccessData.getDoc_upload());
                values_app_access_data.put("centre_audit", appAccessData.getCentre_audit());
                values_app_access_data.put("centre_audit_mail", appAccessData.getCentre_audit_mail());
                values_app_access_data.put("viva_test", appAccessData.getViva_test());
                values_app_access_data.put("rubric_viva_test", appAccessData.getRubric_viva_test());
                values_app_access_data.put("video_call_viva_test", appAccessData.getVideo_call_viva_test());
                values_app_access_data.put("video_stream_viva_test", appAccessData.getVideo_stream_viva_test());
                values_app_access_data.put("video_duration_time", appAccessData.getVideo_duration_time());
                values_app_access_data.put("viva_image_check", appAccessData.getViva_image_check());
                values_app_access_data.put("theory_image_interval", appAccessData.getTheory_image_interval());
                values_app_access_data.put("theory_video_check", appAccessData.getTheory_video_check());
                values_app_access_data.put("theory_video_interval", appAccessData.getTheory_video_interval());
                values_app_access_data.put("theory_capture_image", appAccessData.getTheory_capture_image());
                values_app_access_data.put("back_nav_check", appAccessData.getBack_nav_check());
                values_app_access_data.put("allQuestion_manadary_check", appAccessData.getAllQuestion_manadary_check());
                values_app_access_data.put("random_image_check", appAccessData.getRandom_image_check());
                values_app_access_data.put("random_viva_image_check", appAccessData.getRandom_viva_image_check());
                values_app_access_data.put("viva_image_interval", appAccessData.getViva_image_interval());
                values_app_access_data.put("send_email", appAccessData.getSend_email());
                // The where arguments are the same pair used in the existence query, so for
                // non-null values the update matches exactly the rows that query counted, which is
                // at least one.
                String[] table_row_id_column_app_access_rule = {
                        appAccessData.getCompany_name(),
                        appAccessData.getCompany_code()};

                // Unlike the two loops above, this binds company_name and company_code directly,
                // without String.valueOf. SQLite bind arguments must not be null, so a null name
                // or code fails here, while the existence query above bound the text "null"
                // instead.
                int rowUpdated_app_access_data = app_access_data.update("app_access_rule",values_app_access_data, "company_name=? AND company_code=?", table_row_id_column_app_access_rule);

                Log.e("rowupdated_appappess", String.valueOf(rowUpdated_app_access_data));

                result = "success";
            }
        // This is always "success" when reached. An exception from any database call propagates
        // out of the method instead of producing a failure string.
        return result;
    }
}
