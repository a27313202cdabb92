/*
 * Robolectric tests of CandidateWaiting, the screen that polls the approver's decision on the
 * candidate's photos. A pending decision keeps it on the screen. Approval of both photos opens
 * TestInstructions, and a rejection returns to ApproverScreen with the approver's remark. An
 * expired token sends the candidate back to login. Each test sets the decision on the stub server
 * before or while the screen runs.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CandidateWaitingTest extends ExamTest {
    /**
     * Assigned inside the waitFor lambda, so it must be a field.
     */
    private Class<?> next;

    /** A candidate of test 502 whose photos went to the approver (ApproverScreen's UserAproverAssign call). */
    private void waitingForApprover() throws Exception {
        chooseTest("asha.rao@demo.example", "Exam#2024", "0052000", "502", "on");
        // Calls the approver-assign API directly so that an approval exists without running
        // ApproverScreen.
        Config.getRetrofitInstance().create(DataService.class).GetUserAproverAssign("100002", "502", "100002",
                "English", "West", pref("keySno"), "Construction", "0052000").execute();
    }

    private Class<?> nextScreen() {
        waitFor(() -> (next = nextStarted()) != null);
        return next;
    }

    @Test
    public void pendingKeepsWaitingUntilBothPhotosAreApproved() throws Exception {
        waitingForApprover();
        Robolectric.buildActivity(CandidateWaiting.class).setup();
        // The first poll writes "pending"; no screen has started after it, so the candidate stays.
        waitFor(() -> pref("selfImgStatus").equals("pending"));
        assertNull(nextStarted());

        // Approves both photos on the stub server; idle(5) moves the clock so the screen polls
        // again and sees the decision.
        server.setApproval("100002", "0052000", "502", pref("keySno"), true, "ok");
        idle(5);
        assertEquals(TestInstructions.class, nextScreen());
        assertEquals("approved approved", pref("selfImgStatus") + " " + pref("idImgStatus"));
    }

    @Test
    public void rejectedPhotoGoesBackToRetakeIt() throws Exception {
        waitingForApprover();
        // The rejection is set before the screen opens, so the first poll already sees it and
        // shows the remark as a toast.
        server.setApproval("100002", "0052000", "502", pref("keySno"), false, "Face not visible");
        Robolectric.buildActivity(CandidateWaiting.class).setup();
        assertEquals(ApproverScreen.class, nextScreen());
        assertEquals("Face not visible", ShadowToast.getTextOfLatestToast());
        assertEquals("rejected rejected", pref("selfImgStatus") + " " + pref("idImgStatus"));
    }

    @Test
    public void sessionOutGoesToLogin() {
        // Only the id and an expired token are set. The screen's answer to this clears daltavoID
        // and returns to CandidateLogin.
        pref("daltavoID", "100002");
        pref("token", "expired");
        Robolectric.buildActivity(CandidateWaiting.class).setup();
        assertEquals(CandidateLogin.class, nextScreen());
        assertEquals("Session out, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("daltavoID"));
    }
}
