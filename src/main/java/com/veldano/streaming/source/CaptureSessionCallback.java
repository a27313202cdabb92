/*
 * Reacts to the camera capture session being configured by storing it on the camera and starting
 * the camera's repeating capture request. A failed configuration is only logged.
 */
package com.veldano.streaming.source;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final R5Camera2 camera;

    CaptureSessionCallback(R5Camera2 r5Camera2) {
        camera = r5Camera2;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Log.d("Camera", "Failed to create capture session");
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // The device may have been closed before configuration finished; the session is then left
        // unused.
        if (camera.cameraDevice == null) {
            return;
        }

        // Save the CaptureSession
        camera.captureSession = cameraCaptureSession;

        try {
            // Build the CaptureRequest and set as repeating request
            camera.request = camera.requestBuilder.build();
            // No capture callback or handler is given; any failure here is swallowed, leaving no
            // repeating request.
            camera.captureSession.setRepeatingRequest(camera.request, null, null);
        }
        catch (Exception ignore) {
        }
    }
}
