package com.android.volley.error;

/** Headers or body could not be made for the request. */
public class AuthFailureError extends VolleyError {
}
