/*
 * Checks what R5Camera and R5Camera2 hand the encoder, through the bufferListener that listen
 * installs. Camera1 frames are pushed in with the shadow camera's preview callback, once packed
 * and once with padded row strides; camera2 frames come from a CameraManager set up with 64x48
 * stream configurations, whose ImageReader images get their planes and timestamps from the
 * Devices.CameraImage shadow. Each test expects planar YUV: the Y plane, then U, then V, with
 * presentation times counted from the first frame.
 */
package com.veldano.streaming.source;

import static com.veldano.streaming.Devices.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;

import com.veldano.streaming.Devices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Devices.SessionCameraDevice.class, Devices.CameraImage.class})
public class CameraTest {

    // Filled by the buffer listener; pts holds each frame's presentation time in microseconds, in
    // the same order.
    final List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();
    final List<Long> pts = new CopyOnWriteArrayList<Long>();

    @Before
    public void setUp() {
        Devices.addEncoders();
    }

    void listen(R5VideoSource source) {
        // Reads info.size bytes through a duplicate, so the buffer's own position is left as the
        // encoder set it and the list keeps a copy.
        source.bufferListener = (b, info) -> {
            byte[] data = new byte[info.size];
            b.duplicate().get(data);
            frames.add(data);
            pts.add(info.presentationTimeUs);
        };
    }

    @Test
    public void camera1FramesReachTheEncoderAsPlanarYuv() {
        Camera camera = Camera.open();
        R5Camera source = new R5Camera(camera, 320, 240);
        listen(source);
        source.setCamera(camera);
        source.startEncoding();
        // NV21: a 76800-byte luma plane, then 38400 bytes of interleaved V,U pairs, here V 0x30
        // and U 0x20.
        byte[] nv21 = new byte[320 * 240 * 3 / 2];
        Arrays.fill(nv21, 0, 320 * 240, (byte) 0x10);
        for (int i = 320 * 240; i < nv21.length; i += 2) {
            nv21[i] = 0x30;
            nv21[i + 1] = 0x20;
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // Read without waiting, so the frame must be encoded by the time invokePreviewCallback
        // returns.
        byte[] out = frames.get(0);
        assertEquals(0x10, out[0]);
        // Planar order: U starts right after the 76800 luma bytes and V a quarter-plane later at
        // 96000, so the interleaved pairs were split.
        assertEquals(0x20, out[320 * 240]);
        assertEquals(0x30, out[320 * 240 * 5 / 4]);
        assertEquals(0L, (long) pts.get(0));
    }

    /** A 100x20 camera frame with luma stride 112 and chroma stride 64; padding bytes are 0x7F. */
    @Test
    public void paddedCamera1FrameReachesTheEncoderWithoutItsPadding() {
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        // Adds 100x20 to the camera's supported preview sizes before R5Camera is built at that
        // size.
        shadowOf(p).addSupportedPreviewSize(100, 20);
        camera.setParameters(p);
        R5Camera source = new R5Camera(camera, 100, 20);
        listen(source);
        source.setCamera(camera);
        source.startEncoding();
        // 2240 bytes of luma (20 rows of 112) then 1280 bytes of chroma (20 rows of 64); every
        // byte not written below stays 0x7F.
        byte[] data = new byte[112 * 20 + 64 * 20];
        Arrays.fill(data, (byte) 0x7F);
        for (int r = 0; r < 20; r++) {
            // Luma row r gets 100 bytes of value r, chroma row r gets 50 bytes of 40 + r.
            Arrays.fill(data, r * 112, r * 112 + 100, (byte) r);
            Arrays.fill(data, 112 * 20 + r * 64, 112 * 20 + r * 64 + 50, (byte) (40 + r));
        }
        shadowOf(camera).invokePreviewCallback(data);
        byte[] out = frames.get(0);
        // align rounds up to the stride: each luma row ends on its own last pixel
        for (int r = 0; r < 20; r++) {
            // Packed at 100 bytes a row, row r ends at r * 100 + 99; a 0x7F there would mean
            // stride padding was copied.
            assertEquals(r, out[r * 100 + 99]);
        }
        // the padded chroma lands right after the unpadded luma
        for (int i = 2000; i < 3000; i++) {
            // 2000 to 2999 is the chroma after the 2000 luma bytes; values all in 40 to 59 mean no
            // 0x7F padding came along.
            assertEquals(true, out[i] >= 40 && out[i] < 60);
        }
    }

    @Test
    public void camera2ImagesReachTheEncoderAsPlanarYuvTimedFromTheFirstFrame() throws Exception {
        // The characteristics list YUV_420_888 and one more format at 64x48 only, each with a
        // 33,333,333 ns frame duration, and a 640x480 active array.
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(chars);
        StreamConfiguration[] configs = {new StreamConfiguration(ImageFormat.YUV_420_888, 64, 48, false),
                new StreamConfiguration(0x22, 64, 48, false)};
        StreamConfigurationDuration[] durations = {new StreamConfigurationDuration(ImageFormat.YUV_420_888, 64, 48, 33333333L),
                new StreamConfigurationDuration(0x22, 64, 48, 33333333L)};
        StreamConfigurationDuration[] none = {};
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(configs, durations, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 640, 480));
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Registers the characteristics as camera "0"; onOpened is posted to the main looper,
        // which waitFor keeps idling.
        shadowOf(manager).addCamera("0", chars);
        CameraDevice[] device = new CameraDevice[1];
        manager.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice d) { device[0] = d; }
            public void onDisconnected(CameraDevice d) { }
            public void onError(CameraDevice d, int e) { }
        }, new Handler(Looper.getMainLooper()));
        waitFor(() -> device[0] != null);
        // asked for less than every size, it takes the smallest
        assertEquals(64, new R5Camera2(device[0], chars, 32, 24).getWidth());
        R5Camera2 source = new R5Camera2(device[0], chars, 64, 48);
        listen(source);
        // A preview surface is set and then cleared, so the session must be built without it.
        source.setPreviewSurface(new Surface(new SurfaceTexture(0)));
        source.setPreviewSurface(null);
        source.startEncoding();
        // waitFor runs the main looper until the source has its capture session.
        waitFor(() -> source.captureSession != null);
        // the cleared preview is no longer a target of the request
        Collection<Surface> targets = ReflectionHelpers.callInstanceMethod(source.request, "getTargets");
        assertEquals(Devices.SessionCameraDevice.surfaces, new ArrayList<Surface>(targets));
        // The camera delivers two frames into the reader's surface
        Surface reader = Devices.SessionCameraDevice.surfaces.get(0);
        for (int i = 0; i < 2; i++) {
            Canvas c = reader.lockCanvas(null);
            reader.unlockCanvasAndPost(c);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> frames.size() >= 2);
        byte[] out = frames.get(1);
        // The shadow's chroma planes are interleaved at pixel stride 2; the output is 4608 packed
        // bytes with U at 3072 and V at 3840.
        assertEquals(64 * 48 * 3 / 2, out.length);
        assertEquals(0x10, out[0]);
        assertEquals(0x20, out[64 * 48]);
        assertEquals(0x30, out[64 * 48 * 5 / 4]);
        // microseconds from the first frame
        assertArrayEquals(new Object[]{0L, 33000L}, pts.toArray());
    }
}
