package com.veldano.streaming.event;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Buffer listener: called on the encoder thread for each encoded output buffer. The buffer belongs
 * to the codec and is valid only during the call.
 */
public interface R5BufferListener {
    /**
     * Copy out any bytes needed after the call returns.
     */
    void onBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
