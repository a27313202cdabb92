package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * A company the candidate is registered with, from the CandidateLogin reply; it is written
 * back to JSON and read by the keys company_code and company_name.
 */
public class CompanyList {
    /**
     * There are no accessors. Gson reads and writes these fields directly, so the key names are
     * the whole contract.
     */
    @SerializedName("company_code")
    private String company_code;
    @SerializedName("company_name")
    private String company_name;
}
