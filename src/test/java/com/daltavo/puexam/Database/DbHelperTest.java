/*
 * Exercises DbHelper on Robolectric's SQLite. setUp stores candidate Asha under company C01 with
 * an allowed-frequency row for test 11. Each test then loads a paper through addTest, reads it
 * back with paper, and fills and submits it through answer or viva. The assertions read back
 * summaries, frequency messages, sync payloads or raw table rows. The helpers build server-shaped
 * JSON strings that Gson turns into the model lists DbHelper accepts, so the keys in those strings
 * must match the models' JSON names.
 */
package com.daltavo.puexam.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.AssessorRegData;
import com.daltavo.puexam.Modal.EsscBatchMaster;
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserAllowedFrequency;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.SecureData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The local store as the app calls it: the paper, scoring, attempts and sync. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    /**
     * End time of every submission here; getSummaryData is queried with this same value, so answer
     * and viva must pass it unchanged.
     */
    static final String END = "2024-05-02 10:30:00";
    final Gson gson = new Gson();
    DbHelper db;

    <T> ArrayList<T> list(String json, Class<T> type) {
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /**
     * One question row as JSON. sno also forms the text "Question <sno>", ans goes to ans1, mark
     * is the weight, and max goes to op1_max with the other option maxima at zero. For example,
     * question(101, "General", "NR", "1", "A", "1", "0") is a General item keyed A worth 1. The
     * viva tests pass QFLAG "24" and use max as the figure the op1 mark is out of.
     */
    static String question(int sno, String section, String type, String qflag, String ans, String mark, String max) {
        return "{\"sno\":" + sno + ",\"secid\":\"1\",\"QFLAG\":\"" + qflag + "\",\"question_type\":\"" + type
                + "\",\"section\":\"" + section + "\",\"qtext\":\"Question " + sno + "\",\"op1\":\"A\",\"op2\":\"B\""
                + ",\"ans1\":\"" + ans + "\",\"mark\":\"" + mark + "\",\"op1_max\":\"" + max + "\",\"op2_max\":\"0\""
                + ",\"op3_max\":\"0\",\"op4_max\":\"0\",\"op5_max\":\"0\",\"op6_max\":\"0\",\"stream\":\"S\",\"topic\":\"T\""
                + ",\"subtopic\":\"U\",\"inst_text\":\"Read the passage\",\"inst_img\":\"passage.png\"}";
    }

    /**
     * qstatus lets a test store the test as active or not, and pass_percntage 50 is the pass mark
     * the scoring test relies on. The 2020 to 2099 window keeps the test open on any run day
     * unless a test rewrites start_date and end_date.
     */
    static String instruction(String name, int testNo, String qstatus) {
        return "[{\"sno\":" + testNo + ",\"test_no\":" + testNo + ",\"security_code\":\"C01\",\"domain_Name\":\"Theory\""
                + ",\"test_Name\":\"" + name + "\",\"qstatus\":\"" + qstatus + "\",\"total_question\":3,\"total_time\":30"
                + ",\"pass_percntage\":50,\"test_pattern\":\"P1\",\"start_date\":\"2020-01-01 00:00:00\""
                + ",\"end_date\":\"2099-12-31 23:59:59\"}]";
    }

    /**
     * Stores one test through addTestData and returns its status string. Questions are grouped by
     * section in first-seen order, so each section gets one te_section_que row. Its ques is a
     * bracketed sno list inside a JSON string, and its totalrandom is that list's length. No
     * set-wise marks are passed.
     */
    String addTest(String name, int testNo, String qstatus, String... questions) {
        // one te_section_que row per section, listing its questions
        java.util.Map<String, StringBuilder> ids = new java.util.LinkedHashMap<>();
        for (String q : questions) {
            TeQuestionBank item = gson.fromJson(q, TeQuestionBank.class);
            StringBuilder list = ids.computeIfAbsent(item.getSection(), k -> new StringBuilder());
            // A comma goes before every sno but the first of its section, so 101 then 102 give
            // "101,102".
            list.append(list.length() == 0 ? "" : ",").append(item.getSno());
        }
        StringBuilder sections = new StringBuilder();
        for (java.util.Map.Entry<String, StringBuilder> e : ids.entrySet()) {
            // The length is read after "[" and the sno key have been appended, so test 11's first
            // section gets 110 + 8 = 118 and each later section a larger number.
            sections.append(sections.length() == 0 ? "[" : ",").append("{\"sno\":").append(testNo * 10 + sections.length())
                    .append(",\"test_no\":").append(testNo).append(",\"compCode\":\"C01\",\"section_name\":\"").append(e.getKey())
                    .append("\",\"ques\":\"[").append(e.getValue()).append("]\",\"totalrandom\":\"")
                    .append(e.getValue().toString().split(",").length).append("\"}");
        }
        return db.addTestData(list(instruction(name, testNo, qstatus), TeTestInstructions.class),
                list(sections + "]", TeSectionQue.class),
                list("[" + String.join(",", questions) + "]", TeQuestionBank.class),
                new ArrayList<SetWiseIndividualMark>());
    }

    @Before
    public void setUp() {
        db = new DbHelper(RuntimeEnvironment.getApplication());
        String candidates = "[{\"login_id\":\"asha@example.com\",\"code\":\"C01\",\"first_name\":\"Asha\",\"last_name\":\"Rao\""
                + ",\"password\":\"secret1\",\"batch\":\"B1\",\"daltavoID\":2000000001}]";
        String tests = "[{\"sno\":\"1\",\"daltavoID\":2000000001,\"testNo\":11,\"testName\":\"Safety\",\"domainName\":\"Theory\""
                + ",\"compCode\":\"C01\",\"emailID\":\"asha@example.com\",\"allowFrequency\":2"
                + ",\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-12-31 23:59:59\"}]";
        AppAccessRule rule = gson.fromJson("{\"sno\":1,\"company_code\":\"C01\",\"company_name\":\"Acme\"}", AppAccessRule.class);
        assertEquals("success", db.addCandidateData(list(candidates, TestScoreLogiin.class), list(tests, UserAllowedFrequency.class), rule));
    }

    /**
     * The third argument is passed empty; only the questionBank array of the result is used.
     */
    JSONArray paper(int testNo) throws Exception {
        return db.getQuestion("C01", String.valueOf(testNo), "").getJSONArray("questionBank");
    }

    /**
     * Answers are picked by sno, not by position: sno 101 takes answers[0] and 102 takes
     * answers[1]. So answers must reach the highest sno on the paper, whatever order getQuestion
     * returns.
     */
    JSONObject answer(JSONArray paper, String... answers) throws Exception {
        for (int i = 0; i < paper.length(); i++) {
            JSONObject q = paper.getJSONObject(i);
            q.put("user_ans", answers[Integer.parseInt(q.getString("sno")) - 101]);
        }
        return db.submitTest("Theory", "Safety", "P1", "asha@example.com", "2000000001", "Asha Rao", "C01",
                "2024-05-02 10:00:00", END, "user", "Android", paper, "00:30:00", "00:00:00");
    }

    @Test
    public void storedTestBuildsPaperWithInstructionText() throws Exception {
        // The qtext check ties the text to the question's own sno, so it holds whichever question
        // comes back first.
        assertEquals("success", addTest("Safety", 11, "ACTIVE", question(101, "General", "NR", "1", "A", "1", "0"),
                question(102, "General", "NR", "1", "B", "1", "0"), question(103, "General", "NR", "1", "A", "1", "0")));
        JSONArray paper = paper(11);
        assertEquals(3, paper.length());
        JSONObject q = paper.getJSONObject(0);
        assertEquals("Question " + q.getString("sno"), q.getString("qtext"));
        assertEquals("General", q.getString("section"));
        assertEquals("Read the passage", q.getString("inst_text"));
        assertEquals("passage.png", q.getString("inst_img"));
    }

    @Test
    public void scoringAndAttemptsAgainstFrequency() throws Exception {
        addTest("Safety", 11, "ACTIVE", question(101, "General", "NR", "1", "A", "1", "0"),
                question(102, "General", "NR", "1", "B", "1", "0"), question(103, "General", "NR", "1", "A", "1", "0"));
        // Before any attempt, an allowance of 2 reports the test as not given.
        assertEquals("not given", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));

        // right, wrong and blank: one third is below the pass mark of 50
        assertEquals("success", answer(paper(11), "a", "A", "").getString("status"));
        // Keys are A, B, A and the answers are "a", "A" and blank. The single correct count shows
        // lowercase "a" matches key A, and 1 of 3 marks gives 33.33%.
        TeKeyTest first = db.getSummaryData("11", END, "2000000001");
        assertEquals(1, first.getCorrect());
        assertEquals(1, first.getIncorrect());
        assertEquals(1, first.getBlank());
        assertEquals(33.33f, first.getPer(), 0.001);
        assertEquals("Fail", first.getStatus());
        // With one of two allowed attempts stored, the check still reports not given.
        assertEquals("not given", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));

        // A, B and blank give 2 of 3 = 66.67%, which is above 50. Queried with the same END,
        // getSummaryData returns this newer attempt. The second stored attempt reaches the
        // allowance, so the check and test_given both show it used up.
        answer(paper(11), "A", "B", "");
        TeKeyTest second = db.getSummaryData("11", END, "2000000001");
        assertEquals(66.67f, second.getPer(), 0.001);
        assertEquals("Pass", second.getStatus());
        assertEquals("already given", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));
        assertEquals("2", db.getCandidateData("asha@example.com", "secret1", "C01")
                .getJSONArray("tests").getJSONObject(0).getString("test_given"));
    }

    @Test
    public void submitWithoutInstructionRowIsStored() throws Exception {
        addTest("Safety", 11, "ACTIVE", question(101, "General", "NR", "1", "A", "1", "0"));
        // Domain Practical differs from the stored Theory instruction row, yet the result row is
        // still written.
        assertEquals("success", db.submitTest("Practical", "Safety", "P1", "asha@example.com", "2000000001", "Asha Rao", "C01",
                "2024-05-02 10:00:00", END, "user", "Android", paper(11), "00:30:00", "00:00:00").getString("status"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "te_key_test"));
    }

    @Test
    public void windowsCompareWholeDates() throws Exception {
        // a Viva test open from January to May 2024, asked for on a day in December 2024
        String viva = "[{\"sno\":\"2\",\"daltavoID\":2000000001,\"testNo\":12,\"testName\":\"Viva\",\"domainName\":\"Theory\""
                + ",\"compCode\":\"C01\",\"allowFrequency\":1,\"startTime\":\"2024-01-01 00:00:00\",\"endTime\":\"2024-05-31 23:59:59\"}]";
        // Adds frequency row 12 (Viva), open January to May 2024, with no candidate rows.
        db.addCandidateData(new ArrayList<TestScoreLogiin>(), list(viva, UserAllowedFrequency.class),
                gson.fromJson("{\"sno\":1,\"company_code\":\"C01\",\"company_name\":\"Acme\"}", AppAccessRule.class));
        addTest("Viva", 12, "ACTIVE", question(101, "General", "NR", "24", "", "0", "10"));
        addTest("Safety", 11, "ACTIVE", question(102, "General", "NR", "1", "A", "1", "0"));
        // 2024-12-02 lies after the Viva row's 2024-05-31 end, so the lookup, the batch list and
        // the viva fetch all find nothing.
        assertEquals("no test found", db.getTestDetails("2000000001", "12", "2024-12-02", "C01"));
        assertEquals(0, db.getCandidateList("B1", "2024-12-02", "C01").length());
        assertEquals("", db.getVivaQusetion("2000000001", "2024-12-02", "C01").optString("testName"));
        // Ending every instruction row on 2024-05-01 puts 2024-05-02 inside the frequency window
        // but after the instruction end, so the test is found but reported inactive.
        db.getWritableDatabase().execSQL("update te_test_instruction set end_date='2024-05-01 00:00:00'");
        assertEquals("test not active.", db.getTestDetails("2000000001", "12", "2024-05-02", "C01"));

        // the Safety test open on one day of this year that is not today
        String day = java.time.Year.now() + (java.time.MonthDay.now().equals(java.time.MonthDay.of(1, 1)) ? "-12-31" : "-01-01");
        // Both windows shrink to that single day, so today falls outside them and checkFrequency
        // and getCandidateData both refuse.
        db.getWritableDatabase().execSQL("update te_test_instruction set start_date=?, end_date=?", new Object[]{day, day + " 23:59:59"});
        db.getWritableDatabase().execSQL("update user_allowed_frequency set startTime=?, endTime=?", new Object[]{day, day + " 23:59:59"});
        assertEquals("test not active.", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));
        assertEquals(0, db.getCandidateData("asha@example.com", "secret1", "C01").getJSONArray("tests").length());
    }

    @Test
    public void resyncLeavesOtherCompanysRows() {
        // the same candidate, test, assessor and batch are also stored under C02; C01 is synced again last
        for (int n : new int[]{1, 2, 1}) {
            // n runs 1, 2, 1. C02 is stored once between two C01 syncs, and every C02 count below
            // must still be one.
            String code = "C0" + n;
            String login = "[{\"login_id\":\"asha" + n + "@example.com\",\"code\":\"" + code + "\",\"daltavoID\":2000000001}]";
            String test = "[{\"sno\":\"" + n + "\",\"daltavoID\":2000000001,\"testNo\":11,\"compCode\":\"" + code + "\"}]";
            AppAccessRule rule = gson.fromJson("{\"sno\":" + n + ",\"company_code\":\"" + code + "\",\"company_name\":\"Acme\"}", AppAccessRule.class);
            db.addCandidateData(list(login, TestScoreLogiin.class), list(test, UserAllowedFrequency.class), rule);
            db.addAssessorData(gson.fromJson("{\"assessor_id\":" + n + ",\"code\":\"" + code + "\",\"login_id\":\"ravi@example.com\"}", AssessorRegData.class),
                    list("[{\"sno\":" + n + ",\"batch\":\"B1\",\"code\":\"" + code + "\"}]", EsscBatchMaster.class),
                    list(login, TestScoreLogiin.class), list(test, UserAllowedFrequency.class), rule);
        }
        for (String rows : new String[]{"test_score_logiin where code", "user_allowed_frequency where compCode",
                "assessor_registration_data where code", "essc_batch_master where code"}) {
            // Table and column are spliced into the query before ='C02'; the table name in the
            // message shows which count differed.
            assertEquals(rows, 1, DatabaseUtils.longForQuery(db.getReadableDatabase(), "select count(*) from " + rows + "='C02'", null));
        }
    }

    @Test
    public void inactiveTestIsRefused() throws Exception {
        // Status INACTIVE alone blocks the attempt, though both allowed attempts are unused.
        addTest("Safety", 11, "INACTIVE", question(101, "General", "NR", "1", "A", "1", "0"));
        assertEquals("test not active.", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));
    }

    @Test
    public void redownloadedInstructionReplacesStoredRow() throws Exception {
        addTest("Safety", 11, "INACTIVE", question(101, "General", "NR", "1", "A", "1", "0"));
        // Downloading the same test again as ACTIVE replaces the INACTIVE row rather than keeping
        // it.
        addTest("Safety", 11, "ACTIVE", question(101, "General", "NR", "1", "A", "1", "0"));
        assertEquals("ACTIVE", db.getInstructions("11", "C01").getString("qstatus"));
        assertEquals("not given", db.checkFrequency("2", "Safety", "Theory", "11", "2000000001", "C01").getString("msg"));
    }

    @Test
    public void savedImagesAndFractionalMarksSync() throws Exception {
        // A mark of 2.5 checks that fractions reach the sync payload intact in both the key-test
        // and section rows.
        addTest("Safety", 11, "ACTIVE", question(101, "General", "NR", "1", "A", "2.5", "0"));
        answer(paper(11), "A");
        JSONObject saved = db.saveImages("2000000001", "asha@example.com", "Theory", "C01", "Safety", "11", "2024-05-02", "B1",
                "/self.png", "/id.png", "Aadhaar", "/post.png", "/postid.png", "Aadhaar", "2024-05-02 10:00:00", "", "");
        assertEquals("insert", saved.getString("status"));

        // fetchData holds each table list as a JSON string, so each one is parsed again. The
        // key-test and response rows share cuk_id, linking the answers to their submission.
        JSONObject sync = db.fetchData();
        JSONObject record = new JSONArray(sync.getString("sscUserDataList")).getJSONObject(0);
        assertEquals("/self.png", record.getString("preSelfImg"));
        assertEquals("/postid.png", record.getString("postIDImg"));
        JSONObject key = new JSONArray(sync.getString("teKeyTestList")).getJSONObject(0);
        assertEquals(2.5, key.getDouble("obt_mark"), 0.001);
        JSONObject section = new JSONArray(sync.getString("teSubsecResponceList")).getJSONObject(0);
        assertEquals(2.5, section.getDouble("mark"), 0.001);
        assertEquals(key.getLong("cuk_id"), new JSONArray(sync.getString("wetUserResponseList")).getJSONObject(0).getLong("cuk_id"));
    }

    @Test
    public void sectionGradedByItsOwnPercentage() throws Exception {
        // viva marks: General 9 of 10 (90%), Practical 6 of 2, so the whole test stands above 100%
        addTest("Viva", 12, "ACTIVE", question(101, "General", "NR", "24", "", "0", "10"),
                question(102, "Practical", "NR", "24", "", "0", "2"));
        JSONArray paper = paper(12);
        for (int i = 0; i < paper.length(); i++) {
            JSONObject q = paper.getJSONObject(i);
            // General gets 9 of 10 and Practical 6 of 2, so the whole test is 15 of 12 = 125%.
            q.put("user_op1_mark", q.getString("section").equals("General") ? "9" : "6");
        }
        assertEquals("success", viva(paper).getString("status"));
        // General's own 90% gives Very Good; the section grade does not come from the 125% test
        // total.
        Cursor c = db.getReadableDatabase().rawQuery("select status from te_subsec_responce where section=?", new String[]{"General"});
        assertTrue(c.moveToFirst());
        assertEquals("Very Good", c.getString(0));
        c.close();
    }

    /**
     * Submits a paper marked through user_op1_mark, with the same start and END as answer.
     */
    JSONObject viva(JSONArray paper) {
        return db.submitViva("Theory", "Viva", "P1", "asha@example.com", "2000000001", "Asha Rao", "C01", "2024-05-02 10:00:00", END,
                "assessor", "Android", 7, "A7", "B1", "2024-05-02", paper, "00:10:00", "00:00:00");
    }

    @Test
    public void vivaWithABlankMarkOrAMissingKeyReportsFailure() throws Exception {
        addTest("Viva", 12, "ACTIVE", question(101, "General", "NR", "24", "", "0", "10"));
        JSONArray paper = paper(12);
        // A blank mark makes the whole submission fail.
        paper.getJSONObject(0).put("user_op1_mark", "");
        assertEquals("failure", viva(paper).getString("status"));
        // With a mark set but per_question_time removed, submission fails as well.
        paper.getJSONObject(0).put("user_op1_mark", "9").remove("per_question_time");
        assertEquals("failure", viva(paper).getString("status"));
        // Neither failed call leaves a response row behind.
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "wet_user_response"));
    }

    @Test
    public void assessorKeepsAadhaarNumber() {
        AssessorRegData reg = gson.fromJson("{\"assessor_id\":7,\"code\":\"C01\",\"login_id\":\"ravi@example.com\""
                + ",\"password\":\"pw\",\"alternate_contact_no\":\"9000000001\",\"aadharNumber\":\"123412341234\"}", AssessorRegData.class);
        AppAccessRule rule = gson.fromJson("{\"sno\":1,\"company_code\":\"C01\",\"company_name\":\"Acme\"}", AppAccessRule.class);
        db.addAssessorData(reg, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), rule);
        // The Aadhaar number comes back unchanged from a login with matching id, password and
        // company.
        assertEquals("123412341234", db.getAssessorData("ravi@example.com", "pw", "C01").getAadharNumber());
    }

    @Test
    public void secureDataRoundTrips() {
        // The empty string, non-ASCII text and JSON punctuation must all change when encrypted and
        // come back exactly.
        for (String value : new String[]{"online", "", "Zoë ✓ {\"a\":1}"}) {
            String stored = SecureData.encrypt(value);
            assertNotEquals(value, stored);
            assertEquals(value, SecureData.decrypt(stored));
        }
        // Null passes through encrypt and decrypt as null.
        assertNull(SecureData.decrypt(SecureData.encrypt(null)));
        String key = RuntimeEnvironment.getApplication().getString(R.string.app_key);
        // The JSON variants take the key from the app_key string resource and must round-trip a
        // request body.
        String req = SecureData.encryptJSON(key, "{\"email\":\"asha@example.com\"}");
        assertEquals("{\"email\":\"asha@example.com\"}", SecureData.decryptJSON(key, req));
    }
}
