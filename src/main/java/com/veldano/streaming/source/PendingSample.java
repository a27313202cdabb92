package com.veldano.streaming.source;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One sample waiting for the muxer, with the track it belongs to.
 */
class PendingSample {
    final ByteBuffer buffer;
    final MediaCodec.BufferInfo info;
    final int track;

    /**
     * Keeps references, not copies, so buffer and info must stay unchanged until the muxer writes
     * them.
     */
    PendingSample(ByteBuffer buffer, MediaCodec.BufferInfo info, int track) {
        this.buffer = buffer;
        this.info = info;
        this.track = track;
    }
}
