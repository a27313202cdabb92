/*
 * Shared base for the exam-screen tests. chooseTest fills the prefs that login and attempt choice
 * leave behind in online mode, and storeOffline fills the prefs and the local database for offline
 * mode. Both call the stub server through the app's Retrofit DataService with requests encrypted
 * under the app key. testIntent starts TestScreen the way TestInstructions does. shown and choose,
 * together with RIGHT, let a test find the question on screen and click a chosen option.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.CandidateTestData;
import com.daltavo.puexam.Modal.FrequencyRes;
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestData;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * The state the screens before the test leave behind (prefs, stored test, a chosen attempt), and the
 * test's own steps.
 */
public abstract class ExamTest extends AppTest {
    /** The seed's test 501 by question text: the right answer is A, B and B. */
    static final Map<String, String> RIGHT = Map.of("Which colour", "A", "Pick the blue", "B", "A customer", "B");
    /**
     * One Gson instance for every conversion in this class; the instructions pass through it as a
     * JSON string.
     */
    final Gson gson = new Gson();

    /** Logs in (SSCLogin) and takes an attempt (CheckFrequency) as Candidate and TestList do, writing their prefs. */
    protected void chooseTest(String email, String password, String code, String testNo, String approver) throws Exception {
        DataService api = Config.getRetrofitInstance().create(DataService.class);
        // The login request has the same fields as Candidate's SSCLogin call, encrypted by
        // request.
        CandidateTestData login = api.getTestData(request("login_id", email, "password", password, "code", code)).execute().body();
        TestData test = null;
        // If more than one test matches, the last one wins. testNo must be among the login's
        // tests; otherwise test stays null and the next call throws.
        for (TestData t : login.getTests()) if (t.getTestNo().equals(testNo)) test = t;
        FrequencyRes attempt = api.getFrequency(request("testNo", testNo, "domainName", test.getDomainName(),
                "testName", test.getTestName(), "comp_code", code, "frequency", test.getAllowFrequency(),
                "daltavoID", login.getDaltavoID(), "token", login.getToken())).execute().body();
        // "not given" means the attempt is available, and its key_sno becomes the keySno pref.
        assertEquals("not given", attempt.getMsg());
        // Pairs of key and value, written in order by the loop below.
        String[] prefs = {"mode", "online", "login_id", email, "daltavoID", login.getDaltavoID(),
                "first_name", login.getFirstName(), "last_name", login.getLastName(), "company_code", code,
                "company_name", login.getCompanyDetails().getCompany_name(), "batch", login.getBatch(),
                "companyDetails", gson.toJson(login.getCompanyDetails()), "token", login.getToken(),
                "testNo", testNo, "testName", test.getTestName(), "domainName", test.getDomainName(),
                "keySno", String.valueOf(attempt.getKey_sno()), "region", attempt.getRegion(),
                "industry", attempt.getIndustry(), "language", attempt.getLanguage(), "approver_screen", approver};
        for (int i = 0; i < prefs.length; i += 2) pref(prefs[i], prefs[i + 1]);
    }

    /**
     * The arguments alternate key, value; the JSON is encrypted with the app key and wrapped as
     * the request body.
     */
    private WebAPIRequest request(String... kv) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) json.put(kv[i], kv[i + 1]);
        return new WebAPIRequest(SecureData.encryptJSON(app.getString(R.string.app_key), json.toString()));
    }

    /** Offline: the candidate and test 501 stored as the login screen stores them from TestDataOff. */
    protected TestInsResponse storeOffline(String companyDetails) throws Exception {
        pref("mode", "offline");
        pref("login_id", "demo1@demo.example");
        pref("daltavoID", "100001");
        pref("first_name", "Demo");
        pref("last_name", "One");
        pref("company_code", "0041000");
        pref("company_name", "North Skills Board");
        pref("companyDetails", companyDetails);
        pref("testNo", "501");
        pref("testName", "Retail Theory");
        pref("domainName", "Retail");
        // post comes from AppTest and returns the stub's TestDataOff body for test 501.
        JsonObject data = JsonParser.parseString(post("DaltavoSSCDOCS/TestDataOff", "{\"TestNo\":\"501\"}")).getAsJsonObject();
        DbHelper db = new DbHelper(app);
        // The four lists are stored together as the login screen stores them. The instructions are
        // then read back from the database for company 0041000.
        db.addTestData(list(data, "testIns_data", TeTestInstructions.class), list(data, "testSection_data", TeSectionQue.class),
                list(data, "teQuestion_data", TeQuestionBank.class), list(data, "setWiseIndividual_data", SetWiseIndividualMark.class));
        return gson.fromJson(db.getInstructions("501", "0041000").toString(), TestInsResponse.class);
    }

    /** Online: the test's instructions as TestInstructions gets them. */
    protected TestInsResponse instructionsOnline() throws Exception {
        return Config.getRetrofitInstance().create(DataService.class)
                .GetTestIns(request("testNo", "501", "code", "0041000", "token", pref("token"))).execute().body();
    }

    private <T> ArrayList<T> list(JsonObject data, String key, Class<T> type) {
        // Java generics are erased at runtime, so TypeToken builds the ArrayList<T> type that Gson
        // needs to create elements of the right class.
        return gson.fromJson(data.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The intent TestInstructions starts the test with. */
    protected Intent testIntent(TestInsResponse ins) {
        // START is the start time the test screen receives as test_startTime.
        return new Intent(app, TestScreen.class).putExtra("testInsResponse", ins).putExtra("test_startTime", START);
    }

    /** Answers the shown question by clicking the option of the given letter. */
    protected static void choose(TestScreen screen, String letter) {
        RadioGroup options = screen.findViewById(R.id.options);
        for (int i = 0; i < options.getChildCount(); i++) {
            View b = options.getChildAt(i);
            // Options read like "B. text". Children that are not RadioButtons are skipped, and the
            // first match is clicked.
            if (b instanceof RadioButton && ((RadioButton) b).getText().toString().startsWith(letter + ". ")) {
                b.performClick();
                return;
            }
        }
        // Reached only when no option has that letter.
        throw new AssertionError("no option " + letter);
    }

    /** The key of RIGHT the shown question's text starts with. */
    protected static String shown(TestScreen screen) {
        // Removes a leading question number such as "3. " before matching against RIGHT's keys.
        String text = ((TextView) screen.findViewById(R.id.qtext)).getText().toString().replaceFirst("^\\d+\\. ", "");
        for (String k : RIGHT.keySet()) {
            if (text.startsWith(k)) {
                return k;
            }
        }
        throw new AssertionError("unknown question " + text);
    }

    protected static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the screen's photo button and acts as the camera app. */
    protected void takePhoto(android.app.Activity screen, int button) throws Exception {
        click(screen, button);
        takePhoto(screen, true);
    }

    protected static void idle(int seconds) {
        // Moves the Robolectric clock forward and runs every task that falls due, such as delayed
        // polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
