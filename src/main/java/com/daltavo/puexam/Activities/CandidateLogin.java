package com.daltavo.puexam.Activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Fragments.Candidate;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;

/**
 * The start screen: the candidate's login form (Fragments/Candidate) under a choice between online
 * and offline. The choice is kept in a file of its own, so it outlives a clear of "mypreference",
 * and is written there as "mode" before the form reads it.
 */
public class CandidateLogin extends AppCompatActivity {
    private static final String CHOICE = "login_choice";
    private SharedPreferences choice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_login);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        choice = getSharedPreferences(CHOICE, MODE_PRIVATE);
        String mode = choice.getString("mode", "online");
        RadioGroup modes = findViewById(R.id.mode);
        modes.check(mode.equals("offline") ? R.id.offline : R.id.online);
        // After a recreation the fragment manager restores the form itself, so only the mode is
        // stored again and no second form is added.
        showLogin(mode, savedInstanceState == null);
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A switch always builds a new form, because the form reads the mode only when it
                // is created.
                showLogin(checkedId == R.id.offline ? "offline" : "online", true);
            }
        });
    }

    // Stores the mode where every screen reads it, then (re)creates the form, which reads it once.
    private void showLogin(String mode, boolean newForm) {
        // This is the plain copy in the screen's own file. The encrypted copy in Mypreference is
        // the one every other screen reads.
        choice.edit().putString("mode", mode).apply();
        MySharedPreferences preferences = MySharedPreferences.getInstance(this, Candidate.Mypreference);
        preferences.putString("mode", SecureData.encrypt(mode));
        preferences.commit();
        if (newForm) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Candidate()).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the whole task instead of returning to any screen beneath the login.
        finishAffinity();
    }
}
