package com.daltavo.puexam.Interface;

/**
 *The interface to have a listener for the publish test
 */
public interface PublishTestListener {
    /**
     * this will trigger when the buffer flushes start
     */
    void onPublishFlushBufferStart();

    /**
     * this will trigger when the buffer flushes complete
     */
    void onPublishFlushBufferComplete();
}
