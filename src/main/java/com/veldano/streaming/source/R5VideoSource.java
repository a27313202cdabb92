/*
 * Encodes raw camera frames to H.264 with a MediaCodec that is created on the first call to
 * encode, and passes the encoder's output on. Subclasses supply the camera side, turn each frame
 * into planar Y, U, V with prepareFrame, then call encode with a time in microseconds. The encoder
 * takes the width, height, bitrate and frame rate held when it is created, so they must be set
 * before the first frame. Only setBitrate changes a running encoder. Each output buffer goes first
 * to the format listener (once), then to the buffer listener, then as a copy to the data sink.
 */
package com.veldano.streaming.source;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;

import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.event.R5BufferListener;
import com.veldano.streaming.event.R5FormatListener;
import com.veldano.streaming.media.IDataSink;
import com.veldano.streaming.media.IDataSource;

import java.nio.ByteBuffer;

/**
 * Base of the video sources: encodes camera frames to H.264 with MediaCodec and hands the format
 * (once) and every buffer to its listeners, and each buffer to its data sink as a packet group.
 */
public abstract class R5VideoSource implements IDataSource {

    /**
     * Frame size in pixels, read by prepareFrame for every frame and by encode only when it
     * creates the encoder; an encoder already made keeps its old size.
     */
    protected int width = 640;
    protected int height = 480;
    // kbps
    protected int bitrate = 750;
    /**
     * Written into the format as KEY_FRAME_RATE; with the one-second I-frame interval the default
     * gives a key frame about every 15 frames.
     */
    protected int framerate = 15;
    protected int orientation = 0;
    protected boolean customFrameHandled = false;
    protected byte[] lastFrame;

    /**
     * Cleared after its first callback, so each listener that is set gets the output format
     * exactly once.
     */
    R5FormatListener formatListener;
    R5BufferListener bufferListener;
    /**
     * Gets its own copy of each non-empty output buffer, because the codec buffer is released
     * right after the listeners run.
     */
    IDataSink dataSink;

    /**
     * Selects the input layout in prepareFrame: YV12 is handled as separate planes, and any other
     * value as interleaved chroma.
     */
    private int frameType = ImageFormat.NV21;
    /**
     * Stays null until the first encode call; after that every call reuses it.
     */
    private MediaCodec encoder;
    private SDPTrack sdpTrack;

    protected abstract void initSource();

    public abstract void setPreviewDisplay(SurfaceHolder holder);

    public abstract void startEncoding();

    public abstract void stopEncoding();

    void setFrameType(int imageFormat) {
        frameType = imageFormat;
    }

    /**
     * Converts a packed camera frame (YV12, otherwise NV21) into the encoder's planar Y, U, V order.
     */
    void prepareFrame(byte[] src, byte[] dst) {
        // Each chroma plane is a quarter of the luma plane. At 640x480, ySize is 307200 and cSize
        // is 76800, so both src and dst need 460800 bytes.
        int ySize = width * height;
        int cSize = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        // YV12 stores its second chroma plane before the first, so the two cSize blocks are copied
        // in swapped order after the Y plane.
        if (frameType == ImageFormat.YV12) {
            System.arraycopy(src, ySize + cSize, dst, ySize, cSize);
            System.arraycopy(src, ySize, dst, ySize + cSize, cSize);
        } else {
            // The chroma bytes are interleaved in pairs. Byte 2i of each pair goes to the third
            // plane and byte 2i+1 to the second; for i = 0 this means src[307200] goes to
            // dst[384000] and src[307201] goes to dst[307200].
            for (int i = 0; i < cSize; i++) {
                dst[ySize + cSize + i] = src[ySize + 2 * i];
                dst[ySize + i] = src[ySize + 2 * i + 1];
            }
        }
    }

    /**
     * Queues one frame with its time in microseconds, then passes on whatever the encoder has made.
     */
    void encode(byte[] frame, long ptsUs, boolean endOfStream) {
        try {
            if (encoder == null) {
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
                // Planar YUV420 is the layout prepareFrame writes, so the encoder reads the frames
                // that prepareFrame produces without any change.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                // The field holds kbps and MediaFormat wants bits per second: 750 becomes 750000.
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate * 1000);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                encoder = MediaCodec.createEncoderByType("video/avc");
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoder.start();
            }
            // Waits up to 10 ms for an input buffer. If none comes, this frame is dropped, but the
            // output loop below still runs.
            int index = encoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer in = encoder.getInputBuffer(index);
                in.clear();
                // Copies no more than the buffer can take, so a frame larger than the buffer is
                // cut off rather than causing an overflow.
                in.put(frame, 0, Math.min(frame.length, in.remaining()));
                // The queued size is the number of bytes actually copied, which is the position
                // after the put.
                encoder.queueInputBuffer(index, 0, in.position(), ptsUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // A timeout of 0 collects only output that is ready now. The loop ends on
            // INFO_TRY_AGAIN_LATER, and other negative codes, such as a format change, are
            // skipped.
            int out = encoder.dequeueOutputBuffer(info, 0);
            while (out != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (out >= 0) {
                    ByteBuffer buffer = encoder.getOutputBuffer(out);
                    if (formatListener != null) {
                        formatListener.onMediaFormat(encoder.getOutputFormat());
                        formatListener = null;
                    }
                    if (bufferListener != null) {
                        bufferListener.onBuffer(buffer, info);
                    }
                    if (dataSink != null && info.size > 0) {
                        IDataSink.PacketData p = new IDataSink.PacketData();
                        p.outData = new byte[info.size];
                        // Reads through a duplicate so the codec buffer's own position stays as it
                        // is. A buffer with size 0 sends nothing to the sink.
                        ByteBuffer pos = buffer.duplicate();
                        pos.position(info.offset);
                        pos.get(p.outData);
                        IDataSink.PacketDataGroup group = new IDataSink.PacketDataGroup();
                        group.source = this;
                        group.timeUS = info.presentationTimeUs;
                        group.packets.add(p);
                        dataSink.write(group);
                    }
                    // Returns the buffer to the codec, so a buffer listener must not hold on to it
                    // after onBuffer returns.
                    encoder.releaseOutputBuffer(out, false);
                }
                out = encoder.dequeueOutputBuffer(info, 0);
            }
        } catch (Exception e) {
            // Any failure, including failure to create the encoder, is only logged. The frame is
            // lost, and a later call tries again with the same encoder field.
            Log.e("R5VideoSource", "Failed to encode: " + e.getMessage());
        }
    }

    // kbps; applied to a running encoder at once
    public void setBitrate(int kbps) {
        // If the encoder does not exist yet, the stored value is used when it is created;
        // otherwise the new rate is also sent to the running codec in bits per second.
        bitrate = kbps;
        if (encoder != null) {
            Bundle b = new Bundle();
            b.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, kbps * 1000);
            encoder.setParameters(b);
        }
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getName() {
        return "H264 Encoder";
    }

    @Override
    public SDPTrack getSDPTrack() {
        return sdpTrack;
    }

    @Override
    public void setSDPTrack(SDPTrack track) {
        sdpTrack = track;
    }
}
