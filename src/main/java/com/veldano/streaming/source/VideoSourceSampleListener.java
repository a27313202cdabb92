/*
 * Relays every encoded video buffer from one video source to the buffer listener of the secondary
 * source. onBuffer reads only the secondary source, and it skips buffers while that listener is
 * null. Unlike the format relay, it stays in place for each buffer.
 */
package com.veldano.streaming.source;

import android.media.MediaCodec;

import com.veldano.streaming.event.R5BufferListener;

import java.nio.ByteBuffer;

/**
 * Internal sample listener for the video source
 */
class VideoSourceSampleListener implements R5BufferListener {

    final R5VideoSource primarySource;
    final R5VideoSource secondarySource;

    VideoSourceSampleListener(R5VideoSource primary, R5VideoSource secondary) {
        primarySource = primary;
        secondarySource = secondary;
    }

    @Override
    public void onBuffer(ByteBuffer _sample, MediaCodec.BufferInfo _info) {
        if (secondarySource.bufferListener != null) {
            secondarySource.bufferListener.onBuffer(_sample, _info);
        }
    }
}
