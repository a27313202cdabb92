/*
 * Tests the end photo screen reached after submitting. Online, the new selfie is uploaded to the
 * server's store. Offline, the selfie and, when the rule asks, an ID card are saved with their
 * paths in the local user data row. Either way, Thank starts with the times, the date and the
 * instructions passed on. A blank rules string with empty instructions must not crash the online
 * save.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Spinner;

import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.util.stream.Stream;

public class UserPostImgTest extends ExamTest {

    private UserPostImg open(TestInsResponse ins) {
        Intent intent = new Intent(app, UserPostImg.class).putExtra("test_startTime", START).putExtra("test_endTime", END)
                .putExtra("testInsResponse", ins);
        return Robolectric.buildActivity(UserPostImg.class, intent).setup().get();
    }

    /**
     * Thank must receive the same times and instructions, plus the date from the test_date
     * preference.
     */
    private void assertThank(Intent next) {
        assertEquals(Thank.class.getName(), next.getComponent().getClassName());
        assertEquals(START, next.getStringExtra("test_startTime"));
        assertEquals(END, next.getStringExtra("test_endTime"));
        assertEquals("2024-05-02", next.getStringExtra("test_date"));
        assertEquals("501", ((TestInsResponse) next.getSerializableExtra("testInsResponse")).getTestNo());
    }

    @Test
    public void onlineSelfieIsUploadedThenThank() throws Exception {
        chooseTest("demo1@demo.example", "password", "0041000", "501", "off");
        pref("test_date", "2024-05-02");
        // With this encoded start selfie stored, the save leaves two files under the
        // 0041000/100001/501_ prefix in the server store.
        pref("encodedselfImage", "iVBORw0KGgo=");
        UserPostImg screen = open(instructionsOnline());
        takePhoto(screen, R.id.ok_imagePost);
        assertTrue(visible(screen, R.id.saveimagePost));
        click(screen, R.id.saveimagePost);
        // The upload finishes in the background before Thank starts.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertThank(shadowOf(app).getNextStartedActivity());
        try (Stream<java.nio.file.Path> files = Files.walk(server.store())) {
            assertEquals(2, files.filter(f -> f.toString().contains("UserImages/0041000/100001/501_")).count());
        }
    }

    @Test
    public void offlineSelfieAndIdCardAreStoredThenThank() throws Exception {
        // The end ID card rule adds the ID step after the selfie.
        TestInsResponse ins = storeOffline("{\"candidate_test_end_id_img\":\"on\"}");
        pref("test_date", "2024-05-02");
        // This path is copied as it is into preSelfImg.
        pref("path_self", "/pre/self.png");
        UserPostImg screen = open(ins);
        takePhoto(screen, R.id.ok_imagePost);
        click(screen, R.id.saveimagePost);
        assertTrue(visible(screen, R.id.spinner_idcard));
        takePhoto(screen, R.id.ok_id_imagePost);
        ((Spinner) screen.findViewById(R.id.spinner_idcard)).setSelection(1);
        // Index 1 in the ID list is "Aadhar Card". Idling delivers the selection before saving.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.savePost);
        assertThank(shadowOf(app).getNextStartedActivity());
        try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery(
                "select preSelfImg, postSelfImg, postIDImg, postIDName, test_date from ssc_user_data", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("/pre/self.png", c.getString(0));
            assertTrue(c.getString(1).endsWith(".png"));
            assertTrue(c.getString(2).endsWith(".png"));
            assertEquals("Aadhar Card", c.getString(3));
            assertEquals("2024-05-02", c.getString(4));
        }
    }

    @Test
    public void onlineSaveWithUnreadableRulesDoesNotCrash() throws Exception {
        pref("mode", "online");
        pref("companyDetails", "");
        UserPostImg screen = open(new TestInsResponse());
        takePhoto(screen, R.id.ok_imagePost);
        click(screen, R.id.saveimagePost);
    }
}
