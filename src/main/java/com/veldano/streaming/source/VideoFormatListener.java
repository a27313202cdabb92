/*
 * Adds the encoder's video format as a muxer track, using the video source's orientation as the
 * hint. The video source must already be set.
 */
package com.veldano.streaming.source;

import android.media.MediaFormat;

import com.veldano.streaming.event.R5FormatListener;

class VideoFormatListener implements R5FormatListener {

    final R5Publisher publisher;

    VideoFormatListener(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void onMediaFormat(MediaFormat videoFormat) {
        publisher.muxerWriter.addVideoTrack(videoFormat, publisher.videosource.getOrientation());
    }
}
