/*
 * Relays each encoder output buffer to the bufferListener of the starter's target controller,
 * reading it anew on every call and dropping the buffer when none is set.
 */
package com.veldano.streaming.media;

import android.media.MediaCodec;

import com.veldano.streaming.event.R5BufferListener;

import java.nio.ByteBuffer;

class BufferForwarder implements R5BufferListener {
    final SubControllerStarter setup;

    BufferForwarder(SubControllerStarter setup) {
        this.setup = setup;
    }

    @Override
    public void onBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if (setup.target.bufferListener != null) {
            setup.target.bufferListener.onBuffer(buffer, bufferInfo);
        }
    }
}
