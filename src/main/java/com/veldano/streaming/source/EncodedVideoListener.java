package com.veldano.streaming.source;

import android.media.MediaCodec;

import com.veldano.streaming.event.r5bl;

import java.nio.ByteBuffer;

class EncodedVideoListener implements r5bl {

    final R5Publisher publisher;

    EncodedVideoListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void ob(ByteBuffer b, MediaCodec.BufferInfo i) {
        byte[] data;
        // With a backing array the whole array is sent and offset and size are ignored. Otherwise
        // only size bytes from offset are copied.
        if (b.hasArray()) {
            data = b.array();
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
