/*
 * Converts the stream connection's URL on this runnable's thread and then marks the publisher
 * ready. The ready mark waits until the conversion returns.
 */
package com.veldano.streaming.source;

import com.veldano.streaming.R5Stream;

class StreamConnectRunnable implements Runnable {

    final R5Publisher publisher;
    final R5Stream stream;

    StreamConnectRunnable(R5Publisher r5Publisher, R5Stream r5Stream) {
        publisher = r5Publisher;
        stream = r5Stream;
    }

    @Override
    public void run() {
        // Run the tryConvertURL process
        stream.connection.getConfiguration().tryConvertURL();
        publisher.markReady();
    }
}
