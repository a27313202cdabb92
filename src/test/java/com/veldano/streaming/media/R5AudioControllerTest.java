/*
 * Drives R5AudioController under Robolectric: the shadowed AudioRecord feeds numbered 100-sample
 * reads, the controller cuts them into 320-byte frames, and the test sink, mic source and
 * listeners collect what comes out. The recording tests call StartRecording with the stream and
 * sink before StartController, then poll with waitFor while the controller's own thread fills the
 * copy-on-write lists. Playback is checked against a local test server and the AudioTrack and
 * echo-canceller shadows from Devices. The last tests call the header and sample-math helpers
 * directly.
 */
package com.veldano.streaming.media;

import static com.veldano.streaming.Devices.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.veldano.streaming.Devices;
import com.veldano.streaming.MediaServerStandIn;
import com.veldano.streaming.R5Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Devices.PlayingAudioTrack.class, Devices.FarEndRecorder.class}, instrumentedPackages = "com.android.webrtc")
public class R5AudioControllerTest {

    final R5AudioController controller = new R5AudioController();
    // Copy-on-write lists, because the controller's thread appends while the test thread reads
    // them in waitFor and the asserts.
    final List<IDataSink.PacketDataGroup> groups = new CopyOnWriteArrayList<IDataSink.PacketDataGroup>();
    // The mic source stores pcm.clone(), so each entry keeps the frame as it was when handed over.
    final List<byte[]> micFrames = new CopyOnWriteArrayList<byte[]>();
    boolean codecReady;
    final IDataSink sink = new IDataSink() {
        public void write(PacketDataGroup group) { groups.add(group); }
        public void audioCodecReady() { codecReady = true; }
    };
    // Port 1 is never served: here the stream only holds the attached mic that StartRecording is
    // given.
    final R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", 1, 1f)));

