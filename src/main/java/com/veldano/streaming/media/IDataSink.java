package com.veldano.streaming.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the encoded output of a source, one group of packets per access unit.
 */
public interface IDataSink {

    class PacketData {
        public byte[] outData;
    }

    class PacketDataGroup {
        public IDataSource source;
        public long timeUS;
        public List<PacketData> packets = new ArrayList<PacketData>();
    }

    /**
     * R5Publisher treats a group as video only when its source is the video source; all others go
     * to audio.
     */
    void write(PacketDataGroup group);

    // Called once the audio encoder has started and its sample rate is known.
    void audioCodecReady();
}
