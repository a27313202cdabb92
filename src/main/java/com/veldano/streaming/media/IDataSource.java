package com.veldano.streaming.media;

import com.veldano.streaming.core.SDPTrack;

/**
 * A media source (audio encoder, video source) that owns an SDP track.
 */
public interface IDataSource {
    String getName();

    SDPTrack getSDPTrack();

    /**
     * R5Publisher gives the audio source a fresh track once its codec is ready.
     */
    void setSDPTrack(SDPTrack track);
}
