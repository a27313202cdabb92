package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Section-wise result of a finished test: status ("success" or "session out") and one
 * Response per section.
 */
public class SectionWiseResult {
    @SerializedName("status")
    private String status;
    /**
     * One entry per section. The list is null when the reply has no response key, so check it
     * before iterating.
     */
    @SerializedName("response")
    private List<Response> response;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }
}
