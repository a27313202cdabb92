package com.veldano.streaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.media.AudioTrack;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.android.webrtc.audio.MobileAEC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Device helpers for the tests: pass-through encoders and shadows for what Robolectric leaves out. */
public final class Devices {

    /**
     * The encoders copy input to output unchanged, so tests can compare encoded bytes with the raw
     * ones. The video buffer is 1 << 17 = 131072 bytes, enough for a 320x240 YUV 4:2:0 frame of
     * 115200 bytes.
     */
    public static void addEncoders() {
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 17, 1 << 17, (in, out) -> out.put(in)));
    }

    /** Waits up to 5 s, running the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one that already holds returns without idling. After
        // the deadline the assertion fails the test instead of looping on.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks posted to the main looper, which would otherwise never run inside a
            // test.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Robolectric's AudioTrack plays byte writes only; this takes 16-bit writes too and keeps them. */
    @Implements(AudioTrack.class)
    public static class PlayingAudioTrack extends ShadowAudioTrack {
        /**
         * This is static and shared by every test in the JVM, so a test that reads it clears it
         * first. The list is copy-on-write because the audio thread adds while the test thread
         * reads.
         */
        public static final List<Short> played = new CopyOnWriteArrayList<Short>();

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Stores the `size` samples from `offset` and reports them all as written.
            for (int i = 0; i < size; i++) {
                played.add(data[offset + i]);
            }
            return size;
        }
    }

    /** Keeps the far-end frames the echo canceller is given. */
    @Implements(MobileAEC.class)
    public static class FarEndRecorder {
        /**
         * This is static like `played`, so tests clear it before use.
         */
        public static final List<Short> farEnd = new CopyOnWriteArrayList<Short>();

        @Implementation
        public void farendBuffer(short[] far, int length) {
            // Only the first `length` samples count, whatever the array size.
            for (int i = 0; i < length; i++) {
                farEnd.add(far[i]);
            }
        }
    }

    /** A null session handler means the caller's looper, as on a device; it keeps the session's surfaces. */
    @Implements(CameraDeviceImpl.class)
    public static class SessionCameraDevice extends ShadowCameraDeviceImpl {
        /**
         * This holds the outputs list of the last session created, as the same list object.
         */
        public static List<Surface> surfaces;

        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler) throws android.hardware.camera2.CameraAccessException {
            surfaces = outputs;
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /**
     * Gives each image from an ImageReader YUV_420_888 planes (Y 0x10, U 0x20, V 0x30, chroma pixel
     * stride 2) and a timestamp 33,333,333 ns after the previous one, as a 30 fps camera would.
     */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class CameraImage extends org.robolectric.shadows.ShadowImageReader.ShadowSurfaceImage {
        /**
         * One counter shared by all images, starting at 0 and never reset here.
         */
        static long frames = 0;

        @org.robolectric.annotation.RealObject
        Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            // `this$0` is the enclosing ImageReader of the inner SurfaceImage.
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            int w = reader.getWidth();
            int h = reader.getHeight();
            // Pre-increment: the first image gets 33,333,333 ns, the second 66,666,666 ns.
            ReflectionHelpers.setField(image, "mTimestamp", ++frames * 33333333L);
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = java.lang.reflect.Array.newInstance(planeClass, 3);
            byte[] values = {0x10, 0x20, 0x30};
            for (int p = 0; p < 3; p++) {
                // Y takes w*h bytes. Each chroma plane with pixel stride 2 spans 2*(w*h/4) - 1
                // bytes, because its last sample has no trailing byte. For 64x48 that is 3072 and
                // 1535.
                byte[] data = new byte[p == 0 ? w * h : w * h / 2 - 1];
                java.util.Arrays.fill(data, values[p]);
                // The arguments are the image, row stride w, pixel stride 1 for Y and 2 for
                // chroma, and the data. A chroma row of w/2 samples at stride 2 spans w bytes.
                java.lang.reflect.Array.set(planes, p, ReflectionHelpers.callConstructor(planeClass,
                        ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, w),
                        ClassParameter.from(int.class, p == 0 ? 1 : 2), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(data))));
            }
            return planes;
        }
    }
}
