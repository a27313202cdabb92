package com.android.volley.error;

/** The server could not be reached. */
public class NetworkError extends VolleyError {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
