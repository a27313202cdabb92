/*
 * Signs the assessor out on the server once a day, at the change of date, while the service is
 * running. onCreate loads the saved session values into fields and starts the getStatus runnable,
 * which reposts itself every second on the handler. When it sees a new day it calls
 * signoutOnServer, which encrypts those fields into a single "req" value and posts it with Volley.
 * A reply whose status is anything but "fail" clears the stored preferences. onDestroy stops the
 * ticking.
 */
package com.daltavo.puexam.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLogOut extends Service {

    MySharedPreferences sharedPreferences;
    public String url = Config.SERVER_URL + "ExamDocs/AssessorLogout";
    private String assessor_id, login_id, location, imgPath, login_time, token;
    private String company_code, key;
    private String currDate, lastDay;
    private Date curDate;
    private SimpleDateFormat formatNew;
    private final Handler handler = new Handler();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        try {
            // Each value is stored encrypted; a missing key falls back to the encryption of an
            // empty string, which is then decrypted like any stored value.
            assessor_id = SecureData.decrypt(sharedPreferences.getString("assessor_id", SecureData.encrypt("")));
            login_id = SecureData.decrypt(sharedPreferences.getString("login_id", SecureData.encrypt("")));
            location = SecureData.decrypt(sharedPreferences.getString("location", SecureData.encrypt("")));
            imgPath = SecureData.decrypt(sharedPreferences.getString("imgPath", SecureData.encrypt("")));
            login_time = SecureData.decrypt(sharedPreferences.getString("login_time", SecureData.encrypt("")));
            company_code = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
            key = getString(R.string.app_key);
            token = SecureData.decrypt(sharedPreferences.getString("token", SecureData.encrypt("")));
            // Clearing first leaves at most one pending tick of this runnable on the handler.
            handler.removeCallbacks(getStatus);
            handler.postDelayed(getStatus, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Checks every second and signs out on the server at midnight, or on the first check of a new
    // day when the ticks pass over that second.
    Runnable getStatus = new Runnable() {
        @Override
        public void run() {
            curDate = new Date();
            SimpleDateFormat formatNew = new SimpleDateFormat("HH:mm:ss");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
            // Example: ticks at 23:59:59.6 and 00:00:00.7 match "00:00:00"; ticks at 23:59:59.9
            // and 00:00:01.0 miss that second, but the day string differs from lastDay. On the
            // first tick lastDay is null, so only an exact midnight start signs out.
            if (formatNew.format(curDate).equals("00:00:00") || (lastDay != null && !day.equals(lastDay))) {
                signoutOnServer();
            }
            // lastDay is stored only after the comparison; storing it first would make the
            // day-change test never fire.
            lastDay = day;
            // Reposting itself keeps the check running until onDestroy removes the callback.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If the system kills the service it is recreated without an intent, and onCreate reloads
        // the session and restarts the ticking.
        return START_STICKY;
    }


    private void signoutOnServer() {

        curDate = new Date();
        // This full date-time is sent as currDate; the runnable uses its own local formatter, not
        // this field.
        formatNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currDate = formatNew.format(curDate);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("assessor_id", assessor_id);
            jsonObject.put("login_id", login_id);
            jsonObject.put("location", location);
            jsonObject.put("logout_loc", location);
            jsonObject.put("company_code", company_code);
            jsonObject.put("imgPath", imgPath);
            jsonObject.put("login_time", login_time);
            jsonObject.put("currDate", currDate);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body carries only the encrypted payload under "req", encrypted with the app
        // key from resources.
        String newJson = SecureData.encryptJSON(key, jsonObject.toString());
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("req", newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing "status" throws JSONException, which is caught, so the preferences
                    // stay as they are.
                    if (response.getString("status").equals("session out")) {
                        Toast.makeText(getApplicationContext(), "Session out, Please try again.", Toast.LENGTH_LONG).show();
                        sharedPreferences.clear();
                        sharedPreferences.commit();
                    } else if (!response.getString("status").equals("fail")) {
                        sharedPreferences.clear();
                        sharedPreferences.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("user-agent", "Android");
                return headers;
            }
        };
        // Timeout of 120 000 ms, zero retries and a backoff multiplier of 1, so a failed sign-out
        // is not resent until the next day change.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // A new request queue is built for each sign-out call.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        try {
            // Without this removal the runnable would keep reposting after the service is
            // destroyed.
            handler.removeCallbacks(getStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
