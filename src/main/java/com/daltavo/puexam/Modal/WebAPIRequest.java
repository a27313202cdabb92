/*
 * Wraps one string that Gson writes and reads under the key "req"; the constructor sets it and the
 * setter replaces it.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class WebAPIRequest {

    @SerializedName("req")
    private String mReq;

    public WebAPIRequest(String req) {
        this.mReq = req;
    }

    public String getReq() {
        return mReq;
    }

    public void setReq(String req) {
        mReq = req;
    }
}
