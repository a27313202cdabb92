/*
 * Uploads the audit images for an exam question to the server in the background and broadcasts the
 * stored image path back. Each start command brings the question JSON, the images and the context
 * fields, and restarts a one-second runnable. The runnable compares the question number with the
 * last one sent and calls saveData only when they differ. A successful reply broadcasts the
 * server's "ImagePath"; a failure resets the sent number so the next tick uploads again.
 */
package com.daltavo.puexam.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.daltavo.puexam.Util.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraService extends Service {

    /**
     * Receivers register for this action to get the "ImagePath" extra.
     */
    public final static String BROADCAST_ACTION = "com.daltavo.puexam.Service";
    public String url = Config.SERVER_URL + "ExamDocs/SaveAuditImages";
    Intent intent;
    private JSONObject jsonObj;
    private String json, images, company_name, assessor_email_id, center_name, currentDate;
    private final Handler handler = new Handler();
    private String q_no, sentQuesNo = "0";
    private RequestQueue requestQueue;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One broadcast intent is reused, so each success overwrites its "ImagePath" extra before
        // sending.
        intent = new Intent(BROADCAST_ACTION);
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart after the process died brings no intent and nothing to upload.
        if (intent == null) {
            return START_STICKY;
        }
        // These extras come from the start intent parameter, which shadows the broadcast intent
        // field.
        json = intent.getStringExtra("jsonObject");
        images = intent.getStringExtra("images");
        company_name = intent.getStringExtra("company_name");
        assessor_email_id = intent.getStringExtra("assessor_email_id");
        center_name = intent.getStringExtra("center_name");
        currentDate = intent.getStringExtra("currentDate");

        try {
            jsonObj = new JSONObject(json);
            // q_no is what the runnable compares against sentQuesNo to decide whether an upload is
            // due.
            q_no = jsonObj.getString("ques_no");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only one tick is kept pending, even when start commands arrive one after another.
        handler.removeCallbacks(getStatus);
        handler.postDelayed(getStatus, 1000);

        return START_STICKY;
    }

    private void saveData(String json, String images) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The question JSON and images are sent as string values inside the outer object.
            jsonObject.put("json", json);
            jsonObject.put("images", images);
            jsonObject.put("company_name", company_name);
            jsonObject.put("assessor_email_id", assessor_email_id);
            jsonObject.put("center_name", center_name);
            jsonObject.put("currentDate", currentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String ImagePath = String.valueOf(response.getString("ImagePath"));
                    intent.putExtra("ImagePath", ImagePath);
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    // A reply without "ImagePath" counts as a failure: no broadcast is sent.
                    sentQuesNo = "0";
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {

                }
                sentQuesNo = "0";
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
        // Waits up to 120 000 ms with no automatic retry; resending comes from the sentQuesNo
        // reset instead.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    // Uploads the images once for each new question number; a failed upload is sent again on the next tick.
    Runnable getStatus = new Runnable() {
        @Override
        public void run() {
            // Example: sentQuesNo starts at "0"; a start with ques_no "3" uploads once, later
            // ticks skip, and ques_no "4" uploads again. A question numbered "0" never uploads.
            if (!q_no.equals(sentQuesNo)) {
                try {
                    // Marking the number as sent before the request stops later ticks from
                    // resending while it is in flight.
                    sentQuesNo = jsonObj.getString("ques_no");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveData(json, images);
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroy() {
        handler.removeCallbacks(getStatus);
        // Stopping the queue halts its processing, so in-flight replies do not trigger broadcasts
        // after the service ends.
        requestQueue.stop();
        super.onDestroy();
    }
}
