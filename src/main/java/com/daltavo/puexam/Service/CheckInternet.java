/*
 * Runs a self-rescheduling connectivity check on the main thread from the moment the service is
 * started until it is destroyed. onStartCommand restarts the loop, the runnable re-posts itself
 * after each broadcast, and onDestroy removes it; all three share the one handler. Nothing binds
 * to it.
 */
package com.daltavo.puexam.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Watches the connection while it runs: every few seconds it broadcasts action
 * "com.daltavo.puexam.Service" with the String extra result, "true" when the device is online and
 * "false" when it is not.
 */
public class CheckInternet extends Service {
    public static final String BROADCAST_ACTION = "com.daltavo.puexam.Service";
    private static final long INTERVAL = 5000;
    /**
     * Bound to the main looper, so each check and its broadcast run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            Intent intent = new Intent(BROADCAST_ACTION);
            // A missing active network counts as offline; String.valueOf turns the boolean into
            // the text "true" or "false".
            intent.putExtra("result", String.valueOf(network != null && network.isConnected()));
            sendBroadcast(intent);
            // Re-posting itself keeps the loop going at INTERVAL (5000 ms) until removeCallbacks
            // drops the pending run.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing any pending run first means repeated start commands restart one loop instead of
        // stacking several.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY asks the system to recreate the service if it is killed, which restarts the
        // loop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this the pending runnable would keep firing after the service is destroyed.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
