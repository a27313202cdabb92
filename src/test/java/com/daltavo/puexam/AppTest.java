package com.daltavo.puexam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.daltavo.puexam.stubs.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the exam server stand-in on 127.0.0.1 with Config pointed at it, the
 * app's preferences, and a wait that lets the main looper run until network answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ExamServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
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
        prefs.putString(key, SecureData.encrypt(value));
        prefs.commit();
    }

    protected String pref(String key) {
        return SecureData.decrypt(prefs().getString(key, SecureData.encrypt("")));
    }

    /** The activity started next by the app, or null. */
    protected Class<?> nextStarted() {
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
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
        return find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    private static String find(View view, int id) {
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
