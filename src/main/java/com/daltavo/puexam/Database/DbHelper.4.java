package com.daltavo.puexam.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.AssessorRegData;
import com.daltavo.puexam.Modal.EsscBatchMaster;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserAllowedFrequency;
import java.util.ArrayList;

/**
 * Local store for assessor data. Each table is written by a select-then-insert-or-update pass, and
 * the row count of the lookup decides the path.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Writes the assessor, their batches, candidate logins, allowed test frequencies and the app
     * access rule, in that order. There is no transaction, so if a later section throws, rows from
     * earlier sections stay written. A null list or a null appAccessRule throws a
     * NullPointerException when it is first touched. An empty list simply skips its section.
     * Returns "success" once every section has run.
     */
    public String addAssessorData(AssessorRegData regData, ArrayList<EsscBatchMaster> batchArrayList, ArrayList<TestScoreLogiin> testScoreLogiinArrayList, ArrayList<UserAllowedFrequency> userAllowedFrequencyArrayList, AppAccessRule appAccessRule) {

        // This becomes "true" on both the insert and the update path, so the section after the
        // assessor row always runs.
        String result = null;

        String selectQuery1 = "SELECT * FROM assessor_registration_data WHERE assessor_id=? AND code=?";

        // SQLiteOpenHelper normally hands back the same open connection for both the writable and
        // the readable call. Writes made earlier in this method are therefore visible to the later
        // lookups.
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteDatabase database = this.getReadableDatabase();

        // String.valueOf turns a null id or code into the text "null", so a null key is looked up
        // as that literal string, not as SQL NULL.
        Cursor cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(regData.getAssessor_id()), String.valueOf(regData.getCode())});
        // getCount does not depend on the cursor position. Only the count is used, and no column
        // is read.
        cursor1.moveToFirst();
        int totalRows1 = cursor1.getCount();
        Log.e("selectQuery1", String.valueOf(selectQuery1));
        Log.e("total1", String.valueOf(totalRows1));
        // The cursor is closed before any write, so no read cursor stays open across the insert or
        // update.
        cursor1.close();
        // A missing (assessor_id, code) pair inserts a full row. Otherwise the existing row is
        // rewritten with every field.
        if (totalRows1 < 1) {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("assessor_id", regData.getAssessor_id());
            values.put("registration_date", regData.getRegistration_date());
            values.put("first_name", regData.getFirst_name());
            values.put("last_name", regData.getLast_name());
            values.put("login_id", regData.getLogin_id());
            values.put("password", regData.getPassword());
            values.put("state", regData.getState());
            values.put("city", regData.getCity());
            values.put("contact_no", regData.getContact_no());
            values.put("alternate_contact_no", regData.getAlternate_contact_no());
            values.put("aadharNumber", regData.getAlternate_contact_no());
            values.put("qualification1", regData.getQualification1());
            values.put("qualification2", regData.getQualification2());
            values.put("sectorSkills", regData.getSectorSkills());
            values.put("certification", regData.getCertification());
            values.put("jobRole", regData.getJobRole());
            values.put("jobExperience", regData.getJobExperience());
            values.put("image_path", regData.getImage_path());
            values.put("resume_path", regData.getResume_path());
            values.put("preferredZone", regData.getPreferredZone());
            values.put("preferredState", regData.getPreferredState());
            values.put("preferredCity", regData.getPreferredCity());
            values.put("source", regData.getSource());
            values.put("code", regData.getCode());

            // SQLiteDatabase.insert returns -1 on failure and does not throw. That value is only
            // logged, and result is still set.
            long rowInsterted_assessor = db.insert("assessor_registration_data", null, values);
            Log.e("rowInsterted_assessor", String.valueOf(rowInsterted_assessor));
            result = "true";
        } else {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("assessor_id", regData.getAssessor_id());
            values.put("registration_date", regData.getRegistration_date());
            values.put("first_name", regData.getFirst_name());
            values.put("last_name", regData.getLast_name());
            values.put("login_id", regData.getLogin_id());
            values.put("password", regData.getPassword());
            values.put("state", regData.getState());
            values.put("city", regData.getCity());
            values.put("contact_no", regData.getContact_no());
            values.put("alternate_contact_no", regData.getAlternate_contact_no());
            values.put("aadharNumber", regData.getAlternate_contact_no());
            values.put("qualification1", regData.getQualification1());
            values.put("qualification2", regData.getQualification2());
            values.put("sectorSkills", regData.getSectorSkills());
            values.put("certification", regData.getCertification());
            values.put("jobRole", regData.getJobRole());
            values.put("jobExperience", regData.getJobExperience());
            values.put("image_path", regData.getImage_path());
            values.put("resume_path", regData.getResume_path());
            values.put("preferredZone", regData.getPreferredZone());
            values.put("preferredState", regData.getPreferredState());
            values.put("preferredCity", regData.getPreferredCity());
            values.put("source", regData.getSource());
            values.put("code", regData.getCode());

            // This update matches on login_id, not on the assessor_id and code pair used for the
            // lookup. Every row with that login_id receives these values, and the logged count
            // shows how many were hit.
            int rowUpdated_assessor = db.update("assessor_registration_data", values, "login_id=?", new String[]{String.valueOf(regData.getLogin_id())});
            Log.e("rowUpdated_assessor", String.valueOf(rowUpdated_assessor));
            result = "true";
        }

        // By this point result always holds "true", so the remaining sections always execute.
        if (result.equals("true")) {
            // Each batch is upserted on its own. If the list holds the same batch and code twice,
            // the second entry finds the row the first one inserted and takes the update path.
            for (int i = 0; i < batchArrayList.size(); i++) {

                String selectQuery = "SELECT * FROM essc_batch_master WHERE batch=? AND code=?";

                SQLiteDatabase db1 = this.getReadableDatabase();
                // This lookup key is the (batch, code) pair.
                Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(batchArrayList.get(i).getBatch()), String.valueOf(batchArrayList.get(i).getCode())});
                cursor.moveToFirst();

                int total = cursor.getCount();
                cursor.close();

                // A new batch is inserted with all columns, including the batch key.
                if (total < 1) {
                    db = this.getWritableDatabase();
                    ContentValues batch_values = new ContentValues();
                    batch_values.put("sno", batchArrayList.get(i).getSno());
                    batch_values.put("batch", batchArrayList.get(i).getBatch());
                    batch_values.put("assessor_login_id", batchArrayList.get(i).getAssessor_login_id());
                    batch_values.put("Assessor_Mob", batchArrayList.get(i).getAssessor_Mob());
                    batch_values.put("Assessor_Name", batchArrayList.get(i).getAssessor_Name());
                    batch_values.put("Scheme_Name", batchArrayList.get(i).getScheme_Name());
                    batch_values.put("Training_Provider", batchArrayList.get(i).getTraining_Provider());
                    batch_values.put("Training_Center", batchArrayList.get(i).getTraining_Center());
                    batch_values.put("TP_SPOC_Name", batchArrayList.get(i).getTP_SPOC_Name());
                    batch_values.put("TP_SPOC_Mob", batchArrayList.get(i).getTP_SPOC_Mob());
                    batch_values.put("date", batchArrayList.get(i).getDate());
                    batch_values.put("city", batchArrayList.get(i).getCity());
                    batch_values.put("state", batchArrayList.get(i).getState());
                    batch_values.put("code", batchArrayList.get(i).getCode());
                    batch_values.put("test_start_date", batchArrayList.get(i).getTest_start_date());
                    batch_values.put("test_end_date", batchArrayList.get(i).getTest_end_date());
                    batch_values.put("assessor_id", batchArrayList.get(i).getAssessor_id());
                    batch_values.put("tp_id", batchArrayList.get(i).getTp_id());
                    long rowInserted_batch = db.insert("essc_batch_master", null, batch_values);
                    Log.e("rowInserted_batch", String.valueOf(rowInserted_batch));

                } else {
                    // The update path leaves the batch column out of the values and rewrites
                    // everything else. The start and end dates pass through String.valueOf here,
                    // so a null date is stored as the text "null" rather than as NULL.
                    db = this.getWritableDatabase();
                    ContentValues batch_values = new ContentValues();
                    batch_values.put("sno", batchArrayList.get(i).getSno());
                    batch_values.put("assessor_login_id", batchArrayList.get(i).getAssessor_login_id());
                    batch_values.put("Assessor_Mob", batchArrayList.get(i).getAssessor_Mob());
                    batch_values.put("Assessor_Name", batchArrayList.get(i).getAssessor_Name());
                    batch_values.put("Scheme_Name", batchArrayList.get(i).getScheme_Name());
                    batch_values.put("Training_Provider", batchArrayList.get(i).getTraining_Provider());
                    batch_values.put("Training_Center", batchArrayList.get(i).getTraining_Center());
                    batch_values.put("TP_SPOC_Name", batchArrayList.get(i).getTP_SPOC_Name());
                    batch_values.put("TP_SPOC_Mob", batchArrayList.get(i).getTP_SPOC_Mob());
                    batch_values.put("date", batchArrayList.get(i).getDate());
                    batch_values.put("city", batchArrayList.get(i).getCity());
                    batch_values.put("state", batchArrayList.get(i).getState());
                    batch_values.put("code", batchArrayList.get(i).getCode());
                    batch_values.put("test_start_date", String.valueOf(batchArrayList.get(i).getTest_start_date()));
                    batch_values.put("test_end_date", String.valueOf(batchArrayList.get(i).getTest_end_date()));
                    batch_values.put("assessor_id", batchArrayList.get(i).getAssessor_id());
                    batch_values.put("tp_id", batchArrayList.get(i).getTp_id());
                    // The update matches on batch alone. The batch is bound without
                    // String.valueOf, so a null batch reaching this line makes the bind argument
                    // null, which SQLiteDatabase rejects with IllegalArgumentException.
                    int rowUpdated_batch = db.update("essc_batch_master", batch_values, "batch=?", new String[]{batchArrayList.get(i).getBatch()});
                    Log.e("rowUpdated_batch", String.valueOf(rowUpdated_batch));
                }


            }
            // Candidate logins are keyed by (daltavoID, code) for the lookup.
            for (int i = 0; i < testScoreLogiinArrayList.size(); i++) {

                String selectQuery = "SELECT * FROM test_score_logiin WHERE daltavoID=? AND code=?";

                SQLiteDatabase db2 = this.getReadableDatabase();
                Cursor cursor2 = db2.rawQuery(selectQuery, new String[]{String.valueOf(testScoreLogiinArrayList.get(i).getDaltavoID()), String.valueOf(testScoreLogiinArrayList.get(i).getCode())});
                cursor2.moveToFirst();

                int total2 = cursor2.getCount();
                cursor2.close();

                // registration_date and date_of_birth are stored through String.valueOf, so null
                // values become the text "null" on both paths.
                if (total2 < 1) {
                    db = this.getWritableDatabase();
                    ContentValues login_values = new ContentValues();
                    login_values.put("login_id", testScoreLogiinArrayList.get(i).getLogin_id());
                    login_values.put("code", testScoreLogiinArrayList.get(i).getCode());
                    login_values.put("first_name", testScoreLogiinArrayList.get(i).getFirst_name());
                    login_values.put("last_name", testScoreLogiinArrayList.get(i).getLast_name());
                    login_values.put("password", testScoreLogiinArrayList.get(i).getPassword());
                    login_values.put("sex", testScoreLogiinArrayList.get(i).getSex());
                    login_values.put("contact_no", testScoreLogiinArrayList.get(i).getContact_no());
                    login_values.put("test_city", testScoreLogiinArrayList.get(i).getTest_city());
                    login_values.put("test_center", testScoreLogiinArrayList.get(i).getTest_center());
                    login_values.put("test_time", testScoreLogiinArrayList.get(i).getTest_time());
                    login_values.put("exam_date", testScoreLogiinArrayList.get(i).getExam_date());
                    login_values.put("testValidity", testScoreLogiinArrayList.get(i).getTestValidity());
                    login_values.put("batch", testScoreLogiinArrayList.get(i).getBatch());
                    login_values.put("test_date", testScoreLogiinArrayList.get(i).getTest_date());
                    login_values.put("registration_date", String.valueOf(testScoreLogiinArrayList.get(i).getRegistration_date()));
                    login_values.put("date_of_birth", String.valueOf(testScoreLogiinArrayList.get(i).getDate_of_birth()));
                    // daltavoID is written only on insert. The update path keeps the stored key
                    // and uses it in the where clause.
                    login_values.put("daltavoID", testScoreLogiinArrayList.get(i).getDaltavoID());

                    long rowInserted_logiin = db.insert("test_score_logiin", null, login_values);
                    Log.e("rowInserted_logiin", String.valueOf(rowInserted_logiin));

                } else {
                    db = this.getWritableDatabase();
                    ContentValues login_values = new ContentValues();

                    login_values.put("login_id", testScoreLogiinArrayList.get(i).getLogin_id());
                    login_values.put("code", testScoreLogiinArrayList.get(i).getCode());
                    login_values.put("first_name", testScoreLogiinArrayList.get(i).getFirst_name());
                    login_values.put("last_name", testScoreLogiinArrayList.get(i).getLast_name());
                    login_values.put("password", testScoreLogiinArrayList.get(i).getPassword());
                    login_values.put("sex", testScoreLogiinArrayList.get(i).getSex());
                    login_values.put("contact_no", testScoreLogiinArrayList.get(i).getContact_no());
                    login_values.put("test_city", testScoreLogiinArrayList.get(i).getTest_city());
                    login_values.put("test_center", testScoreLogiinArrayList.get(i).getTest_center());
                    login_values.put("test_time", testScoreLogiinArrayList.get(i).getTest_time());
                    login_values.put("exam_date", testScoreLogiinArrayList.get(i).getExam_date());
                    login_values.put("testValidity", testScoreLogiinArrayList.get(i).getTestValidity());
                    login_values.put("batch", testScoreLogiinArrayList.get(i).getBatch());
                    login_values.put("test_date", testScoreLogiinArrayList.get(i).getTest_date());
                    login_values.put("registration_date", String.valueOf(testScoreLogiinArrayList.get(i).getRegistration_date()));
                    login_values.put("date_of_birth", String.valueOf(testScoreLogiinArrayList.get(i).getDate_of_birth()));

                    // The update matches on daltavoID alone, so every row with that id is
                    // rewritten, including its code column, whatever code it had before.
                    int rowUpdated_logiin = db.update("test_score_logiin", login_values, "daltavoID=?", new String[]{String.valueOf(testScoreLogiinArrayList.get(i).getDaltavoID())});
                    Log.e("rowUpdated_logiin", String.valueOf(rowUpdated_logiin));


                }

            }

            // Allowed-frequency rows are looked up by the triple (daltavoID, compCode, testNo).
            for (int i = 0; i < userAllowedFrequencyArrayList.size(); i++) {

                String selectQuery = "SELECT * FROM user_allowed_frequency WHERE daltavoID=? AND compCode=? AND testNo=?";

                SQLiteDatabase db3 = this.getReadableDatabase();
                // All three key parts go through String.valueOf, so a numeric or null testNo is
                // compared in its text form.
                Cursor cursor3 = db3.rawQuery(selectQuery, new String[]{String.valueOf(userAllowedFrequencyArrayList.get(i).getDaltavoID()), String.valueOf(userAllowedFrequencyArrayList.get(i).getCompCode()), String.valueOf(userAllowedFrequencyArrayList.get(i).getTestNo())});
                cursor3.moveToFirst();

                int total3 = cursor3.getCount();
                cursor3.close();

                // When no row matches the triple, a new row is inserted with all fifteen columns.
                if (total3 < 1) {
                    db = this.getWritableDatabase();
                    ContentValues user_frequency_values = new ContentValues();

                    user_frequency_values.put("sno", userAllowedFrequencyArrayList.get(i).getSno());
                    user_frequency_values.put("daltavoID", userAllowedFrequencyArrayList.get(i).getDaltavoID());
                    user_frequency_values.put("domainName", userAllowedFrequencyArrayList.get(i).getDomainName());
                    user_frequency_values.put("testName", userAllowedFrequencyArrayList.get(i).getTestName());
                    user_frequency_values.put("startTime", userAllowedFrequencyArrayList.get(i).getStartTime());
                    user_frequency_values.put("endTime", userAllowedFrequencyArrayList.get(i).getEndTime());
                    user_frequency_values.put("allowFrequency", userAllowedFrequencyArrayList.get(i).getAllowFrequency());
                    user_frequency_values.put("testNo", userAllowedFrequencyArrayList.get(i).getTestNo());
                    user_frequency_values.put("mailCheck", userAllowedFrequencyArrayList.get(i).getMailCheck());
                    user_frequency_values.put("compCode", userAllowedFrequencyArrayList.get(i).getCompCode());
                    user_frequency_values.put("emailID", userAllowedFrequencyArrayList.get(i).getEmailID());
                    user_frequency_values.put("domain_activation", userAllowedFrequencyArrayList.get(i).getDomain_activation());
                    user_frequency_values.put("assign_by", userAllowedFrequencyArrayList.get(i).getAssign_by());
                    user_frequency_values.put("time_slot", userAllowedFrequencyArrayList.get(i).getTime_slot());
                    user_frequency_values.put("cuk_id", userAllowedFrequencyArrayList.get(i).getCuk_id());


                    long rowInserted_frequency = db.insert("user_allowed_frequency", null, user_frequency_values);
                    Log.e("rowInserted_frequency", String.valueOf(rowInserted_frequency));

                } else {
                    db = this.getWritableDatabase();
                    ContentValues user_frequency_values = new ContentValues();


                    user_frequency_values.put("sno", userAllowedFrequencyArrayList.get(i).getSno());
                    user_frequency_values.put("daltavoID", userAllowedFrequencyArrayList.get(i).getDaltavoID());
                    user_frequency_values.put("domainName", userAllowedFrequencyArrayList.get(i).getDomainName());
                    user_frequency_values.put("testName", userAllowedFrequencyArrayList.get(i).getTestName());
                    user_frequency_values.put("startTime", userAllowedFrequencyArrayList.get(i).getStartTime());
                    user_frequency_values.put("endTime", userAllowedFrequencyArrayList.get(i).getEndTime());
                    user_frequency_values.put("allowFrequency", userAllowedFrequencyArrayList.get(i).getAllowFrequency());
                    user_frequency_values.put("testNo", userAllowedFrequencyArrayList.get(i).getTestNo());
                    user_frequency_values.put("mailCheck", userAllowedFrequencyArrayList.get(i).getMailCheck());
                    user_frequency_values.put("compCode", userAllowedFrequencyArrayList.get(i).getCompCode());
                    user_frequency_values.put("emailID", userAllowedFrequencyArrayList.get(i).getEmailID());
                    user_frequency_values.put("domain_activation", userAllowedFrequencyArrayList.get(i).getDomain_activation());
                    user_frequency_values.put("assign_by", userAllowedFrequencyArrayList.get(i).getAssign_by());
                    user_frequency_values.put("time_slot", userAllowedFrequencyArrayList.get(i).getTime_slot());
                    user_frequency_values.put("cuk_id", userAllowedFrequencyArrayList.get(i).getCuk_id());

                    // The update matches on daltavoID and testNo only. Rows for the same id and
                    // test under another compCode are rewritten too, and their compCode is set to
                    // this entry's value.
                    int rowUpdated_frequency = db.update("user_allowed_frequency", user_frequency_values, "daltavoID=? AND testNo=?", new String[]{String.valueOf(userAllowedFrequencyArrayList.get(i).getDaltavoID()), String.valueOf(userAllowedFrequencyArrayList.get(i).getTestNo())});
                    Log.e("rowUpdated_frequency", String.valueOf(rowUpdated_frequency));


                }

            }

            // This log line calls toString, so a null appAccessRule fails here, before the lookup
            // runs.
            Log.e("appAccessData", appAccessRule.toString());
            // There is a single rule object per call, keyed by company_name and company_code.
            String selectQuery = "SELECT * FROM app_access_rule WHERE company_name=? AND company_code=?";

            SQLiteDatabase db4 = this.getReadableDatabase();
            Cursor cursor4 = db4.rawQuery(selectQuery, new String[]{String.valueOf(appAccessRule.getCompany_name()), String.valueOf(appAccessRule.getCompany_code())});
            cursor4.moveToFirst();

            int total4 = cursor4.getCount();
            cursor4.close();

            Log.e("selectQuery", selectQuery);
            Log.e("total", String.valueOf(total4));

            // When no rule exists for the pair, a row is inserted with all the flag, interval and
            // time columns.
            if (total4 < 1) {
                db = this.getWritableDatabase();
                ContentValues appAccessvalues = new ContentValues();
                appAccessvalues.put("sno", appAccessRule.getSno());
                appAccessvalues.put("company_name", appAccessRule.getCompany_name());
                appAccessvalues.put("company_code", appAccessRule.getCompany_code());
                appAccessvalues.put("assessor_loc", appAccessRule.getAssessor_loc());
                appAccessvalues.put("assessor_logout_loc", appAccessRule.getAssessor_logout_loc());
                appAccessvalues.put("assessor_login_time", appAccessRule.getAssessor_login_time());
                appAccessvalues.put("assessor_logout_time", appAccessRule.getAssessor_logout_time());
                appAccessvalues.put("assessor_login_img", appAccessRule.getAssessor_login_img());
                appAccessvalues.put("assessor_logout_img", appAccessRule.getAssessor_logout_img());
                appAccessvalues.put("candidate_loc", appAccessRule.getCandidate_loc());
                appAccessvalues.put("candidate_test_strt_time", appAccessRule.getCandidate_test_strt_time());
                appAccessvalues.put("candidate_test_end_time", appAccessRule.getCandidate_test_end_time());
                appAccessvalues.put("candidate_test_strt_img", appAccessRule.getCandidate_test_strt_img());
                appAccessvalues.put("candidate_test_strt_id_img", appAccessRule.getCandidate_test_strt_id_img());
                appAccessvalues.put("candidate_test_end_img", appAccessRule.getCandidate_test_end_img());
                appAccessvalues.put("candidate_test_end_id_img", appAccessRule.getCandidate_test_end_id_img());
                appAccessvalues.put("doc_upload", appAccessRule.getDoc_upload());
                appAccessvalues.put("centre_audit", appAccessRule.getCentre_audit());
                appAccessvalues.put("centre_audit_mail", appAccessRule.getCentre_audit_mail());
                appAccessvalues.put("viva_test", appAccessRule.getViva_test());
                appAccessvalues.put("rubric_viva_test", appAccessRule.getRubric_viva_test());
                appAccessvalues.put("video_call_viva_test", appAccessRule.getVideo_call_viva_test());
                appAccessvalues.put("video_stream_viva_test", appAccessRule.getVideo_stream_viva_test());
                appAccessvalues.put("video_duration_time", appAccessRule.getVideo_duration_time());
                appAccessvalues.put("viva_image_check", appAccessRule.getViva_image_check());
                appAccessvalues.put("theory_image_interval", appAccessRule.getTheory_image_interval());
                appAccessvalues.put("theory_video_check", appAccessRule.getTheory_video_check());
                appAccessvalues.put("theory_video_interval", appAccessRule.getTheory_video_interval());
                appAccessvalues.put("theory_capture_image", appAccessRule.getTheory_capture_image());
                appAccessvalues.put("back_nav_check", appAccessRule.getBack_nav_check());
                appAccessvalues.put("allQuestion_manadary_check", appAccessRule.getAllQuestion_manadary_check());
                appAccessvalues.put("random_image_check", appAccessRule.getRandom_image_check());
                appAccessvalues.put("random_viva_image_check", appAccessRule.getRandom_viva_image_check());
                appAccessvalues.put("viva_image_interval", appAccessRule.getViva_image_interval());
                appAccessvalues.put("send_email", appAccessRule.getSend_email());
                // An insert failure returns -1 and is only logged, so "success" is still returned.
                long rowInserted_appappess = db.insert("app_access_rule", null, appAccessvalues);
                Log.e("rowInserted_appappess", String.valueOf(rowInserted_appappess));
            } else {
                // On the update path every column is rewritten, including the two key columns,
                // using the same values the lookup matched.
                db = this.getWritableDatabase();
                ContentValues appAccessvalues = new ContentValues();
                appAccessvalues.put("sno", appAccessRule.getSno());
                appAccessvalues.put("company_name", appAccessRule.getCompany_name());
                appAccessvalues.put("company_code", appAccessRule.getCompany_code());
                appAccessvalues.put("assessor_loc", appAccessRule.getAssessor_loc());
                appAccessvalues.put("assessor_logout_loc", appAccessRule.getAssessor_logout_loc());
                appAccessvalues.put("assessor_login_time", appAccessRule.getAssessor_login_time());
                appAccessvalues.put("assessor_logout_time", appAccessRule.getAssessor_logout_time());
                appAccessvalues.put("assessor_login_img", appAccessRule.getAssessor_login_img());
                appAccessvalues.put("assessor_logout_img", appAccessRule.getAssessor_logout_img());
                appAccessvalues.put("candidate_loc", appAccessRule.getCandidate_loc());
                appAccessvalues.put("candidate_test_strt_time", appAccessRule.getCandidate_test_strt_time());
                appAccessvalues.put("candidate_test_end_time", appAccessRule.getCandidate_test_end_time());
                appAccessvalues.put("candidate_test_strt_img", appAccessRule.getCandidate_test_strt_img());
                appAccessvalues.put("candidate_test_strt_id_img", appAccessRule.getCandidate_test_strt_id_img());
                appAccessvalues.put("candidate_test_end_img", appAccessRule.getCandidate_test_end_img());
                appAccessvalues.put("candidate_test_end_id_img", appAccessRule.getCandidate_test_end_id_img());
                appAccessvalues.put("doc_upload", appAccessRule.getDoc_upload());
                appAccessvalues.put("centre_audit", appAccessRule.getCentre_audit());
                appAccessvalues.put("centre_audit_mail", appAccessRule.getCentre_audit_mail());
                appAccessvalues.put("viva_test", appAccessRule.getViva_test());
                appAccessvalues.put("rubric_viva_test", appAccessRule.getRubric_viva_test());
                appAccessvalues.put("video_call_viva_test", appAccessRule.getVideo_call_viva_test());
                appAccessvalues.put("video_stream_viva_test", appAccessRule.getVideo_stream_viva_test());
                appAccessvalues.put("video_duration_time", appAccessRule.getVideo_duration_time());
                appAccessvalues.put("viva_image_check", appAccessRule.getViva_image_check());
                appAccessvalues.put("theory_image_interval", appAccessRule.getTheory_image_interval());
                appAccessvalues.put("theory_video_check", appAccessRule.getTheory_video_check());
                appAccessvalues.put("theory_video_interval", appAccessRule.getTheory_video_interval());
                appAccessvalues.put("theory_capture_image", appAccessRule.getTheory_capture_image());
                appAccessvalues.put("back_nav_check", appAccessRule.getBack_nav_check());
                appAccessvalues.put("allQuestion_manadary_check", appAccessRule.getAllQuestion_manadary_check());
                appAccessvalues.put("random_image_check", appAccessRule.getRandom_image_check());
                appAccessvalues.put("random_viva_image_check", appAccessRule.getRandom_viva_image_check());
                appAccessvalues.put("viva_image_interval", appAccessRule.getViva_image_interval());
                appAccessvalues.put("send_email", appAccessRule.getSend_email());

                // These bind values are passed without String.valueOf. A null company name or code
                // therefore reaches the bind as null, which SQLiteDatabase rejects with
                // IllegalArgumentException, whereas the lookup above bound the text "null".
                int rowupdated_appappess = db.update("app_access_rule", appAccessvalues, "company_name=? AND company_code=?", new String[]{appAccessRule.getCompany_name(), appAccessRule.getCompany_code()});
                Log.e("rowupdated_appappess", String.valueOf(rowupdated_appappess));

            }
            // "success" means every section ran without throwing. It does not mean every insert or
            // update changed a row.
            result = "success";
            return result;
        }
        return result;
    }
}
