/*
 * Feeds Camera2 frames into the video encoder through an ImageReader that holds up to two
 * YUV_420_888 images and notifies an ImageFrameListener. The constructor picks the largest output
 * size that fits the requested bounds. initSource builds a record-template request once, with
 * continuous video autofocus, a centred crop matching the output aspect, and a frame duration
 * derived from framerate. It then opens a capture session on the preview surface, if any, plus the
 * reader surface. Changing the camera, the request builder or the preview surface reruns
 * initSource. startEncoding and stopEncoding only toggle the encoding flag and clear
 * lastTimestamp.
 */
package com.veldano.streaming.source;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class R5Camera2 extends R5VideoSource
{
    boolean encoding;
    CameraDevice cameraDevice;
    private ImageReader.OnImageAvailableListener imageListener;
    private CameraCharacteristics characteristics;

    private ImageReader imageReader;
    CaptureRequest.Builder requestBuilder;
    CaptureRequest request;
    CameraCaptureSession captureSession;
    private Surface previewSurface;

    private float aspect = 1f;



    public R5Camera2(CameraDevice cameraDevice, CameraCharacteristics characteristics, int width, int height)
    {
        this.imageListener = new ImageFrameListener(this);
        this.cameraDevice = cameraDevice;
        this.characteristics = characteristics;

        StreamConfigurationMap config = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] s = config.getOutputSizes(ImageFormat.YUV_420_888);
        Size size = getBestPreviewSize(s, width, height);
        setFrameType(ImageFormat.YV12);
        imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(imageListener, null);

        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    /**
     * A null surface rebuilds the session with only the reader surface.
     */
    final void setPreviewSurface(Surface previewSurface)
    {
        // A reused request builder drops the old surface, which is not in the new session.
        if(requestBuilder!=null && this.previewSurface!=null)
            requestBuilder.removeTarget(this.previewSurface);
        this.previewSurface = previewSurface;
        initSource();
    }

    /**
     * Crops the full sensor array to the output aspect, centred. Active 4000x3000 with output
     * 2000x1000 gives (0,500)-(4000,2500). Output 600x800 gives a 2250-wide band offset by 875.
     * Also stores the sensor aspect.
     */
    private Rect computeCropRegion()
    {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Rect activeRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        float aspectWidth = (float)width/(float)height;
        aspect = (float)activeRect.width()/(float)activeRect.height();

        Rect rect;
        if(aspectWidth > aspect)
        {
            int newHeight =  (int)(activeRect.width() / aspectWidth);
            rect = new Rect(0, 0, activeRect.width(), newHeight);
            rect.offsetTo(0, (activeRect.height()-newHeight)/2);
        }
        else
        {
            int newWidth =  (int)(activeRect.height() * aspectWidth);
            rect = new Rect(0, 0, newWidth, activeRect.height());
            rect.offsetTo((activeRect.width()-newWidth)/2, 0);
        }

        return rect;
    }

    /**
     * A null array returns the requested size unchanged, and an empty array returns null. From
     * 1920x1080, 1280x720 and 640x480 with a 1280x960 bound, the result is 1280x720, the largest
     * by area that fits.
     */
    public static Size getBestPreviewSize(Size[] sizes, int width, int height)
    {
        if(sizes==null)
        {
            return new Size(width, height);
        }

        Size bestSize=null;
        for(Size s : sizes)
        {
            if(s.getWidth()>width || s.getHeight()>height)
                continue;

            if(bestSize==null || ((bestSize.getWidth() * bestSize.getHeight()) < (s.getWidth() * s.getHeight())))
                bestSize = s;
        }

        // When no size fits within both bounds, the smallest size is taken.
        if(bestSize==null)
        {
            for(Size s : sizes)
            {
                if(bestSize==null || ((bestSize.getWidth() * bestSize.getHeight()) > (s.getWidth() * s.getHeight())))
                    bestSize = s;
            }
        }

        if(bestSize!=null)
        {
             Log.d("Codec", bestSize.getWidth()+"  X<->X  "+bestSize.getHeight());
        }

        return bestSize;
    }

    public CameraDevice getCamera()
    {
        return cameraDevice;
    }

    /**
     * Sensor active-array aspect. It stays 1 until the first request is built.
     */
    public float getDisplayAspect()
    {
        return aspect;
    }

    ByteBuffer buffer;
    byte[] data;

    long lastTimestamp = 0;

    protected void initSource()
    {
        if(cameraDevice==null)
        {
            return;
        }

        try {

            // Built only once. Later calls reuse it, so crop and duration are not recomputed
            // unless setCamera clears the builder.
            if(requestBuilder==null) {
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                Rect region = computeCropRegion();
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, region);

                // At 30 fps this is 33333333 ns, raised to the device minimum for this format and
                // size.
                Long duration = 1000000000L / framerate;
                Long minDuration = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputMinFrameDuration(ImageFormat.YUV_420_888, new Size(getWidth(), getHeight()));

                if(minDuration > duration)
                    duration = minDuration;
                customFrameHandled = true;
                requestBuilder.set(CaptureRequest.SENSOR_FRAME_DURATION, duration);
            }

            List<Surface> surfaces = new ArrayList<Surface>();

            if(previewSurface!=null)
            {
                surfaces.add(previewSurface);
                requestBuilder.addTarget(previewSurface);
            }

            // Always targeted, so frames reach the reader even without a preview.
            surfaces.add(imageReader.getSurface());
            requestBuilder.addTarget(imageReader.getSurface());

            cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setCamera(CameraDevice cameraDevice, CameraCharacteristics characteristics){
        this.cameraDevice = cameraDevice;
        this.characteristics = characteristics;
        // With no builder yet, the new device is simply stored for the first initSource.
        if(requestBuilder != null) {
            requestBuilder = null;
            initSource();
        }
    }

    /**
     * The supplied builder is used as is, skipping autofocus, crop and duration setup. The session
     * is rebuilt only if a builder already existed.
     */
    public void setCaptureRequestBuilder(CaptureRequest.Builder builder)
    {
        boolean b = requestBuilder!=null;
        requestBuilder = builder;
        if(b) {
            initSource();
        }
    }


    public void setPreviewDisplay(SurfaceHolder holder)
    {
        // A null holder clears any current surface and does nothing if none is set. The same
        // surface changes nothing, and a holder still being created gets a SurfaceHolderCallback
        // instead.
        if(holder==null && previewSurface!=null)
        {
            setPreviewSurface(null);
        }
        else if(previewSurface==null && holder == null || holder.getSurface() == previewSurface)
        {
            return;
        }
        else if(holder.isCreating())
        {
            holder.addCallback(new SurfaceHolderCallback(this));
        }
        else
        {
            setPreviewSurface(holder.getSurface());
        }
    }

    public void startEncoding(){

        encoding = true;
    }
    public void stopEncoding() {

        encoding = false;
        // Cleared so the next session does not reuse the previous timestamp.
        lastTimestamp = 0;
    }
}
