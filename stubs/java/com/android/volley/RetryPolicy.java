package com.android.volley;

/** Stand-in for VolleyPlus (see Request): how long to wait and how often to try again. */
public interface RetryPolicy {
    int getCurrentTimeout();

    /**
     * There is no retry(VolleyError) step as in Volley, so nothing changes between tries.
     */
    int getCurrentRetryCount();
}
