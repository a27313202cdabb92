/*
 * Passes the encoder's audio format to the muxer writer, which adds the track and starts muxing
 * once video is also ready or unused.
 */
package com.veldano.streaming.source;

import android.media.MediaFormat;

import com.veldano.streaming.event.R5FormatListener;

class AudioFormatListener implements R5FormatListener {

    final R5Publisher publisher;

    AudioFormatListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void onMediaFormat(MediaFormat audioFormat) {
        publisher.muxerWriter.addAudioTrack(audioFormat);
    }
}
