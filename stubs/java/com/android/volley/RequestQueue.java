package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for VolleyPlus (see Request): sends each request on a background thread. */
public class RequestQueue {
    /**
     * Volley's default queue uses a fixed pool of four network threads, but this pool starts a new
     * thread whenever all are busy.
     */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "volley-network");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Cache cache = new Cache();

    /** Answers are not cached, so the cache is always empty. */
    public static class Cache {
        public void clear() {
        }
    }

    public Cache getCache() {
        return cache;
    }

    /** The sending threads are shared by all queues, so there is nothing to stop. */
    public void stop() {
    }

    public <T> Request<T> add(Request<T> request) {
        NETWORK.execute(() -> {
            VolleyError error = null;
            for (int attempt = 0; attempt <= request.getRetryPolicy().getCurrentRetryCount(); attempt++) {
                try {
                    T result = request.parseResponse(perform(request));
                    main.post(() -> request.deliverResponse(result));
                    return;
                } catch (SocketTimeoutException e) {
                    error = new TimeoutError();
                } catch (IOException e) {
                    error = new NoConnectionError(e);
                    break;
                } catch (VolleyError e) {
                    error = e;
                    break;
                } catch (Exception e) {
                    error = new ParseError(e);
                    break;
                }
            }
            VolleyError failure = error;
            main.post(() -> request.deliverError(failure));
        });
        return request;
    }

    private static String perform(Request<?> request) throws IOException, AuthFailureError, ServerError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            String type = request.getBodyContentType();
            if (type != null) {
                connection.setRequestProperty("Content-Type", type);
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (type != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    request.writeBody(out);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                // This error keeps only the status, in its message; Volley's ServerError also
                // carries the response's headers and body.
                throw new ServerError(status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Always decodes as UTF-8; Volley takes the charset from the response's
                // Content-Type header.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
