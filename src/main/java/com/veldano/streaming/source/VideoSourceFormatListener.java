package com.veldano.streaming.source;

import android.media.MediaFormat;

import com.veldano.streaming.event.R5FormatListener;

/**
 * Internal format listener for the video source
 */
class VideoSourceFormatListener implements R5FormatListener {

    final R5VideoSource primarySource;
    final R5VideoSource secondarySource;

    VideoSourceFormatListener(R5VideoSource primary, R5VideoSource secondary) {
        primarySource = primary;
        secondarySource = secondary;
    }

    @Override
    public void onMediaFormat(MediaFormat mediaFormat) {
        // Forward the format once, then drop the listener
        if (secondarySource.formatListener != null) {
            secondarySource.formatListener.onMediaFormat(mediaFormat);
            // Cleared here, so later formats no longer reach the secondary source.
            secondarySource.formatListener = null;
        }
    }
}
