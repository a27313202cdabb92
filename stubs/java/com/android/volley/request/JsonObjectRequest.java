package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stand-in for VolleyPlus (see com.android.volley.Request): a JSON body, a JSON object answer. */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject body;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return body == null ? null : "application/json; charset=utf-8";
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected JSONObject parseResponse(String body) throws Exception {
        return new JSONObject(body);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
