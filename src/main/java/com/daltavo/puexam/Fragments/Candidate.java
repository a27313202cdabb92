/*
 * Drives the candidate login screen in one of two modes, online or offline, read from encrypted
 * shared preferences. Online, the credentials are encrypted and sent through Retrofit to list the
 * candidate's companies. When one company is known, a second call returns the tests and session,
 * which are stored encrypted before TestList opens. Offline, the candidate is looked up in the
 * local DbHelper; if absent, Volley requests download candidate and test data one test at a time,
 * save question images to external storage, and click login again so the stored data is read. On
 * start in offline mode with a submitted final status, each candidate's media is uploaded in turn,
 * everything is posted to the sync endpoint, and the local database, preferences and folders are
 * wiped.
 */
package com.daltavo.puexam.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Activities.TestList;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.AssessmentItem;
import com.daltavo.puexam.Modal.CandidateLoginRes;
import com.daltavo.puexam.Modal.CandidateTestData;
import com.daltavo.puexam.Modal.CompanyList;
import com.daltavo.puexam.Modal.GPSTracker;
import com.daltavo.puexam.Modal.SetWiseIndividualMark;
import com.daltavo.puexam.Modal.SscUserData;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TeQuestionBank;
import com.daltavo.puexam.Modal.TeSectionQue;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestData;
import com.daltavo.puexam.Modal.TestScoreLogiin;
import com.daltavo.puexam.Modal.UserAllowedFrequency;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class Candidate extends Fragment {

    /**
     * Both fields are read again on every click, including the programmatic click that follows an
     * offline download, so whatever they hold at that moment is what gets logged in.
     */
    EditText edtEmail, edtPassword;
    /**
     * Preference wrapper shared by every step; all keys except finalStatus are written through
     * SecureData.encrypt and read through SecureData.decrypt, and each batch of puts ends with
     * commit().
     */
    private MySharedPreferences sharedPreferences;
    /**
     * Decrypted once in init; only the values "online" and "offline" lead anywhere, and any other
     * value makes a click do nothing past validation.
     */
    private String mode;
    private SharedPreferences.Editor editor;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    /**
     * Name of the preference file passed to MySharedPreferences.getInstance.
     */
    public static final String Mypreference = "mypreference";
    /**
     * The app key from string resources, used by SecureData.encryptJSON on every login payload
     * sent by fetchDataNew, getCandidateData and fetchData.
     */
    String emailID, password, Company, key;
    private RelativeLayout relativeLayout;
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private int screenSize;
    private Typeface typeface;
    Button btncontinue;
    /**
     * CompanyCode and DataStatus are loaded from preferences in init; CompanyCode is replaced once
     * a company is picked, while DataStatus is only read here, even after the download chain
     * writes a new value to preferences.
     */
    String token, login_time, CompanyCode, DataStatus;
    private String login_id, daltavoID, first_name, last_name;
    /**
     * Sync payload held across the asynchronous upload chain; SendImage swaps its sscUserDataList
     * entry for the updated list before passing it to sync.
     */
    private JSONObject jsonObj;
    AppAccessRule companyDetail;
    /**
     * Test list of the logged-in candidate; it is saved to preferences in its JSON string form so
     * TestList can read it.
     */
    private JSONArray tests;
    private String batch = "";
    /**
     * Position in sscUserDataList of the entry being uploaded; sendImageData resets it to 0 and
     * only a successful SendImage response moves it forward.
     */
    int uploadIndex;
    private GPSTracker gps;
    /**
     * Entries parsed from the database dump in sendImageData; each is updated in place with the
     * paths the server returns for its uploaded files.
     */
    private SscUserData[] sscUserDataList;
    /**
     * Endpoints reached through Volley; the login calls in fetchDataNew and fetchData go through
     * the Retrofit DataService instead.
     */
    public String candidateDataUrl = Config.SERVER_URL + "DaltavoSSCDOCS/CandidateDataOff";
    public String testDataUrl = Config.SERVER_URL + "DaltavoSSCDOCS/TestDataOff";
    public String syncDataUrl = Config.SERVER_URL + "DaltavoSSCDOCS/SyncData";
    public String syncImageUrl = Config.SERVER_URL + "DaltavoSSCDOCS/SyncImage";
    String testNo = "";
    private DbHelper db;
    private String domainName = "", testName = "", testname = "";
    /**
     * Company list from the last fetchDataNew response, kept as JSON so it can be passed as a
     * string extra to the CompanyList activity.
     */
    private JSONArray array = new JSONArray();
    /**
     * Company details from the online fetchData response, stored as a JSON string under
     * companyDetails.
     */
    private JSONObject companyDetails = new JSONObject();
    double latitude, longitude;

    public Candidate() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_candidate, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init runs here, not in onCreateView, because it looks up child views and needs the
        // inflated view.
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    /**
     * Sets up helpers, reads the stored mode and company, may start the offline auto-sync, and
     * wires the login button; the order matters because the button handler relies on mode,
     * CompanyCode and DataStatus loaded above it.
     */
    private void init(View view) {
        // On API 23 and above these permissions are granted at run time, so they are requested
        // here with request code 100.
        if(Build.VERSION.SDK_INT >= 23 ){
            String[] PERMISSIONS = {android.Manifest.permission.RECORD_AUDIO,android.Manifest.permission.CAMERA,
                    android.Manifest.permission.ACCESS_NETWORK_STATE,android.Manifest.permission.READ_PHONE_STATE};

            requestPermissions( PERMISSIONS, 100 );
        }

        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        sharedPreferences = MySharedPreferences.getInstance(getActivity(), Mypreference);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size class bits of screenLayout.
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // The default is itself an encrypted value, so decrypt receives ciphertext whether or not
        // the key was ever stored.
        mode = SecureData.decrypt(sharedPreferences.getString("mode",SecureData.encrypt("")));

        db = new DbHelper(getContext());
        key = getString(R.string.app_key);
        relativeLayout = view.findViewById(R.id.relativeLayout);

        progressDialog = new ProgressDialog(getContext());
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPassword = view.findViewById(R.id.edtPassword);
        edtEmail.setText("demo1@demo.example");
        edtPassword.setText("password");

        // If any decrypt throws NullPointerException, the fields after it in this block keep their
        // earlier values.
        try {
            CompanyCode = SecureData.decrypt(sharedPreferences.getString("company_code",SecureData.encrypt("")));
            Company = SecureData.decrypt(sharedPreferences.getString("company_name",SecureData.encrypt("")));
            DataStatus = SecureData.decrypt(sharedPreferences.getString("DataStatus",SecureData.encrypt("")));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Auto-sync starts on screen creation only in offline mode and only when finalStatus,
        // which is stored without encryption, matches the submitted marker ignoring case.
        if(mode.equals("offline")){
            String finalStatus = sharedPreferences.getString("finalStatus","");
            Log.e("finalStatus",finalStatus);
            if(finalStatus.equalsIgnoreCase("submiited")){
                autoSyncData();
            }
        }

        btncontinue = view.findViewById(R.id.login);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailID = edtEmail.getText().toString();
                password = edtPassword.getText().toString();
                // validation() returns true when a field is empty, so login goes ahead only on
                // false.
                boolean Result = validation();
                if(!Result) {
                    // Online mode always begins with the company lookup, even when a company code
                    // is already stored.
                    if(mode.equals("online")){
                        fetchDataNew(emailID, password);
                    }else if(mode.equals("offline")){
                        // The local lookup uses the CompanyCode field, which is loaded from
                        // preferences or set by fetchDataNew or chooseCompany.
                        JSONObject response = db.getCandidateData(emailID, password, CompanyCode);
                        try {
                            // A failed local match is read through DataStatus: data loaded by an
                            // assessor means the credentials are wrong, data loaded by a candidate
                            // means another candidate's data already fills the device, and no data
                            // yet means it must be downloaded.
                            if(response.getString("msg").equals("check your email/password")){
                                if(DataStatus.equalsIgnoreCase("ThroughAssessor")){
                                    Snackbar.make(relativeLayout, "Check your Email ID/Password", Snackbar.LENGTH_LONG).show();
                                }else if(DataStatus.equalsIgnoreCase("ThroughCandidate")){
                                    Snackbar.make(relativeLayout, "Already exists one candidate data.", Snackbar.LENGTH_LONG).show();
                                }else {
                                    // Nothing is stored locally yet, so this falls back to the
                                    // online company lookup; its single-company path reaches
                                    // sendData, which in offline mode calls getCandidateData to
                                    // download.
                                    fetchDataNew(emailID, password);
                                }
                            }else if(response.getString("msg").equals("successful")){
                                // The local record is copied into preferences the same way
                                // sendData does, so TestList finds the same keys however the login
                                // was reached.
                                try {
                                    login_id = response.getString("login_id");
                                    daltavoID = response.getString("daltavoID");
                                    first_name = response.getString("first_name");
                                    last_name = response.getString("last_name");
                                    tests = response.getJSONArray("tests");
                                    batch = response.getString("batch");
                                    String companyDetailObj = response.getString("companyDetails");
                                    companyDetail = gson.fromJson(companyDetailObj, AppAccessRule.class);
                                    Log.e("companyDetail", companyDetailObj);

                                    sharedPreferences.putString("login_id",SecureData.encrypt(login_id));
                                    sharedPreferences.putString("daltavoID",SecureData.encrypt(daltavoID));
                                    sharedPreferences.putString("first_name",SecureData.encrypt(first_name));
                                    sharedPreferences.putString("last_name",SecureData.encrypt(last_name));
                                    sharedPreferences.putString("company_code",SecureData.encrypt(CompanyCode));
                                    sharedPreferences.putString("company_name",SecureData.encrypt(Company));
                                    sharedPreferences.putString("tests",SecureData.encrypt(String.valueOf(tests)));
                                    sharedPreferences.putString("batch",SecureData.encrypt(batch));
                                    sharedPreferences.putString("companyDetails",SecureData.encrypt(companyDetailObj));
                                    // commit() writes synchronously, so every value is saved
                                    // before TestList starts and reads it.
                                    sharedPreferences.commit();

                                    Intent i = new Intent(getContext(), TestList.class);
                                    startActivity(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Reads the full local dump from the database and starts the upload chain; a JSONException
     * ends it with only a stack trace.
     */
    private void autoSyncData() {
        JSONObject jsonObject = db.fetchData();
        try {
            sendImageData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the upload chain: entries are sent one by one through SendImage, and when the last
     * succeeds, sync posts the whole payload.
     */
    public void sendImageData(JSONObject jsonObject) throws JSONException {
        jsonObj = jsonObject;
        // A fresh non-cancelable dialog replaces the one from init; it stays up until the chain
        // ends in success or an error.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Must be reset before the chain starts, because SendImage's listener reads and advances
        // this field, not its own argument.
        uploadIndex = 0;

        String sscUserDataLists = jsonObject.getString("sscUserDataList");
        // A new Gson is assigned to the shared field, and SendImage later uses that field to
        // serialize the updated list.
        gson = new Gson();
        sscUserDataList = gson.fromJson(sscUserDataLists, SscUserData[].class);

        String teKeyTestLists = jsonObject.getString("teKeyTestList");
        gson = new Gson();
        TeKeyTest[] teKeyTestData = gson.fromJson(teKeyTestLists, TeKeyTest[].class);
        Log.e("sscUserDataLists", sscUserDataLists);

        // An empty list means there are no candidates to upload, so nothing is posted to the sync
        // endpoint.
        if (sscUserDataList.length == 0) {
            progressDialog.dismiss();
            Snackbar.make(relativeLayout, "No data found for synchronization.", Snackbar.LENGTH_LONG).show();
        } else {
            SscUserData sscUserData = new SscUserData();
            try {
                // Picks the first entry; the catch leaves the blank SscUserData in place if
                // indexing fails.
                sscUserData = sscUserDataList[uploadIndex];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Since uploadIndex was just set to 0 and the list is non-empty, control reaches
            // SendImage with the first entry here.
            if (uploadIndex == sscUserDataList.length) {
                sync(jsonObj);
            } else if (uploadIndex < sscUserDataList.length) {
                SendImage(sscUserData, uploadIndex);
            }
        }
    }

    /**
     * Posts the whole dump to the sync endpoint; the server's msg decides between wiping local
     * state and showing an error.
     */
    public void sync(JSONObject jsonObject) throws JSONException {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, syncDataUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // Only an exact "success" clears anything; the database goes first, then
                    // preferences, then the media folders, and recreate restarts the screen on
                    // empty state.
                    if (response.getString("msg").equals("success")) {
                        db.deleteDB(getContext());
                        sharedPreferences.clear();
                        sharedPreferences.commit();
                        deleteData();
                        // The login starts afresh on the cleared data (a new form and mode).
                        getActivity().recreate();
                    } else {
                        Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                // The error is mapped to a message by Volley error type, checked in this order;
                // anything unmatched gets the generic message.
                if (error instanceof NetworkError) {
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Snackbar.make(relativeLayout, "Something went wrong on Server Side, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Snackbar.make(relativeLayout, "Something went wrong in Authentication process, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Snackbar.make(relativeLayout, "Something went wrong in Parsing process, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Snackbar.make(relativeLayout, "No Connetion found, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        // Timeout of 2 × 60 × 1000 = 120000 ms per attempt, with up to 5 retries, each one growing
        // the timeout by the default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Add request timeout and max number of retries...
        // A new RequestQueue is built for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Removes the two external-storage folders used for captured media and downloaded question
     * images; together with the database and preference wipe in sync this clears the device.
     */
    private void deleteData() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/WBDOC/");
        deleteRecursive(folder);

        File folder1 = new File(Environment.getExternalStorageDirectory() + "/Question_Images/");
        deleteRecursive(folder1);
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete removes a directory
     * only when it is empty.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Uploads one candidate's files and form fields as a multipart POST; a successful response
     * saves the server paths into the entry and either sends the next entry or, after the last
     * one, calls sync.
     */
    private void SendImage(SscUserData sscUserData, int index) {
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, syncImageUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        // An empty body stops the chain quietly, with the dialog dismissed and no
                        // message shown.
                        if (!res.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                // Success is recognised only by this exact message text; any other
                                // text stops the chain with an error snackbar.
                                if (jsonObject.getString("message").equals("Upload has been done successfully!")) {
                                    String preSelfImg = jsonObject.getString("PreSelfImg");
                                    String PreIDImg = jsonObject.getString("PreIDImg");
                                    String PostIDImg = jsonObject.getString("PostIDImg");
                                    String PostSelfImg = jsonObject.getString("PostSelfImg");
                                    String VideoPath = jsonObject.getString("VideoPath");
                                    String captureImage = jsonObject.getString("captureImage");

                                    // The local file paths in the entry are replaced with the
                                    // paths the server returns, so the later sync payload refers
                                    // to the uploaded copies.
                                    sscUserData.setPreSelfImg(preSelfImg);
                                    sscUserData.setPreIDImg(PreIDImg);
                                    sscUserData.setPostSelfImg(PostSelfImg);
                                    sscUserData.setPostIDImg(PostIDImg);
                                    sscUserData.setVideoPath(VideoPath);
                                    sscUserData.setCaptureImages(captureImage);

                                    // The entry is written back at uploadIndex, the field, which
                                    // the chain keeps equal to the index of the entry just sent.
                                    sscUserDataList[uploadIndex] = sscUserData;

                                    uploadIndex += 1;

                                    // Example with 3 entries: after the second succeeds
                                    // uploadIndex is 2, so the third is sent; after the third it
                                    // is 3 and equals the length, so the list is serialized and
                                    // sync runs.
                                    if (uploadIndex < sscUserDataList.length) {
                                        SendImage(sscUserDataList[uploadIndex], uploadIndex);
                                    } else if (uploadIndex == sscUserDataList.length) {
                                        // The list is stored as a JSON string inside jsonObj under
                                        // the same key it was read from, replacing the original.
                                        jsonObj.put("sscUserDataList", gson.toJson(sscUserDataList));
                                        Log.e("sscUserDataList", jsonObj.getString("sscUserDataList"));
                                        sync(jsonObj);
                                    }
                                } else {
                                    // On failure uploadIndex stays where it stopped, but the next
                                    // run through sendImageData resets it to 0 and sends every
                                    // entry again.
                                    progressDialog.dismiss();
                                    Snackbar.make(relativeLayout, "Unable to upload. Please try again.", Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("VolleyError", error.toString());
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("user-agent", "Android");
                return headers;
            }

        };
        // Company comes from the field loaded in init, not from the entry, so every upload carries
        // the current company name.
        smr.addStringParam("compName", Company);
        smr.addStringParam("domainName", sscUserData.getDomain_name());

        smr.addStringParam("test_date", sscUserData.getTest_date());
        smr.addStringParam("daltavoID", sscUserData.getDaltavoID());
        smr.addStringParam("compCode", sscUserData.getComp_code());
        smr.addStringParam("test_startTime", sscUserData.getCurrentTime());
        smr.addStringParam("loginID", sscUserData.getLogin_id());
        smr.addStringParam("testName", sscUserData.getTest_name());
        smr.addStringParam("test_no", sscUserData.getTest_no());

        // Each image part is added only when its path is not empty, so a missing image simply
        // leaves that part out.
        if (!sscUserData.getPreIDImg().equals("")) {
            smr.addFile("PreIDImg", sscUserData.getPreIDImg());
        }
        if (!sscUserData.getPreSelfImg().equals("")) {
            smr.addFile("PreSelfImg", sscUserData.getPreSelfImg());
        }
        if (!sscUserData.getPostIDImg().equals("")) {
            smr.addFile("PostIDImg", sscUserData.getPostIDImg());
        }
        if (!sscUserData.getPostSelfImg().equals("")) {
            smr.addFile("PostSelfImg", sscUserData.getPostSelfImg());
        }

        // A list value like "[/a.mp4, /b.mp4]" becomes parts VideoPath0 and VideoPath1; trim()
        // removes the space that follows each comma.
        if (!sscUserData.getVideoPath().equals("") && !sscUserData.getVideoPath().equals("[]")) {
            ArrayList<String> filePaths = convertIntoArrayList(sscUserData.getVideoPath());
            if (filePaths.size() > 0) {
                for (int x = 0; x < filePaths.size(); x++) {
                    smr.addFile("VideoPath" + String.valueOf(x), filePaths.get(x).trim());
                }
            }
        }
        // Capture images follow the same scheme, named captureImage0, captureImage1 and so on.
        if (!sscUserData.getCaptureImages().equals("") && !sscUserData.getCaptureImages().equals("[]")) {
            ArrayList<String> filePath = convertIntoArrayList(sscUserData.getCaptureImages());
            if (filePath.size() > 0) {
                for (int k = 0; k < filePath.size(); k++) {
                    smr.addFile("captureImage" + String.valueOf(k), filePath.get(k).trim());
                }
            }
        }
        // Capture times go as string fields, numbered from 0 in the same way as the capture image
        // parts.
        if (!sscUserData.getCaptureTime().equals("") && !sscUserData.getCaptureTime().equals("[]")) {
            ArrayList<String> fileTime = convertIntoArrayList(sscUserData.getCaptureTime());
            if (fileTime.size() > 0) {
                for (int k = 0; k < fileTime.size(); k++) {
                    smr.addStringParam("captureTime" + String.valueOf(k), fileTime.get(k).trim());
                }
            }
        }
        // Fixed streaming mode lets the request body be streamed instead of buffered whole before
        // sending.
        smr.setFixedStreamingMode(true);
        // Timeout of 120000 ms and 0 retries, so a failed upload is not resent and the chain stops
        // at that entry.
        smr.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Add request timeout and max number of retries...
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(smr);
    }

    /**
     * Turns a bracketed, comma-separated string back into a list: "[x, y]" gives "x" and " y",
     * with the leading space kept for callers to trim. An input of "[]" gives one empty element,
     * which is why callers skip "" and "[]" first.
     */
    private ArrayList<String> convertIntoArrayList(String captureImages) {
        ArrayList<String> newList = new ArrayList<String>();
        String s = captureImages.replace("[", "").replace("]", "");
        List<String> myList = new ArrayList<String>(Arrays.asList(s.split(",")));
        for (int i = 0; i < myList.size(); i++) {
            newList.add(myList.get(i));
        }
        return newList;
    }

    /**
     * First online step: sends the encrypted credentials and decides by the number of companies
     * returned whether to stop, go straight on, or let the user choose.
     */
    private void fetchDataNew(String emailID, String password) {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id",emailID);
            jsonObject.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is encrypted with the app key and wrapped in WebAPIRequest, so the
        // credentials are not sent as plain JSON.
        String newJson = SecureData.encryptJSON(key, jsonObject.toString());
        WebAPIRequest request = new WebAPIRequest(newJson);
        Log.e("request",request.getReq());

        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        Call<CandidateLoginRes> call = dataService.getCandidateData(request);
        Log.e("call", String.valueOf(call.request()));
        call.enqueue(new Callback<CandidateLoginRes>() {
            @Override
            public void onResponse(Call<CandidateLoginRes> call, retrofit2.Response<CandidateLoginRes> response) {
                // The dialog is dismissed before the response is checked, so every branch below
                // ends with it closed, including the one that goes on to sendData.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    CandidateLoginRes obj = response.body();
                    if (obj != null) {
                        // Only a status of "success" is used; any other status, a null body, or an
                        // HTTP error each give their own snackbar.
                        if (obj.getStatus().equals("success")) {
                            List<CompanyList> array1 = obj.getCompanyList();
                            Gson gson = new Gson();
                            // The typed company list is turned back into JSON through Gson so it
                            // can be read with JSONArray and passed on as a string.
                            String listString = gson.toJson(array1, new TypeToken<ArrayList<CompanyList>>() {
                            }.getType());
                            try {
                                array = new JSONArray(listString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("array", String.valueOf(array.length()));

                            // Zero companies stop here; one is stored and used directly; with two
                            // or more the CompanyList activity lets the user pick, and
                            // chooseCompany carries on from there.
                            if (array.length() == 0) {
                                Snackbar.make(relativeLayout, "Not registered for any company.", Snackbar.LENGTH_LONG).show();
                            } else if (array.length() == 1) {

                                try {
                                    CompanyCode = array.getJSONObject(0).getString("company_code");
                                    Company = array.getJSONObject(0).getString("company_name");

                                    // Saving the company now means the stored company matches the
                                    // one sendData works with, even if the rest of the login
                                    // fails.
                                    sharedPreferences.putString("company_code", SecureData.encrypt(CompanyCode));
                                    sharedPreferences.putString("company_name", SecureData.encrypt(Company));
                                    sharedPreferences.commit();

                                    sendData(emailID, password, CompanyCode, Company);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Credentials go with the list so the chosen company can be
                                // followed by the same login without typing them again.
                                Intent i = new Intent(getActivity(), com.daltavo.puexam.Activities.CompanyList.class);
                                i.putExtra("companyList", array.toString());
                                i.putExtra("loginID", emailID);
                                i.putExtra("password", password);
                                startActivity(i);
                            }
                        } else {
                            Snackbar.make(relativeLayout, "Not Successful, Please try again.", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(relativeLayout, "Response is null, Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                } else if (response.code() == 500) {
                    Snackbar.make(relativeLayout, "Internal Server Error, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (response.code() == 404) {
                    Snackbar.make(relativeLayout, "API URL not found, Please try again.", Snackbar.LENGTH_LONG).show();
                } else {
                    Log.e("RepsonseCode:", String.valueOf("Response:" + response.code()));
                    Snackbar.make(relativeLayout, "Something went wrong in reponse, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CandidateLoginRes> call, Throwable t) {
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

    // Goes on with the company chosen in CompanyList, as a login with a single company does.
    public void chooseCompany(String emailID, String password, String companyCode, String companyName) {
        this.emailID = emailID;
        this.password = password;
        // The fields are filled in because the offline download ends with
        // btncontinue.performClick(), which reads its credentials from these fields.
        edtEmail.setText(emailID);
        edtPassword.setText(password);
        CompanyCode = companyCode;
        Company = companyName;
        // Same preference writes as the single-company path in fetchDataNew, so both routes leave
        // the same state before sendData.
        sharedPreferences.putString("company_code", SecureData.encrypt(CompanyCode));
        sharedPreferences.putString("company_name", SecureData.encrypt(Company));
        sharedPreferences.commit();
        sendData(emailID, password, CompanyCode, Company);
    }

    /**
     * Once a company is known, online mode fetches tests from the server, and offline mode reads
     * the local database, downloading candidate data when none is stored.
     */
    private void sendData(String emailID, String password, String companyCode, String companyName) {
        if(mode.equals("online")){
            fetchData(emailID, password, companyCode, companyName);
        }else if(mode.equals("offline")){
            JSONObject response = db.getCandidateData(emailID, password, companyCode);
            Log.e("respon", String.valueOf(response));
            try {
                // Same three-way split as the click handler; with no data stored yet it downloads
                // for this company directly, rather than calling fetchDataNew again.
                if(response.getString("msg").equals("check your email/password")){
                    if(DataStatus.equalsIgnoreCase("ThroughAssessor")){
                        Snackbar.make(relativeLayout, "Check your Email ID/Password", Snackbar.LENGTH_LONG).show();
                    }else if(DataStatus.equalsIgnoreCase("ThroughCandidate")){
                        Snackbar.make(relativeLayout, "Already exists one candidate data.", Snackbar.LENGTH_LONG).show();
                    }else {
                        getCandidateData(emailID, password, companyCode);
                    }
                }else if(response.getString("msg").equals("successful")){
                    // The local record is copied into preferences under the same keys fetchData
                    // uses online, except token and login_time, which the local record does not
                    // carry here.
                    try {
                        login_id = response.getString("login_id");
                        daltavoID = response.getString("daltavoID");
                        first_name = response.getString("first_name");
                        last_name = response.getString("last_name");
                        tests = response.getJSONArray("tests");
                        batch = response.getString("batch");
                        String companyDetailObj = response.getString("companyDetails");
                        companyDetail = gson.fromJson(companyDetailObj, AppAccessRule.class);
                        Log.e("companyDetail", companyDetailObj);

                        sharedPreferences.putString("login_id",SecureData.encrypt(login_id));
                        sharedPreferences.putString("daltavoID",SecureData.encrypt(daltavoID));
                        sharedPreferences.putString("first_name",SecureData.encrypt(first_name));
                        sharedPreferences.putString("last_name",SecureData.encrypt(last_name));
                        sharedPreferences.putString("company_code",SecureData.encrypt(companyCode));
                        sharedPreferences.putString("company_name",SecureData.encrypt(companyName));
                        sharedPreferences.putString("tests",SecureData.encrypt(String.valueOf(tests)));
                        sharedPreferences.putString("batch",SecureData.encrypt(batch));
                        sharedPreferences.putString("companyDetails",SecureData.encrypt(companyDetailObj));
                        sharedPreferences.commit();

                        Intent i = new Intent(getContext(), TestList.class);
                        startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the candidate, test-frequency and access data for one company, stores it in the
     * local database, and then starts the per-test download chain.
     */
    private void getCandidateData(String emailID, String password, String companyCode) {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id",emailID);
            jsonObject.put("password",password);
            jsonObject.put("code",companyCode);
            // The three values are encrypted together and sent as the single "req" field of the
            // body.
            jsonObject = new JSONObject().put("req", SecureData.encryptJSON(key, jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, candidateDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("msg").equals("successful")){
                                // The access rules are parsed from JSON into AppAccessRule with
                                // the shared Gson.
                                String appAccess_data = response.getJSONObject("app_access_data").toString();
                                AppAccessRule appAccessData = gson.fromJson(appAccess_data, AppAccessRule.class);
                                Log.e("appAccess_data",appAccess_data);

                                // Each candidate row is converted into a TestScoreLogiin through
                                // its JSON string.
                                JSONArray candidate_array = response.getJSONArray("candidate_data");
                                ArrayList<TestScoreLogiin> candidate_arrayList = new ArrayList<TestScoreLogiin>();
                                for(int i=0; i<candidate_array.length(); i++) {
                                    String candidateData = candidate_array.getJSONObject(i).toString();
                                    TestScoreLogiin testScoreLogiin = gson.fromJson(candidateData, TestScoreLogiin.class);
                                    candidate_arrayList.add(testScoreLogiin);
                                }

                                JSONArray test_array = response.getJSONArray("test_data");
                                ArrayList<UserAllowedFrequency> test_arrayList = new ArrayList<UserAllowedFrequency>();
                                for(int i=0; i<test_array.length(); i++) {
                                    String testData = test_array.getJSONObject(i).toString();
                                    UserAllowedFrequency userAllowedFrequency = gson.fromJson(testData, UserAllowedFrequency.class);
                                    test_arrayList.add(userAllowedFrequency);
                                }

                                // This local array hides the field of the same name, so the stored
                                // company list is left unchanged.
                                JSONArray array = response.getJSONArray("testList");
                                // The shared test list and index are reset so that a second
                                // download does not continue from an earlier run.
                                testList.clear();
                                testIndex = 0;
                                for(int k=0; k<array.length(); k++) {
                                    testList.add(array.getString(k));
                                }

                                // Tests are fetched only after the candidate data is stored; the
                                // progress dialog stays up through the whole chain and closes at
                                // its end or on an error.
                                String msg = db.addCandidateData(candidate_arrayList, test_arrayList, appAccessData);
                                if(msg.equals("success")){
                                    fetchTestData(testList);
                                }else {
                                    progressDialog.dismiss();
                                    Snackbar.make(relativeLayout,"Unable to store data.", Snackbar.LENGTH_LONG).show();
                                }

                            }else if(response.getString("msg").equals("check your email/password")){
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "Check your Email ID/Password", Snackbar.LENGTH_LONG).show();
                            }else if(response.getString("msg").equals("check access table")){
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "Access not given. Please contact admin!", Snackbar.LENGTH_LONG).show();
                            }else {
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "Something went wrong with data fetching, Please try again.", Snackbar.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        } ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("user-agent", "Android");
                return headers;
            }

        };
        // Timeout of 10 × 60 × 1000 = 600000 ms with no retries, so one slow response can keep the
        // dialog up for ten minutes.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Add request timeout and max number of retries...

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Keeps the first occurrence of each value in its original order, for example ["T1","T2","T1"]
     * gives ["T1","T2"].
     */
    private ArrayList<String> removeDuplicatesInt(ArrayList<String> queNoarray) {
        ArrayList<String> newList = new ArrayList<String>();
        for (String element : queNoarray) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    boolean doubleBackToExitPressedOnce = false;
    /**
     * Test numbers from the last candidate download, possibly repeated; getCandidateData clears
     * and fills it.
     */
    ArrayList<String> testList = new ArrayList<>();
    ArrayList<AssessmentItem> assessmentItems = new ArrayList<>();
    /**
     * Index into testArray of the next test to download; it starts at 0 and moves only after a
     * test is stored.
     */
    int testIndex=0;
    /**
     * testList without duplicates, in first-seen order; fetchTestDataNew walks it through
     * testIndex.
     */
    ArrayList<String> testArray = new ArrayList<>();
    /**
     * Starts the per-test chain from testIndex; as getCandidateData resets the index to 0, the
     * dialog branch is reached only when the list is empty.
     */
    private void fetchTestData(ArrayList<String> testList) {
        testArray = removeDuplicatesInt(testList);
        Log.e("testList",testArray.toString());

        if (testIndex < testArray.size()) {
            // Only the first download starts here; each later one is started by fetchTestDataNew's
            // own success path.
            fetchTestDataNew(testArray.get(testIndex));
        }else if(testIndex == testArray.size()) {
            progressDialog.dismiss();
             // The candidate data is already stored at this point, so the alert reports that it
             // was saved but that no tests came with it.
             Dialog dialog = new Dialog(getContext());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            ImageView close  = dialog.findViewById(R.id.close);
            Button signout = dialog.findViewById(R.id.signout);
            TextView text  = dialog.findViewById(R.id.text);
            // The cast requires the text view's parent in custom_alert to be a RelativeLayout; the
            // margins are in pixels.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)text.getLayoutParams();
            params.setMargins(20, 20, 20, 30);
            text.setLayoutParams(params);
            Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "arial.ttf");
            text.setText("Data stored successfully.But No Test data found.");
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            text.setTypeface(typeface);
            // The close icon is hidden, so the OK button or the back key are the only ways to
            // close the alert, since outside touches are turned off below.
            close.setVisibility(View.GONE);
            signout.setText("OK");
            dialog.show();
            signout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);

        }
    }

    /**
     * Downloads one test's instructions, sections, questions and set-wise marks, stores them, then
     * moves on to the next test or, after the last, finishes the login.
     */
    private void fetchTestDataNew(String testNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This body is plain JSON with only the test number, not wrapped in an encrypted "req"
            // field like the candidate request.
            jsonObject.put("TestNo",testNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonObject_Test",jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, testDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("msg").equals("successful")){

                                JSONArray testIns_array = response.getJSONArray("testIns_data");
                                Log.e("testIns_array",testIns_array.toString());
                                // Each array below is parsed item by item from its JSON string
                                // into its model class with the shared Gson.
                                ArrayList<TeTestInstructions> testIns_arrayList = new ArrayList<TeTestInstructions>();
                                for(int i=0; i<testIns_array.length(); i++) {
                                    String testInsData = testIns_array.getJSONObject(i).toString();
                                    TeTestInstructions teTestInstructions = gson.fromJson(testInsData, TeTestInstructions.class);
                                    testIns_arrayList.add(teTestInstructions);
                                }

                                JSONArray testSection_array = response.getJSONArray("testSection_data");
                                ArrayList<TeSectionQue> testSection_arrayList = new ArrayList<TeSectionQue>();
                                for(int i=0; i<testSection_array.length(); i++) {
                                    String testSectionData = testSection_array.getJSONObject(i).toString();
                                    TeSectionQue teSectionQue = gson.fromJson(testSectionData, TeSectionQue.class);
                                    testSection_arrayList.add(teSectionQue);
                                }

                                JSONArray testQuestion_array = response.getJSONArray("teQuestion_data");
                                ArrayList<TeQuestionBank> testQuestion_arrayList = new ArrayList<TeQuestionBank>();
                                ArrayList<String> imageList = new ArrayList<String>();
                                for(int i=0; i<testQuestion_array.length(); i++) {
                                    String testQuestionData = testQuestion_array.getJSONObject(i).toString();
                                    TeQuestionBank teQuestionBank = gson.fromJson(testQuestionData, TeQuestionBank.class);
                                    testQuestion_arrayList.add(teQuestionBank);

                                    // For each question five image downloads start, one for the
                                    // question and one per option; they run apart from the storing
                                    // below, and nothing here waits for them.
                                    saveImage(Config.QUESTION_IMAGE_URL, teQuestionBank.getImg_path());
                                    saveImage(Config.QUESTION_IMAGE_URL, teQuestionBank.getOp1_img());
                                    saveImage(Config.QUESTION_IMAGE_URL, teQuestionBank.getOp2_img());
                                    saveImage(Config.QUESTION_IMAGE_URL, teQuestionBank.getOp3_img());
                                    saveImage(Config.QUESTION_IMAGE_URL, teQuestionBank.getOp4_img());
                                }

                                    // Set-wise marks are the fourth part stored for this test.
                                    JSONArray setWiseIndividual_array = response.getJSONArray("setWiseIndividual_data");
                                    ArrayList<SetWiseIndividualMark> setWiseIndividual_arrayList = new ArrayList<SetWiseIndividualMark>();
                                    for(int i=0; i<setWiseIndividual_array.length(); i++) {
                                        String setWiseIndividualData = setWiseIndividual_array.getJSONObject(i).toString();
                                        SetWiseIndividualMark setWiseIndividualdata = gson.fromJson(setWiseIndividualData, SetWiseIndividualMark.class);
                                        setWiseIndividual_arrayList.add(setWiseIndividualdata);
                                    }

                                // All four lists are stored in a single call; the chain goes on
                                // only if it returns "success".
                                String msg = db.addTestData(testIns_arrayList,
                                            testSection_arrayList,
                                            testQuestion_arrayList,
                                            setWiseIndividual_arrayList);
                                    if(msg.equals("success")){
                                        // Example with tests ["T1","T2"]: after T1 is stored
                                        // testIndex is 1 and T2 is fetched; after T2 it is 2, the
                                        // chain ends and login is retried.
                                        testIndex++;
                                        if (testIndex < testArray.size()) {
                                            fetchTestDataNew(testArray.get(testIndex));
                                        }else {
                                            progressDialog.dismiss();
                                            // Marks the local data as loaded by a candidate, so a
                                            // later failed offline login shows the already-exists
                                            // message instead of downloading again.
                                            sharedPreferences.putString("DataStatus",SecureData.encrypt("ThroughCandidate"));
                                            sharedPreferences.commit();

                                            // Runs the login click again; the fields still hold
                                            // the credentials, and in offline mode the lookup now
                                            // finds the stored candidate and opens TestList.
                                            btncontinue.performClick();
                                        }
                                    }else {
                                        // A store failure ends the chain at this test; tests
                                        // already stored stay in the database and DataStatus is
                                        // not written.
                                        progressDialog.dismiss();

                                        Dialog dialog = new Dialog(getContext());
                                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_alert);
                                        dialog.getWindow().setGravity(Gravity.CENTER);
                                        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                                        ImageView close  = dialog.findViewById(R.id.close);
                                        Button signout = dialog.findViewById(R.id.signout);
                                        TextView text  = dialog.findViewById(R.id.text);
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)text.getLayoutParams();
                                        params.setMargins(20, 20, 20, 30);
                                        text.setLayoutParams(params);
                                        Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "arial.ttf");
                                        text.setText("Unable to store data.");
                                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                        text.setTypeface(typeface);
                                        close.setVisibility(View.GONE);
                                        signout.setText("OK");
                                        dialog.show();
                                        signout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setCanceledOnTouchOutside(false);

                                        // The snackbar repeats the alert text on the screen behind
                                        // the dialog.
                                        Snackbar.make(relativeLayout,"Unable to store data.", Snackbar.LENGTH_LONG).show();
                                    }
                            }else if(response.getString("msg").equals("check your email/password")){
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "Check your Email ID/Password", Snackbar.LENGTH_LONG).show();
                            }else if(response.getString("msg").equals("Email ID not registered with this company")){
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "This Email ID is not registered with this company", Snackbar.LENGTH_LONG).show();
                            }else {
                                progressDialog.dismiss();
                                Snackbar.make(relativeLayout, "Something went wrong with data fetching, Please try again.", Snackbar.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        } ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("user-agent", "Android");
                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //Add request timeout and max number of retries...

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Downloads one question image and saves it under Question_Images, keeping the server's
     * relative folder layout.
     */
    private void saveImage(String pathURL, String img_path) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Question_Images/" + img_path;
        // getFullPath keeps everything up to and including the last separator, so img_path
        // "q/12/a.png" gives directory ".../Question_Images/q/12/" and file name "a.png".
        dirPath = FilenameUtils.getFullPath(dirPath);
        File dir = new File(dirPath);
        // Missing parent folders are created before the download, so saveImages can open the file
        // directly.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = img_path.substring(img_path.lastIndexOf('/') + 1);

        // Glide.with(this) ties the load to this fragment's lifecycle, and the file is written
        // only when the load completes.
        Glide.with(this)
                .load(pathURL + img_path)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast assumes Glide returns a BitmapDrawable for this resource.
                        Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                        saveImages(bitmap, dir, fileName);
                    }
                });
    }

    /**
     * Writes the bitmap to the given folder; any failure is logged and the download is otherwise
     * ignored.
     */
    private void saveImages(Bitmap image, File storageDir, String imageFileName) {
        Log.e("imageFileName", String.valueOf(imageFileName));
        File imageFile = new File(storageDir, imageFileName);
        try {
            OutputStream fOut = new FileOutputStream(imageFile);
            // The image is always re-encoded as JPEG at quality 100, whatever extension the file
            // name has.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
            Log.e("msg", "success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", "Failed");
        }
    }

    /**
     * Final online step for a known company: fetches the candidate's tests and session, stores
     * them encrypted, and opens TestList.
     */
    private void fetchData(String emailID, String password, String companyCode, String companyName) {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id",emailID);
            jsonObject.put("password",password);
            jsonObject.put("code",companyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same encrypted WebAPIRequest wrapping as fetchDataNew, with the company code added to
        // the payload.
        String newJson = SecureData.encryptJSON(key, jsonObject.toString());
        WebAPIRequest request = new WebAPIRequest(newJson);

        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        Call<CandidateTestData> call = dataService.getTestData(request);
        call.enqueue(new Callback<CandidateTestData>() {
            @Override
            public void onResponse(Call<CandidateTestData> call, retrofit2.Response<CandidateTestData> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    CandidateTestData obj = response.body();
                    if(obj != null) {
                        // The server's msg picks the outcome: wrong credentials, a login refused
                        // with "already login in", or success; anything else gets the generic
                        // message.
                        if(obj.getMsg().equals("check your email/password")){
                            Snackbar.make(relativeLayout, "Check your Email ID/Password", Snackbar.LENGTH_LONG).show();
                        }else if(obj.getMsg().equals("already login in")){
                            Snackbar.make(relativeLayout, "Login access denied.", Snackbar.LENGTH_LONG).show();
                        }else if(obj.getMsg().equals("successful")){
                            try {
                                login_id = obj.getLoginId();
                                daltavoID = obj.getDaltavoID();
                                first_name = obj.getFirstName();
                                last_name = obj.getLastName();
                                Gson gson = new Gson();
                                // Typed TestData objects are turned into a JSONArray through Gson
                                // so they can be logged and stored as a string.
                                String listString = gson.toJson(
                                        obj.getTests(),
                                        new TypeToken<ArrayList<TestData>>(){}.getType());
                                try {
                                    tests = new JSONArray(listString);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                batch = obj.getBatch();
                                token = obj.getToken();
                                login_time = obj.getLoginTime();
                                // Company details are kept as a JSONObject built from their Gson
                                // serialization and saved in preferences in string form.
                                companyDetails = new JSONObject(gson.toJson(obj.getCompanyDetails()));

                                Log.e("testsize", String.valueOf(tests.length()));
                                for(int i=0; i<tests.length(); i++){
                                    Log.e("tests",tests.getJSONObject(i).getString("testName"));
                                }

                                sharedPreferences.putString("login_id",SecureData.encrypt(login_id));
                                sharedPreferences.putString("daltavoID",SecureData.encrypt(daltavoID));
                                sharedPreferences.putString("first_name",SecureData.encrypt(first_name));
                                sharedPreferences.putString("last_name",SecureData.encrypt(last_name));
                                sharedPreferences.putString("company_code",SecureData.encrypt(companyCode));
                                sharedPreferences.putString("company_name",SecureData.encrypt(companyName));
                                sharedPreferences.putString("tests",SecureData.encrypt(String.valueOf(tests)));
                                // Only this online path stores token and login_time; the offline
                                // paths write the other keys but not these two.
                                sharedPreferences.putString("token",SecureData.encrypt(token));
                                sharedPreferences.putString("login_time",SecureData.encrypt(login_time));
                                sharedPreferences.putString("batch",SecureData.encrypt(batch));
                                sharedPreferences.putString("companyDetails",SecureData.encrypt(companyDetails.toString()));
                                sharedPreferences.commit();

                                Intent i = new Intent(getContext(), TestList.class);
                                startActivity(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                        }
                    }else {
                        Snackbar.make(relativeLayout, "Response is null, Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                }else if(response.code()==500){
                    Snackbar.make(relativeLayout, "Internal Server Error, Please try again.", Snackbar.LENGTH_LONG).show();
                }else if(response.code()==404){
                    Snackbar.make(relativeLayout, "API URL not found, Please try again.", Snackbar.LENGTH_LONG).show();
                }else {
                    Log.e("RepsonseCode:", String.valueOf("Response:" + response.code()));
                    Snackbar.make(relativeLayout, "Something went wrong in reponse, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CandidateTestData> call, Throwable t) {
                Log.e("tttt", String.valueOf(t));
                progressDialog.dismiss();
                if (t instanceof ConnectException) {
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof UnknownHostException) {
                    Snackbar.make(relativeLayout, "Unknown Host, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if (t instanceof SocketTimeoutException) {
                    Snackbar.make(relativeLayout, "Time out, Please try again.", Snackbar.LENGTH_LONG).show();
                }else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns true when a field is empty, the opposite of "valid"; the email is checked first, so
     * at most one message is shown per click.
     */
    private boolean validation() {
        boolean result=false;
        if (emailID.equals("")) {
            result = true;
            Snackbar.make(relativeLayout, "Enter User ID", Snackbar.LENGTH_LONG).show();
        }else if (password.equals("")) {
            result = true;
            Snackbar.make(relativeLayout, "Enter password", Snackbar.LENGTH_LONG).show();
        }
        return result;
    }

}
