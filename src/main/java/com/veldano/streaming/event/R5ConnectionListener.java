/*
 * Callback through which a stream reports status events such as ABR_LEVEL_CHANGED.
 */
package com.veldano.streaming.event;

public interface R5ConnectionListener {
    void onConnectionEvent(R5ConnectionEvent event);
}
