package com.daltavo.puexam.Activities;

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
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** The state the screens before the test leave behind (prefs, stored test), and the test's own steps. */
public abstract class ExamTest extends AppTest {
    static final String START = "2024-05-02 10:00:00";
    /** The seed's test 501 by question text: the right answer is A, B and B. */
    static final Map<String, String> RIGHT = Map.of("Which colour", "A", "Pick the blue", "B", "A customer", "B");
    final Gson gson = new Gson();

    protected String appKey() {
        return app.getString(R.string.app_key);
    }

    /** Logs demo1 in through SSCLogin and stores the prefs the login screen writes; the candidate picks test 501. */
    protected CandidateTestData loginOnline() throws Exception {
        JSONObject body = new JSONObject().put("login_id", "demo1@demo.example").put("password", "password").put("code", "0041000");
        CandidateTestData d = Config.getRetrofitInstance().create(DataService.class)
                .getTestData(new WebAPIRequest(SecureData.encryptJSON(appKey(), body.toString()))).execute().body();
        candidate("online", d.getDaltavoID(), gson.toJson(d.getCompanyDetails()));
        pref("token", d.getToken());
        pref("batch", d.getBatch());
        return d;
    }

    protected void candidate(String mode, String daltavoID, String companyDetails) {
        pref("mode", mode);
        pref("login_id", "demo1@demo.example");
        pref("daltavoID", daltavoID);
        pref("first_name", "Demo");
        pref("last_name", "One");
        pref("company_code", "0041000");
        pref("company_name", "North Skills Board");
        pref("companyDetails", companyDetails);
        pref("testNo", "501");
        pref("testName", "Retail Theory");
        pref("domainName", "Retail");
    }

    /** Offline: the candidate and test 501 stored as the login screen stores them from TestDataOff. */
    protected TestInsResponse storeOffline(String companyDetails) throws Exception {
        candidate("offline", "100001", companyDetails);
        JsonObject data = JsonParser.parseString(post("DaltavoSSCDOCS/TestDataOff", "{\"TestNo\":\"501\"}")).getAsJsonObject();
        DbHelper db = new DbHelper(app);
        db.addTestData(list(data, "testIns_data", TeTestInstructions.class), list(data, "testSection_data", TeSectionQue.class),
                list(data, "teQuestion_data", TeQuestionBank.class), list(data, "setWiseIndividual_data", SetWiseIndividualMark.class));
        return gson.fromJson(db.getInstructions("501", "0041000").toString(), TestInsResponse.class);
    }

    /** Online: the test's instructions as TestInstructions gets them. */
    protected TestInsResponse instructionsOnline() throws Exception {
        JSONObject body = new JSONObject().put("testNo", "501").put("code", "0041000").put("token", pref("token"));
        return Config.getRetrofitInstance().create(DataService.class)
                .GetTestIns(new WebAPIRequest(SecureData.encryptJSON(appKey(), body.toString()))).execute().body();
    }

    private <T> ArrayList<T> list(JsonObject data, String key, Class<T> type) {
        return gson.fromJson(data.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The intent TestInstructions starts the test with. */
    protected Intent testIntent(TestInsResponse ins) {
        return new Intent(app, TestScreen.class).putExtra("testInsResponse", ins).putExtra("test_startTime", START);
    }

    /** Answers the shown question by clicking the option of the given letter. */
    protected static void choose(TestScreen screen, String letter) {
        RadioGroup options = screen.findViewById(R.id.options);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton b = (RadioButton) options.getChildAt(i);
            if (b.getText().toString().startsWith(letter + ". ")) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + letter);
    }

    /** The key of RIGHT the shown question's text starts with. */
    protected static String shown(TestScreen screen) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the screen's photo button and acts as the camera app. */
    protected void takePhoto(android.app.Activity screen, int button) throws Exception {
        click(screen, button);
        takePhoto(screen, true);
    }

    protected static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
