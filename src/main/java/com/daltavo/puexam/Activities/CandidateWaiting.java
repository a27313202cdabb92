/*
 * Polls the server for the approver's verdict on the candidate's two photos while this screen is
 * in the foreground, then routes the candidate according to the answer. onResume posts the poll
 * runnable at once, and checkStatus sends one encrypted request. Its callback either leaves the
 * screen through go or toLogin, or calls next, which schedules the following poll. onPause clears
 * the waiting flag and removes any pending poll, so polling stops whenever the screen is hidden.
 */
package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.UserStatus;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Waits for the approver's decision on the candidate's photos: asks CheckUserStatus every few
 * seconds and stores the answer for each photo (selfImgStatus, idImgStatus), which ApproverScreen
 * reads. Both approved: on to the instructions; a photo rejected: back to retake it; a blocked
 * candidate or an ended session: back to the login.
 */
public class CandidateWaiting extends AppCompatActivity {
    /**
     * Delay in milliseconds between one answer and the next request: 5000 ms is five seconds.
     */
    static final long POLL_INTERVAL = 5000;
    /**
     * Bound to the main looper, so each poll and each reschedule runs on the UI thread, where the
     * callbacks also update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MySharedPreferences sharedPreferences;
    private TextView message;
    /**
     * True only between onResume and onPause; next reschedules only while it is true.
     */
    private boolean waiting;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_waiting);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        message = findViewById(R.id.text);
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
    }

    @Override
    protected void onResume() {
        super.onResume();
        waiting = true;
        // post rather than postDelayed, so the first check runs immediately instead of after five
        // seconds.
        handler.post(poll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        waiting = false;
        // A request already in flight still answers after this, but its call to next sees waiting
        // as false and schedules nothing.
        handler.removeCallbacks(poll);
    }

    private String pref(String key) {
        // A missing key falls back to an encrypted empty string, so decrypt always receives an
        // encrypted value.
        return SecureData.decrypt(sharedPreferences.getString(key, SecureData.encrypt("")));
    }

    private void checkStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("daltavoID", pref("daltavoID"));
            jsonObject.put("compCode", pref("company_code"));
            jsonObject.put("keySno", pref("keySno"));
            jsonObject.put("test_no", pref("testNo"));
            jsonObject.put("token", pref("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is encrypted with app_key and wrapped in a WebAPIRequest before it is
        // sent.
        WebAPIRequest request = new WebAPIRequest(SecureData.encryptJSON(getString(R.string.app_key), jsonObject.toString()));
        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        dataService.GetUserStatus(request).enqueue(new Callback<UserStatus>() {
            @Override
            public void onResponse(Call<UserStatus> call, retrofit2.Response<UserStatus> response) {
                UserStatus status = response.body();
                // An error status or an empty body is not final: the message is shown and polling
                // continues.
                if (!response.isSuccessful() || status == null) {
                    message.setText("Something went wrong in reponse, Please try again.");
                    next();
                } else if ("session out".equals(status.getStatus())) {
                    toLogin("Session out, Please try again.");
                } else if ("yes".equalsIgnoreCase(status.getBlockStatus())) {
                    toLogin("You have been blocked by the approver. Please contact admin!");
                } else {
                    decide(status.getImageAproverStatus(), status.getIcardAproverStatus(), status.getLastApproverReply());
                }
            }

            @Override
            public void onFailure(Call<UserStatus> call, Throwable t) {
                message.setText("Check your internet connection.");
                // A network failure also keeps polling, so the candidate waits through short
                // outages.
                next();
            }
        });
    }

    private void decide(String self, String idCard, String reply) {
        // Both verdicts are stored before any branch is taken, so ApproverScreen always reads the
        // latest answer, whichever screen follows.
        sharedPreferences.putString("selfImgStatus", SecureData.encrypt(self));
        sharedPreferences.putString("idImgStatus", SecureData.encrypt(idCard));
        sharedPreferences.commit();
        // Both photos must be approved to continue, and one rejection is enough to retake. For
        // example, self "Approved" with idCard "pending" falls to the waiting branch. A null
        // status never matches, because the literal is the receiver of equalsIgnoreCase.
        if ("approved".equalsIgnoreCase(self) && "approved".equalsIgnoreCase(idCard)) {
            go(new Intent(getApplicationContext(), TestInstructions.class));
        } else if ("rejected".equalsIgnoreCase(self) || "rejected".equalsIgnoreCase(idCard)) {
            // The approver's own reply is shown when it has text; otherwise a generic message is
            // used.
            Toast.makeText(getApplicationContext(), reply == null || reply.isEmpty()
                    ? "Your photo was not approved. Please take it again." : reply, Toast.LENGTH_LONG).show();
            go(new Intent(getApplicationContext(), ApproverScreen.class));
        } else {
            message.setText("Please wait while the approver checks your photos.");
            next();
        }
    }

    private void next() {
        if (waiting) {
            handler.postDelayed(poll, POLL_INTERVAL);
        }
    }

    private void toLogin(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
        // Clearing the whole preference store ends the login, and finish then stops this screen
        // along with its polling.
        sharedPreferences.clear();
        sharedPreferences.commit();
        startActivity(new Intent(getApplicationContext(), CandidateLogin.class));
        // The reversed slide pair makes the return to the login read as going back.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        finish();
    }

    private void go(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while waiting for the approver.
    }
}
