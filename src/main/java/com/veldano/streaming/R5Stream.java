/*
 * Holds the state shared by both directions of a session. Publishing: attach sources and an
 * optional recorder or packet writer, then publish builds an R5Publisher, which later calls
 * configureConnection; write frames each packet into a queue that a send thread drains to the
 * socket. Playing: play starts a receive thread that queues sample chunks, and the audio
 * controller pulls them through getAudioSamples. A static count of audio users decides when stop
 * shuts the shared audio controller down.
 */
package com.veldano.streaming;

import android.content.Context;
import android.util.Log;

import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.media.IDataSource;
import com.veldano.streaming.media.R5AudioController;
import com.veldano.streaming.source.R5Publisher;
import com.veldano.streaming.source.R5VideoSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One publish or play session with the media server over a TCP connection.
 * The connection opens with a line naming the session ("PUBLISH name type audio video" or
 * "PLAY name"). A publisher then sends packets of type byte (0 video, 1 audio, 2 data), last-in-group
 * byte, long timestamp, int length and the payload; a player receives chunks of int count and that
 * many 8 kHz mono 16-bit samples.
 */
public class R5Stream {

    public enum RecordType {
        Live,
        Record,
        Append
    }

    /**
     * host is mutable because tryConvertURL replaces the name with its resolved address.
     */
    public static class R5Configuration {
        private String host;
        private final int port;
        // seconds
        private final float bufferTime;

        public R5Configuration(String host, int port, float bufferTime) {
            this.host = host;
            this.port = port;
            this.bufferTime = bufferTime;
        }

        public float getBufferTime() {
            return bufferTime;
        }

        // Resolves the host name to an address before connecting.
        public void tryConvertURL() {
            try {
                // If resolution fails the host keeps its original name, and the connection is
                // attempted with that.
                host = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                Log.w("R5Stream", "Could not resolve " + host);
            }
        }
    }

    public static class R5Connection {
        private final R5Configuration configuration;

        public R5Connection(R5Configuration configuration) {
            this.configuration = configuration;
        }

        public R5Configuration getConfiguration() {
            return configuration;
        }
    }

    /**
     * The microphone of a publishing stream; processData sees each recorded PCM frame.
     */
    public static class R5AudioSource {
        private final int bitRate;

        /**
         * Kept in kilobits per second; getBufferedTime adds it to the video bitrate.
         */
        public R5AudioSource(int bitRateKbps) {
            bitRate = bitRateKbps;
        }

        public int getBitRate() {
            return bitRate;
        }

        // 16-bit little-endian PCM; streamTime in seconds
        public void processData(byte[] pcm, double streamTime) {
        }
    }

    public static class StreamConfiguration {
        final String host;
        final int port;
        final String header;

        /**
         * The header line is the stream name plus optional audio and video parts; a stream "exam1"
         * with an 8000/1 audio track and a 640x480 camera gives "exam1 audio=8000/1
         * video=640x480". The audio part needs audioController set, which attachMic ensures.
         */
        public StreamConfiguration(R5Configuration configuration, R5Stream stream) {
            host = configuration.host;
            port = configuration.port;
            SDPTrack audio = stream.audioSource != null ? stream.audioController.getSDPTrack() : null;
            header = stream.streamName + (audio != null ? " audio=" + audio.format.sampleRate + "/" + audio.format.channels : "")
                    + (stream.videoSource != null ? " video=" + stream.videoSource.getWidth() + "x" + stream.videoSource.getHeight() : "");
        }
    }

    /**
     * Counts the streams of this process that use the shared audio controller; it is only changed
     * under the class lock, and the controller is stopped when it falls to zero.
     */
    private static int audioUsers = 0;

    public R5Connection connection;
    public R5AudioController audioController;
    private R5AudioSource audioSource;
    private R5VideoSource videoSource;
    /**
     * Starts as a do-nothing listener.
     */
    private R5ConnectionListener listener = e -> { };
    private R5Publisher publisher;
    private R5Publisher.PacketWriter packetWriter;
    private Context recordContext;
    private String recordPath;
    private String streamName;
    private boolean usesAudio = false;

    /**
     * These are volatile because they are set on a connecting thread and read by the send and
     * receive threads and by stop.
     */
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean stopped = false;
    private volatile boolean videoRestrained = false;
    private final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * Bytes enqueued and not yet written, including each packet's 14-byte header; getBufferedTime
     * converts this into seconds.
     */
    private final AtomicLong queuedBytes = new AtomicLong();

