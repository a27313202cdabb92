/*
 * An activity that takes the candidate's own photo and, when a stored rule is "on", a photo of an
 * ID card, then moves to TestInstructions. Each capture button clears its path list, starts a
 * one-second polling runnable and opens the camera picker. onActivityResult fills the list chosen
 * by photoStatus, and the poll turns the first path into a preview and a Base64 string. The save
 * buttons stop their poll. They then either reveal the ID step or persist the data and move on.
 * The stored mode decides the storage: "online" saves Base64 strings under a JSON rule, and
 * "offline" saves file paths under an AppAccessRule.
 */
package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.daltavo.puexam.Adapters.NewSpinnerAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserImage extends AppCompatActivity {

    RelativeLayout relativeLayout;
    /**
     * idcard holds the text of the spinner's selected entry, not its index. Both save methods
     * store it as "preIDName", and validation compares it with the placeholder label.
     */
    private String testNo,first_name,last_name,idcard;
    private MySharedPreferences sharedPreferences;
    ImageView image,id_image;
    Button captureImage,captureIDImage,save_image,save_id_image;
    TextView user_name;
    /**
     * Only the SCREENLAYOUT_SIZE bits of the configuration are kept; the value is handed to the
     * spinner adapter.
     */
    private int screenSize;
    /**
     * mode is compared only with "online" and "offline". Any other value loads no rules and makes
     * both save buttons do nothing beyond stopping their poll.
     */
    private String companydetails,mode;
    private JSONObject companyDetails;
    Spinner spinner_idcard;
    private static final String TAG = "MainActivity";
    /**
     * mPath receives the self-photo paths and mPath1 the ID-photo paths. A capture click clears
     * the list in place, while onActivityResult replaces the reference with the list from the
     * result intent.
     */
    private List<String> mPath = new ArrayList<>();
    private List<String> mPath1 = new ArrayList<>();
    /**
     * These hold the first path of the latest loaded photo. Only offline mode stores them, and
     * path_id stays null if no ID photo was loaded.
     */
    String path_self,path_id;

    /**
     * Both start empty, so saveData stores empty strings for any photo that was never taken, for
     * example the ID image when the ID step is skipped.
     */
    private String encodedselfImage="";
    private String encodedIDImage="";

    /**
     * Entry 0 is a placeholder. validation matches its exact text, so renaming it means changing
     * validation too.
     */
    String[] idcard_array = {
            "Select ID Card",
            "Aadhar Card",
            "Voter ID Card",
            "Driving License"
    };
    private NewSpinnerAdapter adapter_idcard;
    /**
     * Each poll loop has its own handler so that removeCallbacks on one never cancels the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler1 = new Handler();
    /**
     * Polls once a second for a picked self image. onActivityResult only stores the returned
     * paths, and this loop turns them into the preview and the Base64 string. It reschedules
     * itself on every run, even after an image is found, so the same file is decoded and
     * re-encoded each second until save_image or onDestroy stops it.
     */
    Runnable getImage = new Runnable() {
        @Override
        public void run() {
            if(mPath.size()!=0){
                loadImageSelf(mPath);
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Same polling loop as getImage, for the ID card picture kept in mPath1. It is stopped by
     * save_id_image or onDestroy.
     */
    Runnable getIDImage = new Runnable() {
        @Override
        public void run() {
            if(mPath1.size()!=0){
                loadImageID(mPath1);
            }
            handler1.postDelayed(this, 1000);
        }
    };
    private DbHelper db;
    private AppAccessRule appAccessRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_image);
        // The font is applied from the root view so that every view in the loaded layout gets it.
        final ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView(); //Get root view from xml to enable typefaces for all views
        final Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);

        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;


        relativeLayout = findViewById(R.id.relativeLayout);
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        // Preferences are stored encrypted, so each default is encrypted as well and passes
        // through the same decrypt as a stored value.
        mode=SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        testNo=SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        first_name=SecureData.decrypt(sharedPreferences.getString("first_name",SecureData.encrypt("")));
        last_name=SecureData.decrypt(sharedPreferences.getString("last_name",SecureData.encrypt("")));
        captureImage=findViewById(R.id.ok_image);
        captureIDImage=findViewById(R.id.ok_id_image);
        save_image=findViewById(R.id.saveimage);
        save_id_image=findViewById(R.id.save);
        user_name=findViewById(R.id.text);
        spinner_idcard=findViewById(R.id.spinner_idcard);
        image=findViewById(R.id.capturedImage);
        id_image=findViewById(R.id.capturedIDImage);
        user_name.setText("Hello "+first_name+" "+last_name);
        adapter_idcard = new NewSpinnerAdapter(UserImage.this, R.layout.spinner_item, idcard_array,screenSize);
        adapter_idcard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_idcard.setAdapter(adapter_idcard);

        // Hides the soft keyboard when the spinner is touched. Returning false lets the spinner
        // still handle the touch and open its list.
        spinner_idcard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(getCurrentFocus()!=null){
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                                    getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;

            }
        });
        spinner_idcard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for the initial selection too, so idcard starts as "Select ID Card" once
                // the adapter is attached.
                idcard=parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Snackbar.make(relativeLayout,"Please Select Company.",Snackbar.LENGTH_LONG).show();
            }
        });
        captureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending poll is removed before it is posted again so that only one loop
                // runs. The list is cleared so the old photo is not reloaded before the new result
                // arrives.
                handler.removeCallbacks(getImage);
                handler.postDelayed(getImage, 1000);
                // photoStatus must be set before the picker opens, because onActivityResult uses
                // it to pick which list receives the returned paths.
                photoStatus="selfImage";
                mPath.clear();
                // Opens the camera through the picker, asking for a 600x600 PNG. The paths come
                // back only through onActivityResult with IMAGE_PICKER_REQUEST_CODE.
                new ImagePicker.Builder(UserImage.this)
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
                photoStatus="idImage";
                mPath1.clear();
                new ImagePicker.Builder(UserImage.this)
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
        // Online mode reads the rules as raw JSON, and offline mode maps the same stored string
        // onto AppAccessRule. If parsing fails, companyDetails is left empty.
        if(mode.equals("online")) {
            companydetails = SecureData.decrypt(sharedPreferences.getString("companyDetails", SecureData.encrypt("")));
            try {
                companyDetails = new JSONObject(companydetails);
            } catch (JSONException e1) {
                companyDetails = new JSONObject();
                e1.printStackTrace();
            }
        }else if(mode.equals("offline")){
            db = new DbHelper(getApplicationContext());
            Gson gson = new Gson();
            // This local String shadows the JSONObject field of the same name. In offline mode the
            // field stays null and only appAccessRule is set.
            String companyDetails = SecureData.decrypt(sharedPreferences.getString("companyDetails", SecureData.encrypt("")));
            appAccessRule = gson.fromJson(companyDetails, AppAccessRule.class);
        }
        save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the poll fixes encodedselfImage and path_self at the last loaded photo
                // before anything is saved.
                handler.removeCallbacks(getImage);
                if(mode.equals("online")) {
                    try {
                        // If the key is missing, getString throws JSONException. Only the stack
                        // trace is printed, so the screen stays where it is.
                        if (companyDetails.getString("candidate_test_strt_id_img").equals("on")){
                            // Swaps the self-photo controls for the ID step. save_id_image is not
                            // shown here; loadImageID shows it once an ID photo has loaded.
                            captureImage.setVisibility(View.GONE);
                            image.setVisibility(View.GONE);
                            save_image.setVisibility(View.GONE);
                            captureIDImage.setVisibility(View.VISIBLE);
                            id_image.setVisibility(View.VISIBLE);
                            spinner_idcard.setVisibility(View.VISIBLE);
                        } else {
                            saveData(encodedselfImage, encodedIDImage);
                            Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                            startActivity(i);
                            UserImage.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(mode.equals("offline")){
                    // Offline mode uses the same "on" rule read from AppAccessRule. It stores file
                    // paths instead of Base64 strings.
                    if (appAccessRule.getCandidate_test_strt_id_img().equals("on")) {
                        captureImage.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        save_image.setVisibility(View.GONE);
                        captureIDImage.setVisibility(View.VISIBLE);
                        id_image.setVisibility(View.VISIBLE);
                        spinner_idcard.setVisibility(View.VISIBLE);
                    } else {
                        saveDataNew(path_self,path_id);
                        Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                        startActivity(i);
                        UserImage.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }
        });
        save_id_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the poll first keeps the ID image fixed while validation runs and the
                // data is saved.
                handler1.removeCallbacks(getIDImage);
                // validation returns true when the placeholder is still selected, so the save and
                // navigation run only on false.
                boolean Result=validation();
                if(!Result){
                    if(mode.equals("online")){
                    saveData(encodedselfImage, encodedIDImage);
                    Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                    startActivity(i);
                    UserImage.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if(mode.equals("offline")){
                    saveDataNew(path_self, path_id);
                    Intent i = new Intent(getApplicationContext(), TestInstructions.class);
                    startActivity(i);
                    UserImage.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(getImage);
        handler1.removeCallbacks(getIDImage);
    }
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
    /**
     * This is either "selfImage" or "idImage", as set by the last capture click. The match in
     * onActivityResult ignores case.
     */
    private String photoStatus="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only a successful picker result is handled. On a cancel the cleared list stays empty,
        // and the poll keeps running without loading anything.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            if(photoStatus.equalsIgnoreCase("selfImage")){
                try {
                    // The catch covers a null result intent. In that case the list keeps its
                    // cleared contents.
                    mPath = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                }  catch(NullPointerException e) {
                    e.printStackTrace();
                }
            }else if(photoStatus.equalsIgnoreCase("idImage")){
                try {
                    mPath1 = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                }  catch(NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The offline counterpart of saveData: it stores the two file paths and the ID card label
     * encrypted, then commits them together.
     */
    private void saveDataNew(String path_self, String path_id) {
        sharedPreferences.putString("path_self", SecureData.encrypt(path_self));
        sharedPreferences.putString("path_id", SecureData.encrypt(path_id));
        sharedPreferences.putString("preIDName", SecureData.encrypt(idcard));
        sharedPreferences.commit();
    }
    /**
     * Returns true to signal an error, when the placeholder is still selected, and shows a
     * Snackbar. It returns false when a real card type is chosen.
     */
    private boolean validation() {
        boolean result=false;
        if (idcard.equals("Select ID Card")) {
            Snackbar.make(relativeLayout,"Select ID Card",Snackbar.LENGTH_LONG).show();
            result=true;
        }
        return result;
    }

    private void saveData(String selfImage, String iDImage) {
        sharedPreferences.putString("encodedselfImage", SecureData.encrypt(selfImage));
        sharedPreferences.putString("encodedIDImage", SecureData.encrypt(iDImage));
        sharedPreferences.putString("preIDName", SecureData.encrypt(idcard));
        sharedPreferences.commit();
    }

    /**
     * The first path is decoded and recompressed as a JPEG at quality 100. It is then
     * Base64-encoded with the DEFAULT flag, which wraps lines. The preview shows the decoded file,
     * and save_image appears only after a photo has loaded.
     */
    private void loadImageSelf(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            path_self=paths.get(0);
            Bitmap photo = BitmapFactory.decodeFile(path_self);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedselfImage= Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(encodedselfImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            image.setImageBitmap(photo);
            save_image.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same steps as loadImageSelf, for the ID photo. It also hides save_image, so save_id_image is
     * the only way forward once an ID photo is shown.
     */
    private void loadImageID(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            path_id=paths.get(0);
            Bitmap photo = BitmapFactory.decodeFile(path_id);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedIDImage= Base64.encodeToString(byteArray, Base64.DEFAULT);
            byte[] decodedString = Base64.decode(encodedIDImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            save_image.setVisibility(View.GONE);
            id_image.setImageBitmap(photo);
            save_id_image.setVisibility(View.VISIBLE);
        }
    }
}
