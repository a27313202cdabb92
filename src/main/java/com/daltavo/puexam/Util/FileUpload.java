/*
 * Wraps the outgoing stream only while the body is written, counting bytes in a local total that
 * restarts at zero on each writeTo call. The listener is called on the writing thread after every
 * write, with the running total.
 */
package com.daltavo.puexam.Util;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that tells its listener how many bytes have been sent so far.
 */
public class FileUpload extends MultipartEntity {
    private final ProgressListener listener;

    public FileUpload(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new FilterOutputStream(out) {
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writing straight to the wrapped stream skips FilterOutputStream's default array
                // write, which would call write(int) once per byte and count each byte twice.
                out.write(b, off, len);
                // The total is cumulative: writes of 4096 and 1000 bytes report 4096, then 5096.
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.transferred(++transferred);
            }
        });
    }

    public interface ProgressListener {
        void transferred(long num);
    }
}
