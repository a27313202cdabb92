/*
 * Attaches R5AdaptiveBitrateController to a stream whose send buffer is kept full, then advances
 * the main looper's clock to run its timed checks. One test checks the level, camera bitrate and
 * event after two seconds; the other stops the controller from the stream listener and checks that
 * no later step follows.
 */
package com.veldano.streaming.source;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class R5AdaptiveBitrateControllerTest {

    final List<R5ConnectionEvent> events = new ArrayList<R5ConnectionEvent>();
    final R5Camera camera = new R5Camera(null, 320, 240);
    final R5Stream stream = new R5Stream(new R5Stream.R5Connection(new R5Stream.R5Configuration("127.0.0.1", 1, 1f)));
    final R5AdaptiveBitrateController abr = new R5AdaptiveBitrateController();

    /** Two seconds of video at 750 kbps wait unsent, twice the 1 s buffer time. */
    void fullSendBuffer() {
        stream.attachCamera(camera);
        // 187500 bytes are 1,500,000 bits, which is 2 s at 750 kbps.
        stream.write(camera, new byte[187500], 0, 187500, 0, 0);
    }

    @Test
    public void stepsTheVideoBitrateDownWhileTheSendBufferIsFull() {
        fullSendBuffer();
        stream.setListener(events::add);
        abr.AttachStream(stream);
        // Two seconds of looper time run the controller's checks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, abr.getBitRateLevel());
        // Level 4 goes with a camera bitrate of 600.
        assertEquals(600, camera.getBitrate());
        assertEquals(R5ConnectionEvent.ABR_LEVEL_CHANGED, events.get(0));
    }

    @Test
    public void stopFromTheListenerEndsTheChecks() {
        fullSendBuffer();
        stream.setListener(e -> abr.stop());
        abr.AttachStream(stream);
        // Twenty seconds with the buffer still full leave level 4, so no step came after stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(4, abr.getBitRateLevel());
    }
}
