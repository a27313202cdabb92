/*
 * Wraps one call to the controller's checkBitrate as a Runnable, so each run performs exactly one
 * bitrate check.
 */
package com.veldano.streaming.source;

class BitrateCheckRunnable implements Runnable {

    final R5AdaptiveBitrateController controller;

    BitrateCheckRunnable(R5AdaptiveBitrateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkBitrate();
    }
}
