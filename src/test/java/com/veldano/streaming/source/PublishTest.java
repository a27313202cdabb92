/*
 * Publishes through R5Stream and R5Publisher and records through MediaMuxerWriter, with
 * pass-through encoders so payload bytes can be traced end to end. The end-to-end tests attach a
 * mic and an R5Camera, push camera frames with filmUntil, and read what the local test server
 * received or what a PacketWriter was handed. The mux-loop tests fill R5Publisher's video and
 * audio queues directly, run MuxLoopRunnable on its own thread, watch writes through an overridden
 * R5Stream.write and end the loop by clearing doRun. The muxer tests check which files reach the
 * media scanner after requestStop.
 */
package com.veldano.streaming.source;

import static com.veldano.streaming.Devices.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.veldano.streaming.Devices;
import com.veldano.streaming.MediaServerStandIn;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.media.IDataSink;
import com.veldano.streaming.media.R5AudioController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        Devices.addEncoders();
    }

    /** Shows the camera frames until done says so. */
    static void filmUntil(Camera camera, BooleanSupplier done) throws InterruptedException {
        // One 320x240 frame is reused for every call; its fill byte 7 shows up again in the
        // encoded video.
        byte[] frame = new byte[320 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 7);
        // Each waitFor poll pushes a frame before checking done, so frames arrive every few
        // milliseconds until done holds or 5 s pass.
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return done.getAsBoolean();
        });
    }

    static boolean has(MediaServerStandIn server, int type) {
        // Types as the assertions below show them: 0 is video, 1 audio, 2 the data given to send.
        return server.packets.stream().anyMatch(p -> p.type == type);
    }

    /** The README example: record microphone and camera to an MP4 file and publish them. */
    @Test
    public void recordsMicAndCameraToMp4AndPublishesThem() throws Exception {
        // The MP4 goes to the app's cache dir; after stop, waitFor polls until its path has been
        // handed to the media scanner.
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.mp4");
        try (MediaServerStandIn server = new MediaServerStandIn(new short[0])) {
            Camera camera = Camera.open();
            R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("localhost", server.getPort(), 1f)));
            stream.audioController = new R5AudioController();
            stream.attachMic(new R5Stream.R5AudioSource(32));
            stream.attachCamera(new R5Camera(camera, 320, 240));
            stream.record(RuntimeEnvironment.getApplication(), mp4.getPath());
            stream.publish("stream1", R5Stream.RecordType.Live);
            stream.send("hello");
            // Filming continues until video, audio and the sent data have all reached the server.
            filmUntil(camera, () -> has(server, 0) && has(server, 1) && has(server, 2));
            stream.stop();
            waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(mp4.getPath()));

            assertEquals("PUBLISH Live stream1 audio=8000/1 video=320x240", server.sessions.get(0));
            MediaServerStandIn.Packet audio = server.packets.stream().filter(p -> p.type == 1).findFirst().get();
            // The audio packet starts with the same 4-byte header as the controller's frames: 16
            // header bits, then AU size 320 << 3.
            assertArrayEquals(new byte[]{0, 16, 0x0A, 0}, Arrays.copyOf(audio.data, 4));
            MediaServerStandIn.Packet video = server.packets.stream().filter(p -> p.type == 0).findFirst().get();
            // Pass-through encoding leaves each frame at its raw 320 * 240 * 3 / 2 = 115200 bytes.
            assertEquals(320 * 240 * 3 / 2, video.data.length);
            assertTrue(video.lastInGroup);
            assertEquals("hello", new String(server.packets.stream().filter(p -> p.type == 2).findFirst().get().data));
            assertTrue(mp4.length() > 0);
        }
    }

    @Test
    public void packetWriterGetsAdtsAudioAndEncodedVideo() throws Exception {
        List<byte[]> audio = new CopyOnWriteArrayList<byte[]>();
        List<byte[]> video = new CopyOnWriteArrayList<byte[]>();
        try (MediaServerStandIn server = new MediaServerStandIn(new short[0])) {
            Camera camera = Camera.open();
            R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", server.getPort(), 1f)));
            stream.audioController = new R5AudioController();
            stream.attachMic(new R5Stream.R5AudioSource(32));
            stream.attachCamera(new R5Camera(camera, 320, 240));
            stream.setPacketWriter(new R5Publisher.PacketWriter() {
                public void writeAudio(byte[] adtsFrame) { audio.add(adtsFrame); }
                public void writeVideo(byte[] data, boolean keyframe) { video.add(data); }
            });
            stream.publish("stream1", R5Stream.RecordType.Live);
            filmUntil(camera, () -> !audio.isEmpty() && !video.isEmpty());
            stream.stop();
        }
        // 327 = the 320-byte audio frame plus the 7-byte ADTS header, whose first byte is 0xFF.
        assertEquals(320 + 7, audio.get(0).length);
        assertEquals((byte) 0xFF, audio.get(0)[0]);
        // 7 is the fill value of filmUntil's frame, passed through unchanged.
        assertEquals(7, video.get(0)[0]);
    }

    @Test
    public void muxLoopReadsNetworkReadinessAfterEachVideoWrite() throws Exception {
        List<Integer> readinessReadsAtVideoWrites = new CopyOnWriteArrayList<Integer>();
        int[] reads = {0};
        R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", 1, 1f))) {
            // Always true; the counter records how many readiness checks came before each write.
            public boolean getNetworkIsReady() { return ++reads[0] > 0; }
            public void write(com.veldano.streaming.media.IDataSource s, byte[] d, int o, int l, long ts, int type, boolean last) {
                readinessReadsAtVideoWrites.add(reads[0]);
            }
        };
        stream.audioController = new R5AudioController();
        stream.audioController.setSDPTrack(new com.veldano.streaming.core.SDPTrack());
        stream.attachMic(new R5Stream.R5AudioSource(32));
        // A null camera is enough: the frames come from the queues, not from a device.
        stream.attachCamera(new R5Camera(null, 320, 240));
        R5Publisher publisher = new R5Publisher(stream, R5Stream.RecordType.Live, null, null, null);
        for (int i = 0; i < 3; i++) {
            // Video at 0, 10000 and 20000 µs, each audio group 5000 µs later, so the two kinds
            // alternate in time.
            publisher.videoQueue.add(group(publisher.videosource, i * 10000));
            publisher.audioQueue.add(group(publisher.audiosource, i * 10000 + 5000));
        }
        new Thread(new MuxLoopRunnable(publisher)).start();
        waitFor(() -> readinessReadsAtVideoWrites.size() == 3);
        publisher.doRun = false;
        // 1, 2, 3: exactly one readiness read before each of the three recorded writes.
        assertEquals(Arrays.asList(1, 2, 3), readinessReadsAtVideoWrites);
    }

    @Test
    public void muxLoopDropsMutedVideoAndGoesOnWithAudio() throws Exception {
        List<Integer> written = new CopyOnWriteArrayList<Integer>();
        R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", 1, 1f))) {
            public void write(com.veldano.streaming.media.IDataSource s, byte[] d, int o, int l, long ts, int type, boolean last) {
                written.add(type);
            }
        };
        stream.audioController = new R5AudioController();
        stream.audioController.setSDPTrack(new com.veldano.streaming.core.SDPTrack());
        stream.attachMic(new R5Stream.R5AudioSource(32));
        stream.attachCamera(new R5Camera(null, 320, 240));
        R5Publisher publisher = new R5Publisher(stream, R5Stream.RecordType.Live, null, null, null);
        // With video muted the loop still has to drain the video queue without writing any.
        publisher.videoMuted = true;
        for (int i = 0; i < 3; i++) {
            publisher.videoQueue.add(group(publisher.videosource, i * 10000));
            publisher.audioQueue.add(group(publisher.audiosource, i * 10000 + 5000));
        }
        new Thread(new MuxLoopRunnable(publisher)).start();
        // The wait ends with the video queue empty and one audio group left.
        waitFor(() -> publisher.videoQueue.isEmpty() && publisher.audioQueue.size() == 1);
        publisher.doRun = false;
        assertFalse(written.contains(0));
    }

    /**
     * Builds a group of one 1-byte packet with the given source and timeUS.
     */
    static IDataSink.PacketDataGroup group(com.veldano.streaming.media.IDataSource source, long timeUS) {
        IDataSink.PacketDataGroup g = new IDataSink.PacketDataGroup();
        g.source = source;
        g.timeUS = timeUS;
        IDataSink.PacketData p = new IDataSink.PacketData();
        p.outData = new byte[1];
        g.packets.add(p);
        return g;
    }

    /**
     * An audio-only writer starts muxing on its track's format and, once stopped, writes its file and
     * hands it to the media scanner. One whose muxer failed to open takes the same calls and does nothing.
     */
    @Test
    public void muxerThatFailedToOpenSkipsTrackWork() throws Exception {
        // The directory does not exist, so the muxer cannot open this path.
        File failed = new File("/no/such/dir/take.mp4");
        File opened = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio.mp4");
        // Both writers get the same calls: audio only, one audio track, then stop.
        for (File mp4 : new File[]{failed, opened}) {
            MediaMuxerWriter writer = new MediaMuxerWriter(RuntimeEnvironment.getApplication(), mp4.getPath(), true, false);
            writer.addAudioTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1));
            writer.requestStop();
        }
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(opened.getPath()));
        // Only the opened file reached the scanner, and the failed path was never created.
        assertEquals(Collections.singleton(opened.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertTrue(opened.exists());
        assertFalse(failed.exists());
    }

    /** Stopped before the video format came, or with a video sample queued before it: each file is finished. */
    @Test
    public void muxerFinishesItsFileWhateverCameBeforeTheStop() throws Exception {
        File early = new File(RuntimeEnvironment.getApplication().getCacheDir(), "early.mp4");
        MediaMuxerWriter writer = new MediaMuxerWriter(RuntimeEnvironment.getApplication(), early.getPath());
        writer.addAudioTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1));
        // Stopped after only an audio track, before any video format.
        writer.requestStop();
        File unformatted = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unformatted.mp4");
        writer = new MediaMuxerWriter(RuntimeEnvironment.getApplication(), unformatted.getPath());
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // One byte at offset 0, time 0, no flags.
        info.set(0, 1, 0, 0);
        // The sample is queued before the video track is added.
        writer.queueVideoSample(ByteBuffer.allocate(1), info);
        writer.addVideoTrack(MediaFormat.createVideoFormat("video/avc", 320, 240), 0);
        writer.addAudioTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1));
        writer.requestStop();
        // Two saved paths mean both early.mp4 and unformatted.mp4 were finished and scanned.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2);
    }
}
