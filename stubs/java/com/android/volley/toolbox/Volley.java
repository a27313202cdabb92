package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/** Stand-in for VolleyPlus (see com.android.volley.Request). */
public class Volley {
    /**
     * The context is unused here; Volley uses it for the queue's disk cache.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
