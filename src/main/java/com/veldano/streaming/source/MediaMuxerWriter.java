package com.veldano.streaming.source;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uses MediaMuxer for muxing/writing to an MP4 file.
 */
class MediaMuxerWriter extends BaseMediaWriter implements Runnable {

    private static final String TAG = "R5 Video Muxer/Writer";
    private MediaMuxer muxer;
    private int videoTrack;
    private int audioTrack;
    private boolean videoStarted;
    private AtomicBoolean running = new AtomicBoolean(false);
    private Thread thread;
    private List pendingSamples;

    MediaMuxerWriter(Context context, String filePath) {
        this(context, filePath, true, true);
    }

    MediaMuxerWriter(Context context, String filePath, boolean hasAudio, boolean hasVideo) {
        super(context, filePath);
        configure(hasAudio, hasVideo);
    }

    /**
     * Opens the MP4 muxer. If that fails, the error is only printed and muxer stays null, so the
     * track and stop methods skip their muxer work.
     */
    private void configure(boolean hasAudio, boolean hasVideo) {
        try {
            muxer = new MediaMuxer(getFilePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // -1 waits for a track format, -10 marks a track that is not used.
        // Audio samples are only queued once video samples have started
        videoTrack = hasVideo ? -1 : -10;
        audioTrack = hasAudio ? -1 : -10;
        // Without a video track there is nothing to wait for, so audio samples are accepted from
        // the start.
        videoStarted = !hasVideo;
    }

    /**
     * MediaMuxer takes samples only after start() and takes no tracks after it. So this runs once,
     * when every used track has a format, and it starts the writer thread.
     */
    private void startMuxing() {
        muxer.start();
        running.set(true);
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Requests a stop of the muxer/writer
     */
    @Override
    public void requestStop() {
        if(muxer != null && running.get()) {
            running.set(false);
        }
        else if (muxer != null && thread == null) {
            // Muxing never started, so no writer thread stops the muxer: it is released here.
            muxer.release();
            muxer = null;
            onWriteFinished();
        }
    }

    /**
     * Adds an audio track to the muxer/writer
     * @param audioFormat MediaFormat
     */
    public void addAudioTrack(MediaFormat audioFormat) {
        // Tracks can only be added before muxing runs. Muxing starts once the other track has an
        // index (0 or more) or is unused (-10).
        if ((! running.get()) && (muxer != null)) {
            // Only a track still waiting for its format is added, so a repeated format leaves the
            // index unchanged.
            if (audioTrack > -10 && audioTrack < 0) {
                audioTrack = muxer.addTrack(audioFormat);
            }
            if (videoTrack > -1 || videoTrack == -10) {
                startMuxing();
            }
        }
    }

    /**
     * Adds a video track to the muxer/writer
     * @param videoFormat MediaFormat
     * @param orientation int
     */
    public void addVideoTrack(MediaFormat videoFormat, int orientation) {
        if (!running.get() && muxer != null) {
            if (videoTrack > -10 && videoTrack < 0) {
                videoTrack = muxer.addTrack(videoFormat);
                // MediaMuxer takes the orientation hint only before start(), which is why it is
                // set together with the track.
                muxer.setOrientationHint(orientation);
            }
            if (audioTrack > -1 || audioTrack == -10) {
                startMuxing();
            }
        }
    }

    /**
     * Queue a sample for write
     * @param byteBuf ByteBuffer
     * @param bufferInfo MediaCodec.BufferInfo
     */
    public void queueVideoSample(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        // Set before the sample is written; from here on audio samples are queued as well.
        videoStarted = true;
        if (pendingSamples == null) {
            // Created lazily. It is synchronized because the sample callbacks add to it while the
            // writer thread removes from it.
            pendingSamples = Collections.synchronizedList(new ArrayList());
        }

        pendingSamples.add(new PendingSample(byteBuf, bufferInfo, videoTrack));
    }

    /**
     * Queue a sample for write
     * @param byteBuf ByteBuffer
     * @param bufferInfo MediaCodec.BufferInfo
     */
    public void queueAudioSample(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (!videoStarted) {
            return;
        }

        if (pendingSamples == null) {
            pendingSamples = Collections.synchronizedList(new ArrayList());
        }

        pendingSamples.add(new PendingSample(byteBuf, bufferInfo, audioTrack));
    }

    @Override
    public void run() {

        // After a stop request the loop keeps draining. Once the queue is empty it is set to null,
        // which ends the loop.
        while (running.get() || pendingSamples != null) {
            // Write audio and video samples to media muxer
            while (pendingSamples != null && pendingSamples.size() > 0) {
                // Send a pending sample
                PendingSample pendingSample = (PendingSample) pendingSamples.remove(0);

                try {
                    muxer.writeSampleData(pendingSample.track, pendingSample.buffer, pendingSample.info);
                }
                catch (Exception e) {
                    // The muxer rejected the sample, e.g. for a track that never got a format. A retry
                    // would fail the same way, so it is dropped and the queue goes on.
                }
            }

            // Wait for more samples while running
            if (running.get()) {
                try {
                    Thread.sleep(10);
                }
                catch (Exception e) {
                }
            }
            else if (pendingSamples == null || pendingSamples.size() < 1) {
                pendingSamples = null;
            }
        }

        // An empty buffer flagged end of stream is written to each added track before stop().
        MediaCodec.BufferInfo bInfo = new MediaCodec.BufferInfo();
        bInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        ByteBuffer buf = ByteBuffer.allocate(0);

        // Indicate end of stream on the added tracks
        if (videoTrack > -1) { // Track was added
            muxer.writeSampleData(videoTrack, buf, bInfo);
        }
        // Index -1 (never got a format) and -10 (unused) are both skipped, as for video above.
        if (audioTrack > -1) {
            muxer.writeSampleData(audioTrack, buf, bInfo);
        }

        // Finish up
        muxer.stop();
        muxer.release();
        muxer = null;

        Log.d(TAG, "Ended file write");
        // Called only after the muxer has been stopped and released.
        onWriteFinished();
        thread = null;
    }
}
