package com.android.webrtc.audio;

/**
 * Stand-in for the native WebRTC mobile echo canceller (AECM), which has no build for the JVM.
 * It has only the members the library calls, and it passes the near-end frame through unchanged.
 */
public class MobileAEC {

    public enum AggressiveMode {
        MOST_AGGRESSIVE
    }

    public MobileAEC(Object samplingFrequency) {
    }

    public MobileAEC setAecmMode(AggressiveMode mode) {
        return this;
    }

    public MobileAEC prepare() {
        return this;
    }

    public void farendBuffer(short[] farend, int length) throws Exception {
    }

    public void echoCancellation(short[] nearendNoisy, short[] nearendClean, short[] out, short length, short delayMs) throws Exception {
        System.arraycopy(nearendNoisy, 0, out, 0, length);
    }

    public void close() {
    }
}
