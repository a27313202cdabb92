package com.android.volley.error;

/** The server answered with a status outside 2xx. */
public class ServerError extends VolleyError {
    /**
     * Volley's ServerError keeps the NetworkResponse; here the status lives only in the message.
     */
    public ServerError(int status) {
        super("HTTP " + status);
    }
}
