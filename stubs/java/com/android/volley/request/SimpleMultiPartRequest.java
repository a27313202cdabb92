package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for VolleyPlus (see com.android.volley.Request): a multipart form of text fields and
 * files, built with httpmime; the answer is the body as text.
 */
public class SimpleMultiPartRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();
    private HttpEntity entity;

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void addStringParam(String name, String value) {
        strings.put(name, value);
    }

    public void addFile(String name, String path) {
        files.put(name, path);
    }

    /** The body is always sent with its length known, so this changes nothing. */
    public void setFixedStreamingMode(boolean fixed) {
    }

    private HttpEntity entity() throws AuthFailureError {
        if (entity == null) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            Map<String, String> params = getParams();
            if (params != null) {
                strings.putAll(params);
            }
            for (Map.Entry<String, String> e : strings.entrySet()) {
                builder.addTextBody(e.getKey(), e.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            }
            for (Map.Entry<String, String> e : files.entrySet()) {
                builder.addBinaryBody(e.getKey(), new File(e.getValue()));
            }
            entity = builder.build();
        }
        return entity;
    }

    @Override
    public String getBodyContentType() {
        try {
            return entity().getContentType().getValue();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeBody(OutputStream out) throws IOException, AuthFailureError {
        entity().writeTo(out);
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
