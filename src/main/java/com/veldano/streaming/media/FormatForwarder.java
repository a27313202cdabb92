/*
 * Relays the encoder's output format to the target controller's formatListener once, then clears
 * that listener so later format callbacks reach nobody until another is set.
 */
package com.veldano.streaming.media;

import android.media.MediaFormat;

import com.veldano.streaming.event.R5FormatListener;

class FormatForwarder implements R5FormatListener {
    final SubControllerStarter setup;

    FormatForwarder(SubControllerStarter setup) {
        this.setup = setup;
    }

    @Override
    public void onMediaFormat(MediaFormat format) {
        if (setup.target.formatListener != null) {
            setup.target.formatListener.onMediaFormat(format);
            setup.target.formatListener = null;
        }
    }
}
