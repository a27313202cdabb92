/*
 * Wraps each encoded audio buffer in a byte array with a 7-byte ADTS header in front and hands it
 * to the publisher's packet writer. The header comes from the stream's audio controller, sized for
 * the sample.
 */
package com.veldano.streaming.source;

import android.media.MediaCodec;

import com.veldano.streaming.event.R5BufferListener;

import java.nio.ByteBuffer;

class AdtsAudioListener implements R5BufferListener {

    final R5Publisher publisher;

    AdtsAudioListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void onBuffer(ByteBuffer b, MediaCodec.BufferInfo i) {
        // Skip codec config buffers, prefix the others with a 7 byte ADTS header
        if (i.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            // For a 200-byte sample this is 207 bytes: the header fills 0 to 6 and the sample
            // fills 7 to 206.
            byte[] data = new byte[i.size + 7];
            // A duplicate is positioned, so the codec buffer's own position and limit stay
            // untouched.
            ByteBuffer pos = b.duplicate();
            pos.position(i.offset);

            System.arraycopy(publisher.stream.audioController.adtsHeader(i.size), 0, data, 0, 7);
            pos.get(data, 7, i.size);
            publisher.packetWriter.writeAudio(data);
        }
    }
}
