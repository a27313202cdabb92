package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of EmailSend: msg is "success" or "fails".
 */
public class EmailResponse {
    /**
     * Null when the reply has no msg key.
     */
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
