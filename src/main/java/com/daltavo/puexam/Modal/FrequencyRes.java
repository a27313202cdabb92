/*
 * Gson maps a response object onto private fields with an m prefix, each bound to its JSON key by
 * @SerializedName, and the getters and setters drop the prefix.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

public class FrequencyRes {
    @SerializedName("msg")
    private String mMsg;

    /**
     * Stays 0 when the key is missing or null.
     */
    @SerializedName("key_sno")
    private int mKey_sno;

    @SerializedName("region")
    private String mregion;

    @SerializedName("industry")
    private String mindustry;

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public int getKey_sno() {
        return mKey_sno;
    }

    public void setKey_sno(int mKey_sno) {
        this.mKey_sno = mKey_sno;
    }

    public String getRegion() {
        return mregion;
    }

    public void setRegion(String mregion) {
        this.mregion = mregion;
    }

    public String getIndustry() {
        return mindustry;
    }

    public void setIndustry(String mindustry) {
        this.mindustry = mindustry;
    }

    public String getLanguage() {
        return mlanguage;
    }

    public void setLanguage(String mlanguage) {
        this.mlanguage = mlanguage;
    }

    /**
     * Declared after the methods that use it; Gson finds fields by reflection wherever they sit in
     * the class.
     */
    @SerializedName("language")
    private String mlanguage;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @SerializedName("status")
    private String mStatus;
}
