/*
 * Shows a candidate's result screen after a test and resets saved test progress when the candidate
 * leaves. onCreate reads test identifiers from encrypted preferences and the results flag from
 * intent extras. When that flag is on, it fills an overall summary and a section-wise list, either
 * from the local DbHelper in offline mode or from two encrypted Retrofit requests. A separate
 * two-step upload path also exists: UploadFileToServer posts a file as multipart with progress,
 * then uploadData sends the returned server path as JSON through Volley and deletes local
 * recording folders on success. A broadcast receiver and the CheckInternet service run while the
 * screen is visible and are torn down in onStop.
 */
package com.daltavo.puexam.Activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltavo.puexam.Adapters.ResultAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.SectionWiseResult;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Service.CheckInternet;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.FileUpload;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Thank extends AppCompatActivity {

    /**
     * Shared by both summary requests. Each request shows this same dialog and each callback
     * dismisses it, so with two requests in flight the first reply to arrive hides it.
     */
    private ProgressDialog progressDialog;
    private Date curDate;
    /**
     * App key from string resources, passed to SecureData.encryptJSON to encrypt every Retrofit
     * request body built here.
     */
    private String key;
    private DbHelper db;
    private MySharedPreferences sharedPreferences;
    private TextView textSummary;
    private TextView textSectionWiseSummary;
    RecyclerView SectionWiseList;
    private TextView totalQue;
    private TextView attempt;
    private TextView corrected;
    private TextView incorrected;
    private TextView unattempted;
    private TextView maxMrks;
    private TextView obtainedMarks;
    private TextView percentage;
    /**
     * Taken from the intent extra "test_endTime". Together with testNo and daltavoID it is the
     * lookup key for both the local database and the server.
     */
    private String testEndTime;
    String testStartTime;
    String path;
    private ResultAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    Button close;

    private RelativeLayout relativeLayout;
    private LinearLayout summaryLayout;

    private String daltavoID;
    /**
     * Decrypted from preferences with an encrypted "online" as default. Only the exact value
     * "offline" switches result loading to the local database.
     */
    private String mode;
    /**
     * The pattern separates hours, minutes and seconds with hyphens rather than colons. currDate
     * is formatted once in onCreate and later sent unchanged by uploadData.
     */
    private SimpleDateFormat formatNew;
    String currDate;

    private long startTime;
    private long endTime;
    /**
     * Root of external storage, read when the activity is constructed. deleteVideos resolves its
     * two folder names against it.
     */
    private String outputDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ProgressDialog progressDialogNew;
    private ProgressDialog progressDialogNew2;
    /**
     * Multipart target for the file itself. USER_VIDEO_URL then receives the path that this
     * endpoint returns.
     */
    public static String BASE_URL = Config.SERVER_URL + "ExamDocs/UploadVideo";
    public static String USER_VIDEO_URL = Config.SERVER_URL + "ExamDocs/UserVideo";
    private String destinationPath;
    private Handler handler;
    /**
     * Byte length of the multipart entity, set just before the post runs. The progress listener
     * divides transferred bytes by it; for example, 1,250,000 of 5,000,000 bytes gives 25 percent.
     */
    long totalSize = 0;

    /**
     * Replaced in onCreate by the serializable extra. Its tsummary value decides whether any
     * results are shown.
     */
    private TestInsResponse testInsResponse = new TestInsResponse();
    private String result = "false";

    /**
     * Stores the "result" extra of each broadcast with the action registered in onCreate and
     * onResume into the result field.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            result = intent.getStringExtra("result");
            Log.e("resulttttt",result);
        }
    };
    String filePath;
    /**
     * Decrypted from preferences in onCreate. testNo keys both summary lookups, and all three are
     * sent in the uploadData JSON.
     */
    String testNo,testName,domainName;

    /**
     * Wires the screen, hides the result views by default, and loads results only when the test
     * response allows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank);

        // Applies the bundled Arial font to every view in the window's root hierarchy.
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);

        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");

        // Preferences hold encrypted strings, so each default is passed through SecureData.encrypt
        // and decrypt runs on the same form whether or not the key exists.
        testNo = SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        testName = SecureData.decrypt(sharedPreferences.getString("testName", SecureData.encrypt("")));
        domainName = SecureData.decrypt(sharedPreferences.getString("domainName", SecureData.encrypt("")));

        // Precondition: the launching intent must carry extras with "testInsResponse",
        // "test_startTime" and "test_endTime"; getExtras() returns null when there are none.
        testInsResponse = (TestInsResponse) getIntent().getExtras().getSerializable("testInsResponse");
        testStartTime = getIntent().getExtras().getString("test_startTime");
        testEndTime = getIntent().getExtras().getString("test_endTime");
        daltavoID = SecureData.decrypt(sharedPreferences.getString("daltavoID", SecureData.encrypt("")));
        mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));

        Log.e("tsummary",testInsResponse.getTsummary());
        Log.e("TestNo", testInsResponse.getTestNo());
        Log.e("testEndTime",testEndTime);

        relativeLayout = findViewById(R.id.relativeLayout);
        summaryLayout = findViewById(R.id.summaryLayout);
        textSummary = findViewById(R.id.textSummary);
        textSectionWiseSummary = findViewById(R.id.textSectionWiseSummary);
        SectionWiseList = findViewById(R.id.SectionWiseList);

        totalQue = findViewById(R.id.totalQue);
        attempt = findViewById(R.id.attempt);
        corrected = findViewById(R.id.corrected);
        incorrected = findViewById(R.id.incorrected);
        unattempted = findViewById(R.id.unattempted);
        maxMrks = findViewById(R.id.maxMarks);
        obtainedMarks = findViewById(R.id.obtainedMarks);
        percentage = findViewById(R.id.percentage);

        progressDialog = new ProgressDialog(this);

        // Any failure to start the service or register the receiver is only printed and does not
        // stop the screen from loading.
        try {
            startService(new Intent(this, CheckInternet.class));
            registerReceiver(broadcastReceiver,new IntentFilter("com.daltavo.puexam.Service"));
        }catch (Exception e){
            e.printStackTrace();
        }

        curDate = new Date();
        formatNew = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        currDate = formatNew.format(curDate);

        key = getString(R.string.app_key);

        // All four result views start hidden. "on".equalsIgnoreCase returns false for any other
        // value, including null, so the results stay hidden unless the flag is "on" in any letter
        // case.
        summaryLayout.setVisibility(View.GONE);
        textSummary.setVisibility(View.GONE);
        textSectionWiseSummary.setVisibility(View.GONE);
        SectionWiseList.setVisibility(View.GONE);

        if ("on".equalsIgnoreCase(testInsResponse.getTsummary())) {
            summaryLayout.setVisibility(View.VISIBLE);
            textSummary.setVisibility(View.VISIBLE);
            textSectionWiseSummary.setVisibility(View.VISIBLE);
            SectionWiseList.setVisibility(View.VISIBLE);
            // Offline mode reads both summaries synchronously from DbHelper. Online mode starts
            // two independent asynchronous requests, and each fills its own part of the screen
            // when it returns.
            if (mode.equals("offline")) {
                db = new DbHelper(this);
                showSummary(db.getSummaryData(testNo, testEndTime, daltavoID));
                setData(db.getSectionWiseSummaryData(testNo, testEndTime, daltavoID).getResponse());
            } else {
                getSummaryData(testNo, testEndTime, daltavoID);
                getSectionWiseSummaryData(testNo, testEndTime, daltavoID);
            }
        }

         close = findViewById(R.id.close);
        // Clears the saved in-progress test state with encrypted empty strings and zero counters,
        // marks the final status, and commits before starting login so the next screen sees the
        // reset values. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above CandidateLogin when
        // it is already in the back stack.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code here executes on main thread after user presses button

                sharedPreferences.putString("array",SecureData.encrypt(""));
                sharedPreferences.putString("testStartTime",SecureData.encrypt(""));
                sharedPreferences.putString("test_date",SecureData.encrypt(""));
                sharedPreferences.putInt("valueofi", 0);
                sharedPreferences.putLong("millis", 0);
                sharedPreferences.putString("captureImages", SecureData.encrypt(""));
                sharedPreferences.putString("captureTimes", SecureData.encrypt(""));
                sharedPreferences.putString("finalStatus", "submiited");
                sharedPreferences.commit();

                Intent i = new Intent(getApplicationContext(), CandidateLogin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
            }
        });
    }

    /**
     * Sends the three lookup keys as encrypted JSON inside a WebAPIRequest and enqueues the call.
     * Retrofit delivers the callbacks on the main thread, so they can touch views and the dialog
     * directly.
     */
    private void getSectionWiseSummaryData(String testNo, String testEndTime, String daltavoID) {

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testNo", testNo);
            jsonObject.put("testEndTime", testEndTime);
            jsonObject.put("daltavoID", daltavoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String newJson = SecureData.encryptJSON(key, jsonObject.toString());
        Log.e("newJson", newJson.toString());

        WebAPIRequest request = new WebAPIRequest(newJson);

        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        Call<SectionWiseResult> call = dataService.GetSectionWiseResultData(request);
        call.enqueue(new Callback<SectionWiseResult>() {
            @Override
            public void onResponse(Call<SectionWiseResult> call, Response<SectionWiseResult> response) {

                progressDialog.dismiss();
                // Non-2xx responses, a null body and any status other than the two handled below
                // only dismiss the dialog, and the list stays empty.
                if(response.isSuccessful()){

                    SectionWiseResult sectionWiseResult = response.body();
                    if(sectionWiseResult != null){

                        String res = sectionWiseResult.getStatus();
                        // On "session out", every preference is cleared and login starts. Unlike
                        // the close button, no CLEAR_TOP flag is set.
                        if(res.equals("session out")){
                            Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();

                            sharedPreferences.clear();
                            sharedPreferences.commit();

                            Intent i = new Intent(getApplicationContext(), CandidateLogin.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        }else if(res.equals("success")){

                            List<com.daltavo.puexam.Modal.Response> result_array = sectionWiseResult.getResponse();

                            setData(result_array);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SectionWiseResult> call, Throwable t) {
                Log.e("tttt", String.valueOf(t));
                progressDialog.dismiss();

                // Maps the failure type to a Snackbar message on relativeLayout; anything not
                // matched gets the generic retry message.
                if (t instanceof ConnectException) {
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof UnknownHostException) {
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof SocketTimeoutException) {
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Builds a new ResultAdapter and a vertical LinearLayoutManager on every call. It serves both
     * the offline list from DbHelper and the server response. setHasFixedSize tells RecyclerView
     * that adapter changes will not change its own size.
     */
    private void setData(List<com.daltavo.puexam.Modal.Response> result_array) {

        adapter = new ResultAdapter(result_array);
        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        SectionWiseList.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        SectionWiseList.setAdapter(adapter);
        SectionWiseList.setHasFixedSize(true);
    }

    /**
     * Same request pattern as the section-wise call, but through GetResultData. It fills the
     * overall summary counts.
     */
    private void getSummaryData(String testNo, String testEndTime, String daltavoID) {

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testNo", testNo);
            jsonObject.put("testEndTime", testEndTime);
            jsonObject.put("daltavoID", daltavoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String newJson = SecureData.encryptJSON(key, jsonObject.toString());
        Log.e("newJson", newJson.toString());

        WebAPIRequest request = new WebAPIRequest(newJson);

        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        Call<TeKeyTest> call = dataService.GetResultData(request);
        call.enqueue(new Callback<TeKeyTest>() {
            @Override
            public void onResponse(Call<TeKeyTest> call, Response<TeKeyTest> response) {

                progressDialog.dismiss();
                if(response.isSuccessful()){

                    TeKeyTest teKeyTest = response.body();
                    if(teKeyTest != null){

                        String res = teKeyTest.getStatus();
                        if(res.equals("session out")){
                            Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();

                            sharedPreferences.clear();
                            sharedPreferences.commit();

                            Intent i = new Intent(getApplicationContext(), CandidateLogin.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        }else if(res.equals("success")){

                            // The Gson round trip only produces a JSON string for the log;
                            // showSummary receives the original object.
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            String data = gson.toJson(teKeyTest);
                            Log.e("dataa",data);
                            showSummary(teKeyTest);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeKeyTest> call, Throwable t) {
                Log.e("tttt", String.valueOf(t));
                progressDialog.dismiss();

                if (t instanceof ConnectException) {
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof UnknownHostException) {
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof SocketTimeoutException) {
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Copies counts from the result into the summary TextViews. The attempted count is derived as
     * total minus blank; for example, 50 questions with 8 blank shows 42 attempted. All other
     * values are shown as the result returns them.
     */
    private void showSummary(TeKeyTest teKeyTest) {
        totalQue.setText(String.valueOf(teKeyTest.getTotal_ques()));
        attempt.setText(String.valueOf(teKeyTest.getTotal_ques()-teKeyTest.getBlank()));
        corrected.setText(String.valueOf(teKeyTest.getCorrect()));
        incorrected.setText(String.valueOf(teKeyTest.getIncorrect()));
        unattempted.setText(String.valueOf(teKeyTest.getBlank()));
        maxMrks.setText(String.valueOf(teKeyTest.getMax_mark()));
        obtainedMarks.setText(String.valueOf(teKeyTest.getObt_mark()));
        percentage.setText(String.valueOf(teKeyTest.getPer()));
    }

    /**
     * The empty body ignores the back key, so this screen is left only through the close button or
     * a session-out redirect.
     */
    @SuppressWarnings("deprecation")
    public void onBackPressed() {

    }

    /**
     * Picks the locale API by SDK level: from Android N it uses the first entry of the locale
     * list, and before N the single deprecated locale field.
     */
    private Locale getLocale()
    {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    /**
     * Second step after the file upload. It posts candidate details, the test identifiers from
     * fields and the server path to USER_VIDEO_URL as plain JSON through Volley.
     * progressDialogNew2 is created in UploadFileToServer.onPreExecute, so that task must have run
     * first; this step switches the dialog to indeterminate while it waits.
     */
    private void uploadData(String email_id, String candidate_id, String batchID, String test_date, String compCode, String assesssor_id, String assesssor_email_id, String path, String currDate) {
        progressDialogNew2.setIndeterminate(true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email_id", email_id);
            jsonObject.put("candidate_id", candidate_id);
            jsonObject.put("testNo", testNo);
            jsonObject.put("domainName", domainName);
            jsonObject.put("testName", testName);
            jsonObject.put("batchID", batchID);
            jsonObject.put("test_date", test_date);
            jsonObject.put("compCode", compCode);
            jsonObject.put("path", path);
            jsonObject.put("currDate", currDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                USER_VIDEO_URL ,
                jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialogNew2.dismiss();
                        try {
                            String res= response.getString("status");

                            // Local recordings are deleted only when the server answers "success".
                            // Any other status, or a reply without "status", leaves the files on
                            // disk.
                            if(res.equals("success")){

                                deleteVideos();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialogNew2.dismiss();
                // NetworkError covers the no-connection case; every other Volley error gets the
                // generic message.
                if (error instanceof NetworkError) {

                    progressDialogNew2.dismiss();
                    Snackbar.make(relativeLayout,"Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout,"Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // 120000 ms timeout with zero retries and a 1.0 backoff multiplier, so the request makes
        // one attempt and waits up to two minutes.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // Creates a new request queue for each call rather than sharing one.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    /**
     * Deletes two fixed folders under outputDir, including everything inside them.
     */
    private void deleteVideos() {

        File folder = new File(outputDir, "SSCDOCS");
        deleteRecursive(folder);

        File folder1 = new File(outputDir, "Recordings");
        deleteRecursive(folder1);
    }

    /**
     * Recurses depth-first so that children are removed before their parent, because File.delete
     * cannot remove a directory that still has entries.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Runs the multipart upload off the main thread. It holds its own copies of the candidate
     * details passed to the constructor, which onPostExecute forwards to uploadData.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        String filePath, email_id, candidate_name, candidate_id, assesssor_id, assesssor_email_id, compCode, batchID, test_date,companyName;

        public UploadFileToServer(String companyName, String filePath, String email_id, String candidate_name, String candidate_id, String assesssor_id, String assesssor_email_id, String compCode, String batchID, String test_date) {
            this.filePath = filePath;
            this.email_id = email_id;
            this.candidate_name = candidate_name;
            this.candidate_id = candidate_id;
            this.assesssor_id = assesssor_id;
            this.assesssor_email_id = assesssor_email_id;
            this.compCode = compCode;
            this.batchID = batchID;
            this.test_date = test_date;
            this.companyName = companyName;
        }

        /**
         * Runs on the main thread before the background work. It creates a determinate horizontal
         * dialog from 0 to 100 that onProgressUpdate advances.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogNew2 = new ProgressDialog(Thank.this);
            progressDialogNew2.setIndeterminate(false);
            progressDialogNew2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialogNew2.setMax(100);
            progressDialogNew2.setCancelable(false);
            progressDialogNew2.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            // Receives the percentages published from the transfer listener and applies them on
            // the main thread.
            progressDialogNew2.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Starts with the generic failure message as the result, so a ClientProtocolException or
         * IOException leaves that string in place. onPostExecute matches it exactly to detect
         * failure.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "Something went wrong, Please try again.";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(BASE_URL);

            try {
                FileUpload entity = new FileUpload(
                        new FileUpload.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Converts transferred bytes to a whole percentage using
                                // totalSize. The cast truncates, so 999 of 1000 bytes reports 99.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                File sourceFile = new File(filePath);

                // Adding file data to http body
                entity.addPart("file", new FileBody(sourceFile));
                entity.addPart("companyName", new StringBody(companyName));
                entity.addPart("folderName", new StringBody("VideoRecords"));
                entity.addPart("testDate", new StringBody(test_date));
                entity.addPart("batch", new StringBody(batchID));
                entity.addPart("candidateID",new StringBody(candidate_id));

                // totalSize must be set before execute, because the listener reads it while the
                // body is being written.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 reads the body. Any other code produces a string starting with
                // "Error occurred", which onPostExecute detects with contains.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The client is shut down on every path, after success, an error status or a caught
            // exception.
            httpclient.getConnectionManager().shutdown();

            return responseString;

        }

        /**
         * Handles three outcomes: the unchanged failure string, an HTTP error string, or a body
         * parsed as JSON. The first two dismiss the dialog and show a message.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result.equals("Something went wrong, Please try again.")){

                progressDialogNew2.dismiss();
                Snackbar.make(relativeLayout,"Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
            }
            else if(result.contains("Error occurred")){
                progressDialogNew2.dismiss();
                Snackbar.make(relativeLayout,"Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
            }
            else {

                try {
                    // The body must be JSON with both "message" and "path" strings. getString
                    // throws when either is missing, so a missing "message" is also reported as an
                    // invalid file.
                    JSONObject jObj = new JSONObject(result);
                    jObj.getString("message");
                    String path =  jObj.getString("path");

                    // The dialog stays open here and is dismissed later by uploadData's Volley
                    // response or error.
                    uploadData(email_id, candidate_id, batchID, test_date, compCode, assesssor_id, assesssor_email_id, path, currDate);

                } catch (JSONException e) {
                    progressDialogNew2.dismiss();
                    e.printStackTrace();

                    Snackbar.make(relativeLayout,"Check your Files. It may be invalid or corrupted.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Starts CheckInternet again and registers the receiver each time the screen returns to the
     * foreground. Failures are only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            startService(new Intent(this, CheckInternet.class));
            registerReceiver(broadcastReceiver, new IntentFilter("com.daltavo.puexam.Service"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counterpart to onResume: unregisters the receiver and stops CheckInternet when the screen is
     * no longer visible. An exception from an unregistered receiver is caught and printed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(broadcastReceiver);
            stopService(new Intent(this, CheckInternet.class));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
