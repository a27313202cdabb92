package com.veldano.streaming.event;

import android.media.MediaFormat;

/**
 * Format listener: told the encoder's output format once, before the first data buffer.
 */
public interface r5fl {
    void omf(MediaFormat format);
}
