/*
 * Drives the two background services on top of ExamTest's login helpers. AutoLogOut tests move the
 * default time zone so the wall clock shows a chosen time of day, then idle the service. At
 * midnight the stored token and login must clear, both when the server signs out and when the
 * session had already ended. The CameraService test sends four capture requests with a failing
 * address for question three, and expects one broadcast per new question number. The zone is
 * restored after each test.
 */
package com.daltavo.puexam.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.daltavo.puexam.Activities.ExamTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ServicesTest extends ExamTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** AutoLogOut reads the wall clock in the default time zone: a zone in which it is now the given time of day. */
    private static void clockAt(int secondOfDay) {
        // Wanted millisecond of the day minus the current UTC millisecond of the day.
        long offset = secondOfDay * 1000L - Math.floorMod(System.currentTimeMillis(), 86400000L);
        // Folds the offset into -12h..+12h. Wanting 00:00 at 18:30 UTC gives -66600000, which
        // becomes 19800000 (+5:30).
        offset = Math.floorMod(offset + 12 * 3600000L, 86400000L) - 12 * 3600000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    @Test
    public void autoLogOutSignsOutOnTheServerAtMidnight() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        String token = pref("token");
        pref("assessor_id", "7");
        Robolectric.buildService(AutoLogOut.class).create().startCommand(0, 1);
        // At noon the token must stay.
        clockAt(12 * 3600);
        idle(1);
        assertEquals(token, pref("token"));
        clockAt(0);
        idle(1);
        waitFor(() -> pref("token").isEmpty());
        assertEquals("", pref("login_id"));
        // Putting the old token back shows the server ended that session too.
        pref("token", token);
        assertEquals("session out", instructionsOnline().getStatus());
    }

    @Test
    public void autoLogOutWithEndedSessionClearsTheLogin() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        pref("token", "ended");
        Robolectric.buildService(AutoLogOut.class).create().startCommand(0, 1);
        clockAt(0);
        idle(1);
        waitFor(() -> pref("daltavoID").isEmpty());
        assertEquals("Session out, Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLogOutSignsOutOnTheFirstTickPastMidnight() {
        pref("token", "ended");
        Robolectric.buildService(AutoLogOut.class).create();
        // The clock jumps from 23:59:59 to 00:00:01 and never reads exactly midnight, yet sign-out
        // must still happen.
        clockAt(86399);
        idle(1);
        clockAt(1);
        idle(1);
        waitFor(() -> pref("token").isEmpty());
    }

    @Test
    public void cameraServiceUploadsOncePerNewQuestion() throws Exception {
        List<String> paths = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paths.add(intent.getStringExtra("ImagePath"));
            }
        }, new IntentFilter(CameraService.BROADCAST_ACTION));
        ServiceController<CameraService> service = Robolectric.buildService(CameraService.class).create();
        String url = service.get().url;
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1)); // a sticky restart
        for (String q : new String[]{"1", "1", "2", "3"}) {
            service.get().url = q.equals("3") ? url + "Gone" : url; // question 3's upload fails, then is sent again
            service.withIntent(new Intent(app, CameraService.class).putExtra("jsonObject", "{\"ques_no\":\"" + q + "\"}")
                    .putExtra("images", "iVBORw0KGgo=").putExtra("company_name", "North Skills Board")
                    .putExtra("assessor_email_id", "assessor@demo.example").putExtra("center_name", "Centre 1")
                    .putExtra("currentDate", "2024-05-02")).startCommand(0, 1);
            idle(2);
            // The working address is restored once the request has started, so the failed upload
            // is retried against it.
            service.get().url = url;
            waitFor(() -> {
                idle(1);
                return paths.size() == Integer.parseInt(q);
            });
        }
        assertTrue(paths.get(0), paths.get(0).endsWith("/assessor@demo.example/1_0.jpg") || paths.get(0).contains("/1_0.jpg"));
        assertTrue(paths.get(1), paths.get(1).contains("/2_0.jpg"));
        // The broadcast path, minus its leading slash, must exist under the server's upload store.
        assertTrue(Files.exists(server.store().resolve(paths.get(1).substring(1))));
    }
}
