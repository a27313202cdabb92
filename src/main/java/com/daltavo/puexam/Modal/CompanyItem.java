/*
 * Pairs a company code with its display name; both are set only in the constructor, since the
 * class has no setters.
 */
package com.daltavo.puexam.Modal;

/**
 * One row of the company choice.
 */
public class CompanyItem {
    private String companyCode;
    private String companyName;

    public CompanyItem(String companyCode, String companyName) {
        this.companyCode = companyCode;
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }
}
