package com.veldano.streaming.event;

import android.media.MediaFormat;

/**
 * Format listener: told the encoder's output format once, before the first data buffer.
 */
public interface R5FormatListener {
    /**
     * R5Publisher installs format listeners only when a record path was given.
     */
    void onMediaFormat(MediaFormat format);
}
