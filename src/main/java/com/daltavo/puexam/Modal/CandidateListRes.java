/*
 * The reply model for the BatchUserData call (GetData): a list of AssessmentItem entries under
 * candidateList, plus a status string.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CandidateListRes {

    /**
     * This is null, not an empty list, when the reply has no candidateList key.
     */
    @SerializedName("candidateList")
    private ArrayList<AssessmentItem> mCandidateList;
    @SerializedName("status")
    private String mStatus;

    public ArrayList<AssessmentItem> getCandidateList() {
        return mCandidateList;
    }

    public void setCandidateList(ArrayList<AssessmentItem> candidateList) {
        mCandidateList = candidateList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
