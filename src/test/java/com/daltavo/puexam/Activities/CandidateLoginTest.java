/*
 * Robolectric tests of CandidateLogin, online and offline, against the stub server from AppTest.
 * They cover login errors, choosing a company, downloading offline data, and syncing a finished
 * offline test. Where a test needs one exact server answer, answering starts a loopback HttpServer
 * that replies with a fixed body and records the request. The Candidate fragment's
 * candidateDataUrl or testDataUrl, or Config.SERVER_URL, is pointed at that server. The helpers
 * open the screen, optionally select offline mode, fill in email and password, click login, and
 * wait for the snackbar text.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Fragments.Candidate;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CandidateLoginTest extends AppTest {
    /**
     * Stays null unless answering was called; stopFake uses it to shut the server down after each
     * test.
     */
    private HttpServer fake;
    /**
     * The handler runs on the server's own thread while the test reads this field, so volatile
     * makes the latest body visible.
     */
    private volatile String asked; // the body of the last request the fake server had

    /** A server on 127.0.0.1 that answers every request with the given body; gives its URL. */
    private String answering(String body) throws IOException {
        // Port 0 lets the system choose a free port; the URL reads the chosen port back from
        // getAddress.
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            asked = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // The body length is sent as the Content-Length before writing, then close ends the
            // exchange.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        fake.start();
        return "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
    }

    @After
    public void stopFake() {
        if (fake != null) fake.stop(0);
    }

    private static Candidate form(ActivityController<CandidateLogin> login) {
        // The Candidate fragment in R.id.container holds the URLs that the tests replace.
        return (Candidate) login.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ActivityController<CandidateLogin> open(boolean offline) {
        ActivityController<CandidateLogin> login = Robolectric.buildActivity(CandidateLogin.class).setup();
        if (offline) {
            ((RadioGroup) login.get().findViewById(R.id.mode)).check(R.id.offline);
        }
        return login;
    }

    private CandidateLogin login(boolean offline, String email, String password) {
        return login(open(offline).get(), email, password);
    }

    private CandidateLogin login(CandidateLogin login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((Button) login.findViewById(R.id.login)).performClick();
        return login;
    }

    private String message(CandidateLogin login) {
        // The snackbar appears only after the login work has finished, so it is polled until it
        // shows.
        waitFor(() -> snackbar(login) != null);
        return snackbar(login);
    }

    @Test
    public void onlineLoginWithOneCompanyOpensTestList() {
        login(false, "demo1@demo.example", "password");
        // The token pref is written when the online login succeeds. This candidate has one
        // company, so its code is stored and TestList starts directly.
        waitFor(() -> !pref("token").isEmpty());
        assertEquals(TestList.class, nextStarted());
        assertEquals("0041000", pref("company_code"));
    }

    @Test
    public void candidateOfTwoCompaniesChoosesOneInCompanyList() throws Exception {
        // This candidate belongs to two companies, so login starts CompanyList with both of them
        // in the companyList extra.
        login(false, "asha.rao@demo.example", "Exam#2024");
        Intent next = startedIntent();
        assertEquals(CompanyList.class.getName(), next.getComponent().getClassName());
        assertEquals(2, new JSONArray(next.getStringExtra("companyList")).length());

        CompanyList list = Robolectric.buildActivity(CompanyList.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.companyList);
        // The RecyclerView creates row views only after measure and layout; without them
        // getChildAt would return null. Row 1 is the second company, 0052000.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(1).findViewById(R.id.start_test).performClick();
        assertEquals(TestList.class, started());
        assertEquals("0052000", pref("company_code"));
        assertEquals("Coastal Trades Council", pref("company_name"));
        assertEquals("502", new JSONArray(pref("tests")).getJSONObject(0).getString("testNo"));
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        // Empty fields are rejected before any request is made. A wrong password gets the server's
        // refusal, and once the server is stopped the same login shows the network message.
        assertEquals("Enter User ID", message(login(false, "", "password")));
        assertEquals("Enter password", message(login(false, "demo1@demo.example", "")));
        assertEquals("Not Successful, Please try again.", message(login(false, "demo1@demo.example", "wrong")));
        server.stop();
        assertEquals("Check your internet connection.", message(login(false, "demo1@demo.example", "password")));
    }

    @Test
    public void offlineFirstLoginDownloadsThenLogsInWithoutServer() throws Exception {
        // The first offline login downloads the candidate, test 501 and its question images. The
        // wait covers both the DataStatus pref and an image, because the download runs in the
        // background.
        login(true, "demo1@demo.example", "password");
        File image = new File(Environment.getExternalStorageDirectory(), "Question_Images/501/op_blue.png");
        waitFor(() -> !pref("DataStatus").isEmpty() && image.exists());
        assertEquals("ThroughCandidate", pref("DataStatus"));
        assertEquals(TestList.class, started());
        JSONObject tests = new JSONArray(pref("tests")).getJSONObject(0);
        assertEquals("Retail Theory", tests.getString("testName"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Question_Images/501/q1.png").exists());

        // With the server stopped, a second offline login with the same details still succeeds
        // from the stored data.
        server.stop();
        login(true, "demo1@demo.example", "password");
        assertEquals(TestList.class, started());
        // a wrong password, or another candidate on this phone, is refused from the stored data
        assertEquals("Already exists one candidate data.", message(login(true, "demo1@demo.example", "wrong")));
        assertEquals("Already exists one candidate data.", message(login(true, "asha.rao@demo.example", "Exam#2024")));
    }

    @Test
    public void offlineDownloadSendsTheLoginOnlyEncrypted() throws Exception {
        ActivityController<CandidateLogin> screen = open(true);
        // The fake refuses the login, and the screen turns that reply into its own message.
        form(screen).candidateDataUrl = answering("{\"msg\":\"check your email/password\"}");
        assertEquals("Check your Email ID/Password", message(login(screen.get(), "demo1@demo.example", "password")));
        // The request has no plain email in it; its "req" field decrypts with the app key to JSON
        // that holds the password.
        assertFalse(asked.contains("demo1"));
        String sent = SecureData.decryptJSON(app.getString(R.string.app_key), new JSONObject(asked).getString("req"));
        assertEquals("password", new JSONObject(sent).getString("password"));
    }

    @Test
    public void offlineTestDataOfAnotherAnswerReleasesTheScreen() throws Exception {
        ActivityController<CandidateLogin> screen = open(true);
        // A test-data answer without the expected data must show the error and also dismiss the
        // progress dialog.
        form(screen).testDataUrl = answering("{\"msg\":\"test not found\"}");
        assertEquals("Something went wrong with data fetching, Please try again.",
                message(login(screen.get(), "demo1@demo.example", "password")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void finishedOfflineTestIsSyncedAndLocalDataCleared() throws Exception {
        login(true, "demo1@demo.example", "password");
        File image = new File(Environment.getExternalStorageDirectory(), "Question_Images/501/op_blue.png");
        startedIntent();
        waitFor(image::exists);
        // the candidate sat test 501 offline: answers and photos stored, Thank marked it submitted
        submitOffline();
        // Four small photo files stand in for the selfie and ID images that the offline test
        // saved; saveImages records their paths.
        String[] photos = new String[4];
        for (int i = 0; i < 4; i++) {
            File f = new File(app.getFilesDir(), "photo" + i + ".jpg");
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
            photos[i] = f.getPath();
        }
        new DbHelper(app).saveImages("100001", "demo1@demo.example", "Retail", "0041000", "Retail Theory", "501", "2024-05-02",
                "B1", photos[0], photos[1], "Aadhaar", photos[2], photos[3], "Aadhaar", START, "", "");
        MySharedPreferences prefs = prefs();
        // Committed at once so that the next CandidateLogin, which reads finalStatus, finds the
        // test waiting to be synced.
        prefs.putString("finalStatus", "submiited");
        prefs.commit();

        // an upload answer without its keys lets the screen go, and the data stays for the next try
        Config.SERVER_URL = answering("{}");
        open(true);
        // Waits until the fake has received the upload and the screen has closed its dialog.
        waitFor(() -> asked != null && !ShadowDialog.getLatestDialog().isShowing());
        // The real stub URL is restored before opening the screen again, so this second sync goes
        // to the stub server.
        Config.SERVER_URL = server.url();
        ActivityController<CandidateLogin> screen = open(true);
        waitFor(() -> !server.synced("teKeyTestList").isEmpty());
        // finalStatus is cleared once the sync has finished.
        waitFor(() -> prefs().getString("finalStatus", "").isEmpty());
        assertEquals("501", server.synced("teKeyTestList").get(0).get("test_id").getAsString());
        assertTrue(server.synced("sscUserDataList").get(0).get("preSelfImg").getAsString().startsWith("/static/SyncImages/"));
        // After the sync the stored candidate is gone, so the local lookup returns only a message.
        // The downloaded images are deleted too.
        assertEquals("check your email/password",
                new DbHelper(app).getCandidateData("demo1@demo.example", "password", "0041000").getString("msg"));
        assertTrue(!image.exists());

        // the login starts afresh on the cleared data: the candidate's data is downloaded anew and TestList runs offline
        shadowOf(Looper.getMainLooper()).idle();
        login(screen.get(), "demo1@demo.example", "password");
        assertEquals(TestList.class, started());
        assertEquals("ThroughCandidate", pref("DataStatus"));
        assertEquals("offline", pref("mode"));
    }
}
