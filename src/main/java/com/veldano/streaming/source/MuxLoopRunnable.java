package com.veldano.streaming.source;

import android.util.Log;

import com.veldano.streaming.media.IDataSink;

/**
 * Interleaves queued audio and video packet groups by timestamp and writes them to the stream
 * until doRun is cleared.
 */
class MuxLoopRunnable implements Runnable {

    final R5Publisher publisher;

    MuxLoopRunnable(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void run() {
        Log.d("publisher", "starting mux");
        publisher.doRun = true;
        try {
            // The loop start time, used for the 200 ms hold-off and for RPC times when there is no
            // source.
            long now = System.currentTimeMillis();

            muxLoop:
            while (publisher.doRun) {
                // Read once per outer pass. Audio is written only if the network was ready at the
                // start of the pass.
                boolean networkReady = publisher.stream.getNetworkIsReady();
                boolean wroteFrames = false;

                while (true) {
                    // If no data from audio or video source wait for data
                    if ((publisher.videosource != null && publisher.videoQueue.peek() == null) || (publisher.audiosource != null && publisher.audioQueue.peek() == null)) {
                        try {
                            Thread.sleep(3);
                        }
                        catch (InterruptedException ie) {
                            return;
                        }
                        // Waits until every present source has a packet, so the ordering below
                        // compares real timestamps.
                        continue muxLoop;
                    }

                    // Neither audio nor video source
                    if (publisher.audiosource == null && publisher.videosource == null) {
                        try {
                            Thread.sleep(10);
                        }
                        catch (InterruptedException ie) {
                            return;
                        }

                        // send rpc data
                        publisher.trySendRPC((System.currentTimeMillis() - now) * 1000L);
                        continue muxLoop;
                    }

                    IDataSink.PacketDataGroup videoPkd = null;
                    IDataSink.PacketDataGroup audioPkd = null;

                    // Both tracks muted: drain the queues and only send the latest timestamp
                    if (publisher.videoMuted && publisher.audioMuted) {
                        long latestTimeUS = 0;
                        long audioTimeUS = 0;
                        while (publisher.videosource != null && publisher.videoQueue.peek() != null) {
                            videoPkd = (IDataSink.PacketDataGroup) publisher.videoQueue.poll();
                            latestTimeUS = videoPkd.timeUS;
                        }
                        while (publisher.audiosource != null && publisher.audioQueue.peek() != null) {
                            audioPkd = (IDataSink.PacketDataGroup) publisher.audioQueue.poll();
                            audioTimeUS = audioPkd.timeUS;
                        }
                        // Sends the larger of the last drained video time and the last drained
                        // audio time.
                        if (latestTimeUS <= audioTimeUS) {
                            latestTimeUS = audioTimeUS;
                        }

                        // send rpc data
                        publisher.trySendRPC(latestTimeUS);
                        continue muxLoop;
                    }

                    // Timestamp of the next queued video packet
                    long latestVideoTimeUS = 0;
                    if (publisher.videosource != null && publisher.videoQueue.peek() != null) {
                        latestVideoTimeUS = ((IDataSink.PacketDataGroup) publisher.videoQueue.peek()).timeUS;
                    }

                    long latestAudioTimeUS = 0;
                    if (!publisher.audioMuted && publisher.audiosource != null && publisher.audioQueue.peek() != null) {
                        latestAudioTimeUS = ((IDataSink.PacketDataGroup) publisher.audioQueue.peek()).timeUS;
                    }

                    // Write audio packets older than the next video packet,
                    // otherwise write the video packets sharing the next timestamp
                    while (true) {
                        // Audio goes first when video is absent, or when the next audio packet is
                        // strictly older than the next video packet. On equal timestamps, video goes
                        // first; muted video is taken off its queue without being written.
                        if (publisher.videosource == null || (publisher.audioQueue.peek() != null && ((IDataSink.PacketDataGroup) publisher.audioQueue.peek()).timeUS < latestVideoTimeUS)) {
                            // Try to write audio packet
                            IDataSink.PacketDataGroup aPkt = (IDataSink.PacketDataGroup) publisher.audioQueue.poll();
                            if (aPkt == null) {
                                // The audio queue is empty, so control goes back to the outer loop
                                // to wait for data.
                                continue muxLoop;
                            }
                            final long timestamp = aPkt.timeUS;
                            Double audioSampleRate = Double.valueOf(publisher.getAudioTrack().settings.sampleRate);
                            // Audio timestamps are counted in samples. For example, 0.5 s at 44100
                            // Hz gives 22050.
                            final long ts = (long) (timestamp / 1000000.0 * audioSampleRate);
                            long running = System.currentTimeMillis() - now;

                            // send rpc data
                            publisher.trySendRPC(aPkt.timeUS);

                            // Write only after the first 200 milliseconds of the loop
                            if (running > 200L && networkReady) {
                                if (!publisher.audioMuted) {
                                    // Packets for group
                                    for (IDataSink.PacketData p : aPkt.packets) {
                                        // Write the audio packet to stream
                                        publisher.stream.write(aPkt.source, p.outData, 0, p.outData.length, ts, 1);
                                    }
                                }
                            }
                        }
                        else { // Write video
                            while (publisher.videoQueue.peek() != null) {
                                IDataSink.PacketDataGroup vPkt = (IDataSink.PacketDataGroup) publisher.videoQueue.poll();
                                // For example, 1000000 us gives 90000 ticks.
                                final long ts = (long) ((vPkt.timeUS / 1000000.0) * 90000); // Convert from microseconds to a 90 kHz clock

                                // send rpc data
                                publisher.trySendRPC(vPkt.timeUS);
                                if (!publisher.videoMuted) {
                                    // Packets for group
                                    for (int i = 0; i < vPkt.packets.size(); i++) {
                                        IDataSink.PacketData p = vPkt.packets.get(i);
                                        // Only the last packet of a group is written with
                                        // lastInGroup set to true.
                                        boolean lastInGroup = (i == vPkt.packets.size() - 1);
                                        publisher.stream.write(vPkt.source, p.outData, 0, p.outData.length, ts, 0, lastInGroup);
                                    }
                                }
                                wroteFrames = true;

                                // If next pkt is different PTS, then quit
                                IDataSink.PacketDataGroup p = (IDataSink.PacketDataGroup) publisher.videoQueue.peek();
                                // Every group sharing this timestamp is written before going back
                                // to the audio check.
                                if (p == null || p.timeUS != vPkt.timeUS) {
                                    break;
                                }
                            }

                            // We only attempt to write all frames sharing same PTS
                            if (!wroteFrames) {
                                Thread.sleep(3);
                                continue muxLoop;
                            }
                            // After video, the outer loop starts again and reads network readiness
                            // afresh.
                            continue muxLoop;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop and stops the stream.
            Log.e("R5Publisher", "Exception publishing: " + e.getMessage());
            e.printStackTrace();
            // Error publishing, so stopping the stream
            publisher.stream.stop();
        }
    }
}
