package com.veldano.streaming.event;

/**
 * Sees each decoded playback chunk (8 kHz mono PCM) before it is queued for the track; it may
 * change the samples in place.
 */
public interface R5PlaybackAudioHandler {
    void processAudioPlayback(short[] samples, int length, double playheadTime);
}
