/*
 * Gson maps one JSON object onto these private fields by their exact @SerializedName keys, and the
 * getters and setters expose each value unchanged.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class SetWiseIndividualMark {


    /**
     * serial_no and sno are separate keys with separate fields, and neither is derived from the
     * other.
     */
    @SerializedName("serial_no")
    private int serial_no;

    @SerializedName("sno")
    private int sno;

    @SerializedName("secid")
    private int secid;

    /**
     * The uppercase key must match exactly, because Gson matches keys case-sensitively.
     */
    @SerializedName("QFLAG")
    private int QFLAG;

    @SerializedName("qtext")
    private String qtext;

    @SerializedName("level")
    private String level;

    /**
     * Response keeps mark as a String, but here it is an int, so Gson converts numeric JSON values
     * directly; a missing key leaves 0, and a non-numeric value makes parsing throw.
     */
    @SerializedName("mark")
    private int mark;

    @SerializedName("code")
    private String code;

    @SerializedName("test_no")
    private int test_no;


    public int getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(int serial_no) {
        this.serial_no = serial_no;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public int getSecid() {
        return secid;
    }

    public void setSecid(int secid) {
        this.secid = secid;
    }

    public int getQFLAG() {
        return QFLAG;
    }

    public void setQFLAG(int QFLAG) {
        this.QFLAG = QFLAG;
    }

    public String getQtext() {
        return qtext;
    }

    public void setQtext(String qtext) {
        this.qtext = qtext;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTest_no() {
        return test_no;
    }

    public void setTest_no(int test_no) {
        this.test_no = test_no;
    }


}