    private final ConcurrentLinkedQueue<short[]> received = new ConcurrentLinkedQueue<short[]>();
    /**
     * The partly consumed chunk and the read position inside it, touched only inside the
     * synchronized getAudioSamples.
     */
    private short[] chunk;
    private int chunkPos;
    /**
     * receivedSamples is written only by the receive thread and playedSamples only by
     * getAudioSamples.
     */
    private volatile long receivedSamples = 0, playedSamples = 0;

    public R5Stream(R5Connection connection) {
        this.connection = connection;
    }

    public void attachMic(R5AudioSource source) {
        audioSource = source;
        if (audioController == null) {
            audioController = R5AudioController.getInstance();
        }
    }

    public void attachCamera(R5VideoSource source) {
        videoSource = source;
    }

    // Also records what is published to an MP4 file.
    public void record(Context context, String mp4Path) {
        recordContext = context;
        recordPath = mp4Path;
    }

    public void setPacketWriter(R5Publisher.PacketWriter writer) {
        packetWriter = writer;
    }

    public void setListener(R5ConnectionListener listener) {
        this.listener = listener;
    }

    public R5ConnectionListener getListener() {
        return listener;
    }

    public R5AudioSource getAudioSource() {
        return audioSource;
    }

    public R5VideoSource getVideoSource() {
        return videoSource;
    }

    public void publish(String streamName, RecordType type) {
        this.streamName = streamName;
        // A publishing stream counts as an audio user only when a microphone is attached.
        useAudio(audioSource != null);
        // The publisher captures the packet writer and the recording context and path at this
        // moment, so those setters must be called before publish.
        publisher = new R5Publisher(this, type, packetWriter, recordContext, recordPath);
        publisher.start();
    }

    public void send(String message) {
        publisher.send(message);
    }

    public void play(String streamName) {
        this.streamName = streamName;
        if (audioController == null) {
            audioController = R5AudioController.getInstance();
        }
        // A playing stream always counts as an audio user.
        useAudio(true);
        // Chunks start queueing on the receive thread; until the first one arrives,
        // getAudioSamples hands the controller silence.
        new Thread(this::receive, "R5Stream play").start();
        audioController.StartPlayback(this);
        // The controller is shared, so it is started only if no other stream has already started
        // it.
        if (!audioController.isControllerRunning()) {
            audioController.StartController();
        }
    }

    private void useAudio(boolean uses) {
        usesAudio = uses;
        if (uses) {
            // The class lock is needed because the counter is shared by every instance.
            synchronized (R5Stream.class) {
                audioUsers++;
            }
        }
    }

    public void configureConnection(StreamConfiguration configuration, RecordType type) {
        try {
            // A blocking connect, so this must be called off the main thread.
            socket = new Socket(configuration.host, configuration.port);
            DataOutputStream o = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // writeUTF sends a two-byte length and then the text, such as "PUBLISH Live exam1 ..."
            // with the enum name; it stays buffered until the send thread's first flush.
            o.writeUTF("PUBLISH " + type + " " + configuration.header);
            // out is assigned only after the header is written, so getNetworkIsReady turns true
            // only then and every packet follows the header.
            out = o;
            new Thread(this::send, "R5Stream send").start();
        } catch (Exception e) {
            Log.e("R5Stream", "Failed to connect: " + e.getMessage());
            // A failed connect stops the whole stream, including the publisher.
            stop();
        }
    }

    private void send() {
        try {
            while (!stopped) {
                // The 20 ms timeout lets the loop notice stopped at least that often when nothing
                // is queued.
                byte[] packet = sendQueue.poll(20, TimeUnit.MILLISECONDS);
                if (packet != null) {
                    out.write(packet);
                    // The count drops only after the write, so getBufferedTime still includes the
                    // packet in flight.
                    queuedBytes.addAndGet(-packet.length);
                }
                // Flushing only when idle or when the queue runs dry lets back-to-back packets
                // share one buffered write.
                if (packet == null || sendQueue.isEmpty()) {
                    out.flush();
                }
            }
        } catch (Exception e) {
            // Any I/O error, including the socket closed by stop, ends the thread; there is no
            // reconnect.
            Log.d("R5Stream", "Send ended: " + e.getMessage());
        }
    }

