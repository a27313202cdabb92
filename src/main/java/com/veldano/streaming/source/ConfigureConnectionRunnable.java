/*
 * Run on its own thread, it starts the publisher's mux thread and then configures the stream
 * connection with the publisher's configuration and record type.
 */
package com.veldano.streaming.source;

import com.veldano.streaming.R5Stream;

class ConfigureConnectionRunnable implements Runnable {

    final R5Publisher publisher;

    ConfigureConnectionRunnable(R5Publisher r5Publisher) {
        publisher = r5Publisher;
    }

    @Override
    public void run() {
        try {
            // Pauses for one millisecond; an interruption is ignored.
            Thread.sleep(1);
        }
        catch (Exception ignore) {
        }

        publisher.startMuxThread();
        publisher.stream.configureConnection(new R5Stream.StreamConfiguration(publisher.configuration, publisher.stream), publisher.record_type);
    }
}
