package com.android.volley.error;

/** The answer could not be read as the request's type. */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
