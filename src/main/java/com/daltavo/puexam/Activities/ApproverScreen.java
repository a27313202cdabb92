/*
 * Lets a candidate capture a selfie and then an ID card photo with the camera picker, shows them,
 * and uploads both as Base64 JPEGs inside an encrypted JSON body. When the upload succeeds, the
 * stored approver_screen setting picks the next step: "on" calls the approver-assign GET endpoint
 * and moves to the waiting screen, and "auto" posts to the auto-assign endpoint and moves to the
 * test instructions. Picker results arrive in onActivityResult as path lists, which the getImage
 * and getIDImage runnables poll once a second on two handlers. The capture buttons must arm those
 * pollers first. The encoded image strings are fields shared by the loaders, the delayed Picasso
 * readers and the upload. A "session out" reply clears preferences and returns to the login
 * screen.
 */
package com.daltavo.puexam.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.daltavo.puexam.Adapters.NewSpinnerAdapter;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproverScreen extends AppCompatActivity {

    Button captureImage, captureIDImage;
    TextView user_name;
    ImageView image, id_image;
    Spinner spinner_idcard;
    private MySharedPreferences sharedPreferences;
    RelativeLayout relativeLayout;
    /**
     * All of these are read from preferences in onCreate. keySno, daltavoID and companyCode are
     * used both to build the server image URLs and in every request body.
     */
    private String key,mode, testNo, first_name, last_name, companydetails, companyCode, adharnun, region, language, industry, keySno, token;
    String path_self,path_id;
    private String daltavoID, idcard;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    Button save_image, save_id_image;
    private int screenSize;
    String approver_screen;
    private NewSpinnerAdapter adapter_idcard;
    /**
     * This is the only choice the ID card spinner offers. Selecting it stores its text in idcard.
     */
    String[] idcard_array = {"Aadhar Card",};
    public String url = Config.SERVER_URL + "DaltavoSSCDOCS/UserApproverImages";
    /**
     * The trailing slash matters because apiurl appends a single comma-separated path segment
     * after it.
     */
    public String approverAssignUrl = Config.SERVER_URL + "DaltavoRestService/UserAproverAssign/";
    public String autoApproverAssignUrl = Config.SERVER_URL + "DaltavoSSCDOCS/AutoAproverAssign";
    /**
     * The handler field runs the selfie poller and the 5 second Picasso readers. handler1 runs
     * only the ID poller. onDestroy clears both.
     */
    private final Handler handler = new Handler();
    private final Handler handler1 = new Handler();
    /**
     * onActivityResult replaces these lists. The next poll that finds one non-empty hands it to
     * the matching loader.
     */
    private List<String> mPath = new ArrayList<>();
    private List<String> mPath1 = new ArrayList<>();
    /**
     * photoStatus is set before the picker launches, so onActivityResult knows which list receives
     * the returned paths.
     */
    private String photoStatus = "", encodedselfImage = "";
    /**
     * The two status strings come from preferences. The value "approved", compared without regard
     * to case, makes the screen download that image instead of asking for a capture.
     */
    private String encodedIDImage = "", selfImgStatus = "",idImgStatus = "";
    private String apiurl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_image);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        progressDialog = new ProgressDialog(this);

        // Masks the configuration down to its screen-size class. The only use is passing it to the
        // spinner adapter.
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        relativeLayout = findViewById(R.id.relativeLayout);
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        // Every preference is stored encrypted. The default is encrypted too, so a missing key
        // decrypts to the plain default, for example "online" for mode.
        mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        testNo = SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        first_name = SecureData.decrypt(sharedPreferences.getString("first_name", SecureData.encrypt("")));
        last_name = SecureData.decrypt(sharedPreferences.getString("last_name", SecureData.encrypt("")));
        keySno = SecureData.decrypt(sharedPreferences.getString("keySno", SecureData.encrypt("")));
        token = SecureData.decrypt(sharedPreferences.getString("token", SecureData.encrypt("")));
        companyCode = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
        daltavoID = SecureData.decrypt(sharedPreferences.getString("daltavoID", SecureData.encrypt("")));
        approver_screen = SecureData.decrypt(sharedPreferences.getString("approver_screen", SecureData.encrypt("")));
        Log.e("approver_screen",approver_screen);
        selfImgStatus = SecureData.decrypt(sharedPreferences.getString("selfImgStatus", SecureData.encrypt("")));
        idImgStatus = SecureData.decrypt(sharedPreferences.getString("idImgStatus", SecureData.encrypt("")));
        region = SecureData.decrypt(sharedPreferences.getString("region", SecureData.encrypt("")));
        language = SecureData.decrypt(sharedPreferences.getString("language", SecureData.encrypt("")));
        industry = SecureData.decrypt(sharedPreferences.getString("industry", SecureData.encrypt("")));

        adharnun = daltavoID + "";
        if (adharnun == null) adharnun = "";
        if (region == null) region = "";
        if (language == null) language = "";
        if (industry == null) industry = "";
        // Empty values become "NA" so each field keeps a non-empty segment in apiurl. For example,
        // region "" is sent as "NA".
        if (region.equals("")) region = "NA";
        if (language.equals("")) language = "NA";
        if (industry.equals("")) industry = "NA";
        // Joins eight values with commas. Uri.encode escapes each value, so a comma or space
        // inside a value becomes %2C or %20 and cannot split or break the segment. For example,
        // language "en US" is sent as "en%20US".
        apiurl = approverAssignUrl + Uri.encode(adharnun) + "," + Uri.encode(testNo) + "," + Uri.encode(daltavoID) + "," + Uri.encode(language) + "," + Uri.encode(region) + "," + Uri.encode(keySno) + "," + Uri.encode(industry) + "," + Uri.encode(companyCode);

        captureImage = findViewById(R.id.ok_image);
        captureIDImage = findViewById(R.id.ok_id_image);
        save_image = findViewById(R.id.saveimage);
        save_id_image = findViewById(R.id.save);
        user_name = findViewById(R.id.text);
        spinner_idcard = findViewById(R.id.spinner_idcard);
        image = findViewById(R.id.capturedImage);
        id_image = findViewById(R.id.capturedIDImage);
        user_name.setText(first_name + " " + last_name);
        // Because the selfie is already approved, it is loaded from the server rather than
        // captured. The runnable below reads the loaded drawable after 5 seconds, giving Picasso
        // time to replace the placeholder, and fills encodedselfImage for the later upload.
        if(selfImgStatus.equalsIgnoreCase("approved")){
                Picasso.with(ApproverScreen.this).load(Config.SERVER_URL + "static/ProctoringImg/ApproveImages/" + companyCode + "/" + keySno + daltavoID + "foryourimage.jpg").placeholder(R.drawable.progress).into(image);

            Runnable runnable = new Runnable() {
                public void run() {
                    Bitmap photo = ((BitmapDrawable) image.getDrawable()).getBitmap();
                    Bitmap newimgSelf = resize(photo, 200, 150);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    newimgSelf.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedselfImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
            };
            handler.postDelayed(runnable, 5000);
            // Skips the selfie step and opens the ID card step straight away.
            captureImage.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            save_image.setVisibility(View.GONE);
            captureIDImage.setVisibility(View.VISIBLE);
            id_image.setVisibility(View.VISIBLE);
            spinner_idcard.setVisibility(View.VISIBLE);
        }

        adapter_idcard = new NewSpinnerAdapter(this, R.layout.spinner_item, idcard_array,screenSize);
        adapter_idcard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_idcard.setAdapter(adapter_idcard);

        // Hides the soft keyboard when the spinner is touched. Returning false lets the spinner
        // still handle the touch and open its list.
        spinner_idcard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        spinner_idcard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idcard = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                final Snackbar snackbar = Snackbar.make(relativeLayout, "Please Select Company.", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
        captureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing any pending copy before posting keeps repeated taps from stacking
                // several pollers on the same handler.
                handler.removeCallbacks(getImage);
                handler.postDelayed(getImage, 1000);
                photoStatus = "selfImage";
                mPath.clear();
                // The built picker opens the camera, saving PNG scaled to 600 by 600. Its result
                // comes back through onActivityResult.
                new ImagePicker.Builder(ApproverScreen.this)
                        .mode(ImagePicker.Mode.CAMERA)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .enableDebuggingMode(true)
                        .scale(600, 600)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .enableDebuggingMode(true)
                        .build();
            }
        });

        captureIDImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler1.removeCallbacks(getIDImage);
                handler1.postDelayed(getIDImage, 1000);
                photoStatus = "idImage";
                mPath1.clear();
                new ImagePicker.Builder(ApproverScreen.this)
                        .mode(ImagePicker.Mode.CAMERA)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .enableDebuggingMode(true)
                        .scale(600, 600)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .enableDebuggingMode(true)
                        .build();
            }
        });

        save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ID is already approved, this button downloads the ID image, waits 5
                // seconds, encodes it and uploads both images directly, so the ID capture step
                // never appears.
                if(idImgStatus.equalsIgnoreCase("approved")){
                    Picasso.with(getApplicationContext()).load(Config.SERVER_URL + "static/ProctoringImg/ApproveImages/" + companyCode + "/" + keySno + daltavoID + "forIDimage.jpg").placeholder(R.drawable.progress).into(id_image);
                    Runnable runnable = new Runnable() {
                        public void run() {
                            Bitmap photo = ((BitmapDrawable) id_image.getDrawable()).getBitmap();
                            Bitmap newimgID = resize(photo, 200, 150);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            newimgID.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            encodedIDImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            saveImagesOnServer(keySno,daltavoID,encodedselfImage,encodedIDImage,token);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }else {
                    // Stopping the selfie poller keeps it from reloading the selfie over and over.
                    // encodedselfImage keeps the last capture for the upload.
                    handler.removeCallbacks(getImage);
                    captureImage.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    save_image.setVisibility(View.GONE);
                    captureIDImage.setVisibility(View.VISIBLE);
                    id_image.setVisibility(View.VISIBLE);
                    spinner_idcard.setVisibility(View.VISIBLE);
                }
            }
        });
        save_id_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops ID polling and uploads whatever the two encoded fields hold. If a capture
                // never loaded, that field is still "".
                handler1.removeCallbacks(getIDImage);
                saveImagesOnServer(keySno,daltavoID,encodedselfImage,encodedIDImage,token);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending pollers and delayed readers so none of them touch views or start uploads
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        handler1.removeCallbacksAndMessages(null);
    }

    /**
     * Caches both Base64 strings, encrypted like every other preference. commit writes them to
     * storage.
     */
    private void saveData(String encodedselfImage, String encodedIDImage) {
        sharedPreferences.putString("encodedselfImage", SecureData.encrypt(encodedselfImage));
        sharedPreferences.putString("encodedIDImage", SecureData.encrypt(encodedIDImage));
        sharedPreferences.commit();
    }

    /**
     * The parameters shadow the fields of the same names, so the response callback saves exactly
     * what was sent. The dialog cannot be cancelled and stays up until the response or error
     * listener dismisses it.
     */
    private void saveImagesOnServer(String keySno, String daltavoID, String encodedselfImage, String encodedIDImage, String token) {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("daltavoID", daltavoID);
            jsonObject.put("compCode", companyCode);
            jsonObject.put("test_no", testNo);
            jsonObject.put("SelfImg", encodedselfImage);
            jsonObject.put("IDImg", encodedIDImage);
            jsonObject.put("keySno", keySno);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole body is encrypted into one string with the app_key resource, and the server
        // receives only {"req": thatString}.
        String newJson=SecureData.encryptJSON(getResources().getString(R.string.app_key), jsonObject.toString());

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("req",newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("encryptedjson",jsonObj.toString());
        Log.e("url", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e("resssssssss", response.toString());
                try {
                    // A "success" status saves the images, then routes on approver_screen. Any
                    // value other than "on" or "auto" leaves the user on this screen. A reply
                    // without "status" makes getString throw, and the exception is only logged.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        saveData(encodedselfImage, encodedIDImage);
                        // chechApprover shows no dialog of its own. The dialog was already
                        // dismissed above.
                        if (approver_screen.equalsIgnoreCase("on")) {
                            chechApprover(apiurl);
                        }else if(approver_screen.equalsIgnoreCase("auto")){
                            setUserApproverStatus();
                        }
                    }else if(response.getString("status").equalsIgnoreCase("session out")){
                        Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();
                        sharedPreferences.clear();
                        sharedPreferences.commit();
                        Intent i = new Intent(getApplicationContext(), CandidateLogin.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                    } else {
                        final Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });
        // A 120 second timeout with 0 retries and a backoff multiplier of 1.0 means each request
        // is tried once and waits at most 120 s.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // A new queue is created for every upload rather than reusing the requestQueue field.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the same encrypted {"req": ...} wrapper to the auto-assign endpoint with the routing
     * fields. daltavoID is sent under both the "adharnun" and "daltavoID" keys.
     */
    private void setUserApproverStatus() {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adharnun", daltavoID);
            jsonObject.put("language", language);
            jsonObject.put("region", region);
            jsonObject.put("industry", industry);
            jsonObject.put("keySno", keySno);
            jsonObject.put("daltavoID", daltavoID);
            jsonObject.put("test_no", testNo);
            jsonObject.put("comp_code", companyCode);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newJson=SecureData.encryptJSON(getResources().getString(R.string.app_key), jsonObject.toString());

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("req",newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, autoApproverAssignUrl, jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e("respon", response.toString());
                try {
                    // This endpoint's result key is "statuss", not "status". If the key is
                    // missing, getString throws, the exception is logged, and the user stays here
                    // with the dialog dismissed.
                    if (response.getString("statuss").equalsIgnoreCase("success")) {
                        Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (response.getString("statuss").equalsIgnoreCase("notsuccess")) {
                        final Snackbar snackbar = Snackbar.make(relativeLayout, "Failed to approve data!!", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }else if(response.getString("statuss").equalsIgnoreCase("session out")){
                        Toast.makeText(getApplicationContext(),"Session out, Please try again.",Toast.LENGTH_LONG).show();
                        sharedPreferences.clear();
                        sharedPreferences.commit();
                        Intent i = new Intent(getApplicationContext(), CandidateLogin.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                    } else {
                        final Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);

        jsonObjectRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends a GET to the comma-joined apiurl built in onCreate. Any JSON reply, whatever its
     * content, moves the user to CandidateWaiting. Only transport or parse errors keep them here.
     */
    private void chechApprover(String apiurl) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e("resssssssss", response.toString());
                Intent i = new Intent(getApplicationContext(), CandidateWaiting.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    final Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);

        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue = Volley.newRequestQueue(this);
        // Clearing the cache ensures the GET is not answered from an earlier response stored for
        // the same URL.
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }

    // Polls every second for the captured selfie path delivered by onActivityResult
    Runnable getImage = new Runnable() {
        @Override
        public void run() {

            // The list stays filled after loading, so while this poller runs it decodes and
            // re-encodes the same file every second.
            if (mPath.size() != 0) {
                loadImageSelf(mPath);
            }
            // Reschedules itself whether or not a path arrived. Only removeCallbacks or onDestroy
            // stops it.
            handler.postDelayed(this, 1000);

        }
    };

    // Polls every second for the captured ID card path delivered by onActivityResult
    Runnable getIDImage = new Runnable() {
        @Override
        public void run() {

            // Same pattern as the selfie poller, but reading mPath1 and feeding loadImageID.
            if (mPath1.size() != 0) {
                loadImageID(mPath1);
            }
            // Keeps running until the save_id_image click or onDestroy removes it.
            handler1.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results with RESULT_OK are accepted. A cancelled capture leaves the list
        // empty, so the poller keeps waiting.
        if(requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK){
            // A null Intent makes getStringArrayListExtra throw NullPointerException. The catch
            // logs it and leaves the list as it was.
            if (photoStatus.equalsIgnoreCase("selfImage")) {
            try {
                mPath = data.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            } else if (photoStatus.equalsIgnoreCase("idImage")) {

                try {
                    mPath1 = data.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Uses only the first path. The full decoded photo is shown in the view, and a 200 by 150
     * copy, compressed to JPEG at quality 100, becomes encodedselfImage for upload.
     */
    private void  loadImageSelf(List<String> paths){
        if (paths != null && paths.size() > 0) {
            path_self = paths.get(0);
            Bitmap photo = BitmapFactory.decodeFile(path_self);
            Bitmap newimgSelf = resize(photo, 200, 150);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            newimgSelf.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedselfImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(encodedselfImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            image.setImageBitmap(photo);
            // Showing the save button only after a successful load means the user cannot move on
            // to the ID step without a selfie in view.
            save_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors loadImageSelf for the ID card. The first path is decoded, shown at full size, and
     * sent as a 200 by 150 JPEG in encodedIDImage.
     */
    private void loadImageID(List<String> paths) {

        if (paths != null && paths.size() > 0) {
            path_id = paths.get(0);

            Bitmap photo = BitmapFactory.decodeFile(path_id);
            Bitmap newimgID = resize(photo, 200, 150);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            newimgID.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedIDImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(encodedIDImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Hides the selfie save button and shows the ID save button, so the upload can only
            // start from the ID step.
            save_image.setVisibility(View.GONE);
            id_image.setImageBitmap(photo);
            save_id_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales width and height separately, so the aspect ratio is not kept. A 600 by 600 capture
     * scales by 200/600 = 0.333 and 150/600 = 0.25, giving 200 by 150. Filtering is off.
     */
    private Bitmap resize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The float cast matters: integer division of 200 by 600 would give 0 and collapse the
        // bitmap.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
}
