/*
 * Robolectric tests that drive ApproverScreen through taking the selfie and the ID card photo,
 * then check what the stub exam server recorded for the approval. They check the mode, state,
 * region, language and industry, and the stored image paths. They also check that the base64 JPEG
 * kept in prefs is byte for byte the uploaded file, at 200 x 150. Each test first logs in and
 * takes an attempt through ExamTest.chooseTest, so that keySno and the other prefs the screen
 * reads are in place.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.daltavo.puexam.R;
import com.daltavo.puexam.stubs.ExamServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;

public class ApproverScreenTest extends ExamTest {
    /**
     * A field rather than a local, because the waitFor lambdas assign it.
     */
    private Class<?> next;

    /** Takes the selfie and the ID card on ApproverScreen and uploads them; returns the screen started next. */
    private Class<?> uploadPhotos() throws Exception {
        // The buttons are clicked in the order the screen expects: confirm the selfie, take it,
        // save it, then the same steps for the ID card, with save starting the upload.
        ApproverScreen screen = Robolectric.buildActivity(ApproverScreen.class).setup().get();
        screen.findViewById(R.id.ok_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.saveimage).performClick();
        screen.findViewById(R.id.ok_id_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.save).performClick();
        // Polls until the upload has finished and the screen has started its next activity.
        waitFor(() -> (next = nextStarted()) != null);
        return next;
    }

    /** The photo kept for UserPostImg is the one uploaded, at the 200 x 150 the screen sends. */
    private void assertKeptAsUploaded(String key, String uploaded) throws Exception {
        // The stored path begins with '/'. substring(1) makes it relative, so resolve places it
        // inside the store and does not return the absolute path on its own.
        byte[] jpeg = Base64.decode(pref(key), Base64.DEFAULT);
        assertArrayEquals(Files.readAllBytes(server.store().resolve(uploaded.substring(1))), jpeg);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Width and height are compared as one string, so a failure shows both numbers.
        assertEquals("200x150", photo.getWidth() + "x" + photo.getHeight());
    }

    @Test
    public void manualApprovalUploadsPhotosAsksForAnApproverAndWaits() throws Exception {
        chooseTest("asha.rao@demo.example", "Exam#2024", "0052000", "502", "on");
        pref("region", "North East"); // values with spaces reach the server whole
        pref("industry", "Health Care");
        assertEquals(CandidateWaiting.class, uploadPhotos());
        ExamServer.Approval approval = server.approval("100002", "0052000", "502", pref("keySno"));
        // Approver setting "on" leaves the approval pending and sends the candidate to
        // CandidateWaiting. Region and industry come back with their spaces.
        assertEquals("on pending North East English Health Care", approval.mode + " " + approval.state + " "
                + approval.region + " " + approval.language + " " + approval.industry);
        // The ID image path is built from the company code, the attempt's keySno and the candidate
        // id 100002.
        assertEquals("/static/ProctoringImg/ApproveImages/0052000/" + pref("keySno") + "100002forIDimage.jpg", approval.idImg);
        assertKeptAsUploaded("encodedselfImage", approval.selfImg);
        assertKeptAsUploaded("encodedIDImage", approval.idImg);
    }

    @Test
    public void photoApprovedBeforeIsSentAgainWithTheRetakenOne() throws Exception {
        chooseTest("asha.rao@demo.example", "Exam#2024", "0052000", "502", "on");
        uploadPhotos();
        ExamServer.Approval approval = server.approval("100002", "0052000", "502", pref("keySno"));
        // the selfie was approved and the ID card rejected: only the ID card is taken again
        pref("selfImgStatus", "approved");
        pref("idImgStatus", "rejected");
        ApproverScreen screen = Robolectric.buildActivity(ApproverScreen.class).setup().get();
        // Lets the screen finish its startup work before the ID card button is clicked.
        idle(5);
        screen.findViewById(R.id.ok_id_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.save).performClick();
        waitFor(() -> (next = nextStarted()) != null);
        // The selfie path is still the one from the first upload, so its stored JPEG shows the
        // approved selfie was sent again, not retaken.
        assertKeptAsUploaded("encodedselfImage", approval.selfImg);

        // the other way round: the selfie is taken again, the approved ID card sent with it
        pref("selfImgStatus", "rejected");
        pref("idImgStatus", "approved");
        screen = Robolectric.buildActivity(ApproverScreen.class).setup().get();
        screen.findViewById(R.id.ok_image).performClick();
        takePhoto(screen, true);
        screen.findViewById(R.id.saveimage).performClick();
        // Here saving the selfie starts the upload at once, because the approved ID card needs no
        // new photo.
        idle(5);
        waitFor(() -> (next = nextStarted()) != null);
        assertKeptAsUploaded("encodedIDImage", approval.idImg);
    }

    @Test
    public void autoApprovalApprovesAndOpensTheInstructions() throws Exception {
        // Approver setting "auto" approves the attempt straight away and goes on to
        // TestInstructions.
        chooseTest("asha.rao@demo.example", "Exam#2024", "0052000", "503", "auto");
        assertEquals(TestInstructions.class, uploadPhotos());
        ExamServer.Approval approval = server.approval("100002", "0052000", "503", pref("keySno"));
        assertEquals("auto approved West Hindi Construction", approval.mode + " " + approval.state + " "
                + approval.region + " " + approval.language + " " + approval.industry);
    }
}
