package com.android.volley.error;

/** No connection to the server could be made. */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
