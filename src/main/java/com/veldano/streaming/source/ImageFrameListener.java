/*
 * Turns each camera frame from an ImageReader into one contiguous planar byte frame and passes it
 * to the camera's encoder with a timestamp. The Y rows come first, then every V sample, then every
 * U sample, with row padding and chroma pixel strides removed. The frame buffers are shared fields
 * on the camera. They are allocated on the first encoded frame and reused for every later one.
 */
package com.veldano.streaming.source;

import android.media.Image;
import android.media.ImageReader;

import com.veldano.streaming.media.R5AudioController;

import java.nio.ByteBuffer;

class ImageFrameListener implements ImageReader.OnImageAvailableListener {

    final R5Camera2 camera;

    ImageFrameListener(R5Camera2 r5Camera2) {
        camera = r5Camera2;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // Older queued images are dropped; null means nothing is ready.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return;
        }

        // When not encoding, the image is only closed.
        if (camera.encoding) {
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer y = planes[0].getBuffer();
            ByteBuffer u = planes[1].getBuffer();
            ByteBuffer v = planes[2].getBuffer();
            int uvPixelStride = planes[1].getPixelStride();
            int stride = planes[1].getRowStride();
            // Each chroma row holds half as many samples as the image width.
            int skipRow = image.getWidth()/2;

            // For 640x480 this is 640*480*1.5 = 460800 bytes: 307200 for Y and 76800 for each of V
            // and U.
            int frameSize = (int) (camera.width * camera.height * 1.5f);
            if (camera.buffer == null) {
                camera.buffer = ByteBuffer.allocate(frameSize);
                camera.data = new byte[frameSize];
                camera.lastFrame = new byte[frameSize];
            }
            else {
                camera.buffer.clear();
            }

            // Copy Y values
            byte[] tmp = new byte[camera.width];
            int yStride = planes[0].getRowStride();
            int yPixStride = planes[0].getPixelStride();
            // Stepping by the row stride skips padding at each row end; only width bytes are taken
            // per row.
            for (int i = 0; i < y.limit(); i += yStride) {
                y.position(i);
                y.get(tmp, 0, camera.width);
                camera.buffer.put(tmp);
            }

            // Copy all 'v' values, then all 'u' values
            for (int i = 0; i < v.limit(); i += stride) {
                for (int j = 0; j < skipRow; j++) {
                    int idx = i +j * uvPixelStride;
                    // The last chroma row in the plane buffer can be shorter than a full stride.
                    if (idx >= v.limit()) {
                        break;
                    }
                    camera.buffer.put(v.get(idx));
                }
            }
            for (int i = 0; i < u.limit(); i += stride) {
                for (int j = 0; j < skipRow; j++) {
                    int idx = i + j * uvPixelStride;
                    if (idx >= u.limit()) {
                        break;
                    }
                    camera.buffer.put(u.get(idx));
                }
            }

            // Prepare byte array
            camera.buffer.flip();
            // get needs lastFrame.length bytes left after flip, so exactly frameSize bytes must
            // have been put.
            camera.buffer.get(camera.lastFrame);
            camera.prepareFrame(camera.lastFrame, camera.data);

            // While audio runs, video takes the audio clock so the two stay aligned. Otherwise
            // times count in milliseconds from the first frame, which gets 0.
            long timestamp = image.getTimestamp();
            if (R5AudioController.getInstance().isControllerRunning()) {
                timestamp = R5AudioController.getInstance().getAudioSampleTime();
            }
            else if (camera.lastTimestamp == 0L) {
                camera.lastTimestamp = timestamp;
                timestamp = 0L;
            }
            else {
                // Image timestamps are in nanoseconds
                timestamp = (timestamp - camera.lastTimestamp) / 1000000L;
            }
            // The millisecond value is multiplied by 1000 for the encoder, so 33 becomes 33000.
            camera.encode(camera.data, timestamp * 1000L, false);
        }

        // Closing returns the image's slot to the reader, which runs out of images if frames are
        // not closed.
        image.close();
    }
}
