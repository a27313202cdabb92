/*
 * Steps a stream's video encoder bitrate up and down a ladder of levels, based on how full the
 * stream's send buffer is. AttachStream builds the ladder from the video source's current bitrate
 * and starts a repeating check on a Handler. Each checkBitrate call compares buffered time with
 * the configured buffer time. It steps down when the buffer is more than 80% full, and steps up
 * after more than three readings in a row below 20%. Level -1 restrains video unless requiresVideo
 * is set. Manual level and delay changes stop the repeating check and restart it afterwards, and
 * Close stops it for good.
 */
package com.veldano.streaming.source;

import android.os.Handler;
import android.util.Log;

import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionEvent;

public class R5AdaptiveBitrateController
{
	private static final String TAG = "R5ABR";
	private R5Stream stream;

	private int videoBitrate;
	private int[] bitrateLevels;
	/**
	 * Starts true. Only a successful AttachStream clears it, and while it is set applyLevel does
	 * nothing and checks are not reposted.
	 */
	private boolean closed = true;
	/**
	 * Index into bitrateLevels, or -1 when video is restrained. In both cases the encoder uses
	 * bitrateLevels[0].
	 */
	private int currentLevel = 0;
	private int maxLevel;

	private Handler handler;
	private int updateDelayMs = 2000;
	private Runnable checkRunnable;
	/**
	 * Counts consecutive checks with the buffer below 20%. Any level change or any reading in the
	 * middle band resets it.
	 */
	private int stableCount = 0;
	private boolean running = false;

    public boolean requiresVideo = false;


	private void applyLevel(int level) {

        if(closed)
        	return;

		stableCount = 0;
        // Clamps to [-1, maxLevel]. With maxLevel 5, a request for 7 becomes 5 and a request for
        // -3 becomes -1.
        level = Math.max(-1, Math.min(maxLevel, level));

        int oldLevel = currentLevel;
        currentLevel = level;


		// Entering -1 restrains video and leaving -1 restores it. With requiresVideo set, -1 is
		// still stored but only the lowest bitrate is applied.
		if (!requiresVideo) {
            if(level == -1){
                stream.restrainVideo(true);
            } else if(oldLevel == -1)
                stream.restrainVideo(false);
        }

		int i = bitrateLevels[Math.max(currentLevel, 0)];
		// The bitrate is set and ABR_LEVEL_CHANGED is fired only when the level actually changed,
		// so repeated clamped requests at a bound stay silent.
		if (!closed && oldLevel != currentLevel) {
            if (stream != null) {
                stream.getVideoSource().setBitrate(i);
                Log.d(TAG, "Bitrate change: " + String.valueOf(i));

                R5ConnectionEvent ce = R5ConnectionEvent.getEventFromCode(R5ConnectionEvent.ABR_LEVEL_CHANGED.value());
                ce.message = "ABR Level Changed";
                stream.getListener().onConnectionEvent(ce);
            }
		}
	}


	/**
	 * Replaces the ladder and jumps to its top level. The check is stopped around the swap and
	 * resumed only if it was running. The levels array must be non-empty.
	 */
	private void setBitrateLevels(int[] levels) {
		boolean run = running;
		stop();
		maxLevel = levels.length-1;
		bitrateLevels = levels;
		videoBitrate = levels[maxLevel];
		currentLevel = maxLevel;
		if (run) {
			resume();
		}
	}

	/**
	 * Returns false when there is no video source, which leaves the controller closed. Six levels
	 * are built only if none exist yet. Source bitrate 1500 gives baseRate min(200, 300) = 200 and
	 * floor 100, so the levels are 100, 200, 400, 600, 800, 1500.
	 */
	private boolean initLevels() {

		if (stream == null || stream.getVideoSource() == null) {
			Log.w(TAG, "No video source found, controller is closed");
            return false;
		}

		if(bitrateLevels==null)
		{

			videoBitrate = stream.getVideoSource().getBitrate();

			float rate = 0.5f;
			int baseRate = Math.min(200, videoBitrate / 5);

			maxLevel = 5;
			bitrateLevels = new int[maxLevel + 1];

			for (int i = 0; i < maxLevel; ++i) {
				bitrateLevels[i] = Math.max(baseRate * i, Math.max((int)(baseRate * rate), 16));
			}

			bitrateLevels[maxLevel] = videoBitrate;
			currentLevel = maxLevel;
			//video bitreate is the highest
		}

		return true;
	}

	final void checkBitrate()
	{
		if(stream==null)
			return;

        // A source bitrate of 0 still builds the levels, but videoBitrate stays 0, so no
        // adjustment ever runs.
        if (videoBitrate == 0) // first run
            initLevels();

        if (videoBitrate > 0) {
			// Buffered 900 against a buffer time of 1000 gives 0.9, which steps down one level.
			float remain = (float)stream.getBufferedTime() / stream.connection.getConfiguration().getBufferTime();

			if (remain > 0.8f) // buffer 80% full, we don't have bandwidth as fast as bitrate
			{
				int l = currentLevel - 1;
				applyLevel(l);
			} else if (remain < 0.2) {
				++stableCount;
				// Four consecutive low readings are needed. applyLevel resets the count, so each
				// further step up needs four more.
				if (stableCount > 3) { // stable 3 count, upgrade encoding
					int l = currentLevel + 1;
					applyLevel(l);
				}
			} else
				stableCount = 0;
		}

		// Reposting only while running lets stop end the chain.
		if (!closed && running)
			handler.postDelayed(checkRunnable, updateDelayMs);
	}



	public void AttachStream(R5Stream stream)
	{
		this.stream = stream;
		if(initLevels()) {
			closed = false;
			handler = new Handler();
			checkRunnable = new BitrateCheckRunnable(this);
			resume();
		}


	}
	/**
	 * After this, resume refuses to run until AttachStream succeeds again.
	 */
	public void Close()
	{
		stop();
		closed = true;
	}



	/**
	 * Automatic adjustment carries on from the chosen level if it was running before.
	 */
	public void SetBitrateLevel(int level)
	{
		boolean b = running;
		stop();

		applyLevel(level);
		if(b) {
			resume();
		}
	}
	/**
	 * Pins the level by leaving the check stopped until resume is called.
	 */
	public void SetBitrateLevelAndMaintain(int level)
	{
		stop();
		applyLevel(level);
	}
	public int getBitRateLevel()
	{
		return currentLevel;
	}
	public int[] getBitrateLevelValues()
	{
		return bitrateLevels;
	}
	public void resume()
	{
        // Requires a prior successful AttachStream, since that is what creates the handler and
        // runnable.
        if(closed || handler==null || checkRunnable==null)
            return;
		running=true;
		handler.postDelayed(checkRunnable, updateDelayMs);
	}

	public void setUpdateDelaySeconds(double delay)
	{
		// delay lowest is 0.1 second
		if(delay < .1)
		{
			delay = 0.1;
		}

		// 0.05 s is raised to 0.1 s, which is 100 ms. A delay that equals the current one after
		// truncation to whole ms changes nothing.
		if(((int)(1000.0*delay))==updateDelayMs)
		{
			return;
		}
		boolean b = running;
		stop();
		updateDelayMs = (int)(1000.0*delay);
		if(b)
		{
			resume();
		}
	}

	public void stop()
	{
		// Only clears callbacks while running, so repeated calls are harmless.
		if (handler != null && running)
		{
			handler.removeCallbacks(checkRunnable);
			running = false;
		}
	}
}
