package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CandidateLoginTest extends AppTest {

    @Test
    public void onlineLoginWithOneCompanyOpensTestList() {
        CandidateLogin login = Robolectric.buildActivity(CandidateLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("demo1@demo.example");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("password");
        ((Button) login.findViewById(R.id.login)).performClick();
        waitFor(() -> !pref("token").isEmpty());
        assertEquals(TestList.class, nextStarted());
        assertEquals("0041000", pref("company_code"));
    }
}
