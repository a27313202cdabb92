/*
 * The reply model for the CandidateLogin call (getCandidateData): Gson fills a list of CompanyList
 * entries and a status string.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CandidateLoginRes {

    /**
     * This stays null when the key is absent; no empty list is created.
     */
    @SerializedName("companyList")
    private List<CompanyList> mCompanyList;
    @SerializedName("status")
    private String mStatus;

    public List<CompanyList> getCompanyList() {
        return mCompanyList;
    }

    public void setCompanyList(List<CompanyList> companyList) {
        mCompanyList = companyList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
