package com.daltavo.puexam.Modal;

/**
 * One row of the review list before a test is submitted: part number, question and answer.
 */
public class ReviewItem {
    private String partNo;
    private String qtext;
    private String ans;

    /**
     * No setters, so a review row is fixed once built. All three values are shown as given.
     */
    public ReviewItem(String partNo, String qtext, String ans) {
        this.partNo = partNo;
        this.qtext = qtext;
        this.ans = ans;
    }

    public String getPartNo() {
        return partNo;
    }

    public String getQtext() {
        return qtext;
    }

    public String getAns() {
        return ans;
    }
}
