package com.veldano.streaming.source;

import android.media.MediaCodec;

import com.veldano.streaming.event.R5BufferListener;

import java.nio.ByteBuffer;
import java.util.Arrays;

class EncodedVideoListener implements R5BufferListener {

    final R5Publisher publisher;

    EncodedVideoListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void onBuffer(ByteBuffer b, MediaCodec.BufferInfo i) {
        byte[] data;
        // Only size bytes from offset are sent, copied from the backing array when there is one,
        // otherwise from the buffer.
        if (b.hasArray()) {
            data = Arrays.copyOfRange(b.array(), b.arrayOffset() + i.offset, b.arrayOffset() + i.offset + i.size);
        }
        else {
            data = new byte[i.size];
            ByteBuffer pos = b.duplicate();
            pos.position(i.offset);
            pos.get(data, 0, i.size);
        }

        // Only buffers flagged exactly as key frame are sent as key frames
        boolean keyframe = i.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME;
        publisher.packetWriter.writeVideo(data, keyframe);
    }
}
