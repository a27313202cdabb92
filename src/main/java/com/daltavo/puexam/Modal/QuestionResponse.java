/*
 * Gson maps a response object with two keys onto these fields; the question bank arrives as one
 * string, and the caller must parse any structure inside it.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class QuestionResponse {

    @SerializedName("questionBank")
    private String mQuestionBank;
    @SerializedName("status")
    private String mStatus;

    public String getQuestionBank() {
        return mQuestionBank;
    }

    public void setQuestionBank(String questionBank) {
        mQuestionBank = questionBank;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
