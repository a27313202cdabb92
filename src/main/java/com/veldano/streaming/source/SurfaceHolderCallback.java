/*
 * Gives the camera the holder's surface as its preview target as soon as that surface is created.
 * Size changes and destruction of the surface are not acted on.
 */
package com.veldano.streaming.source;

import android.view.SurfaceHolder;

class SurfaceHolderCallback implements SurfaceHolder.Callback {

    final R5Camera2 camera;

    SurfaceHolderCallback(R5Camera2 r5Camera2) {
        camera = r5Camera2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        camera.setPreviewSurface(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
