/*
 * Keeps received audio flowing to the device on a background thread while the controller's doRun
 * flag stays set. Each pass tops up the controller's decoded-sample buffer from the playback
 * stream when playback is on and less than one frame is buffered. It then calls writeToTrack with
 * the far-end buffer given at construction, so played samples can reach echo cancellation.
 * Sleeping 2 ms after a load and 5 ms otherwise keeps the loop from spinning.
 */
package com.veldano.streaming.media;

import android.util.Log;

class PlaybackFeeder implements Runnable {
    final short[] samples;
    final R5AudioController.SampleBuffer sampleBuffer;
    final R5AudioController controller;

    PlaybackFeeder(R5AudioController owner, short[] samples, R5AudioController.SampleBuffer sampleBuffer) {
        this.controller = owner;
        this.samples = samples;
        this.sampleBuffer = sampleBuffer;
    }

    @Override
    public void run() {
        while (this.controller.doRun) {
            // Fetching only while under one frame is buffered keeps the decoded buffer small; any
            // exception is logged and the loop goes on.
            boolean loadedSamples = false;

            // try to load more
            if (this.controller.playing && this.controller.sampleBuffer.available() < R5AudioController.frameSamples) {
                try {
                    double timeAhead = this.controller.playbackStream.getStatsBufferedTime();
                    if (!(timeAhead > (this.controller.playbackStream.connection.getConfiguration().getBufferTime() + 0.01d))) {
                        double desiredBufferTime = this.controller.playbackStream.connection.getConfiguration().getBufferTime() - 0.2d;
                        // the drift is measured but not acted upon
                        int drift = timeAhead < desiredBufferTime ? -1 : timeAhead == desiredBufferTime ? 0 : 1;
                    }

                    if (this.controller.playbackStream.getAudioSamples(samples, samples.length) > 0) {
                        // When set, the handler gets the samples and the playhead time before they
                        // are buffered.
                        if (this.controller.playbackAudioHandler != null) {
                            double ph = this.controller.playbackStream.getPlayheadTime();
                            this.controller.playbackAudioHandler.processAudioPlayback(samples, samples.length, ph);
                            this.controller.sampleBuffer.write(samples);
                        } else {
                            this.controller.sampleBuffer.write(samples);
                        }
                        loadedSamples = true;
                    }
                    else {
                        // No more data
                        Log.d(R5AudioController.logTag, "No audio received");
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.d(R5AudioController.logTag, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
            // Runs on every pass, even when nothing new was fetched, so buffered samples keep
            // draining to the track.
            this.controller.writeToTrack(this.sampleBuffer);

            try {
                Thread.sleep(loadedSamples ? 2 : 5);
            }
            catch (Exception e) {

            }
        }
    }


}
