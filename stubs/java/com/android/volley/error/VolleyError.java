package com.android.volley.error;

/** Stand-in for VolleyPlus (see com.android.volley.Request): why a request failed. */
public class VolleyError extends Exception {
    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
