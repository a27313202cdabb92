package com.veldano.streaming.source;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Common base of the file writers: holds the context and the file path.
 */
abstract class BaseMediaWriter {

    private final Context context;
    private final String filePath;

    BaseMediaWriter(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    String getFilePath() {
        return filePath;
    }

    public abstract void requestStop();

    /**
     * The file is complete: it is handed to the media scanner so it shows up in the device's media.
     */
    void onWriteFinished() {
        // Without a context the scan is skipped. The scan runs asynchronously with no callback,
        // and the MIME type is taken from the file extension.
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
        }
    }
}
