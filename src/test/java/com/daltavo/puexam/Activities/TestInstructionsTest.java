/*
 * Robolectric checks of the test instructions screen. Online, after a test is chosen, the screen
 * loads the test's details into five text views. Once the start button is enabled, it starts
 * TestScreen with the instructions and a start timestamp. Offline, it reads instructions already
 * stored in the local database, using the mode, testNo and company_code preferences. An expired
 * token ends in a toast and the login screen.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class TestInstructionsTest extends ExamTest {

    /**
     * Joins the text of the name, question count, time, marks and instructions views, one per
     * line, so a screen state compares as one string. An empty view still adds its newline, which
     * is why the offline expectation ends in a blank line.
     */
    private static String shown(TestInstructions screen) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.testName, R.id.totalQue, R.id.total_time, R.id.maxMarks, R.id.text}) {
            out.append(((TextView) screen.findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void onlineShowsTheTestAndStartsIt() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        TestInstructions screen = Robolectric.buildActivity(TestInstructions.class).setup().get();
        // The start button is enabled only after the online instructions arrive, so the texts are
        // read after this wait.
        waitFor(() -> screen.findViewById(R.id.start_test).isEnabled());
        assertEquals("Retail Theory\nQuestions: 3\nTime: 30 mins\nMarks per question: 1, negative marks: 0.25\n"
                + "Answer every question. Section B carries two marks.\n", shown(screen));

        screen.findViewById(R.id.start_test).performClick();
        Intent test = shadowOf(app).getNextStartedActivity();
        assertEquals(TestScreen.class.getName(), test.getComponent().getClassName());
        assertEquals("501", ((TestInsResponse) test.getSerializableExtra("testInsResponse")).getTestNo());
        // The start time must have the form yyyy-MM-dd HH:mm:ss, for example 2024-05-02 10:15:00.
        assertTrue(test.getStringExtra("test_startTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void offlineShowsTheStoredInstructions() throws Exception {
        // Stores test 503 the way offline data is kept. Its first instructions record, taken from
        // the server's offline test data, goes into the database with the other three lists empty.
        JSONObject data = new JSONObject(post("DaltavoSSCDOCS/TestDataOff", "{\"TestNo\":\"503\"}"));
        ArrayList<TeTestInstructions> ins = new ArrayList<>();
        ins.add(gson.fromJson(data.getJSONArray("testIns_data").getJSONObject(0).toString(), TeTestInstructions.class));
        new DbHelper(app).addTestData(ins, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        pref("mode", "offline");
        pref("testNo", "503");
        pref("company_code", "0052000");

        TestInstructions screen = Robolectric.buildActivity(TestInstructions.class).setup().get();
        assertEquals("Tool Handling\nQuestions: 1\nTime: 15 mins\nMarks per question: 1, negative marks: 0\n\n", shown(screen));
        // There is no wait here: offline, the button is already enabled when setup finishes.
        assertTrue(screen.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void sessionOutGoesToLogin() {
        pref("testNo", "501");
        pref("company_code", "0041000");
        pref("token", "expired");
        Robolectric.buildActivity(TestInstructions.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Session out, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(CandidateLogin.class, nextStarted());
    }
}
