/*
 * start attaches listeners to the video source and to the shared audio controller, with the MP4
 * writer taking priority over the packet writer, and encoded groups come back through write into
 * separate video and audio queues. With audio, StreamConnectRunnable starts only from
 * audioCodecReady, once the encoder runs; without audio it starts at once. markReady and
 * startMuxThread are the later steps, and trySendRPC drains queued messages into the stream as
 * data packets.
 */
package com.veldano.streaming.source;

import android.content.Context;

import com.veldano.streaming.R5Stream;
import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.media.IDataSink;
import com.veldano.streaming.media.R5AudioController;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The publishing side of a stream: takes the encoded audio and video, hands them to the MP4 writer
 * or the packet writer when one is set, connects, and runs the mux loop that sends them.
 */
public class R5Publisher implements IDataSink {

    /**
     * Takes elementary streams: ADTS AAC frames and encoded video with its key-frame flag.
     */
    public interface PacketWriter {
        void writeAudio(byte[] adtsFrame);

        void writeVideo(byte[] data, boolean keyframe);
    }

    final R5Stream stream;
    final R5Stream.R5Configuration configuration;
    final R5Stream.RecordType record_type;
    final PacketWriter packetWriter;
    MediaMuxerWriter muxerWriter;
    final R5VideoSource videosource;
    final R5AudioController audiosource;
    /**
     * Filled from the encoder threads through write and shared with the mux loop, hence the
     * concurrent queues.
     */
    final Queue videoQueue = new ConcurrentLinkedQueue();
    final Queue audioQueue = new ConcurrentLinkedQueue();
    /**
     * Volatile because stop clears it from another thread than the one that reads it.
     */
    volatile boolean doRun = false;
    boolean videoMuted = false, audioMuted = false;
    private final Queue rpcQueue = new ConcurrentLinkedQueue();

    public R5Publisher(R5Stream stream, R5Stream.RecordType recordType, PacketWriter packetWriter, Context context, String recordPath) {
        this.stream = stream;
        this.configuration = stream.connection.getConfiguration();
        this.record_type = recordType;
        this.packetWriter = packetWriter;
        this.videosource = stream.getVideoSource();
        // The audio side is the shared controller, used only when a microphone is attached.
        this.audiosource = stream.getAudioSource() != null ? stream.audioController : null;
        if (recordPath != null) {
            // An MP4 writer exists only when a recording path was given.
            muxerWriter = new MediaMuxerWriter(context, recordPath, audiosource != null, videosource != null);
        }
    }

    public void start() {
        if (videosource != null) {
            // The data sink is set in every case, so encoded groups reach write whether or not a
            // file or packet writer is used.
            videosource.dataSink = this;
            // The MP4 writer and the packet writer are exclusive: with both set, only the MP4
            // writer receives video.
            if (muxerWriter != null) {
                videosource.formatListener = new VideoFormatListener(this);
                videosource.bufferListener = new MuxerVideoSampleListener(this);
            } else if (packetWriter != null) {
                videosource.bufferListener = new EncodedVideoListener(this);
            }
            videosource.initSource();
            videosource.startEncoding();
        }
        if (audiosource != null) {
            if (muxerWriter != null) {
                audiosource.formatListener = new AudioFormatListener(this);
                audiosource.bufferListener = new MuxerAudioSampleListener(this);
            } else if (packetWriter != null) {
                audiosource.bufferListener = new AdtsAudioListener(this);
            }
            // Connecting goes on in audioCodecReady, once the encoder runs.
            audiosource.StartRecording(stream, this);
            if (!audiosource.isControllerRunning()) {
                audiosource.StartController();
            }
        } else {
            new Thread(new StreamConnectRunnable(this, stream)).start();
        }
    }

    public void stop() {
        doRun = false;
        if (videosource != null) {
            videosource.stopEncoding();
            // Listeners are cleared only after encoding stops, so late output has nowhere to go.
            videosource.dataSink = null;
            videosource.formatListener = null;
            videosource.bufferListener = null;
        }
        if (audiosource != null) {
            audiosource.StopRecording();
            audiosource.formatListener = null;
            audiosource.bufferListener = null;
        }
        if (muxerWriter != null) {
            muxerWriter.requestStop();
        }
    }

    // Sent on the media timeline by the mux loop.
    public void send(String message) {
        rpcQueue.add(message);
    }

    @Override
    public void write(PacketDataGroup group) {
        // Sorting is by identity: anything not from the video source, including a group with no
        // source, goes to the audio queue.
        if (group.source == videosource) {
            videoQueue.add(group);
        } else {
            audioQueue.add(group);
        }
    }

    @Override
    public void audioCodecReady() {
        // A fresh track is set before connecting, so the stream header reads its format.
        audiosource.setSDPTrack(new SDPTrack());
        new Thread(new StreamConnectRunnable(this, stream)).start();
    }

    void markReady() {
        // Runs on the caller's thread, not on a new one.
        new ConfigureConnectionRunnable(this).run();
    }

    void startMuxThread() {
        new Thread(new MuxLoopRunnable(this), "R5Publisher").start();
    }

    void trySendRPC(long timeUs) {
        String message;
        // Every pending message is sent in this call.
        while ((message = (String) rpcQueue.poll()) != null) {
            byte[] data = message.getBytes();
            // Type 2 marks a data packet; it carries the media timestamp given, so messages line
            // up with the audio and video.
            stream.write(null, data, 0, data.length, timeUs, 2);
        }
    }

    SDPTrack getAudioTrack() {
        // Needs an audio source; the field is null when no microphone was attached.
        return audiosource.getSDPTrack();
    }
}
