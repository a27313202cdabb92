/*
 * Robolectric tests of the question screen. Each test builds TestScreen from testIntent with
 * instructions for test 501, taken offline from storeOffline or online from the server. It answers
 * or skips questions through the shared helpers, then checks where submitting leads and what
 * summary the local database holds. The tests also cover the timer running out, the
 * mandatory-answer rule with the question panel's flags, and an expired token.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Adapters.QuestionPanelAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class TestScreenTest extends ExamTest {

    private TestScreen open(TestInsResponse ins) {
        return Robolectric.buildActivity(TestScreen.class, testIntent(ins)).setup().get();
    }

    /**
     * Takes the next started activity off the queue, so each call sees a later start or null.
     */
    private Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void offlineTestIsScoredAndStored() throws Exception {
        ActivityController<TestScreen> controller = Robolectric.buildActivity(TestScreen.class,
                testIntent(storeOffline("{\"candidate_test_end_img\":\"on\"}"))).setup();
        TestScreen screen = controller.get();
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.questionPanel)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            String q = shown(screen);
            // "Pick the blue" gets C and the other two get their right answers from RIGHT. The
            // expected tally is therefore 2 correct, 1 incorrect and 0 blank.
            choose(screen, q.equals("Pick the blue") ? "C" : RIGHT.get(q)); // one wrong answer
            click(screen, R.id.next);
        }
        // turning the phone keeps the test as it is
        Configuration turned = new Configuration(screen.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity on a configuration change unless the activity handles
        // the change itself. assertSame checks that the screen, and so its answers, survived.
        controller.configurationChange(turned);
        assertSame(screen, controller.get());
        click(screen, R.id.review_test);
        assertTrue(visible(screen, R.id.review));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.reviewList)).getAdapter().getItemCount());
        // The review list holds all three questions and reports none missing.
        assertEquals("All questions are answered.", ((TextView) screen.findViewById(R.id.unattempted)).getText().toString());
        click(screen, R.id.submit);

        // The end photo rule is on, so submitting leads to UserPostImg with the unchanged start
        // time and the instructions.
        Intent next = nextIntent();
        assertEquals(UserPostImg.class.getName(), next.getComponent().getClassName());
        assertEquals(START, next.getStringExtra("test_startTime"));
        assertEquals("501", ((TestInsResponse) next.getSerializableExtra("testInsResponse")).getTestNo());
        assertEquals("2024-05-02", pref("test_date"));
        // The stored summary is looked up by test number, the end time passed on, and daltavoID
        // 100001.
        TeKeyTest result = new DbHelper(app).getSummaryData("501", next.getStringExtra("test_endTime"), "100001");
        assertEquals(3, result.getTotal_ques());
        assertEquals(2, result.getCorrect());
        assertEquals(1, result.getIncorrect());
        assertEquals(0, result.getBlank());
    }

    @Test
    public void timeUpSubmitsUnansweredTest() throws Exception {
        TestScreen screen = open(storeOffline("{}"));
        // Idling 29 minutes leaves the clock at 00:00:ss or 00:01:ss with nothing submitted. One
        // more minute runs it out and submits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertTrue(((TextView) screen.findViewById(R.id.exam_time)).getText().toString().matches("00:0[01]:\\d\\d"));
        assertNull(nextIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent next = nextIntent();
        assertEquals(Thank.class.getName(), next.getComponent().getClassName()); // no end photos in this company's rules
        TeKeyTest result = new DbHelper(app).getSummaryData("501", next.getStringExtra("test_endTime"), "100001");
        assertEquals(3, result.getBlank());
        // The saved attempt records why it ended: a timed-out one holds "Time Up".
        try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery("select submitBy from te_key_test", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Time Up", c.getString(0));
        }
    }

    @Test
    public void unansweredQuestionsRefuseSubmitAndPanelShowsFlags() throws Exception {
        TestInsResponse ins = storeOffline("{}");
        // Turns on the rule that every question must be answered before submitting.
        ins.setAllQuestion_manadary_check("on");
        TestScreen screen = open(ins);
        RecyclerView panelView = screen.findViewById(R.id.questionPanel);
        QuestionPanelAdapter panel = (QuestionPanelAdapter) panelView.getAdapter();
        assertTrue(visible(screen, R.id.flag));
        choose(screen, "A");
        // After answering, the panel adapter holds position 0 with status "attempted".
        assertEquals(0, (int) panel.pos);
        assertEquals("attempted", panel.flagStatus);
        // jump to the third question through the panel and flag it
        panelView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.question_no).performClick();
        String third = shown(screen);
        click(screen, R.id.flag);
        // Flagging sets the panel to position 2 with "flagOn" and draws that number on the
        // text_border6 background.
        assertEquals(2, (int) panel.pos);
        assertEquals("flagOn", panel.flagStatus);
        assertEquals(R.drawable.text_border6, shadowOf(((TextView) panelView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.question_no)).getBackground()).getCreatedFromResId());
        // Stepping back and then forward again lands on the flagged third question.
        click(screen, R.id.previous);
        click(screen, R.id.next);
        assertEquals(third, shown(screen));

        click(screen, R.id.review_test);
        // Two questions are still unanswered: the second and the flagged third.
        assertTrue(((TextView) screen.findViewById(R.id.unattempted)).getText().toString().startsWith("Not answered: 2"));
        click(screen, R.id.submit);
        // With the rule on, submit only shows a snackbar and starts nothing.
        assertTrue(snackbar(screen).startsWith("Please answer every question before submitting."));
        assertNull(nextIntent());
    }

    @Test
    public void staleTokenIsSessionOut() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        // The instructions are fetched while the token is still valid. It is expired only
        // afterwards, so the session out comes from the test screen's own request.
        TestInsResponse ins = instructionsOnline();
        pref("token", "expired");
        open(ins);
        // Both the cleared token and the login start follow background work, so each is awaited.
        waitFor(() -> pref("token").isEmpty());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CandidateLogin.class.getName(), nextIntent().getComponent().getClassName());
    }
}
