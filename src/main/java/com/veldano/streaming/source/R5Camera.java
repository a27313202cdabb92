/*
 * Feeds preview frames from the legacy Camera API into the video encoder. initSource picks YV12
 * when the device supports it and the supported preview size closest to the request. It then sizes
 * two callback buffers for 16-byte-padded rows and one buffer for the packed frame. While
 * encoding, each preview frame returns one buffer to the camera and strips row padding when the
 * frame is larger than packed size. The frame then goes through prepareFrame into convertBuffer
 * and is encoded. Timestamps come from the audio controller while it runs, otherwise from elapsed
 * wall-clock time. setCamera reruns this setup for a replacement camera.
 */
package com.veldano.streaming.source;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.veldano.streaming.media.R5AudioController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class R5Camera extends R5VideoSource implements Camera.PreviewCallback
{
	private Camera camera;

	private byte[] bufferA;
	private byte[] bufferB;

	private int frameCounter = 0;

	private byte[] scratchBuffer;
	private byte[] convertBuffer;

	private SurfaceHolder previewHolder;
	private long startTime = 0;

	public R5Camera(Camera camera, int width, int height)
	{
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	private boolean encoding = false;

	@SuppressWarnings("Duplicates")
	public static Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters)
	{
		float aspect;

		if(width>height)
		{
			aspect = ((float)width/(float)height);
		}
		else
		{
			aspect = ((float)height/(float)width);
		}

		List<float[]> sizes = new ArrayList<>();

		List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();

		int supportedSizeCount = supportedSizes.size();

		for(int i = 0; i < supportedSizeCount; ++i)
		{
			Camera.Size o = supportedSizes.get(i);
			// Scores each size with aspectDiff, xDiff and yDiff, each 1 for an exact match, so a
			// fit of 0 is perfect. For a 640x480 request, 640x480 scores 0, while 1280x720 scores
			// 3 - (0.556 + 0.5 + 0.667) = 1.278.
			float caspect = o.width > o.height ? (float)o.width/(float)o.height : (float)o.height/(float)o.width;
			float aspectDiff = (1f-Math.abs(caspect-aspect));

			float xScale = width > o.width ? width : o.width;
			float yScale = height > o.height ? height : o.height;

			float xDiff = (1f-Math.abs((width-o.width)/xScale));
			float yDiff = (1f-Math.abs((height-o.height)/yScale));

			float fit = 3f-(aspectDiff+xDiff+yDiff);

			// Element 4 keeps the original index, so the entry that comes first after sorting maps
			// back to its Camera.Size. An empty list returns null.
			sizes.add(new float[]{caspect, o.width, o.height, fit, i});
		}

		Collections.sort(sizes, new PreviewSizeComparator());

		Camera.Size best=null;

		if(sizes.size()>0)
		{
			float[] o = sizes.get(0);
			best = supportedSizes.get((int)o[4]);
		}

		return best;
	}

	/**
	 * Rounds x up to a multiple of align: ALIGN(100, 16) = 112 and ALIGN(96, 16) = 96.
	 */
	public int ALIGN(int x, int align) {
		int mod = x % align;
		return x + (align - mod) % align;
	}

	public Camera getCamera()
	{
		return camera;
	}

	Camera.Parameters parameters = null;
	@SuppressWarnings("Duplicates")
	protected void initSource()
	{
		if(camera==null)
		{
			return;
		}

		// Frames only arrive into buffers handed over with addCallbackBuffer.
		camera.setPreviewCallbackWithBuffer(this);

		parameters = camera.getParameters();
		List<Integer> formats = parameters.getSupportedPreviewFormats();
		// If YV12 is not listed, the camera keeps its default preview format.
		for (Integer i : formats) {
			System.out.println("Format " + Integer.toString(i,16));
			if (ImageFormat.YV12 == i) {
				setFrameType(ImageFormat.YV12);
				parameters.setPreviewFormat(ImageFormat.YV12);
				break;
			}
		}

		Camera.Size camSize =  getBestPreviewSize(width, height, parameters);
		if(camSize != null)
		{
			Log.d("Codec", "setting size from camera negotiation " +camSize.width +"  <->  " +camSize.height);
			parameters.setPreviewSize(camSize.width, camSize.height);

			camera.setParameters(parameters);
			parameters = camera.getParameters();

			// YV12 uses 12 bits per pixel, so a 640x480 frame gives vv = 460800 packed bytes.
			int bbp = ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat());
			int k = camSize.width * camSize.height * bbp;
			int vv = k / 8;

			Log.d("Codec","bpp " + bbp + " k " + k + " vv" + vv);
			width = camSize.width;
			height = camSize.height;

			// A Y plane with rows padded to 16, plus two half-height chroma planes with padded
			// half-width rows. For 360x240: 368*240 + 192*240/2*2 = 134400 bytes, against 129600
			// packed.
			int yuvSize = ALIGN(width, 16) * height +
							(ALIGN(ALIGN(width, 16)/2, 16) * height / 2 * 2);

			Log.d("R5Camera", "psize: " + yuvSize);
			bufferA = new byte[yuvSize];
			bufferB = new byte[yuvSize];

			convertBuffer = new byte[vv];
			Log.d("Codec", "Camera Configured with frame byte size of "+k);
		}
	}

