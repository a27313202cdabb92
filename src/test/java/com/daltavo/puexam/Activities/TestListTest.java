/*
 * Drives the candidate's test list end to end. A helper logs in online or offline, optionally
 * through the company list, and TestList is built from the tests stored in preferences. Proceeding
 * with a selected row either refuses with a toast or snackbar, or starts the screen the company's
 * rules choose. The tests cover date checks, selection reset, the location mail and routing, the
 * approver flow, the per-test attempt count online and offline, session expiry and the empty-list
 * dialog.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Adapters.TestAdapter;
import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.Modal.TestItem;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.SecureData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

public class TestListTest extends AppTest {

    /** Logs in through CandidateLogin (and CompanyList when companyRow >= 0) until TestList is started. */
    private void login(boolean offline, String email, String password, int companyRow) {
        // The offline radio is checked only when asked; otherwise the screen's own default mode is
        // kept.
        CandidateLogin login = Robolectric.buildActivity(CandidateLogin.class).setup().get();
        if (offline) {
            ((RadioGroup) login.findViewById(R.id.mode)).check(R.id.offline);
        }
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((Button) login.findViewById(R.id.login)).performClick();
        // startedIntent gives the screen the login click opened. With companyRow -1 that must
        // already be TestList; otherwise the company list is built from it, and the chosen row's
        // start button leads on.
        Intent next = startedIntent();
        if (companyRow >= 0) {
            CompanyList list = Robolectric.buildActivity(CompanyList.class, next).setup().get();
            row(list.findViewById(R.id.companyList), companyRow).findViewById(R.id.start_test).performClick();
            next = startedIntent();
        }
        assertEquals(TestList.class.getName(), next.getComponent().getClassName());
    }

    private static android.view.View row(RecyclerView rows, int i) {
        // A RecyclerView creates no child views until measured and laid out. getChildAt counts
        // only laid-out children, so i must be a row that fits the 480 by 1600 box.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows.getChildAt(i);
    }

    /** Opens TestList, selects the row-th test and proceeds. */
    private TestList proceed(int row) {
        // Each call builds a fresh TestList that rereads the stored tests, so preference edits
        // made between calls take effect.
        TestList list = Robolectric.buildActivity(TestList.class).setup().get();
        row(list.findViewById(R.id.testList), row).performClick();
        list.findViewById(R.id.strttest).performClick();
        return list;
    }

    private String message(TestList list) {
        // The message may come after background work, so this waits until the snackbar exists
        // before reading it.
        waitFor(() -> snackbar(list) != null);
        return snackbar(list);
    }

    private void post(String path, JSONObject body) throws Exception {
        // Overload for endpoints that take an encrypted body: the JSON is encrypted with the
        // app_key string resource and sent as {"req": ...}.
        post(path, new JSONObject().put("req", SecureData.encryptJSON(app.getString(R.string.app_key), body.toString())).toString());
    }

    @Test
    public void listsTestsWithDatesAndRefusesInactiveOrExpired() throws Exception {
        login(false, "demo1@demo.example", "password", -1);
        TestList list = Robolectric.buildActivity(TestList.class).setup().get();
        android.view.View first = row(list.findViewById(R.id.testList), 0);
        assertEquals("Retail Theory", ((TextView) first.findViewById(R.id.testName)).getText().toString());
        assertEquals("01-01-2020", ((TextView) first.findViewById(R.id.exam_date)).getText().toString());
        assertEquals("Store Operations", ((TextView) row(list.findViewById(R.id.testList), 1)
                .findViewById(R.id.testName)).getText().toString());
        // Proceeding is tried only once login has stored a red5_key.
        waitFor(() -> !pref("red5_key").isEmpty());

        proceed(1);
        // Row 1's end date has passed, so the toast joins the message with that date, 2021-12-31
        // 23:59:59.
        assertEquals("Test has expired.2021-12-31 23:59:59", ShadowToast.getTextOfLatestToast());

        JSONArray tests = new JSONArray(pref("tests"));
        // Moving row 0's start to 2098-01-01 12:30:00 makes it not yet active. The rebuilt list
        // shows that time in 12-hour form, 12:30:00 PM.
        tests.getJSONObject(0).put("start_date", "2098-01-01 12:30:00");
        pref("tests", tests.toString());
        assertEquals("12:30:00 PM", ((TextView) row(proceed(0).findViewById(R.id.testList), 0)
                .findViewById(R.id.exam_time)).getText().toString());
        // The double space is part of the expected text.
        assertEquals("Test  not active yet.", ShadowToast.getTextOfLatestToast());
        // Drains every started activity: neither refusal may open a screen, and any intent without
        // a component must be only a permission request.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(null, i.getComponent()); // nothing but permission requests
        }
    }

    @Test
    public void newListClearsTheSelection() {
        login(false, "demo1@demo.example", "password", -1);
        RecyclerView rows = Robolectric.buildActivity(TestList.class).setup().get().findViewById(R.id.testList);
        TestAdapter adapter = (TestAdapter) rows.getAdapter();
        row(rows, 0).performClick();
        TestItem first = adapter.getSelected();
        row(rows, 1).performClick();
        // The new list holds an item that was selected before, yet setTest still leaves nothing
        // selected.
        adapter.setTest(new ArrayList<>(Collections.singletonList(first)));
        assertEquals(null, adapter.getSelected());
    }

    @Test
    public void onlineProceedMailsByCompanyRuleThenRoutesAndCountsFrequency() throws Exception {
        // A granted permission and a simulated GPS fix at 12.5, 77.25 let the proceed step add
        // that position to the mail it sends.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        login(false, "demo1@demo.example", "password", -1);

        // With the stored rules as they are, one proceed sends one mail, stores the test number,
        // attempt serial and region, and opens the instructions.
        proceed(0);
        assertEquals(TestInstructions.class, started());
        assertEquals(1, server.mails().size());
        assertTrue(server.mails().get(0).get("body").getAsString().endsWith(" at 12.5,77.25"));
        assertEquals("501", pref("testNo"));
        assertEquals("1", pref("keySno"));
        assertEquals("South", pref("region"));

        // the company's rules route on: start photo first, else the camera check
        JSONObject rules = new JSONObject(pref("companyDetails"));
        assertEquals("off", rules.getString("assessor_login_time"));
        // theory_capture_image alone leads to the environment check. Once candidate_test_strt_img
        // is also on, the start photo screen is chosen instead.
        pref("companyDetails", rules.put("theory_capture_image", "on").toString());
        proceed(0);
        assertEquals(EnvironmentCheck.class, started());
        pref("companyDetails", rules.put("candidate_test_strt_img", "on").toString());
        proceed(0);
        assertEquals(UserImage.class, started());
        // Each of the three proceeds sent one mail.
        assertEquals(3, server.mails().size());

        // once the attempt is synced (its row as the app stores it: the test number under test_id), the frequency (1) is used up
        post("DaltavoSSCDOCS/SyncData", "{\"teKeyTestList\":[{\"daltavoID\":100001,\"comp_code\":\"0041000\","
                + "\"test_no\":0,\"test_id\":501,\"cuk_id\":1000015011}]}");
        // The refusal comes as a snackbar, read once it appears.
        assertEquals("You have already given this test!!", message(proceed(0)));
    }

    @Test
    public void approverTestGoesToApproverScreenOrWaitsForTheApprover() throws Exception {
        // The second account, through the second company row, gets test 502, which uses the
        // approver screen.
        login(false, "asha.rao@demo.example", "Exam#2024", 1);
        pref("selfImgStatus", "approved"); // as the candidate approved before on this phone left them
        pref("idImgStatus", "approved");
        proceed(0);
        assertEquals(ApproverScreen.class, started());
        assertEquals("", pref("selfImgStatus") + pref("idImgStatus")); // the new attempt asks for both photos
        assertEquals("on", pref("approver_screen"));

        // photos sent for this attempt, which stays open: choosing the test again waits for the approver
        String image = java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
        // Sends both photos for the current attempt through the encrypted endpoint, reusing the
        // stored token and keySno.
        post("DaltavoSSCDOCS/UserApproverImages", new JSONObject().put("token", pref("token"))
                .put("daltavoID", "100002").put("compCode", "0052000").put("keySno", pref("keySno")).put("test_no", "502")
                .put("SelfImg", image).put("IDImg", image));
        proceed(0);
        assertEquals(CandidateWaiting.class, started());
        // keySno stays at 1, the serial of the attempt that is still open.
        assertEquals("1", pref("keySno"));
    }

    @Test
    public void offlineProceedChecksStoredFrequency() throws Exception {
        login(true, "demo1@demo.example", "password", -1);
        proceed(0);
        assertEquals(TestInstructions.class, started());
        assertEquals("501", pref("testNo"));

        // Offline, the attempt count is checked against the stored result. After submitOffline
        // stores one finished attempt, the same row is refused.
        submitOffline();
        assertEquals("You have already given this test!!", message(proceed(0)));
    }

    @Test
    public void sessionOutReturnsToLogin() throws Exception {
        login(false, "demo1@demo.example", "password", -1);
        // Replacing the token makes the proceed a session out: login_id is cleared and the login
        // screen returns with a toast.
        pref("token", "expired");
        proceed(0);
        assertEquals(CandidateLogin.class, started());
        assertEquals("Session out, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("login_id"));
    }

    @Test
    public void noTestDialogSignsOut() throws Exception {
        login(false, "demo1@demo.example", "password", -1);
        // An empty stored list opens the no-test dialog during setup. Its sign-out button clears
        // the stored tests and returns to login.
        pref("tests", "[]");
        Robolectric.buildActivity(TestList.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Test is assigned to this Email ID.", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.signout).performClick();
        assertEquals(CandidateLogin.class, started());
        assertEquals("", pref("tests"));
    }
}
