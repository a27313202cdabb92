/*
 * Tests the closing screen, which gets the test date, the start and end times and the instructions
 * as intent extras. It starts the CheckInternet service, and on close it clears per-test
 * preferences and returns to login. After an online test it shows the server's scored summary per
 * section; after an offline one it shows the locally stored result. A helper reads each section
 * row as name, question count, attempted count and marks.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Service.CheckInternet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.stream.Collectors;

public class ThankTest extends ExamTest {

    /**
     * Opens Thank with the date 2024-05-02 and the shared START and END times.
     */
    private Thank open(TestInsResponse ins) {
        Intent intent = new Intent(app, Thank.class).putExtra("test_date", "2024-05-02").putExtra("test_startTime", START)
                .putExtra("test_endTime", END).putExtra("testInsResponse", ins);
        return Robolectric.buildActivity(Thank.class, intent).setup().get();
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The section rows the summary list shows, as "section total attempted mark". */
    private static String sections(Thank thank) {
        // The list binds rows only after measure and layout. The 1000 by 2000 box holds the rows
        // these tests produce, so findViewHolderForAdapterPosition finds each one.
        RecyclerView list = thank.findViewById(R.id.SectionWiseList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.append(text(row, R.id.sectionName)).append(' ').append(text(row, R.id.totalQue)).append(' ')
                    .append(text(row, R.id.attempt)).append(' ').append(text(row, R.id.obtainedMarks)).append(';');
        }
        return out.toString();
    }

    @Test
    public void connectivityReachesThankAndCloseReturnsToLogin() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        pref("test_date", "2024-05-02");
        pref("captureImages", "a.png");
        TestInsResponse ins = instructionsOnline();
        // With tsummary off, the summary block stays hidden.
        ins.setTsummary("off");
        Thank thank = open(ins);
        assertFalse(visible(thank, R.id.summaryLayout));
        // Thank only asks for the service. It is then created and started here by hand, with start
        // id 1.
        assertEquals(CheckInternet.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the service Thank started, run as the system runs it: one check now, the next 5 s later
        Robolectric.buildService(CheckInternet.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching the active network to a disconnected Wi-Fi before the second check makes the
        // distinct results logged under "resulttttt" read true, then false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        idle(5);
        assertEquals("true,false", ShadowLog.getLogsForTag("resulttttt").stream().map(l -> l.msg).distinct()
                .collect(Collectors.joining(",")));

        click(thank, R.id.close);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CandidateLogin.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP drops the screens above login from the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The status is spelled "submiited", as the app stores it. test_date and captureImages are
        // cleared while daltavoID is kept.
        assertEquals("submiited", prefs().getString("finalStatus", ""));
        assertEquals("", pref("test_date"));
        assertEquals("", pref("captureImages"));
        assertEquals("100001", pref("daltavoID"));
    }

    @Test
    public void onlineTestIsSyncedAndThankShowsTheCandidatesSummary() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        TestScreen screen = Robolectric.buildActivity(TestScreen.class, testIntent(instructionsOnline())).setup().get();
        RadioGroup options = screen.findViewById(R.id.options);
        // Online questions load in the background, so this waits for the options to appear.
        waitFor(() -> options.getChildCount() > 0);
        for (int i = 0; i < 3; i++) {
            String q = shown(screen);
            if (q.equals("Pick the blue")) { // its options are pictures, each shown under its letter
                ImageView picture = (ImageView) options.getChildAt(1);
                // Waits for the second option's picture to be drawn before choosing.
                waitFor(() -> picture.getDrawable() != null);
                choose(screen, "C"); // wrong
            } else if (q.equals("Which colour")) {
                choose(screen, "A"); // right
            } // "A customer" (section B, two marks) left blank
            click(screen, R.id.next);
        }
        click(screen, R.id.submit);
        Intent next = startedIntent(); // once SyncData has answered; this company takes no end photos
        assertEquals(Thank.class.getName(), next.getComponent().getClassName());
        Thank thank = Robolectric.buildActivity(Thank.class, next).setup().get();
        // The summary figures come from the server, so the total and the section list are awaited
        // before reading.
        waitFor(() -> text(thank.getWindow().getDecorView(), R.id.totalQue).equals("3"));
        waitFor(() -> ((RecyclerView) thank.findViewById(R.id.SectionWiseList)).getAdapter() != null);
        assertEquals("2", text(thank.getWindow().getDecorView(), R.id.attempt));
        // Trace: "Which colour" is right for 1 mark, "Pick the blue" is wrong and "A customer" is
        // blank, giving 2 attempted and 1.0 obtained. Out of 4 possible marks (two 1-mark
        // questions in A and one 2-mark question in B), that is 25.0 percent.
        assertEquals("1.0", text(thank.getWindow().getDecorView(), R.id.obtainedMarks));
        assertEquals("25.0", text(thank.getWindow().getDecorView(), R.id.percentage));
        assertEquals("A 2 2 1.0;B 1 0 0.0;", sections(thank));
    }

    @Test
    public void offlineSummaryComesFromStoredResult() throws Exception {
        TestInsResponse ins = storeOffline("{}");
        // The stored result has 1 correct and 1 unattempted out of 3. Section B's two-mark
        // question earned 2.0, and the one answered question in section A earned 0.0.
        submitOffline("Pick the blue swatch.");
        Thank thank = open(ins);
        assertEquals("3", text(thank.getWindow().getDecorView(), R.id.totalQue));
        assertEquals("1", text(thank.getWindow().getDecorView(), R.id.unattempted));
        assertEquals("1", text(thank.getWindow().getDecorView(), R.id.corrected));
        assertEquals(2, ((RecyclerView) thank.findViewById(R.id.SectionWiseList)).getAdapter().getItemCount());
        assertEquals("A 2 1 0.0;B 1 1 2.0;", sections(thank));
    }
}
