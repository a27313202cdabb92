package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.CandidateTestData;
import com.daltavo.puexam.Modal.FrequencyRes;
import com.daltavo.puexam.Modal.TestData;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;

/** Screens before the test: a candidate who chose a test as TestList leaves it, and a camera app. */
abstract class ScreenTest extends AppTest {

    /** Logs in (SSCLogin) and takes an attempt (CheckFrequency) as Candidate and TestList do, writing their prefs. */
    protected void chooseTest(String email, String password, String code, String testNo, String approver) throws Exception {
        DataService api = Config.getRetrofitInstance().create(DataService.class);
        CandidateTestData login = api.getTestData(request("login_id", email, "password", password, "code", code)).execute().body();
        TestData test = null;
        for (TestData t : login.getTests()) if (t.getTestNo().equals(testNo)) test = t;
        FrequencyRes attempt = api.getFrequency(request("testNo", testNo, "domainName", test.getDomainName(),
                "testName", test.getTestName(), "comp_code", code, "frequency", test.getAllowFrequency(),
                "daltavoID", login.getDaltavoID(), "token", login.getToken())).execute().body();
        assertEquals("not given", attempt.getMsg());
        String[] prefs = {"mode", "online", "login_id", email, "daltavoID", login.getDaltavoID(),
                "first_name", login.getFirstName(), "last_name", login.getLastName(), "company_code", code,
                "companyDetails", new Gson().toJson(login.getCompanyDetails()), "token", login.getToken(),
                "testNo", testNo, "testName", test.getTestName(), "domainName", test.getDomainName(),
                "keySno", String.valueOf(attempt.getKey_sno()), "region", attempt.getRegion(),
                "industry", attempt.getIndustry(), "language", attempt.getLanguage(), "approver_screen", approver};
        for (int i = 0; i < prefs.length; i += 2) pref(prefs[i], prefs[i + 1]);
    }

    private WebAPIRequest request(String... kv) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) json.put(kv[i], kv[i + 1]);
        return new WebAPIRequest(SecureData.encryptJSON(app.getString(R.string.app_key), json.toString()));
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
