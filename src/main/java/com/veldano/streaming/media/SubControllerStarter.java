/*
 * Sets up the sub controller made by InitSubController on the main thread: it takes the owner's
 * media format with the bitrate replaced, starts the sub encoder, copies the owner's sample rate,
 * marks it running and installs forwarders to the target's listeners.
 */
package com.veldano.streaming.media;

import android.media.MediaFormat;

class SubControllerStarter implements Runnable {
    final R5AudioController owner;
    final int bitrateKbps;
    // controller whose listeners receive the forwarded encoder output
    final R5AudioController target;

    SubControllerStarter(R5AudioController owner, int bitrateKbps, R5AudioController target) {
        this.owner = owner;
        this.bitrateKbps = bitrateKbps;
        this.target = target;
    }

    @Override
    public void run() {
        MediaFormat format = owner.getMediaFormat();
        // bitrateKbps is in kilobits, so 64 becomes 64000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps * 1000);
        owner.subController.configureAudioCodec(format);
        owner.subController.sampRate = owner.sampRate;
        owner.subController.doRun = true;
        owner.subController.formatListener = new FormatForwarder(this);
        owner.subController.bufferListener = new BufferForwarder(this);
    }
}
