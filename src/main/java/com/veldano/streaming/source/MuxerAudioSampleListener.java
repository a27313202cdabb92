/*
 * Copies each encoded audio sample and its buffer info into new objects and queues them on the
 * muxer writer. The writer writes queued samples from its own thread, so nothing queued may point
 * at the codec's buffer.
 */
package com.veldano.streaming.source;

import android.media.MediaCodec;

import com.veldano.streaming.event.R5BufferListener;

import java.nio.ByteBuffer;

class MuxerAudioSampleListener implements R5BufferListener {

    final R5Publisher publisher;

    MuxerAudioSampleListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void onBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Copy the sample before queueing it
        ByteBuffer data = ByteBuffer.allocate(byteBuffer.capacity());
        // The whole buffer from index 0 to its limit is copied, so the original offset stays valid
        // in the copy. The source buffer is left positioned at its limit.
        byteBuffer.position(0);
        data.put(byteBuffer);

        // Only offset, size, timestamp and flags are carried over.
        MediaCodec.BufferInfo metaData = new MediaCodec.BufferInfo();
        metaData.offset = bufferInfo.offset;
        metaData.size = bufferInfo.size;
        metaData.presentationTimeUs = bufferInfo.presentationTimeUs;
        metaData.flags = bufferInfo.flags;
        publisher.muxerWriter.queueAudioSample(data, metaData);
    }
}
