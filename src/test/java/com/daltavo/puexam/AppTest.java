package com.daltavo.puexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.daltavo.puexam.stubs.ExamServer;

import net.alhazmy13.mediapicker.Image.ImageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the exam server stand-in on 127.0.0.1 with Config pointed at it, the
 * app's preferences, and a wait that lets the main looper run until network answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** When demo1 sat test 501. */
    protected static final String START = "2024-05-02 10:00:00", END = "2024-05-02 10:25:00";
    protected ExamServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Config's fields are static, so every test points them at its own server before any
        // screen is built. Otherwise the app's requests would go to the previous test's stopped
        // server.
        server = new ExamServer(0);
        server.start();
        Config.SERVER_URL = server.url();
        Config.QUESTION_IMAGE_URL = server.url() + "static/Question_Images/";
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first test that used it in a static cache; each test has its own.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected void waitFor(BooleanSupplier done) {
        // The deadline is checked only after the condition. A condition that turns true on the
        // last pass still counts, and every call runs the looper at least once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Replies from the network threads are posted to the main looper and only run here, so
            // the condition is tested after each idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The pause gives the server and the network threads time to answer between
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected MySharedPreferences prefs() {
        return MySharedPreferences.getInstance(app, "mypreference");
    }

    protected void pref(String key, String value) {
        MySharedPreferences prefs = prefs();
        // Values are stored encrypted, in the form the app reads them.
        prefs.putString(key, SecureData.encrypt(value));
        prefs.commit();
    }

    protected String pref(String key) {
        // The default is encrypted as well, so a missing key decrypts to "" rather than failing.
        return SecureData.decrypt(prefs().getString(key, SecureData.encrypt("")));
    }

    /** The activity started next by the app, or null; permission requests (no component) are passed over. */
    protected Class<?> nextStarted() {
        // Intents without a component are consumed along the way. A later call will not see them
        // again.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return classOf(next.getComponent().getClassName());
            }
        }
        return null;
    }

    /** Waits for the app to start an activity and gives its intent; permission requests are passed over. */
    protected Intent startedIntent() {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Stops taking intents once one is found, so activities started after it stay queued
            // for the next call. The array carries the result out of the lambda.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // A permission request leaves the slot empty, and the loop moves on to the next
                // queued intent.
                found[0] = i.getComponent() == null ? null : i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the app to start an activity and gives its class. */
    protected Class<?> started() {
        return classOf(startedIntent().getComponent().getClassName());
    }

    /**
     * Acts as the camera app for the picker the screen just opened: writes a photo into the file the
     * picker asked for (or cancels) and hands the picker's answer back to the screen.
     */
    protected void takePhoto(Activity screen, boolean shoot) throws IOException {
        // The screen must have just started the picker for a result. Otherwise picker is null.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // setup() runs the picker up to resumed, which is when it asks for the camera.
        ImageActivity pick = Robolectric.buildActivity(ImageActivity.class, picker.intent).setup().get();
        Intent capture = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (shoot) {
            Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The photo goes into the picker's own Pictures folder, under the name the output Uri
            // ends with.
            File file = new File(pick.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
            try (FileOutputStream o = new FileOutputStream(file)) {
                // An 800 x 600 PNG gives the picker a real image to decode.
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        // When not shooting, the camera reports RESULT_CANCELED and no file is written.
        shadowOf(pick).receiveResult(capture, shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        // Whatever the picker set as its result is delivered to the screen's onActivityResult.
        shadowOf(screen).receiveResult(picker.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(app).clearNextStartedActivities(); // the picker's and the camera's, handled here
        // Advancing the clock one second lets the screen's delayed work on the picked image run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Test 501 sat offline by demo1 from START to END and submitted, as TestScreen stores it: every
     * question answered B but those of the given texts, left blank.
     */
    protected void submitOffline(String... blank) throws JSONException {
        DbHelper db = new DbHelper(app);
        JSONArray paper = db.getQuestion("0041000", "501", "").getJSONArray("questionBank");
        for (int i = 0; i < paper.length(); i++) {
            JSONObject q = paper.getJSONObject(i);
            // A question whose qtext is listed in blank gets no user_ans at all.
            if (!Arrays.asList(blank).contains(q.getString("qtext"))) {
                q.put("user_ans", "B");
            }
        }
        // The spent time "00:25:00" matches START to END: 10:00:00 to 10:25:00.
        db.submitTest("Retail", "Retail Theory", "MCQ", "demo1@demo.example", "100001", "Demo One", "0041000", START, END,
                "Submit", "Android", paper, "00:25:00", "00:05:00");
    }

    /** A plain JSON POST to the exam server, as Volley's JsonObjectRequest sends it. */
    protected String post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A non-200 reply fails here. HttpURLConnection would throw from getInputStream on an
        // error code anyway.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the Snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        // The Snackbar is placed inside the activity's view tree, so the whole decor view is
        // searched.
        return find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    private static String find(View view, int id) {
        // The first TextView with the id in depth-first order wins; other views with that id are
        // passed over.
        if (view.getId() == id && view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = find(((ViewGroup) view).getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
