/*
 * Robolectric tests of EnvironmentCheck, which must open the device's front camera before the test
 * can go on. With a back and a front camera registered in ShadowCamera, the screen opens the front
 * one and its start button leads to TestInstructions. With no camera, the button reads "Check
 * again", and clicking it shows the explanation and starts nothing.
 */
package com.daltavo.puexam.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;
import android.widget.TextView;

import com.daltavo.puexam.AppTest;
import com.daltavo.puexam.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

public class EnvironmentCheckTest extends AppTest {

    private static String text(EnvironmentCheck screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void frontCameraOpensSoTheCandidateGoesOn() {
        // Back camera as id 0 and front camera as id 1, so the last-opened id of 1 shows that the
        // front camera was chosen.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        EnvironmentCheck screen = Robolectric.buildActivity(EnvironmentCheck.class).setup().get();
        assertEquals("The camera is ready for this test.", text(screen, R.id.text));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        screen.findViewById(R.id.strttest).performClick();
        assertEquals(TestInstructions.class, nextStarted());
    }

    @Test
    public void noCameraSaysSoAndStays() {
        // No camera info is registered here, so the screen cannot open any camera.
        EnvironmentCheck screen = Robolectric.buildActivity(EnvironmentCheck.class).setup().get();
        assertEquals("Check again", text(screen, R.id.strttest));
        screen.findViewById(R.id.strttest).performClick();
        assertEquals("The camera cannot be opened. This test needs it: close any app that uses the camera and check again.",
                text(screen, R.id.text));
        assertNull(nextStarted());
    }
}