// Called when preview frame is ready
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		// When not encoding, no buffer is returned, so frames stop arriving until startEncoding
		// hands one over.
		if (encoding) {
			++frameCounter;
			// Alternate between two buffers so one is always with the Camera
			if ((frameCounter % 2) == 0)
				camera.addCallbackBuffer(bufferA);
			else
				camera.addCallbackBuffer(bufferB);
			// Stores the frame as delivered, before any padding is removed.
			lastFrame = data;

			int wA = ALIGN(width, 16);
			int hA = height;
			int wB = ALIGN(width/2, 16);
			int hB = height;

			int yS = wA*hA;
			int uvS = (wB*hB)/2;
			int uvWidth = width/2;

			byte[] rawBytes;
			// remove the pitch
			if(data.length == convertBuffer.length)
			{
				// A frame of exactly packed size has no padding and is used unchanged.
				rawBytes = data;
			}
			else
			{
				if(scratchBuffer==null)
				{
					scratchBuffer = new byte[convertBuffer.length];
				}

				rawBytes = scratchBuffer;
				int wOffsetA = 0;
				int wOffsetAA = 0;

				// Copies width bytes per Y row, advancing the source by the padded stride wA.
				for(int i =0;i< height; ++i)
				{
					System.arraycopy(data, wOffsetAA, rawBytes, wOffsetA, width);
					wOffsetA += width;
					wOffsetAA += wA;
				}

				int wOffsetBB = wOffsetAA;

				// Runs height times to cover both chroma planes of height/2 rows each. For width
				// 360, row i lands at 360*240 + 180*i.
				for(int i = 0; i < height; ++i)
				{
					System.arraycopy(data, wOffsetBB, rawBytes, width * i / 2 + width * height, uvWidth);
					wOffsetBB += wB;
				}

				data = rawBytes;
			}

			prepareFrame(data, convertBuffer);

			long nTimeStamp;
			long timeStamp = System.currentTimeMillis();

			if(R5AudioController.getInstance().isControllerRunning())
				nTimeStamp = R5AudioController.getInstance().getAudioSampleTime();
			else{
				if(startTime == 0){
				startTime = timeStamp;
			}
			nTimeStamp = (timeStamp - startTime);
			}

			// Scaled by 1000, so 40 becomes 40000.
			encode(convertBuffer, nTimeStamp*1000, false);
		}
	}

	/**
	 * A null camera is stored and nothing else happens. Otherwise buffers are reallocated, the
	 * preview holder is reattached and the bitrate is reapplied.
	 */
	public void setCamera(Camera camera){
		this.camera = camera;
		if(camera == null)
			return;

		initSource();
		// Hand the first buffer to the new camera if already encoding
		if (encoding) {
			frameCounter = 0;
			camera.addCallbackBuffer(bufferA);
		}
		if (previewHolder != null)
		{
			try
			{
				camera.setPreviewDisplay(previewHolder);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		setBitrate(bitrate);
	}

	/**
	 * The holder is kept even without a camera, so setCamera can attach it later.
	 */
	public void setPreviewDisplay(SurfaceHolder holder) {

		try {
			previewHolder = holder;
			if (null != camera) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			Log.e("R5Camera","Failed to start the camera preview: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void startEncoding(){

		try {
			if (!encoding && camera != null) {
				encoding = true;
				frameCounter = 0;
				camera.addCallbackBuffer(bufferA);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    public void stopEncoding() {
        if (encoding) {
            encoding = false;
        }
		// Restarts wall-clock timestamps from zero for the next session.
		startTime = 0;
    }
}
