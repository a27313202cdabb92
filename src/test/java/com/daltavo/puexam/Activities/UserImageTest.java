/*
 * Tests the start photo screen, set up from preferences with the company rules for a start selfie
 * and, optionally, an ID card. Online, both photos are stored as Base64 JPEG preferences before
 * TestInstructions starts. Offline, only the selfie's file path is stored. Destroying the screen
 * leaves no pending main-thread work.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;

import com.daltavo.puexam.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

public class UserImageTest extends ExamTest {

    /**
     * Sets the name, test number and rules the screen reads during setup; idImage turns the ID
     * card step on or off.
     */
    private UserImage open(String mode, String idImage) {
        pref("mode", mode);
        pref("first_name", "Asha");
        pref("last_name", "Rao");
        pref("testNo", "502");
        pref("companyDetails", "{\"candidate_test_strt_img\":\"on\",\"candidate_test_strt_id_img\":\"" + idImage + "\"}");
        return Robolectric.buildActivity(UserImage.class).setup().get();
    }

    @Test
    public void onlineSelfieThenIdCardOfTheChosenTypeAreStoredEncoded() throws Exception {
        UserImage screen = open("online", "on");
        screen.findViewById(R.id.ok_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.saveimage).performClick();
        // With the ID rule on, saving the selfie shows the ID type picker instead of moving on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spinner_idcard).getVisibility());
        assertNull(nextStarted());

        screen.findViewById(R.id.ok_id_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.save).performClick();
        // Saving without a chosen ID type shows "Select ID Card" and stays on the screen.
        idle(0);
        assertEquals("Select ID Card", snackbar(screen));
        assertNull(nextStarted());

        ((Spinner) screen.findViewById(R.id.spinner_idcard)).setSelection(2);
        // Index 2 in the ID list is "Voter ID Card". Idling lets the selection listener run before
        // saving.
        idle(1);
        screen.findViewById(R.id.save).performClick();
        assertEquals(TestInstructions.class, nextStarted());
        assertEquals("Voter ID Card", pref("preIDName"));
        for (String key : new String[]{"encodedselfImage", "encodedIDImage"}) {
            byte[] jpeg = Base64.decode(pref(key), Base64.DEFAULT);
            // Both stored images must decode as bitmaps 600 pixels wide.
            assertEquals(600, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
    }

    @Test
    public void offlineSelfieOnlyIsStoredAsItsPathAfterACancelledShot() throws Exception {
        UserImage screen = open("offline", "off");
        screen.findViewById(R.id.ok_image).performClick();
        // A cancelled shot keeps the save button hidden, so the photo can be taken again.
        takePhoto(screen, false);
        assertEquals(View.GONE, screen.findViewById(R.id.saveimage).getVisibility());

        screen.findViewById(R.id.ok_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.saveimage).performClick();
        assertEquals(TestInstructions.class, nextStarted());
        assertTrue(new File(pref("path_self")).length() > 0);
        // Offline, the image goes to a file and the encoded preference stays empty.
        assertEquals("", pref("encodedselfImage"));
    }

    @Test
    public void closedScreenStopsPollingForPhotos() throws Exception {
        pref("mode", "online");
        ActivityController<UserImage> screen = Robolectric.buildActivity(UserImage.class).setup();
        screen.get().findViewById(R.id.ok_image).performClick();
        takePhoto(screen.get(), true);
        // Destroying the screen after a photo must leave the main looper with nothing scheduled
        // once idled.
        screen.pause().stop().destroy();
        idle(1);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
