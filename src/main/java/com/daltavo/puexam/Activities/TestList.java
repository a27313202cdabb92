/*
 * Lists the tests assigned to the signed-in candidate and moves them, once a test is picked, to
 * the next pre-test screen. onCreate reads session values from encrypted shared preferences. It
 * sets a camera flag and filters the stored tests JSON into parallel lists, which become TestItem
 * rows for a RecyclerView adapter; the adapter's selection is read when the proceed button is
 * pressed. A press checks the chosen test's start and end times, then asks the local DbHelper
 * (offline) or the server (online) whether the test may still be taken. Online, a chain of
 * asynchronous calls follows: frequency check, approver-screen lookup, then either an approver
 * status check or an optional email. Each step stores its results in preferences before starting
 * the next activity. The mode read in onCreate decides whether companyDetails or appAccessRule is
 * filled, and later branches read the matching one.
 */
package com.daltavo.puexam.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltavo.puexam.Adapters.TestAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.EmailResponse;
import com.daltavo.puexam.Modal.FrequencyRes;
import com.daltavo.puexam.Modal.GPSTracker;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.TestItem;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TestList extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and handed to GPSTracker.
     */
    private Context context;
    /**
     * One dialog shared by checkFrequency, getApproverScreenStatus, checkUser and sendEmail; each
     * shows it before its request and dismisses it in its callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Anchor for every Snackbar. The network callbacks that use it run on the main thread, so they
     * cannot run before onCreate has returned and assigned it.
     */
    private RelativeLayout relativeLayout;
    /**
     * Every value written to or read from these preferences passes through SecureData encrypt or
     * decrypt, so reads must decrypt and writes must encrypt.
     */
    private MySharedPreferences sharedPreferences;
    /**
     * Created only in offline mode, where it answers the frequency check locally instead of the
     * server.
     */
    private DbHelper db;
    /**
     * Alert shown when no test survives the filter in onCreate.
     */
    private Dialog dialog;
    /**
     * Scratch reference for the row-building loop; each iteration assigns a fresh TestItem before
     * adding it to testItems.
     */
    private TestItem testItem;
    /**
     * Holds the rows and the current selection that onClick reads through getSelected.
     */
    private TestAdapter adapter;

    RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Button proceed;

    /**
     * Tests list parsed from the decrypted "tests" preference string.
     */
    JSONArray jsonArray;

    /**
     * Session values read once in onCreate from preferences and reused as request fields by the
     * network methods.
     */
    String tests,first_name,last_name,email_id,testName,daltavoID,companyCode;
    private String mode,batchID,token;

    /**
     * Becomes "Yes" when either image-capture setting is "on"; it decides whether EnvironmentCheck
     * is started before the instructions screen.
     */
    private String checkCamera="No";

    /**
     * key is the app key from resources that encrypts every request payload; currentDate is
     * reassigned with one pattern in onClick and a different one in sendEmail.
     */
    private String key,currentDate;
    /**
     * Filled from the frequency response when the test is not yet given, then stored in
     * preferences and later sent to checkUser as a string.
     */
    Integer keySno;

    /**
     * Endpoint queried by geyKey with a GET request.
     */
    public String keyUrl=Config.SERVER_URL + "ExamService/GetKey";
    /**
     * Value read from the geyKey response and saved encrypted in preferences under the same name.
     */
    private String red5_key;

    /**
     * These eight lists run in parallel. For each accepted test, onCreate appends one value to
     * every list in the same order, so index i in each list describes the same test.
     */
    ArrayList<String> testno_array=new ArrayList<>();
    ArrayList<String> frequency_array=new ArrayList<>();
    ArrayList<String> testname_array=new ArrayList<>();
    ArrayList<String> domain_array=new ArrayList<>();
    ArrayList<String> testgiven_array=new ArrayList<>();
    ArrayList<String> testtime_array=new ArrayList<>();
    ArrayList<String> startdate_array=new ArrayList<>();
    ArrayList<String> endtime_array=new ArrayList<>();
    /**
     * Rows handed to the adapter; cleared before being rebuilt from the parallel lists.
     */
    ArrayList<TestItem> testItems=new ArrayList<>();

    private int screenSize;
    /**
     * Parsed from the "companyDetails" preference only in online mode; the online branches later
     * read its settings by key.
     */
    private JSONObject companyDetails;
    private String companydetails;

    /**
     * Holds the moment of the most recent timestamp built in onClick or sendEmail.
     */
    private Date curDate;
    /**
     * Read once in onCreate when GPS is available; otherwise they keep the Java default 0.0, and
     * sendEmail sends that value.
     */
    double latitude,longitude;
    private GPSTracker gps;
    /**
     * Gson-mapped company settings, filled only in offline mode and read by the offline branches
     * of onCreate and onClick.
     */
    private AppAccessRule appAccessRule;

    /**
     * Sets up the screen from the stored session. In online mode it starts the key fetch and
     * parses company settings. It filters the assigned tests, reads the location, and then either
     * shows the no-test alert or fills the list and attaches the proceed listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        // The loaded font is applied to the whole view tree from the root, so every text view on
        // the screen uses it.
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);

        context = this;

        sharedPreferences = MySharedPreferences.getInstance(this,"mypreference");
        // Each default is encrypted before being passed in, so decrypt receives the same form
        // whether or not the key was stored; a missing mode therefore decrypts to "online".
        mode=SecureData.decrypt(sharedPreferences.getString("mode",SecureData.encrypt("online")));
        tests=SecureData.decrypt(sharedPreferences.getString("tests",SecureData.encrypt("")));
        first_name=SecureData.decrypt(sharedPreferences.getString("first_name",SecureData.encrypt("")));
        last_name=SecureData.decrypt(sharedPreferences.getString("last_name",SecureData.encrypt("")));
        email_id=SecureData.decrypt(sharedPreferences.getString("login_id",SecureData.encrypt("")));
        testName=SecureData.decrypt(sharedPreferences.getString("testName",SecureData.encrypt("")));
        daltavoID=SecureData.decrypt(sharedPreferences.getString("daltavoID",SecureData.encrypt("")));
        companyCode=SecureData.decrypt(sharedPreferences.getString("company_code",SecureData.encrypt("")));
        batchID=SecureData.decrypt(sharedPreferences.getString("batch",SecureData.encrypt("")));
        token=SecureData.decrypt(sharedPreferences.getString("token", SecureData.encrypt("")));

        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        progressDialog = new ProgressDialog(this);
        proceed=findViewById(R.id.strttest);
        key=getString(R.string.app_key);

        // Online path: the key request runs asynchronously and finishes later, while the camera
        // flag comes from the stored company settings JSON.
        if (mode.equals("online")){
            geyKey();
            companydetails=SecureData.decrypt(sharedPreferences.getString("companyDetails",SecureData.encrypt("")));
            // If the settings string is empty or lacks a key, the exception is swallowed and
            // checkCamera keeps "No".
            try {
                companyDetails=new JSONObject(companydetails);
                // Either setting being "on", compared without regard to case, is enough to require
                // the camera check; for example theory capture "off" with random check "ON" gives
                // "Yes".
                if (companyDetails.getString("theory_capture_image").equalsIgnoreCase("on") ||
                        companyDetails.getString("random_image_check").equalsIgnoreCase("on")){
                    checkCamera="Yes";
                }
                else {
                    checkCamera="No";
                }

            } catch (JSONException e) {
            }
        }
        else if (mode.equals("offline")){
            // Offline path: the same stored settings string is mapped by Gson onto AppAccessRule
            // getters instead of being read as a JSONObject.
            db=new DbHelper(getApplicationContext());
            Gson gson=new Gson();
            String companyDetails=SecureData.decrypt(sharedPreferences.getString("companyDetails",SecureData.encrypt("")));
            appAccessRule=gson.fromJson(companyDetails,AppAccessRule.class);
            if (appAccessRule.getTheory_capture_image().equalsIgnoreCase("on") ||
                    appAccessRule.getRandom_image_check().equalsIgnoreCase("on")){
                checkCamera="Yes";
            }
            else {
                checkCamera="No";
            }
        }

        // Filters the tests into the parallel lists. When video-call viva is "on", every test is
        // kept. Otherwise a test whose name contains "Viva" is kept only for one specific company
        // code, and all other tests are always kept. For example, with the setting off and another
        // company code, "Theory A" is listed and "Viva A" is skipped.
        try {
            jsonArray=new JSONArray(tests);
            for (int i=0; i<jsonArray.length(); i++){
                JSONObject testobj=jsonArray.getJSONObject(i);
                // Name copied out first so the viva check below can test it before any list is
                // touched.
                String TestName=testobj.getString("testName");
                // Without video-call viva, viva tests are listed only for one company code
                if (mode.equals("online")){
                    if (companyDetails.getString("video_call_viva_test").equals("on")){
                        testname_array.add(testobj.getString("testName"));
                        testno_array.add(testobj.getString("testNo"));
                        frequency_array.add(testobj.getString("allowFrequency"));
                        domain_array.add(testobj.getString("domainName"));
                        testgiven_array.add(testobj.getString("test_given"));
                        testtime_array.add(testobj.getString("total_time"));
                        startdate_array.add(testobj.getString("start_date"));
                        endtime_array.add(testobj.getString("endTime"));
                    }
                    else {
                        // contains is case-sensitive, so a name with "viva" in lower case takes
                        // the non-viva branch and is always listed.
                        if (TestName.contains("Viva")){
                            // The company code is compared ignoring case against a fixed code;
                            // only that code sees viva tests when video-call viva is off.
                            if (companyCode.equalsIgnoreCase("0037000")){
                                testname_array.add(testobj.getString("testName"));
                                testno_array.add(testobj.getString("testNo"));
                                frequency_array.add(testobj.getString("allowFrequency"));
                                domain_array.add(testobj.getString("domainName"));
                                testgiven_array.add(testobj.getString("test_given"));
                                testtime_array.add(testobj.getString("total_time"));
                                startdate_array.add(testobj.getString("start_date"));
                                endtime_array.add(testobj.getString("endTime"));
                            }
                        }
                        else {
                            testname_array.add(testobj.getString("testName"));
                            testno_array.add(testobj.getString("testNo"));
                            frequency_array.add(testobj.getString("allowFrequency"));
                            domain_array.add(testobj.getString("domainName"));
                            testgiven_array.add(testobj.getString("test_given"));
                            testtime_array.add(testobj.getString("total_time"));
                            startdate_array.add(testobj.getString("start_date"));
                            endtime_array.add(testobj.getString("endTime"));
                        }
                    }
                }
                else if (mode.equals("offline")){
                    if (appAccessRule.getVideo_call_viva_test().equals("on")){
                        testname_array.add(testobj.getString("testName"));
                        testno_array.add(testobj.getString("testNo"));
                        frequency_array.add(testobj.getString("allowFrequency"));
                        domain_array.add(testobj.getString("domainName"));
                        testgiven_array.add(testobj.getString("test_given"));
                        testtime_array.add(testobj.getString("total_time"));
                        startdate_array.add(testobj.getString("start_date"));
                        endtime_array.add(testobj.getString("endTime"));
                    }
                    else {
                        if (TestName.contains("Viva")){
                            if (companyCode.equalsIgnoreCase("0037000")){
                                testname_array.add(testobj.getString("testName"));
                                testno_array.add(testobj.getString("testNo"));
                                frequency_array.add(testobj.getString("allowFrequency"));
                                domain_array.add(testobj.getString("domainName"));
                                testgiven_array.add(testobj.getString("test_given"));
                                testtime_array.add(testobj.getString("total_time"));
                                startdate_array.add(testobj.getString("start_date"));
                                endtime_array.add(testobj.getString("endTime"));
                            }
                        }
                        else {
                            testname_array.add(testobj.getString("testName"));
                            testno_array.add(testobj.getString("testNo"));
                            frequency_array.add(testobj.getString("allowFrequency"));
                            domain_array.add(testobj.getString("domainName"));
                            testgiven_array.add(testobj.getString("test_given"));
                            testtime_array.add(testobj.getString("total_time"));
                            startdate_array.add(testobj.getString("start_date"));
                            endtime_array.add(testobj.getString("endTime"));
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Location is read once here. When it is unavailable, the settings alert is shown and the
        // coordinates stay at 0.0.
        gps = new GPSTracker(context,this);
        if (gps.canGetLocation())
        {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }

        else
        {
            gps.showSettingsAlert();
            progressDialog.dismiss();
        }

        relativeLayout=findViewById(R.id.relativeLayout);
        recyclerView=findViewById(R.id.testList);
        // Clearing first means the rows hold only what this pass of the build loop adds.
        testItems.clear();

        // Nothing passed the filter, so a centered alert with a transparent background replaces
        // the list and offers sign-out.
        if (testname_array.size()==0){
            dialog=new Dialog(this);
            // requestFeature must come before setContentView on the dialog window, which is why it
            // is called first.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            ImageView close=dialog.findViewById(R.id.close);
            Button signout=dialog.findViewById(R.id.signout);
            TextView text=dialog.findViewById(R.id.text);
            text.setTypeface(mFont);
            signout.setTypeface(mFont);
            text.setText("No Test is assigned to this Email ID.");
            dialog.show();
            // The close icon is hidden, leaving sign-out as the only button shown.
            close.setVisibility(View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            signout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Sign-out wipes every stored preference, including the session token, and
                    // returns to the login screen.
                    sharedPreferences.clear();
                    sharedPreferences.commit();
                    Intent i=new Intent(getApplicationContext(),CandidateLogin.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                }
            });
        }

        else {
            // One TestItem per index i, combining the i-th entry of each parallel list.
            for (int i=0; i<testname_array.size(); i++){
                testItem=new TestItem();
                Log.e("startDate",startdate_array.get(i));
                testItem.setTestName(testname_array.get(i));
                testItem.setDomainName(domain_array.get(i));
                testItem.setTestNo(testno_array.get(i));
                testItem.setFrequency(frequency_array.get(i));
                testItem.setTestGiven(testgiven_array.get(i));
                testItem.setTotalTime(testtime_array.get(i));
                testItem.setStartDate(startdate_array.get(i));
                testItem.setEndTime(endtime_array.get(i));
                testItems.add(testItem);
            }

            // The proceed listener is attached only in this branch, so with no tests the button
            // never reaches onClick.
            adapter = new TestAdapter(TestList.this,testItems);
            adapter.setTest(testItems);
            layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            proceed.setOnClickListener(this);
        }

    }

    /**
     * Enables the proceed button for a real position and greys it out for -1, the value meaning no
     * selection. The drawable is swapped along with the enabled state so the button's look matches
     * whether it can be pressed.
     */
    public void updateButton(int checkedPosition) {
        Log.e("ccccccccccccc",String.valueOf(checkedPosition));
        if (checkedPosition==-1){
            proceed.setEnabled(false);
            proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
        }
        else {
            proceed.setEnabled(true);
            proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape));
        }
    }

    /**
     * Fetches a key with a GET request and stores it encrypted in preferences. Failures show a
     * Snackbar only, and the rest of the screen works without the key.
     */
    private void geyKey() {

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, keyUrl, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    red5_key=response.getString("red5_key");
                    sharedPreferences.putString("red5_key",SecureData.encrypt(red5_key));
                    sharedPreferences.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                if (error instanceof NetworkError){
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }

            }

        });

        // Timeout 120000 ms with 0 retries and multiplier 1.0, so the request gets a single
        // attempt lasting up to two minutes.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // A new Volley queue is created for this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Back is consumed and ignored, so this screen cannot be left with the back button.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }


    /**
     * Handles the proceed button. It checks that a test is selected, that its start time has
     * passed and its end time has not, and then runs the online or offline frequency check.
     */
    @Override
    public void onClick(View v) {
        String testName,domainName,testNo,frequency,startDate,endTime;

            if (adapter.getSelected() == null) {
                Toast.makeText(getApplicationContext(),"Please select Test",Toast.LENGTH_LONG).show();
            } else  {
                testName=adapter.getSelected().getTestName();
                domainName=adapter.getSelected().getDomainName();
                testNo=adapter.getSelected().getTestNo();
                frequency=adapter.getSelected().getFrequency();
                startDate=adapter.getSelected().getStartDate();
                endTime=adapter.getSelected().getEndTime();
                curDate=new Date();
                // The timestamp uses the same pattern that hasStarted and hasNotEnded parse, so
                // the current time and the stored times compare on equal terms.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                currentDate=simpleDateFormat.format(curDate);

                // Start and end times are both evaluated up front, but the start check wins: a
                // test that is both not started and expired reports "not active yet".
                boolean status=hasStarted(currentDate,startDate);
                boolean status1=hasNotEnded(currentDate,endTime);
                Log.e("status",String.valueOf(status));

                // The button is greyed out here and becomes active again only through
                // updateButton.
                if (status==false){
                    Toast.makeText(getApplicationContext(),"Test  not active yet.", Toast.LENGTH_LONG).show();
                    proceed.setEnabled(false);
                    proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
                }

                else if (status1==false){
                    Toast.makeText(getApplicationContext(),"Test has expired."+endTime, Toast.LENGTH_LONG).show();
                    proceed.setEnabled(false);
                    proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
                }

                else if (status==true){
                    // Online continues asynchronously in checkFrequency; onClick returns before
                    // the answer arrives.
                    if (mode.equals("online")){
                        checkFrequency(frequency,testName,domainName,testNo);
                    }
                    else if (mode.equals("offline")){
                        // The local check returns a JSONObject whose "msg" field plays the role of
                        // the server's message.
                        JSONObject response=db.checkFrequency(frequency,testName,domainName,testNo,daltavoID,companyCode);
                        Log.e("response",response.toString());
                        try {
                            // Messages must match these strings exactly, including the trailing
                            // period in "test not active."; any other message does nothing.
                            if (response.getString("msg").equals("already given")){
                                Snackbar.make(relativeLayout, "You have already given this test!!", Snackbar.LENGTH_LONG).show();
                            }
                            else if (response.getString("msg").equals("test not active.")){
                                Snackbar.make(relativeLayout, "This test is not active now", Snackbar.LENGTH_LONG).show();
                            }
                            else if (response.getString("msg").equals("not given")){

                                // The chosen test is stored so later screens can read it from
                                // preferences.
                                sharedPreferences.putString("testNo",SecureData.encrypt(testNo));
                                sharedPreferences.putString("domainName",SecureData.encrypt(domainName));
                                sharedPreferences.putString("testName",SecureData.encrypt(testName));
                                sharedPreferences.commit();
                                // Screen order: start image first if required, otherwise the
                                // environment check when the camera is needed, otherwise the
                                // instructions directly.
                                if (appAccessRule.getCandidate_test_strt_img().equals("on")) {
                                    Intent i = new Intent(getApplicationContext(),UserImage.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } else if (checkCamera.equalsIgnoreCase("Yes")) {
                                    Intent i = new Intent(getApplicationContext(), EnvironmentCheck.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } else {
                                    Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

    }


    /**
     * Returns true only when the start time is strictly before now. If the start equals the
     * current second, it returns false. If either string fails to parse, the catch leaves status
     * false, so the test is reported as not active yet.
     */
    private boolean hasStarted(String currentDate, String startDate){
        Log.e("currentDate",currentDate);
        Log.e("startDate",startDate);
        boolean status = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String inputString1 = startDate.toString();
            Date selectedDate = formatter.parse(inputString1);
            Log.e("selectedDate",selectedDate.toString());

            String inputString2 = currentDate.toString();
            Date currentdate = formatter.parse(inputString2);
            Log.e("currentdate",currentdate.toString());

            Log.e("compare",String.valueOf(selectedDate.compareTo(currentdate)));
            if(selectedDate.compareTo(currentdate) < 0){
                status = true;
            } else {
                status = false;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return status;
    }

    /**
     * Returns true only when the end time is strictly after now, so an end equal to the current
     * second counts as ended. A parse failure leaves status false, so the test is reported as
     * expired.
     */
    private boolean hasNotEnded(String currentDate, String endTime){
        Log.e("currentDate",currentDate);
        Log.e("endTime",endTime);
        boolean status = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String inputString1 = endTime.toString();
            Date selectedDate = formatter.parse(inputString1);
            Log.e("selectedDate",selectedDate.toString());

            String inputString2 = currentDate.toString();
            Date currentdate = formatter.parse(inputString2);
            Log.e("currentdate",currentdate.toString());

            Log.e("compare",String.valueOf(selectedDate.compareTo(currentdate)));
            if(selectedDate.compareTo(currentdate) > 0){
                status = true;
            } else {
                status = false;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return status;
    }

    /**
     * Asks the server whether this candidate may take the test. The fields are built into JSON,
     * encrypted with the app key, wrapped in a WebAPIRequest and sent through Retrofit
     * asynchronously. The callback dismisses the shared dialog before anything else.
     */
    private void checkFrequency(String frequency, String testName, String domainName, String testNo) {

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("testNo",testNo);
            jsonObject.put("domainName",domainName);
            jsonObject.put("testName",testName);
            jsonObject.put("comp_code",companyCode);
            jsonObject.put("frequency",frequency);
            jsonObject.put("daltavoID",daltavoID);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole payload travels encrypted, with the session token inside it.
        String newJson=SecureData.encryptJSON(key,jsonObject.toString());

        WebAPIRequest request = new WebAPIRequest(newJson);
        DataService dataService = Config.getRetrofitInstance().create(DataService.class);

        Call<FrequencyRes> call = dataService.getFrequency(request);

        call.enqueue(new Callback<FrequencyRes>() {
            @Override
            public void onResponse(Call<FrequencyRes> call, retrofit2.Response<FrequencyRes> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    FrequencyRes obj=response.body();
                    if (obj!=null){
                        String res = obj.getStatus();
                        // "session out" clears all preferences and sends the candidate back to
                        // login, as sign-out does.
                        if (res.equals("session out")) {
                            Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();
                            sharedPreferences.clear();
                            sharedPreferences.commit();
                            Intent i=new Intent(getApplicationContext(),CandidateLogin.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        }
                        else if (res.equals("success")){
                            try {
                                if (obj.getMsg().equals("already given")){
                                    Snackbar.make(relativeLayout, "You have already given this test!!", Snackbar.LENGTH_LONG).show();
                                }
                                else if (obj.getMsg().equals("test not active.")){
                                    Snackbar.make(relativeLayout, "This test is not active now", Snackbar.LENGTH_LONG).show();
                                }
                                else if (obj.getMsg().equals("not given")){

                                    // Only the "not given" answer stores state. It saves the key
                                    // number, region, industry, language and the chosen test, and
                                    // resets both image statuses to an encrypted empty string.
                                    keySno=obj.getKey_sno();
                                    sharedPreferences.putString("testNo",SecureData.encrypt(testNo));
                                    sharedPreferences.putString("keySno",SecureData.encrypt(String.valueOf(keySno)));
                                    sharedPreferences.putString("selfImgStatus",SecureData.encrypt(""));
                                    sharedPreferences.putString("idImgStatus",SecureData.encrypt(""));
                                    sharedPreferences.putString("region",SecureData.encrypt(obj.getRegion()));
                                    sharedPreferences.putString("industry",SecureData.encrypt(obj.getIndustry()));
                                    sharedPreferences.putString("language",SecureData.encrypt(obj.getLanguage()));
                                    sharedPreferences.putString("domainName",SecureData.encrypt(domainName));
                                    sharedPreferences.putString("testName",SecureData.encrypt(testName));
                                    sharedPreferences.commit();

                                    if (companyDetails.getString("video_call_viva_test").equals("on")){
                                        String userName=daltavoID;
                                        if (userName.isEmpty()) {
                                            Toast.makeText(getApplicationContext(),"Please enter a name",Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    else {
                                        // With video-call viva off, the next step is fetching the
                                        // approver-screen setting.
                                        getApproverScreenStatus(testNo,companyCode,token);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    else {
                        Snackbar.make(relativeLayout, "Response is null, Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                }
                else if (response.code() == 500) {
                    Snackbar.make(relativeLayout, "Internal Server Error, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else if (response.code() == 404) {
                    Snackbar.make(relativeLayout, "API URL not found, Please try again.", Snackbar.LENGTH_LONG).show();
                }else {
                    Log.e("RepsonseCode:",String.valueOf("Response:"+response.code()));
                    Snackbar.make(relativeLayout, "Something went wrong in reponse, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FrequencyRes> call, Throwable throwable) {
                // Transport failures are mapped by exception type: no connection, unknown host,
                // timeout, or anything else.
                Log.e("tttt",String.valueOf(throwable));
                progressDialog.dismiss();
                if (throwable instanceof ConnectException){
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof UnknownHostException){
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof SocketTimeoutException){
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the approver-screen setting for the test and stores it. "on" or "auto" (any case)
     * goes to checkUser; any other value goes to sendEmail or straight to the next pre-test
     * screen.
     */
    private void getApproverScreenStatus(String testNo, String companyCode, String token) {

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("testNo",testNo);
            jsonObject.put("code",companyCode);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String newJson=SecureData.encryptJSON(key,jsonObject.toString());
        Log.e("newJson",newJson.toString());
        WebAPIRequest request = new WebAPIRequest(newJson);
        DataService dataService = Config.getRetrofitInstance().create(DataService.class);

        Call<TestInsResponse> call = dataService.GetTestIns(request);

        call.enqueue(new Callback<TestInsResponse>() {
            @Override
            public void onResponse(Call<TestInsResponse> call, retrofit2.Response<TestInsResponse> response1) {

                progressDialog.dismiss();

                if (response1.isSuccessful()) {
                    TestInsResponse testInsResponse=response1.body();
                    if (testInsResponse!=null){
                        String res = testInsResponse.getStatus();
                        if (res.equals("session out")) {
                            Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();
                            sharedPreferences.clear();
                            sharedPreferences.commit();
                            Intent i=new Intent(getApplicationContext(),CandidateLogin.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        }
                        else if (res.equals("success")) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            // The whole response is serialized back to JSON only so it can be
                            // logged.
                            String data = gson.toJson(testInsResponse);
                            Log.e("dataa",data);

                            String approver_screen = testInsResponse.getApprover_screen();
                            // Stored before branching so later screens can read the same setting.
                            sharedPreferences.putString("approver_screen",SecureData.encrypt(approver_screen));
                            sharedPreferences.commit();

                            if (approver_screen.equalsIgnoreCase("on") || approver_screen.equalsIgnoreCase("auto")){
                                checkUser(daltavoID,String.valueOf(keySno),companyCode,testNo);
                            }
                            else {

                                // The catch takes any exception, such as a missing settings key;
                                // it is logged and no screen is started.
                                try {
                                    // When send_email is "on", navigation waits for sendEmail's
                                    // callback; otherwise the start-image, camera and instructions
                                    // order is applied here.
                                    if (companyDetails.getString("send_email").equals("on")){
                                        sendEmail(email_id,batchID,companyCode,latitude, longitude);
                                    }
                                    else {
                                        if (companyDetails.getString("candidate_test_strt_img").equals("on")) {
                                            Intent i = new Intent(getApplicationContext(), UserImage.class);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        } else if (checkCamera.equalsIgnoreCase("Yes")) {
                                            Intent i = new Intent(getApplicationContext(), EnvironmentCheck.class);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        } else {
                                            Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TestInsResponse> call, Throwable throwable) {
                Log.e("tttt",String.valueOf(throwable));
                progressDialog.dismiss();
                if (throwable instanceof ConnectException){
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof UnknownHostException){
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof SocketTimeoutException){
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Endpoint that checkUser posts to.
     */
    public String approverStatusUrl=Config.SERVER_URL + "ExamService/UserApproverStatus";

    /**
     * Posts the candidate, key number and test to the approver status endpoint and routes on the
     * "statuss" field. "update" and "notfound" lead to ApproverScreen, "notupdate" leads to
     * CandidateWaiting, and any other value leaves the candidate here.
     */
    private void checkUser(String daltavoID, String keySno, String companyCode, String testNo) {

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("daltavoID",daltavoID);
            jsonObject.put("compCode",companyCode);
            jsonObject.put("keySno",keySno);
            jsonObject.put("test_no",testNo);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The encrypted string is wrapped under "req" in an outer JSON object, which Volley sends
        // as the request body.
        String newJson=SecureData.encryptJSON(this.getResources().getString(R.string.app_key),jsonObject.toString());

        JSONObject jsonObj=new JSONObject();
        try {
            jsonObj.put("req",newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, approverStatusUrl, jsonObj, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e("ressssapp",response.toString());
                try {
                    // Compared ignoring case, so "Update" and "UPDATE" lead to the same screen.
                    if (response.getString("statuss").equalsIgnoreCase("update") || response.getString("statuss").equalsIgnoreCase("notfound")){
                        Intent i=new Intent(getApplicationContext(),ApproverScreen.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    else if (response.getString("statuss").equalsIgnoreCase("notupdate")){
                        Intent i=new Intent(getApplicationContext(),CandidateWaiting.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                if (error instanceof NetworkError){
                    progressDialog.dismiss();
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }

            }

        });

        // Same single two-minute attempt as geyKey: 120000 ms timeout, no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Dismisses the spinner before the activity pauses if one was created; without it a showing
     * dialog would outlive the visible activity.
     */
    @Override
    protected void onPause() {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        super.onPause();
    }

    /**
     * Creates a new spinner on each call and replaces the reference held in mSpinner.
     */
    private void showSpinner() {
        mSpinner = new ProgressDialog(this);
        mSpinner.setTitle("Logging in");
        mSpinner.setMessage("Please wait...");
        mSpinner.show();
    }

    private ProgressDialog mSpinner;

    /**
     * Sends a notification email request with the candidate, batch, company, a readable timestamp
     * and the location read in onCreate. After a successful HTTP response with a body, it moves on
     * to the next screen whatever the email result was.
     */
    private void sendEmail(String email_id, String batchID, String companyCode, final double latitude, final double longitude) {
        curDate=new Date();
        // A 12-hour, text-month pattern, different from the one onClick uses; it overwrites
        // currentDate with this human-readable form.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("EEE, d MMM yyyy hh:mm:ss a");
        currentDate=simpleDateFormat.format(curDate);

        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("login_id",email_id);
            jsonObject.put("batchID",batchID);
            jsonObject.put("code",companyCode);
            jsonObject.put("currentDate",currentDate);
            // Coordinates are sent as strings; without a GPS fix they are "0.0".
            jsonObject.put("latitude",String.valueOf(latitude));
            jsonObject.put("longitude",String.valueOf(longitude));
            jsonObject.put("campaign_name","batch");
            jsonObject.put("wheeboxid",daltavoID);
            // These fields are always sent as empty strings.
            jsonObject.put("Center_Name","");
            jsonObject.put("Assessor_Name","");
            jsonObject.put("location","");
            jsonObject.put("sno","");
            jsonObject.put("assessor_id","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("jsonObject",jsonObject.toString());
        String newJson=SecureData.encryptJSON(key,jsonObject.toString());
        WebAPIRequest request = new WebAPIRequest(newJson);

        DataService dataService = Config.getRetrofitInstance().create(DataService.class);

        Call<EmailResponse> call = dataService.sendEmail(request);

        call.enqueue(new Callback<EmailResponse>() {
            @Override
            public void onResponse(Call<EmailResponse> call, retrofit2.Response<EmailResponse> response) {

                progressDialog.dismiss();

                if (response.isSuccessful()){
                    EmailResponse obj=response.body();
                    if (obj!=null){
                        // "success" and "fails" only choose the Snackbar; navigation below runs
                        // for either message.
                        if (obj.getMsg().equals("success")) {
                            Snackbar.make(relativeLayout, "Email has been sent successfully.", Snackbar.LENGTH_LONG).show();
                        }
                        else if (obj.getMsg().equals("fails")) {
                            Snackbar.make(relativeLayout, "Unable to send an Email.", Snackbar.LENGTH_LONG).show();
                        }

                        // Same screen order as elsewhere: start image, then environment check when
                        // the camera is needed, then instructions.
                        try {
                            if (companyDetails.getString("candidate_test_strt_img").equals("on")){
                                Intent i = new Intent(getApplicationContext(),UserImage.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            else if (checkCamera.equalsIgnoreCase("Yes")){
                                Intent i = new Intent(getApplicationContext(),EnvironmentCheck.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            else {
                                Intent i = new Intent(getApplicationContext(),TestInstructions.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<EmailResponse> call, Throwable throwable) {
                Log.e("tttt",String.valueOf(throwable));
                progressDialog.dismiss();
                // Same exception-type mapping as the other Retrofit calls; no navigation happens
                // after a failure.
                if (throwable instanceof ConnectException){
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof UnknownHostException){
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else if (throwable instanceof SocketTimeoutException){
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }


}
