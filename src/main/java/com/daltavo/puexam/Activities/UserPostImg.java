/*
 * Collects the candidate's end-of-test photos and stores them with the pre-test photos, ending on
 * the Thank screen. The post-test selfie always comes first, and an ID-card photo follows when the
 * company rule candidate_test_end_id_img is "on". In online mode the images travel as Base64
 * strings inside an encrypted JSON body posted with Volley. In offline mode file paths are written
 * through DbHelper. Each capture button launches the ImagePicker camera and starts a one-second
 * poller. onActivityResult fills the path list picked by photoStatus, and the poller then decodes,
 * encodes and shows the image and reveals the matching save button.
 */
package com.daltavo.puexam.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.gson.Gson;
import com.daltavo.puexam.Adapters.NewSpinnerAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPostImg extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private NewSpinnerAdapter adapter_idcard;
    /**
     * Endpoint for the online upload; only saveImages posts to it.
     */
    public String url = Config.SERVER_URL + "ExamDocs/UserImages";
    /**
     * Picker result paths for the post-test selfie. Only the first entry is used. The list is
     * cleared before each capture and replaced, not appended to, in onActivityResult.
     */
    private List<String> mPath = new ArrayList<>();
    /**
     * Same as mPath, but for the post-test ID-card photo handled by getIDImage.
     */
    private List<String> mPath1 = new ArrayList<>();
    Button captureImage;
    Button captureIDImage;
    Button save_image;
    Button save_id_image;
    ImageView image;
    ImageView id_image;
    private ProgressDialog progressDialog;
    private String email_id, first_name, last_name, companyCode, companyName, domainName, mode, batchID, test_date, testNo;
    String path_self, path_id, path_postself, path_postidImg;
    private RelativeLayout relativeLayout;
    /**
     * pre* values are Base64 images saved before the test and read from preferences. post* values
     * are filled by the load methods. Each defaults to "", so an image never captured is sent as
     * an empty string.
     */
    private String preSelfImg = "", preIDImg = "", postSelfImg = "", postIDImg = "", currDate, preIDName = "";
    private String token, companydetails, testName, daltavoID, captureImages, captureTimes;
    private MySharedPreferences sharedPreferences;
    private SimpleDateFormat formatNew;
    private Date curDate;
    private DbHelper db;
    private AppAccessRule appAccessRule;
    private JSONObject companyDetails;
    private int screenSize;
    Spinner spinner_idcard;
    /**
     * Entry 0 is a placeholder. validation rejects it by comparing its text, so it must match the
     * string checked there.
     */
    String[] idcard_array = {"Select ID Card", "Aadhar Card", "Voter ID Card", "Driving License"};
    /**
     * Set from the spinner's selection callback. While it holds "", validation lets it through,
     * because only the placeholder text is rejected.
     */
    private String postIDName = "";
    /**
     * There is one Handler per poller, so the selfie and ID pollers can be scheduled and cancelled
     * independently.
     */
    private final Handler handler = new Handler();
    private final Handler handler1 = new Handler();
    /**
     * Tells onActivityResult which list receives the picker result. It is "selfImage" or "idImage"
     * and is compared ignoring case.
     */
    private String photoStatus = "";
    private String testStartTime, testEndTime;
    /**
     * Passed on unchanged to the Thank screen. onCreate replaces this default with the object from
     * the launching Intent.
     */
    private TestInsResponse testInsResponse = new TestInsResponse();
    TextView user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_after_test);

        sharedPreferences = MySharedPreferences.getInstance(UserPostImg.this, "mypreference");

        // Every preference value is stored encrypted, so each default is encrypted before it is
        // passed to decrypt, which then sees one uniform input form. mode falls back to "online".
        mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        testNo = SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        preSelfImg = SecureData.decrypt(sharedPreferences.getString("encodedselfImage", SecureData.encrypt("")));
        preIDImg = SecureData.decrypt(sharedPreferences.getString("encodedIDImage", SecureData.encrypt("")));
        preIDName = SecureData.decrypt(sharedPreferences.getString("preIDName", SecureData.encrypt("")));
        testName = SecureData.decrypt(sharedPreferences.getString("testName", SecureData.encrypt("")));
        daltavoID = SecureData.decrypt(sharedPreferences.getString("daltavoID", SecureData.encrypt("")));
        email_id = SecureData.decrypt(sharedPreferences.getString("login_id", SecureData.encrypt("")));
        domainName = SecureData.decrypt(sharedPreferences.getString("domainName", SecureData.encrypt("")));
        first_name = SecureData.decrypt(sharedPreferences.getString("first_name", SecureData.encrypt("")));
        last_name = SecureData.decrypt(sharedPreferences.getString("last_name", SecureData.encrypt("")));
        companyCode = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
        companyName = SecureData.decrypt(sharedPreferences.getString("company_name", SecureData.encrypt("")));
        batchID = SecureData.decrypt(sharedPreferences.getString("batch", SecureData.encrypt("")));
        test_date = SecureData.decrypt(sharedPreferences.getString("test_date", SecureData.encrypt("")));
        token = SecureData.decrypt(sharedPreferences.getString("token", SecureData.encrypt("")));
        // The launching Intent must carry extras. The start time is later sent as currDate online
        // and stored as the start time offline.
        testStartTime = getIntent().getExtras().getString("test_startTime");
        testEndTime = getIntent().getExtras().getString("test_endTime");
        testInsResponse = (TestInsResponse) getIntent().getExtras().getSerializable("testInsResponse");

        // Asks for camera permission with request code 50 when it is not yet granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UserPostImg.this, new String[]{Manifest.permission.CAMERA}, 50);
        }

        // The screen-size bucket is handed to the spinner adapter.
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        captureImage = findViewById(R.id.ok_imagePost);
        captureIDImage = findViewById(R.id.ok_id_imagePost);
        save_image = findViewById(R.id.saveimagePost);
        save_id_image = findViewById(R.id.savePost);
        relativeLayout = findViewById(R.id.relativeLayout);
        user_name = findViewById(R.id.text);

        spinner_idcard = findViewById(R.id.spinner_idcard);

        curDate = new Date();
        formatNew = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        currDate = formatNew.format(curDate);

        user_name.setText("Hello " + first_name + " " + last_name);

        image = findViewById(R.id.capturedImagePost);
        id_image = findViewById(R.id.capturedIDImagePost);

        // Online mode keeps the company rules as a JSONObject. If parsing fails, the object is
        // empty, so the later getString lookup throws a JSONException that the save handler
        // catches and only logs.
        if(mode.equals("online")) {
            companydetails = SecureData.decrypt(sharedPreferences.getString("companyDetails", SecureData.encrypt("")));

            try {
                companyDetails = new JSONObject(companydetails);
            } catch (JSONException e) {
                companyDetails = new JSONObject();
                e.printStackTrace();
            }

            Log.e("companyDetails", companydetails.toString());

        }else if(mode.equals("offline")) {
            // Offline mode reads the rules through Gson into AppAccessRule. It also loads file
            // paths and capture data, which db.saveImages stores instead of Base64 strings.
            db = new DbHelper(getApplicationContext());
            Gson gson = new Gson();

            String companyDetails = SecureData.decrypt(sharedPreferences.getString("companyDetails", SecureData.encrypt("")));
            Log.e("companyDetails", companyDetails);
            appAccessRule = gson.fromJson(companyDetails, AppAccessRule.class);

            // path_self and path_id are the file paths of the pre-test photos.
            path_self = SecureData.decrypt(sharedPreferences.getString("path_self", SecureData.encrypt("")));
            path_id = SecureData.decrypt(sharedPreferences.getString("path_id", SecureData.encrypt("")));
            preIDName = SecureData.decrypt(sharedPreferences.getString("preIDName", SecureData.encrypt("")));
            captureImages = SecureData.decrypt(sharedPreferences.getString("captureImages", SecureData.encrypt("")));
            captureTimes = SecureData.decrypt(sharedPreferences.getString("captureTimes", SecureData.encrypt("")));
        }

        adapter_idcard = new NewSpinnerAdapter(UserPostImg.this, R.layout.spinner_item, idcard_array, screenSize);
        adapter_idcard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_idcard.setAdapter(adapter_idcard);
        // Hides the soft keyboard when the spinner is touched. Returning false lets the spinner
        // still handle the touch and open its dropdown.
        spinner_idcard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            UserPostImg.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        spinner_idcard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the visible text of the chosen entry, which validation compares with the
                // placeholder.
                postIDName = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Snackbar.make(relativeLayout, "Please Select Company.", Snackbar.LENGTH_LONG).show();
            }
        });

        captureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Poll for the picked image path and open the camera picker
                handler.removeCallbacks(getImage);
                // Any earlier poller is removed first, so repeated taps do not stack several
                // loops. The first check runs after 1000 ms.
                handler.postDelayed(getImage, 1 * 1000);
                // Set before the camera opens, so the result is routed into mPath rather than
                // mPath1.
                photoStatus = "selfImage";
                // Clearing the list stops the poller from redisplaying an earlier capture before
                // the new result arrives.
                mPath.clear();
                // The picker result, a 600x600 PNG, comes back through onActivityResult under
                // ImagePicker.IMAGE_PICKER_REQUEST_CODE.
                new ImagePicker.Builder(UserPostImg.this)
                        .mode(ImagePicker.Mode.CAMERA)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .enableDebuggingMode(true)
                        .scale(600, 600)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM).enableDebuggingMode(true).build();

            }
        });

        save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the selfie poller, so postSelfImg and path_postself keep the image shown
                // when save was tapped.
                handler.removeCallbacks(getImage);

                if (mode.equals("online")) {
                    try {
                        // When the rule is "on", the screen switches to the ID-card step instead
                        // of saving, and that step is saved through save_id_image. Any other value
                        // saves right away with whatever ID fields are set.
                        if (companyDetails.getString("candidate_test_end_id_img").equals("on")) {
                            captureImage.setVisibility(View.GONE);
                            image.setVisibility(View.GONE);
                            save_image.setVisibility(View.GONE);
                            captureIDImage.setVisibility(View.VISIBLE);
                            id_image.setVisibility(View.VISIBLE);
                            spinner_idcard.setVisibility(View.VISIBLE);
                        } else {
                            // validation returns true when the input is invalid, so saving goes
                            // ahead only on false.
                            boolean Result = validation();
                            if (Result == false) {
                                // When the ID step is skipped, postIDImg is still "" and is sent
                                // as such.
                                saveImages(preSelfImg, preIDImg, preIDName, postSelfImg, postIDImg, postIDName);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (mode.equals("offline")) {
                    // Offline counterpart of the rule check above, read from AppAccessRule instead
                    // of JSON.
                    if (appAccessRule.getCandidate_test_end_id_img().equals("on")) {
                        captureImage.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        save_image.setVisibility(View.GONE);
                        captureIDImage.setVisibility(View.VISIBLE);
                        id_image.setVisibility(View.VISIBLE);
                        spinner_idcard.setVisibility(View.VISIBLE);
                    } else {

                        boolean Result = validation();
                        if (Result == false) {
                            // Offline saving passes file paths such as path_postself, not Base64
                            // strings. The returned JSON is read the same way as the server reply.
                            JSONObject response = db.saveImages(daltavoID, email_id, domainName, companyCode, testName, testNo, test_date, batchID, path_self, path_id,
                                    preIDName, path_postself, path_postidImg, postIDName, testStartTime, captureImages, captureTimes);
                            try {
                                // A status of "insert" or "update" counts as success. Any other
                                // status shows a retry message and leaves the candidate on this
                                // screen.
                                if (response.getString("status").equals("insert") || response.getString("status").equals("update")) {
                                    // The Thank screen receives the same extras as after an online
                                    // save.
                                    Intent i = new Intent(getApplicationContext(), Thank.class);
                                    i.putExtra("test_date", test_date);
                                    i.putExtra("test_startTime", testStartTime);
                                    i.putExtra("test_endTime", testEndTime);
                                    i.putExtra("testInsResponse", testInsResponse);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } else {
                                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        captureIDImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Poll for the picked image path and open the camera picker
                handler1.removeCallbacks(getIDImage);
                // Restarts the ID poller with the same one-second delay, replacing any loop
                // already scheduled.
                handler1.postDelayed(getIDImage, 1 * 1000);
                // Routes the next picker result into mPath1.
                photoStatus = "idImage";
                // Cleared so getIDImage waits for the new capture.
                mPath1.clear();

                new ImagePicker.Builder(UserPostImg.this)
                        .mode(ImagePicker.Mode.CAMERA)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .enableDebuggingMode(true)
                        .scale(600, 600)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM).enableDebuggingMode(true).build();
            }
        });

        save_id_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the ID poller before saving, so path_postidImg and postIDImg stay fixed.
                handler1.removeCallbacks(getIDImage);
                // This button appears only after an ID image has loaded. Here validation makes
                // sure an ID type was picked before either mode saves.
                boolean Result = validation();
                if (Result == false) {
                    if (mode.equals("online")) {
                        saveImages(preSelfImg, preIDImg, preIDName, postSelfImg, postIDImg, postIDName);
                    } else if (mode.equals("offline")) {
                        // Both the pre-test and post-test paths are stored together with capture
                        // data read from preferences.
                        JSONObject response = db.saveImages(daltavoID, email_id, domainName, companyCode, testName, testNo, test_date, batchID, path_self,
                                path_id, preIDName, path_postself, path_postidImg, postIDName, testStartTime, captureImages, captureTimes);

                        try {
                            // Same success test and navigation as the selfie-only offline path.
                            if (response.getString("status").equals("insert") || response.getString("status").equals("update")) {
                                Intent i = new Intent(getApplicationContext(), Thank.class);
                                i.putExtra("test_date", test_date);
                                i.putExtra("test_startTime", testStartTime);
                                i.putExtra("test_endTime", testEndTime);
                                i.putExtra("testInsResponse", testInsResponse);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the superclass first. The rest reacts only to a successful picker
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // photoStatus decides which list receives the paths. A result arriving with any
                // other status is ignored.
                if (photoStatus.equalsIgnoreCase("selfImage")) {
                    try {
                        // "EXTRA_IMAGE_PATH" holds the picker's saved file paths. If data is null,
                        // the NullPointerException is caught and the list stays empty, so the
                        // poller keeps waiting.
                        mPath = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else if (photoStatus.equalsIgnoreCase("idImage")) {
                    try {
                        mPath1 = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Re-posts itself every second until a save tap or onDestroy removes it. Once mPath holds a
     * path, it reloads that same file on every tick.
     */
    Runnable getImage = new Runnable() {
        public void run() {
            // An empty list means no result has arrived yet, so the tick only reschedules.
            if (mPath.size() != 0) {
                loadImageSelf(mPath);
            }
            handler.postDelayed(this, 1 * 1000);
        }
    };

    /**
     * ID-card poller, built the same way as getImage but bound to mPath1 and handler1.
     */
    Runnable getIDImage = new Runnable() {
        public void run() {
            if (mPath1.size() != 0) {
                loadImageID(mPath1);
            }
            handler1.postDelayed(this, 1 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(getImage);
        handler1.removeCallbacks(getIDImage);
    }

    /**
     * Returns true when the input is invalid and also shows a Snackbar. Only the placeholder text
     * is rejected, so "" or any real ID type passes.
     */
    private boolean validation() {
        boolean result = false;
        if (postIDName.equals("Select ID Card")) {
            Snackbar.make(relativeLayout, "Select ID Card", Snackbar.LENGTH_LONG).show();
            result = true;
        }
        return result;
    }

    /**
     * Uses the first picked path. The method decodes the file to a Bitmap, re-encodes it as JPEG
     * at quality 100 and stores the Base64 text in postSelfImg for the online upload, while
     * path_postself keeps the file path for offline saving.
     */
    private void loadImageSelf(List<String> mPath) {
        if (mPath != null && mPath.size() > 0) {
            path_postself = mPath.get(0);
            Bitmap photo = BitmapFactory.decodeFile(path_postself);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT adds line breaks to the output. This string goes into the payload
            // exactly as produced.
            postSelfImg = Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(postSelfImg, Base64.DEFAULT);
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Shows the captured photo and reveals the save button that continues the flow.
            image.setImageBitmap(photo);
            save_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same encoding steps as loadImageSelf, writing path_postidImg and postIDImg.
     */
    private void loadImageID(List<String> mPath) {
        if (mPath != null && mPath.size() > 0) {
            path_postidImg = mPath.get(0);
            Bitmap photo = BitmapFactory.decodeFile(path_postidImg);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            postIDImg = Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(postIDImg, Base64.DEFAULT);
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Hides the selfie save button, so only the ID save button can finish the flow from
            // this step.
            save_image.setVisibility(View.GONE);
            id_image.setImageBitmap(photo);
            save_id_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the upload body and encrypts it as one string with the app_key resource. It wraps the
     * result as {"req": ...} and posts it. The parameters shadow the fields of the same names, and
     * both callers pass those fields.
     */
    private void saveImages(String preSelfImg, String preIDImg, String preIDName, String postSelfImg, String postIDImg, String postIDName) {
        // The dialog cannot be cancelled. It stays until the success or error listener dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("daltavoID", daltavoID);
            jsonObject.put("loginID", email_id);
            jsonObject.put("domainName", domainName);
            jsonObject.put("compCode", companyCode);
            jsonObject.put("compName", companyName);
            jsonObject.put("testName", testName);
            jsonObject.put("test_date", test_date);
            jsonObject.put("test_no", testNo);
            jsonObject.put("preSelfImg", preSelfImg);
            jsonObject.put("preIDImg", preIDImg);
            jsonObject.put("preIDName", preIDName);
            jsonObject.put("postSelfImg", postSelfImg);
            jsonObject.put("postIDImg", postIDImg);
            jsonObject.put("postIDName", postIDName);
            jsonObject.put("batch", batchID);
            // The server's currDate key carries the test start time from the Intent.
            jsonObject.put("currDate", testStartTime);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole payload is encrypted, so the plain JSON fields are never sent in clear form.
        String newJson = SecureData.encryptJSON(getResources().getString(R.string.app_key), jsonObject.toString());

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("req", newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("encryptedjson", jsonObj.toString());

        Log.e("url", url);

        // The reply is read like the offline DbHelper result: "insert" or "update" opens the Thank
        // screen, and anything else shows a retry message.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    if (response.getString("status").equals("insert") || response.getString("status").equals("update")) {
                        Intent i = new Intent(getApplicationContext(), Thank.class);
                        i.putExtra("test_date", test_date);
                        i.putExtra("test_startTime", testStartTime);
                        i.putExtra("test_endTime", testEndTime);
                        i.putExtra("testInsResponse", testInsResponse);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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

                // NetworkError covers a missing or failed connection, which gets its own message.
                // Every other error shares the generic message.
                if (error instanceof NetworkError) {
                    progressDialog.dismiss();
                    Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        int socketTimeout = 120000;//2 minutes
        // A retry count of 0 with multiplier 1.0 means one attempt that waits up to the full
        // timeout, so a slow upload is not sent twice.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        // A fresh request queue is created for each save call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Tries to open the camera to see whether it is free. A RuntimeException from Camera.open
     * returns true. On success the finally block releases the camera before false is returned.
     */
    public boolean isCameraUsebyApp() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (camera != null) camera.release();
        }
        return false;
    }

}
