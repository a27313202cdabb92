package com.android.volley;

import com.android.volley.error.VolleyError;

/** Stand-in for VolleyPlus (see Request): the listener types. */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
