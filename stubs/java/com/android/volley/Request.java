/*
 * Stand-in for the VolleyPlus HTTP library (com.android.volley.*), which no registry here serves:
 * only the members the app calls. A request is sent with HttpURLConnection by RequestQueue on a
 * background thread, and its answer or error is delivered on the main thread.
 */
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
    /**
     * Only GET and POST; Volley also has PUT, DELETE and others, which RequestQueue would send as
     * GET.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<>();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** The Content-Type of the body, or null when the request sends none. */
    public abstract String getBodyContentType();

    /** Writes the body; called only when getBodyContentType is not null. */
    public abstract void writeBody(OutputStream out) throws IOException, AuthFailureError;

    /** Turns the answer into the listener's type; runs on the background thread. */
    protected abstract T parseResponse(String body) throws Exception;

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
