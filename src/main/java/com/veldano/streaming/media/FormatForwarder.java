package com.veldano.streaming.media;

import android.media.MediaFormat;

import com.veldano.streaming.event.r5fl;

/**
 * Passes the encoder format on once, then clears the target listener so it fires a single time.
 */
class FormatForwarder implements r5fl {
    final SubControllerStarter setup;

    FormatForwarder(SubControllerStarter setup) {
        this.setup = setup;
    }

    @Override
    public void omf(MediaFormat format) {
        // The check avoids forwarding after the listener was cleared.
        if (setup.subController.cfo != null) {
            setup.subController.cfo.omf(format);
            setup.subController.cfo = null;
        }
    }
}
