/*
 * Reads mode, testNo and company_code from the encrypted preferences and fetches the test's
 * instructions. Offline they come from DbHelper's stored row; online they come from the GetTestIns
 * call. Both paths end in show, which fills the views, keeps the response in testInsResponse and
 * only then enables Start. startTest hands that response and the current time to TestScreen and
 * closes this screen.
 */
package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The chosen test's instructions: online from the TestInstructions service, offline from the
 * stored instruction row. Start opens the test with the instructions and the start time.
 */
public class TestInstructions extends AppCompatActivity {
    private MySharedPreferences sharedPreferences;
    private RelativeLayout relativeLayout;
    private Button start;
    private TestInsResponse testInsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instructions);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        relativeLayout = findViewById(R.id.relativeLayout);
        start = findViewById(R.id.start_test);
        // Start stays disabled until show has a response, so a tap can never send a null
        // testInsResponse on to TestScreen.
        start.setEnabled(false);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        // Defaults to online when no mode was ever stored.
        String mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        String testNo = pref("testNo");
        String companyCode = pref("company_code");
        if (mode.equals("offline")) {
            JSONObject instructions = new DbHelper(this).getInstructions(testNo, companyCode);
            // An empty JSONObject means no stored row for this test and company; Start then stays
            // disabled.
            if (instructions.length() == 0) {
                Snackbar.make(relativeLayout, "No instructions found for this test.", Snackbar.LENGTH_LONG).show();
            } else {
                // Gson turns the stored row into the same TestInsResponse type the online call
                // returns, so show handles both sources alike.
                show(new Gson().fromJson(instructions.toString(), TestInsResponse.class));
            }
        } else {
            fetch(testNo, companyCode, pref("token"));
        }
    }

    private String pref(String key) {
        // A missing key falls back to an encrypted empty string, so decrypt always receives an
        // encrypted value.
        return SecureData.decrypt(sharedPreferences.getString(key, SecureData.encrypt("")));
    }

    private void fetch(String testNo, String companyCode, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testNo", testNo);
            jsonObject.put("code", companyCode);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is encrypted with app_key and wrapped in a WebAPIRequest, the same way as the
        // other service calls.
        WebAPIRequest request = new WebAPIRequest(SecureData.encryptJSON(getString(R.string.app_key), jsonObject.toString()));
        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        dataService.GetTestIns(request).enqueue(new Callback<TestInsResponse>() {
            @Override
            public void onResponse(Call<TestInsResponse> call, retrofit2.Response<TestInsResponse> response) {
                TestInsResponse body = response.body();
                // There is no retry: after a bad response, a session out or a network failure,
                // Start stays disabled.
                if (!response.isSuccessful() || body == null) {
                    Snackbar.make(relativeLayout, "Something went wrong in reponse, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if ("session out".equals(body.getStatus())) {
                    Toast.makeText(getApplicationContext(), "Session out, Please try again.", Toast.LENGTH_LONG).show();
                    // On session out, the preferences are cleared and the candidate is sent back
                    // to the login screen.
                    sharedPreferences.clear();
                    sharedPreferences.commit();
                    startActivity(new Intent(getApplicationContext(), CandidateLogin.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                    finish();
                } else {
                    show(body);
                }
            }

            @Override
            public void onFailure(Call<TestInsResponse> call, Throwable t) {
                Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void show(TestInsResponse instructions) {
        testInsResponse = instructions;
        ((TextView) findViewById(R.id.testName)).setText(instructions.getTestName());
        ((TextView) findViewById(R.id.totalQue)).setText("Questions: " + instructions.getTotalQuestion());
        ((TextView) findViewById(R.id.total_time)).setText("Time: " + instructions.getTotalTime() + " mins");
        ((TextView) findViewById(R.id.maxMarks)).setText("Marks per question: " + instructions.getMark()
                + ", negative marks: " + instructions.getNmark());
        // A null instruction text is shown as empty rather than passed to Html.fromHtml.
        String text = instructions.getTestInst() == null ? "" : instructions.getTestInst();
        ((TextView) findViewById(R.id.text)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        // Enabled only after testInsResponse is set, whichever source supplied it.
        start.setEnabled(true);
    }

    private void startTest() {
        Intent intent = new Intent(getApplicationContext(), TestScreen.class);
        intent.putExtra("testInsResponse", testInsResponse);
        // TestScreen stores the first ten characters of this string, the yyyy-MM-dd part, as the
        // test date.
        intent.putExtra("test_startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
