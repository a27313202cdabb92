package com.veldano.streaming.core;

/**
 * One SDP media track description; the values are kept as the strings written into the SDP.
 */
public class SDPTrack {

    public static class Format {
        public String channels;
        public String sampleRate;
    }

    public Format format = new Format();
    // No negotiation takes place, so the settings in use are the format offered.
    public Format settings = format;
}