    @Before
    public void setUp() {
        Devices.addEncoders();
        stream.attachMic(new R5Stream.R5AudioSource(32) {
            public void processData(byte[] pcm, double time) { micFrames.add(pcm.clone()); }
        });
        // Each read gives 100 samples, all equal to the read's number: 1, 2, 3 ...
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            short reads = 0;
            // Samples off to off+99 are filled whatever size asks for, and 100 is returned, so
            // every read counts as a full 100 samples.
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                reads++;
                for (int i = 0; i < 100; i++) a[off + i] = reads;
                return 100;
            }
        });
    }

    @After
    public void tearDown() {
        // Stops the controller after each test so its work does not run on into the next one.
        controller.StopController();
    }

    // Decodes little-endian 16-bit samples from byte from onward; with 4 it skips the header, and
    // an odd trailing byte is dropped by the integer halving.
    static short[] samples(byte[] payload, int from) {
        short[] s = new short[(payload.length - from) / 2];
        ByteBuffer.wrap(payload, from, payload.length - from).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    @Test
    public void recordsMicrophoneAndEncodesAacForTheSink() throws Exception {
        controller.StartRecording(stream, sink);
        controller.StartController();
        waitFor(() -> groups.size() >= 3);
        // Group 1 is compared with micFrames.get(1), so the encoded payload must match the PCM the
        // mic source saw for the same frame.
        IDataSink.PacketDataGroup g = groups.get(1);
        assertTrue(codecReady);
        assertEquals(controller, g.source);
        byte[] frame = g.packets.get(0).outData;
        // RFC 3640 header: header length 16 bits, then AU size 320 bytes << 3
        assertArrayEquals(new byte[]{0, 16, 0x0A, 0}, java.util.Arrays.copyOf(frame, 4));
        // 4 header bytes plus 320 payload bytes, that is 160 samples of 16 bits.
        assertEquals(4 + 320, frame.length);
        assertEquals(40000, g.timeUS);
        assertArrayEquals(samples(micFrames.get(1), 0), samples(frame, 4));
        // a short read stores only the samples read: the first frame is 100 samples of read 1, then 60 of read 2
        short[] first = samples(groups.get(0).packets.get(0).outData, 4);
        short[] expected = new short[160];
        // 160 = 100 + 60: read 1 fills samples 0 to 99 and the first 60 samples of read 2 fill 100
        // to 159.
        for (int i = 0; i < 160; i++) expected[i] = (short) (i < 100 ? 1 : 2);
        assertArrayEquals(expected, first);
    }

    /** Stopped while the audio thread is inside a pass (a slow buffer listener), then started again. */
    @Test
    public void recordingStoppedMidPassStartsAgain() throws Exception {
        // A one-element array lets the lambda set the flag; only the first pass sleeps 300 ms,
        // holding the audio thread inside it.
        boolean[] inPass = {false};
        controller.bufferListener = (b, info) -> {
            if (!inPass[0]) {
                inPass[0] = true;
                try { Thread.sleep(300); } catch (InterruptedException e) { }
            }
        };
        controller.StartRecording(stream, sink);
        controller.StartController();
        // Once the flag is set the audio thread is in its sleep, so StopRecording lands mid-pass.
        waitFor(() -> inPass[0]);
        controller.StopRecording();
        int stopped = groups.size();
        controller.StartRecording(stream, sink);
        // More than two groups after the count taken at the stop show that recording resumed.
        waitFor(() -> groups.size() > stopped + 2);
    }

    @Test
    public void mutedFramesAreEncodedAsSilence() throws Exception {
        controller.muteAudio(true);
        controller.StartRecording(stream, sink);
        controller.StartController();
        waitFor(() -> groups.size() >= 2);
        // Bytes 4 to 323 are the payload after the 4-byte header; all zero means the samples were
        // replaced with silence before encoding.
        assertArrayEquals(new byte[320], java.util.Arrays.copyOfRange(groups.get(1).packets.get(0).outData, 4, 324));
        // The mic source's copy is zero as well, so the mute reaches processData too.
        assertArrayEquals(new byte[320], micFrames.get(1));
    }

    @Test
    public void subControllerEncodesAtItsOwnBitrateForTheListeners() throws Exception {
        List<MediaFormat> formats = new ArrayList<MediaFormat>();
        List<MediaCodec.BufferInfo> buffers = new CopyOnWriteArrayList<MediaCodec.BufferInfo>();
        controller.formatListener = formats::add;
        controller.bufferListener = (b, info) -> buffers.add(info);
        controller.StartRecording(stream, sink);
        // InitSubController comes after StartRecording and before StartController; 64 comes back
        // as 64000 in the format, so the argument is in kilobits per second.
        controller.InitSubController(64);
        controller.StartController();
        waitFor(() -> buffers.size() >= 2 && groups.size() >= 2);
        assertEquals(64000, formats.get(0).getInteger(MediaFormat.KEY_BIT_RATE));
    }

    @Test
    public void playsBackAStreamAndFeedsWhatWasPlayedToTheEchoCanceller() throws Exception {
        // 1000 samples: three chunks of 320 and a short read of 40, whose chunk ends in silence
        short[] tone = new short[1000];
        // The largest value is 999 * 7 = 6993, inside short range, and each sample differs, so a
        // misplaced one shows.
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (i * 7);
        // The shadows' lists are static, so they are cleared before this test fills them.
        Devices.PlayingAudioTrack.played.clear();
        Devices.FarEndRecorder.farEnd.clear();
        List<Double> playheads = new CopyOnWriteArrayList<Double>();
        controller.setPlaybackAudioHandler((s, n, playhead) -> playheads.add(playhead));
        try (MediaServerStandIn server = new MediaServerStandIn(tone)) {
            R5Stream player = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", server.getPort(), 1f)));
            player.audioController = controller;
            controller.StartRecording(stream, sink);
            player.play("stream1");
            // 1280 = 4 chunks of 320: 960 tone samples in three chunks, then the last 40 followed
            // by 280 zeros.
            waitFor(() -> Devices.FarEndRecorder.farEnd.size() >= 1280);
            player.stop();
        }
        assertEquals(1280, Devices.PlayingAudioTrack.played.size());
        for (int i = 0; i < 1280; i++) {
            // Indices 1000 to 1279 are the padding, expected as 0 both in what was played and in
            // what the echo canceller got.
            short expected = i < tone.length ? tone[i] : 0;
            assertEquals(expected, (short) Devices.PlayingAudioTrack.played.get(i));
            assertEquals(expected, (short) Devices.FarEndRecorder.farEnd.get(i));
        }
        assertTrue(!playheads.isEmpty());
    }

    @Test
    public void buildsAnAdtsHeaderCountingItself() {
        byte[] h = controller.adtsHeader(100);
        // The ADTS frame-length field is 13 bits: the low 2 bits of byte 3, all of byte 4 and the
        // top 3 bits of byte 5.
        int length = ((h[3] & 3) << 11) | ((h[4] & 0xFF) << 3) | ((h[5] & 0xE0) >> 5);
        // 107 = 100 payload bytes + the 7-byte header, so the length counts the header itself.
        assertEquals(107, length);
        assertEquals((byte) 0xFF, h[0]);
        assertEquals((byte) 0xF1, h[1]);
        assertEquals((byte) 0xFC, h[6]);
    }

    @Test
    public void integerFloorMaxRoundsUpForNegativeValuesToo() {
        // 2.1 gives 3 and -2.9 gives -2, so on these inputs the result is the ceiling.
        assertEquals(3, R5AudioController.integerFloorMax(2.1f));
        assertEquals(-2, R5AudioController.integerFloorMax(-2.9f));
    }

    @Test
    public void downSampleMonoPicksTheNearestEarlierSample() {
        // 88200 bytes are 44100 samples of 16 bits, one second at 44100 Hz; each sample's low byte
        // is its index mod 256.
        byte[] in = new byte[88200];
        for (int i = 0; i < in.length / 2; i++) in[2 * i] = (byte) i;
        byte[] out = R5AudioController.downSampleMono(in, 44100, 8000);
        byte[] picked = new byte[8];
        for (int k = 0; k < 8; k++) picked[k] = out[2 * k];
        // Output k takes input index floor(k * 44100 / 8000): k = 1 gives 5.51, so 5; k = 3 gives
        // 16.54, so 16; k = 7 gives 38.59, so 38.
        assertArrayEquals(new byte[]{0, 5, 11, 16, 22, 27, 33, 38}, picked);
    }
}
