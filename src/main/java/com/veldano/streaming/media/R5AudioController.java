/*
 * Captures microphone PCM, optionally cancels echo against audio being played, and encodes it to
 * AAC frames for a data sink, while also playing PCM pulled from a playback stream through an
 * AudioTrack. StartController runs run() on its own thread, which starts a PlaybackFeeder thread
 * and then loops reading the recorder, cutting frames, applying AEC and passing frames to
 * nativeEncode. StartRecording and StartPlayback do their setup on the main looper and set the
 * recording or playing flag only once the recorder or track exists. Played frames go into a
 * far-end buffer that the recording loop reads for AEC, and an optional sub controller encodes the
 * same PCM at its own bitrate.
 */
package com.veldano.streaming.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.webrtc.audio.MobileAEC;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.event.R5PlaybackAudioHandler;
import com.veldano.streaming.event.R5BufferListener;
import com.veldano.streaming.event.R5FormatListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class R5AudioController implements IDataSource, Runnable {

    /**
     * AEC makes writeToTrack copy played frames into the far-end buffer and lets run() cancel
     * echo; STANDARD skips both.
     */
    public enum PlaybackMode {
        AEC,
        STANDARD
    }

    static String logTag = "R5AudioController";
    /**
     * Samples per processing frame, shared by all controllers and PlaybackFeeder; run() raises it
     * to 1024 when sampleRate exceeds 16000.
     */
    static int frameSamples = 160;
    static int aecDelay = 100;
    /**
     * Fraction of a frame the far-end buffer must hold before AEC is applied; with 160-sample
     * frames the threshold is 1.6 samples.
     */
    static float minFillRatio = 0.01f;
    public static PlaybackMode mode = PlaybackMode.AEC;

    private static R5AudioController instance;
    /**
     * Static, so one canceller serves all instances; initRecorder replaces it and StopRecording
     * closes it.
     */
    private static MobileAEC echoCanceller;
    private static boolean hardwareEnabled = false;

    /**
     * Fixed-size ring of 16-bit samples: count is the number of unread samples, indices wrap to 0
     * past the end, and each method locks on the buffer or delegates to one that does, so the
     * feeder thread and the recording loop can share it. Writes that do not fit and reads longer
     * than count are refused whole with -1.
     */
    static class SampleBuffer
    {
        short[] buffer;

        /**
         * An index equal to buffer.length is allowed: the next read or write copies nothing in its
         * first step and starts at slot 0 in its second.
         */
        int writeIndex = 0;
        int readIndex = 0;
        int count = 0;

        public SampleBuffer() {
            buffer = new short[8 *1024];
        }

        public SampleBuffer(int size) {
            buffer = new short[size];
        }

        // gets current available amount
        public int available() {
            synchronized (this) {
                return count;
            }

        }

        // Moves read index back if possible
        int rewind(int len) {
            synchronized (this) {
                Log.d("SampleBuffer", "Rewinding shorts: " + len + " " + freeSpace());
                // Rewinding is refused, with -1 returned, when len is more than the free space,
                // since only free slots still hold samples already read.
                if (len > freeSpace()) {
                    Log.d("SampleBuffer", "not enough size to rewind! " + (count + len) + " " + freeSpace());
                    return -1;
                }

                // Example: capacity 10, readIndex 2, rewinding 5 steps back 2 to index 0, then the
                // other 3 wrap so readIndex becomes 7; count rises by 5.
                int sizeFirst = Math.min(len, readIndex);
                int sizeSecond = len - sizeFirst;

                if (sizeFirst > 0) {
                    readIndex -= sizeFirst;
                    count += sizeFirst;
                }

                if (sizeSecond > 0) {
                    // On wrap the read index steps back from the end of the array.
                    readIndex = buffer.length - sizeSecond;
                    count += sizeSecond;
                }

                return len;
            }

        }

        // Writes full buffer to circular buffer
        int write(short[] data) {
            return write(data, data.length);
        }

        // writes a given amount if possible
        int write(short[] data, int len) {
            synchronized (this) {

                if (len > freeSpace()) {
                    Log.d("SampleBuffer", "No room in buffer!");
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
                // Example: capacity 10, writeIndex 8, writing 5 fills slots 8 and 9, then slots 0
                // to 2, leaving writeIndex at 3.
                int sizeFirst = Math.min(len, buffer.length - writeIndex);
                int sizeSecond = len - sizeFirst;

                if (sizeFirst > 0) {
                    System.arraycopy(data, 0, buffer, writeIndex, sizeFirst);
                    writeIndex += sizeFirst;
                    count += sizeFirst;
                }

                if (sizeSecond > 0) {
                    System.arraycopy(data, sizeFirst, buffer, 0, sizeSecond);
                    writeIndex = sizeSecond;
                    count += sizeSecond;
                }

                return len;
            }
        }

        // returns shorts free in buffer
        int freeSpace() {
            synchronized (this) {
                return buffer.length - count;
            }
        }

        // reads enough to fill the given array
        int read(short[] data) {
            return read(data, data.length);
        }

        // reads a given amount
        int read(short[] data, int len) {
            synchronized (this) {
                // Reads are never partial: asking for more than count returns -1 with data and
                // indices unchanged.
                if (len > count) {
                    Log.d("SampleBuffer", "unable to read this many shorts!");
                    return -1;
                }
                int sizeFirst = Math.min(len, buffer.length - readIndex);
                int sizeSecond = len - sizeFirst;

                if (sizeFirst > 0) {
                    System.arraycopy(buffer, readIndex, data, 0, sizeFirst);
                    count -= sizeFirst;
                    readIndex += sizeFirst;
                }

                if (sizeSecond > 0) {
                    System.arraycopy(buffer, 0, data, sizeFirst, sizeSecond);
                    count -= sizeSecond;
                    readIndex = sizeSecond;
                }

                return len;
            }
        }

    };

    /**
     * Decoded playback samples: PlaybackFeeder writes here, and writeToTrack reads and, after a
     * short write, rewinds.
     */
    SampleBuffer sampleBuffer = new SampleBuffer(100000);

    /**
     * This and the next three fields are parsed from the encoder's codec-config output in
     * nativeEncode and feed adtsHeader.
     */
    private byte[] codecConfig;
    private int audioProfile;
    private int sampleRateIndex;
    private int channelConfig;
    private int bitrate = 32;
    private AudioRecord recorder;

    public int sampleRate = 8000;

    private MediaCodec encoder;
    private Lock lock = new ReentrantLock();
    /**
     * Volatile because run(), PlaybackFeeder and StopController use it from different threads;
     * clearing it ends both loops and makes nativeEncode do nothing.
     */
    protected volatile boolean doRun = false;

    /**
     * Rate used for the encoder format, input timestamps and the SDP track; run() copies
     * sampleRate here and initRecorder replaces it with the recorder's actual rate.
     */
    protected int sampRate;

    private long samplesRead = 0;
    /**
     * Samples queued to the encoder (bytes over 2, or over 4 when stereo), which drive input
     * presentation times.
     */
    private long encodedFrames = 0;
    private R5Stream stream;
    /**
     * Only StartRecording sets this, so a sub controller has no sink and reaches the outside only
     * through its listeners.
     */
    IDataSink dataSink;
    private Context context;
    private SDPTrack sdpTrack;

    private boolean muted = false;

    private double streamTimeMill = 0;

    private long audioSampleTime;

    private boolean stereo = false;

    private long startTime = 0;

    /**
     * Set on the main thread once the recorder or AudioTrack exists, and polled by run(),
     * PlaybackFeeder and writeToTrack.
     */
    boolean recording= false, playing = false;

    AudioTrack audioTrack;
    private int channelCount = 1;
    R5PlaybackAudioHandler playbackAudioHandler;
    R5Stream playbackStream;
    /**
     * Second encoder fed the same PCM from nativeEncode; created by InitSubController and torn
     * down in StopRecording.
     */
    R5AudioController subController = null;

    ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();

    private class DataHolder {
        public byte[] data;

        public DataHolder(byte[] data) {
            this.data = data;
        }
    }

    /**
     * Moves whole frames from sampleBuffer to the AudioTrack until under a frame remains, there is
     * no track, a write falls short or fails, or, while recording with AEC, the far-end buffer
     * passed in has under a frame free. Each played frame is also copied into that buffer for echo
     * cancellation.
     */
    final void writeToTrack(SampleBuffer playbackBuffer)
    {
        // A track that is still initialising is skipped this pass; PlaybackFeeder calls again a
        // few milliseconds later.
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
        {
            Log.d(logTag, "Waiting to playback for track to be ready");
            return;
        }
        boolean bWriting = true;
        short[] playbackPcm = new short[frameSamples];
        // Stopping when the far-end buffer lacks room for a frame keeps the copy into it below
        // from being refused.
        while (bWriting) {
            // Handling write to record buffer and read overflow
            if (recording && mode == PlaybackMode.AEC && playbackBuffer.freeSpace() < frameSamples) {
                Log.d(logTag, "Overflow on read buffer");
                break;
            } else if (audioTrack == null) {
                break;
            } else if (sampleBuffer.available() < frameSamples) {
                bWriting = false;
            } else {
                sampleBuffer.read(playbackPcm);

                try {
                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack.play();
                    }
                    int written = audioTrack.write(playbackPcm, 0, playbackPcm.length);
                    // On a short write the unplayed tail is put back by moving the read index
                    // back, so it plays first next call; e.g. 100 of 160 written rewinds 60.
                    if (written < frameSamples) {
                        // we wrote some but not all this iter
                        sampleBuffer.rewind(frameSamples - written);
                        Log.d(logTag, "FAILED TO WRITE THEM ALL: " + written);
                        bWriting = false;
                    }

                    // Only the count actually written goes to the far-end buffer, keeping it in
                    // step with what was heard.
                    if (recording && mode == PlaybackMode.AEC) {
                        // Send data just written to AEC to process
                        playbackBuffer.write(playbackPcm, written);
                    }

                } catch(Exception e){
                    Log.d(logTag, "Failed to play track");
                    bWriting = false;
                    if (e.getMessage() != null) {
                        Log.d(logTag, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * The flag is static and applies to all controllers; the context is kept for the speakerphone
     * call in initPlayback.
     */
    public void setHardwareEnabled(boolean hardwareEnabled, android.content.Context ctx) {
        R5AudioController.hardwareEnabled = hardwareEnabled;
        this.context = ctx;
    }

    public boolean isControllerRunning(){
        return doRun;
    }

    public static R5AudioController getInstance() {
        if (instance == null) {
            instance = new R5AudioController();
        }
        return instance;
    }

    /**
     * The encoder of the new controller is set up on the main thread; passing this as both owner
     * and target sends its output to this controller's formatListener and bufferListener.
     */
    public void InitSubController(int bitrate) {
        subController = new R5AudioController();
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new SubControllerStarter(this, bitrate, this));
    }

    public void StartController() {
        Log.d(logTag, "STARTING R5AUDIOCONTROLLER");
        new Thread(this, "R5AudioController").start();
    }

    /**
     * Ignored when already playing or when recording at a rate other than 8000; otherwise the rate
     * is forced to 8000.
     */
    public void StartPlayback(R5Stream stream) {
        if (playing || (recording && sampleRate != 8000)) {
            return;
        }

        if (sampleRate != 8000) {
            sampleRate = 8000;
        }

        Handler h = new Handler(Looper.getMainLooper());
        // playing turns true only after initPlayback, so samples are fetched only once a track
        // exists.
        h.post(new Runnable() {

            @Override
            public void run() {
                if (stream != null) {
                    // normal audio
                    playbackStream = stream;
                    initPlayback();
                    playing = true;
                }
            }
        });
    }

    final void initPlayback() {
        if (sampleRate != 8000) {
            sampleRate = 8000;
        }
        // The track is mono 16-bit streaming at 8000 Hz, sized by BufferSize().
        int bufferSize = BufferSize();

        // The voice-call stream is used when hardware is enabled, otherwise the music stream.
        audioTrack = new AudioTrack(hardwareEnabled ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        // From API 23 the track is asked to mute when its playback parameters cannot be met; a
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = audioTrack.getPlaybackParams();
                params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_MUTE);
                audioTrack.setPlaybackParams(params);
            }
            catch (Exception e) {
                Log.d(logTag, "Set fallback mode failed: " + e.getMessage());
            }
        }

        audioTrack.setPlaybackRate(sampleRate);

        // The speakerphone is turned on whenever a context was given, whether or not
        // hardwareEnabled is set.
        if (this.context != null) {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            am.setSpeakerphoneOn(true);
            Log.d(logTag, "SETTING SPEAKER PHONE ON FOR HADWARE ENCODING");
        }
        else if (hardwareEnabled){
            Log.d(logTag, "No context set");
        }
        Log.d(logTag, "Initilized Playback");
    }

    /**
     * dataSink is set before initRecorder, which calls dataSink.audioCodecReady(), and recording
     * turns true last so run() never reads from a missing recorder.
     */
    public void StartRecording(final R5Stream stream, final IDataSink dataSink) {
        this.stream = stream;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                if (stream != null) {
                    R5AudioController.this.dataSink = dataSink;
                    initRecorder();
                    recording = true;
                }
            }
        });
    }

    /**
     * This returns a buffer size for reading and writing with the recorder and AudioTrack,
     * based on the minimum buffer size for the current sample rate.
     */
    public int BufferSize() {
        // Takes the recorder's minimum buffer size for sampleRate in 16-bit format, adds 10% and
        // rounds up; e.g. a minimum of 1000 bytes gives 1100, and odd counts gain one byte for
        // whole samples.
        int size = integerFloorMax((int) ((float) AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT) * 1.1f));
        if (size % 2 == 1) {
            size++;
        }
        return size;
    }

    public void StopController() {
        // Only clears the flag; run() then joins the playback thread and stops recording and
        // playback.
        doRun = false;
    }

    /**
     * playing is cleared at once so PlaybackFeeder stops fetching; the track is flushed, stopped
     * and released later on the main thread, and dropped even if that throws.
     */
    public void StopPlayback() {
        this.playing = false;

        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            public void run() {
                if (playbackStream != null && audioTrack != null) {
                    try {
                        audioTrack.flush();
                        audioTrack.stop();
                        audioTrack.release();
                        audioTrack = null;
                    }
                    catch (Exception e) {
                        audioTrack = null;
                    }
                }
            }
        });
    }

    /**
     * Synchronized with the recording pass in run(), so the recorder and encoder are not released
     * while a frame is being read or encoded.
     */
    public synchronized void StopRecording() {
        recording = false;
        if (recorder != null) {
            try {
                if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }

                if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }

        if (stream != null && echoCanceller != null) {
            echoCanceller.close();
        }

        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        // The sub controller is stopped through this same method, its loop flag and listeners
        // cleared, and then dropped.
        if (subController != null) {
            subController.doRun = false;
            subController.StopRecording();
            subController.formatListener = null;
            subController.bufferListener = null;
            subController = null;
        }
    }

    /**
     * Builds the 7-byte ADTS header for an AAC frame of packetLen bytes from the fields parsed out
     * of the codec config; fullLen counts the header too.
     */
    public byte[] adtsHeader(int packetLen) {
        int fullLen = packetLen + 7;
        byte[] header = new byte[7];

        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        // Profile minus 1 in 2 bits, the 4-bit rate index, a zero bit, then the top bit of the
        // 3-bit channel config.
        header[2] = (byte) (((audioProfile-1)<<6) + (sampleRateIndex<<2) +(channelConfig>>2));
        // The 13-bit length spans bytes 3 to 5; e.g. packetLen 100 gives fullLen 107, so byte 4 is
        // 13 and byte 5 is (3<<5)+0x1F, 127.
        header[3] = (byte) (((channelConfig&3)<<6) + (fullLen>>11));
        header[4] = (byte) ((fullLen&0x7FF) >> 3);
        // 0x1F here and 0xFC next set buffer fullness to all ones and the raw-block count to 0,
        // meaning one frame.
        header[5] = (byte) (((fullLen&7)<<5) + 0x1F);
        header[6] = (byte) 0xFC;

        return header;
    }

    /**
     * nativeEncode does nothing until this has set encoder.
     */
    protected void configureAudioCodec(MediaFormat audioFormat) {

        try {
            encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
    }

    public long getAudioSampleTime() {
        return audioSampleTime;
    }

    /**
     * Returns the encoder format
     */
    public MediaFormat getMediaFormat() {
        // Reads the bitrate in kbps from the stream's audio source and uses sampRate, so the
        // stream and final rate must be set first.
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, stream.getAudioSource().getBitRate() * 1000);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampRate);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 3);
        return audioFormat;
    }

    /**
     * Gets codec name
     */
    @Override
    public String getName() {
        return "AAC Encoder";
    }

    public R5PlaybackAudioHandler getPlaybackAudioHandler() {
        return playbackAudioHandler;
    }

    @Override
    public SDPTrack getSDPTrack() {
        return sdpTrack;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public double getStreamtimeMill() {
        return streamTimeMill;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPlaybackRunning() {
        return playing;
    }

    /**
     * Rounds positive values up and leaves whole numbers alone: 2.3 gives 3, 3.0 gives 3;
     * negatives truncate toward zero, so -2.5 gives -2.
     */
    public static int integerFloorMax(float f) {
        int max = (int) f;
        if (f > 0 && max < f) {
            max++;
        }
        return max;
    }

    /**
     * Resamples 16-bit mono PCM by picking, for each output sample, the input sample at the scaled
     * byte offset rounded down to even, with no filtering.
     */
    public static byte[] downSampleMono(byte[] rawAudioByte, float originalRate, float newRate) {
        byte[] newAudioByte;
        float rate = originalRate / newRate;
        // Input duration in seconds times newRate, rounded up, times 2 bytes; e.g. 320 bytes from
        // 16000 to 8000 gives 160 bytes.
        int newLength = (integerFloorMax((float) (rawAudioByte.length/2/originalRate)*newRate))*2 ; // 2 bytes per sample
        newAudioByte = new byte[newLength];
        for (int i = 0; i < newAudioByte.length; i += 1) {
            // i is a byte offset advanced 2 per sample; with rate 2, output offset 6 reads input
            // offset 12.
            int index = (int) (i * rate);
            int moduler = index%2;
            if(moduler!=0)
                index=index-moduler;
            if (index > rawAudioByte.length-2){
                index = rawAudioByte.length;
                continue;
            }
            newAudioByte[i++] = rawAudioByte[index];
            newAudioByte[i] = rawAudioByte[index+1];
        }
        return newAudioByte;
    }

    public void muteAudio(boolean muted) {
        this.muted = muted;
    }
    /**
     * Drains waiting encoder output without blocking, so each call forwards frames made from
     * earlier input, then queues this frame over as many input buffers as needed and passes the
     * same bytes to the sub controller. Does nothing without an encoder or once doRun is false.
     */
    protected void nativeEncode(byte[] rawFrame) {
        if (encoder != null && doRun ) {
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo _bufferInfo = new MediaCodec.BufferInfo();
            int procStart = 0;

            // If we get codec initilization data back from encoder
            int encoderOutputIndex = 0;
            encoderOutputIndex = encoder.dequeueOutputBuffer(_bufferInfo, 0);
            while (encoderOutputIndex > -1) {
                // Only flags exactly equal to the codec-config flag mark config data rather than
                // audio.
                if (MediaCodec.BUFFER_FLAG_CODEC_CONFIG == _bufferInfo.flags) {
                    Log.d(logTag, "Size of config: " + _bufferInfo.size);
                    codecConfig = new byte[_bufferInfo.size];
                    outputBuffers[encoderOutputIndex].get(codecConfig, 0, _bufferInfo.size);
                    // A 5-bit object type, 4-bit rate index and 4-bit channel config; e.g. bytes
                    // 0x12 0x10 give 2, 4 and 2.
                    audioProfile = (codecConfig[0] >> 3)&0x1F;
                    sampleRateIndex = ((codecConfig[0] & 0x07)<<1) | ((codecConfig[1] >> 7) & 0x01);
                    channelConfig = (codecConfig[1] >> 3) & 0x0F;
                } else {
                    if (dataSink != null) {
                        // 8191 is the largest size 13 bits can hold; this check only prints.
                        if (_bufferInfo.size > 8191) {
                            System.out.println("uhoh!");
                        }

                        // The 4-byte prefix gives a 16-bit header-section length, then the byte
                        // size shifted left 3 over a 3-bit index of 0; e.g. 200 bytes gives 1600,
                        // bytes 6 and 64.
                        int bitSize = _bufferInfo.size << 3;
                        byte[] audioFrame = new byte[_bufferInfo.size + 4];
                        audioFrame[0] = (byte) 0;
                        audioFrame[1] = (byte) 16;
                        audioFrame[2] = (byte) (bitSize >> 8 & 0xff);
                        audioFrame[3] = (byte) (bitSize & 0xff);

                        outputBuffers[encoderOutputIndex].get(audioFrame, 4,
                                _bufferInfo.size);
                        IDataSink.PacketDataGroup outGroup = new IDataSink.PacketDataGroup();
                        outGroup.source = this;
                        outGroup.timeUS = _bufferInfo.presentationTimeUs;
                        IDataSink.PacketData o = new IDataSink.PacketData();
                        o.outData = audioFrame.clone();
                        outGroup.packets.add(o);
                        dataSink.write(outGroup);
                    }
                }
                // Listeners fire only on a controller with no sub controller, so the sub's
                // forwarders report instead of the owner; the format listener fires once.
                if (subController == null) {
                    if (formatListener != null) {
                        formatListener.onMediaFormat(encoder.getOutputFormat());
                        formatListener = null;
                    }
                    if (bufferListener != null) {
                        bufferListener.onBuffer(outputBuffers[encoderOutputIndex], _bufferInfo);
                    }
                }
                encoder.releaseOutputBuffer(encoderOutputIndex, false);
                encoderOutputIndex = encoder.dequeueOutputBuffer(_bufferInfo, 0);
            }

            while (procStart < rawFrame.length) {
                int bufferIndex = encoder.dequeueInputBuffer(-1);

                // No buffers ready
                if (bufferIndex < 0) {
                    break;
                }

                // Copy as much as fits in the input buffer
                int copySize = (rawFrame.length - procStart > inputBuffers[bufferIndex].limit()
                        ? inputBuffers[bufferIndex].limit()
                        : rawFrame.length-procStart);
                // A frame larger than one input buffer's limit spreads over several buffers,
                // procStart marking how much is queued.
                inputBuffers[bufferIndex].put(rawFrame, procStart, copySize);
                procStart += copySize;
                encodedFrames+=copySize/(stereo?4:2);
                // Microseconds from the running sample count; e.g. 160 samples at 8000 Hz gives
                // 20000, and audioSampleTime 20 ms, stamped at the chunk's end.
                long time = ((long)(((double) encodedFrames/(sampRate/1000.0f))*1000.0));
                audioSampleTime = time/1000;
                encoder.queueInputBuffer(bufferIndex, 0, copySize, time, 0);
            }
            if (subController != null) {
                subController.nativeEncode(rawFrame);
            }
        }
    }

    /**
     * Called on the main thread by StartRecording: opens the recorder, builds the encoder format
     * from its real rate, starts the encoder and canceller, then signals the sink.
     */
    final void initRecorder() {
        Log.d(logTag, "InitRecorder");
        int bufferSize = BufferSize();
        Log.d(logTag, "BUFFER SIZE: " + bufferSize);
        if (hardwareEnabled) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } else {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }

        sampRate = recorder.getSampleRate();
        recorder.startRecording();

        MediaFormat audioFormat = getMediaFormat();
        configureAudioCodec(audioFormat);

        echoCanceller = new MobileAEC(null);
        MobileAEC.AggressiveMode aggro = MobileAEC.AggressiveMode.MOST_AGGRESSIVE;
        echoCanceller.setAecmMode(aggro).prepare();
        dataSink.audioCodecReady();
        startTime = System.currentTimeMillis();

    }

    @Override
    public void run() {
        // Also starts PlaybackFeeder; after doRun clears it waits for that thread, then stops
        // whatever still records or plays.
        doRun = true;

        // refresh sample rate
        this.sampRate = this.sampleRate;


        samplesRead = 0;
        encodedFrames = 0;

        // Above 16000 Hz the static frame size becomes 1024 and AEC is switched off for all
        // controllers.
        if (this.sampleRate > 16000) {
            Log.d("R5AudioController", "Setting larger buffer size and disabling AEC for high sample rate");
            this.frameSamples = 1024;
            this.mode = PlaybackMode.STANDARD;
        }

        // Buffers used for audio play and record
        int bufferSize = BufferSize();

        // Create circular buffer for record and playback
        SampleBuffer recordBuffer;
        // recordBuffer re-cuts recorder reads into frames and playbackBuffer carries played frames
        // to AEC; each holds 100 times BufferSize() samples.
        SampleBuffer playbackBuffer;
        recordBuffer = new SampleBuffer(bufferSize * 100);
        playbackBuffer = new SampleBuffer(bufferSize * 100);

        // Silent frame sent while muted
        byte[] data = new byte[frameSamples * 2];
        byte[] rawFrame = new byte[frameSamples * 2];

        // Buffers used for audio processing
        short[] playbackPcm = new short[frameSamples * 2];
        final short[] playbackChunk = new short[frameSamples];

        // BufferSize() is in bytes, so half of it in 16-bit samples is the most read from the
        // recorder at once.
        short[] recordPcm = new short[bufferSize / 2];
        final short[] recordChunk = new short[frameSamples];
        short[] processed = new short[frameSamples];

        Log.d(logTag, "BufferSize: " + bufferSize);
        ByteBuffer bb_out_us;

        // Start the playback thread
        PlaybackFeeder pl = new PlaybackFeeder(this, playbackPcm, playbackBuffer);
        Thread  revThread = new Thread(pl);

        revThread.start();
        while (doRun) {
            // Recording loop. StopRecording is synchronized too, so it waits for this pass to
            // end before it releases the recorder and encoder.
            synchronized (this) {
                if (recording) {
                    // The count is in samples; 0 or less skips framing.
                    int bytesRead = recorder.read(recordPcm, 0, recordPcm.length);
                    samplesRead += bytesRead;
                    // Integer division of long by int, so whole seconds: 12000 samples at 8000 Hz
                    // gives 1.0.
                    streamTimeMill = samplesRead / sampRate;
                    if (bytesRead > 0) {
                        // Write to circular buffer
                        recordBuffer.write(recordPcm, bytesRead);
                        // Strictly more than a frame is needed, so exactly 160 buffered samples
                        // with 160-sample frames wait for the next read.
                        while (recordBuffer.available() > frameSamples) {
                            // moving data from recordBuffer to recordChunk
                            recordBuffer.read(recordChunk, frameSamples);
                            // If AEC is enabled, and we have played before
                            if (playing && mode == PlaybackMode.AEC && playbackBuffer.available() >= frameSamples * minFillRatio) {
                                // Read in data to far buffer
                                playbackBuffer.read(playbackChunk);

                                // The played frame is the far-end input and recordChunk is
                                // processed into processed with aecDelay as delay; failures are
                                // printed.
                                try {
                                    echoCanceller.farendBuffer(playbackChunk, frameSamples);

                                    // Process echo
                                    echoCanceller.echoCancellation(recordChunk, null, processed, (short)frameSamples, (short)aecDelay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                bb_out_us = ByteBuffer.wrap(rawFrame).order(ByteOrder.LITTLE_ENDIAN);
                                bb_out_us.asShortBuffer().put(processed);
                            } else {
                                // No AEC so just send off what came in
                                bb_out_us = ByteBuffer.wrap(rawFrame).order(ByteOrder.LITTLE_ENDIAN);
                                bb_out_us.asShortBuffer().put(recordChunk);
                            }

                            // Sending data to encoder after AEC
                            try {
                                // When muted the silent frame replaces the microphone frame,
                                // keeping one frame per chunk so encoder timestamps keep
                                // advancing.
                                if (!this.muted) {
                                    if (stream.getAudioSource() != null) {
                                        stream.getAudioSource().processData(rawFrame, streamTimeMill);
                                    }
                                    nativeEncode(rawFrame);
                                } else {
                                    if (stream.getAudioSource() != null) {
                                        stream.getAudioSource().processData(data, streamTimeMill);
                                    }
                                    nativeEncode(data);
                                }
                            } catch (IllegalStateException e) {
                                Log.d(logTag, "Failed to encode");
                            }
                        }
                    }
                }
            }
            try {
                // Sleep here to give CPU time for system
                Thread.sleep(2);
            } catch (Exception e) {

            }
        }

        try {
            revThread.join();
        }
        catch (Exception e) {

        }

        // Clean up
        if (recording) {
            StopRecording();
        }

        if (playing) {
            StopPlayback();
        }

    }

    /**
     * nativeEncode fires formatListener once and then clears it, and calls bufferListener for each
     * output buffer.
     */
    public R5FormatListener formatListener = null;
    public R5BufferListener bufferListener = null;

    public void setPlaybackAudioHandler(R5PlaybackAudioHandler handler) {
        this.playbackAudioHandler = handler;
    }

    public boolean setPlaybackGain(float gain) {
        return setVolume(gain);
    }

    /**
     * track must be non-null; its format gets the channel count and the current sampRate.
     */
    @Override
    public void setSDPTrack(SDPTrack track) {
        this.sdpTrack = track;
        this.sdpTrack.format.channels = String.valueOf(channelCount);
        Log.d(logTag, "Setting sample rate for audio track to " + this.sampRate + " " + this.channelCount);
        this.sdpTrack.format.sampleRate = String.valueOf(this.sampRate);
    }

    /**
     * Returns false with no track; up to API 21 the same gain goes to both stereo channels.
     */
    public boolean setVolume(float volume) {
        if (audioTrack == null) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        }
        else {
            audioTrack.setStereoVolume(volume, volume);
        }
        return true;
    }
}
