/*
 * Opens and immediately releases a camera to check that the test's photo capture will work. The
 * outcome sets the message and rebinds the one button, either to move on to TestInstructions or to
 * run the check again. The check runs once at creation and again on every "Check again" tap.
 */
package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Parameters;

/**
 * Before a test that takes photos during the test (theory_capture_image or random_image_check),
 * checks that the front camera, or else the first camera, can be opened. When it can, the
 * candidate goes on to the instructions; when it cannot, the screen says so and offers to check
 * again.
 */
public class EnvironmentCheck extends AppCompatActivity {
    private TextView message;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_check);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        message = findViewById(R.id.text);
        next = findViewById(R.id.strttest);
        check();
    }

    private void check() {
        if (cameraOpens()) {
            message.setText("The camera is ready for this test.");
            next.setText("Continue");
            // Each check replaces the button's listener, so the button always does what its
            // current text says.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), TestInstructions.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            });
        } else {
            message.setText("The camera cannot be opened. This test needs it: close any app that uses the camera and check again.");
            next.setText("Check again");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check();
                }
            });
        }
    }

    private boolean cameraOpens() {
        // Starts at camera 0 if any camera exists, or -1 if none; the loop then switches to the
        // first front-facing camera. For example, back camera 0 and front camera 1 give 1, a lone
        // back camera gives 0, and no camera gives -1, which means false.
        int id = Camera.getNumberOfCameras() > 0 ? 0 : -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            return false;
        }
        Camera camera = null;
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // that is reported as false. The finally block releases the camera either way, so it
            // is free for the test itself.
            camera = Camera.open(id);
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) camera.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