    private void receive() {
        try {
            R5Configuration c = connection.getConfiguration();
            // Resolves the host in place on this thread, before the blocking connect.
            c.tryConvertURL();
            socket = new Socket(c.host, c.port);
            DataOutputStream o = new DataOutputStream(socket.getOutputStream());
            o.writeUTF("PLAY " + streamName);
            o.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (!stopped) {
                // Each chunk is an int count followed by that many big-endian shorts; a count of
                // 160 is 20 ms at 8 kHz.
                short[] samples = new short[in.readInt()];
                for (int i = 0; i < samples.length; i++) {
                    samples[i] = in.readShort();
                }
                received.add(samples);
                // Only this thread writes receivedSamples, so the += on the volatile field has no
                // competing writer.
                receivedSamples += samples.length;
            }
        } catch (Exception e) {
            Log.d("R5Stream", "Play ended: " + e.getMessage());
        }
    }

    public void write(IDataSource source, byte[] data, int offset, int length, long ts, int type) {
        write(source, data, offset, length, ts, type, true);
    }

    public void write(IDataSource source, byte[] data, int offset, int length, long ts, int type, boolean lastInGroup) {
        // Nothing is queued after stop; while video is restrained only video (type 0) is dropped,
        // and audio and data still go.
        if (stopped || (type == 0 && videoRestrained)) {
            return;
        }
        // The 14-byte header is 1 type byte, 1 last-in-group byte, 8 timestamp bytes and 4 length
        // bytes, big-endian; a 1000-byte frame becomes a 1014-byte packet.
        ByteBuffer packet = ByteBuffer.allocate(14 + length);
        packet.put((byte) type).put((byte) (lastInGroup ? 1 : 0)).putLong(ts).putInt(length).put(data, offset, length);
        // Counted before enqueueing, so the send thread's subtraction always follows this
        // addition.
        queuedBytes.addAndGet(packet.capacity());
        sendQueue.add(packet.array());
    }

    public boolean getNetworkIsReady() {
        // True from the moment configureConnection has written the header until stop.
        return out != null && !stopped;
    }

    /**
     * Seconds of published data still waiting to be sent, at the sources' bitrates.
     */
    public double getBufferedTime() {
        // With 500 kbps video and 64 kbps audio, kbps is 564; 70,500 queued bytes are 564,000
        // bits, or 1.0 second. With no sources it returns 0.
        int kbps = (videoSource != null ? videoSource.getBitrate() : 0) + (audioSource != null ? audioSource.getBitRate() : 0);
        return kbps > 0 ? queuedBytes.get() * 8 / (kbps * 1000.0) : 0;
    }

    // While restrained, no video is sent.
    public void restrainVideo(boolean restrain) {
        videoRestrained = restrain;
    }

    /**
     * Fills count samples: the received ones first, silence for what has not arrived. Returns how
     * many received samples were copied.
     */
    public synchronized int getAudioSamples(short[] samples, int count) {
        int copied = 0;
        while (copied < count) {
            // Moves on to the next received chunk when there is none yet or the current one is
            // used up.
            if (chunk == null || chunkPos == chunk.length) {
                chunk = received.poll();
                chunkPos = 0;
                if (chunk == null) {
                    // The queue is empty, so copying stops and the rest is filled with silence.
                    break;
                }
            }
            // Asking for 256 samples from a 160-sample chunk with 100 already used gives n =
            // min(256, 60) = 60; the next chunk supplies the rest.
            int n = Math.min(count - copied, chunk.length - chunkPos);
            System.arraycopy(chunk, chunkPos, samples, copied, n);
            chunkPos += n;
            copied += n;
        }
        Arrays.fill(samples, copied, count, (short) 0);
        // Only real samples are counted, not the padding, so the playhead and the buffered time
        // ignore silence.
        playedSamples += copied;
        return copied;
    }

    // Seconds received and not yet played
    public double getStatsBufferedTime() {
        // With 16,000 samples received and 12,000 played this is 4000 / 8000 = 0.5 seconds; the
        // divisor is the 8 kHz sample rate.
        return (receivedSamples - playedSamples) / 8000.0;
    }

    public double getPlayheadTime() {
        return playedSamples / 8000.0;
    }

    public void stop() {
        // Repeated calls return here, so the audio user count is decremented only once per stream.
        if (stopped) {
            return;
        }
        stopped = true;
        // A publisher stops its own sources; a player only stops its playback.
        if (publisher != null) {
            publisher.stop();
        } else if (audioController != null) {
            audioController.StopPlayback();
        }
        if (usesAudio) {
            synchronized (R5Stream.class) {
                // The last audio user stops the shared controller.
                if (--audioUsers == 0) {
                    audioController.StopController();
                }
            }
        }
        try {
            if (socket != null) {
                // Closing the socket unblocks the receive thread's reads and the send thread's
                // writes, so both threads end.
                socket.close();
            }
        } catch (Exception ignore) {
        }
    }
}
