/*
 * Holds one question record parsed by Gson, each field filled from the JSON key in its
 * SerializedName. The class has only the default constructor and no setters, so values come from
 * parsing and are then read through the getters. Every field but the integer sno is a String, so
 * numbers in the reply are kept as text. Keys the reply leaves out stay null, or 0 for sno.
 */
package com.daltavo.puexam.Modal;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one item of the "teQuestion_data" list; its keys are the te_ques_comp columns,
 * which DbHelper.addTestData writes from these getters.
 */
public class TeQuestionBank {
    /**
     * Primitive int: a missing key gives 0, and a quoted number such as "7" still parses, while
     * text that is not an integer makes Gson throw and fails the whole parse.
     */
    @SerializedName("sno")
    private int sno;
    /**
     * Kept as sent; this class does not compare it with any option.
     */
    @SerializedName("ans1")
    private String ans1;
    @SerializedName("blank_atm")
    private String blank_atm;
    @SerializedName("code")
    private String code;
    @SerializedName("compre")
    private String compre;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("hint")
    private String hint;
    /**
     * This path, like the op*_img and inst_img values, is stored as text only; nothing in this
     * class loads an image.
     */
    @SerializedName("img_path")
    private String img_path;
    @SerializedName("lastUpdatedBy")
    private String lastUpdatedBy;
    @SerializedName("lastUpdatedOn")
    private String lastUpdatedOn;
    @SerializedName("level")
    private String level;
    @SerializedName("levelType")
    private String levelType;
    /**
     * Options come as seven parallel groups, op1 through op7, each with the same six suffixes. A
     * question with fewer options has null fields for any group whose keys are missing, and
     * nothing here counts the groups in use.
     */
    @SerializedName("op1")
    private String op1;
    @SerializedName("op1_exp")
    private String op1_exp;
    @SerializedName("op1_img")
    private String op1_img;
    /**
     * The _max and _min values are strings, so a reader that needs numbers must parse them and
     * cope with null or non-numeric text.
     */
    @SerializedName("op1_max")
    private String op1_max;
    @SerializedName("op1_min")
    private String op1_min;
    @SerializedName("op1_res")
    private String op1_res;
    /**
     * Same layout as op1; the fields of a group are tied only by their number, so a change to one
     * group's keys must be repeated in all seven.
     */
    @SerializedName("op2")
    private String op2;
    @SerializedName("op2_exp")
    private String op2_exp;
    @SerializedName("op2_img")
    private String op2_img;
    @SerializedName("op2_max")
    private String op2_max;
    @SerializedName("op2_min")
    private String op2_min;
    @SerializedName("op2_res")
    private String op2_res;
    @SerializedName("op3")
    private String op3;
    @SerializedName("op3_exp")
    private String op3_exp;
    @SerializedName("op3_img")
    private String op3_img;
    @SerializedName("op3_max")
    private String op3_max;
    @SerializedName("op3_min")
    private String op3_min;
    @SerializedName("op3_res")
    private String op3_res;
    @SerializedName("op4")
    private String op4;
    @SerializedName("op4_exp")
    private String op4_exp;
    @SerializedName("op4_img")
    private String op4_img;
    @SerializedName("op4_max")
    private String op4_max;
    @SerializedName("op4_min")
    private String op4_min;
    @SerializedName("op4_res")
    private String op4_res;
    @SerializedName("op5")
    private String op5;
    @SerializedName("op5_exp")
    private String op5_exp;
    @SerializedName("op5_img")
    private String op5_img;
    @SerializedName("op5_max")
    private String op5_max;
    @SerializedName("op5_min")
    private String op5_min;
    @SerializedName("op5_res")
    private String op5_res;
    @SerializedName("op6")
    private String op6;
    @SerializedName("op6_exp")
    private String op6_exp;
    @SerializedName("op6_img")
    private String op6_img;
    @SerializedName("op6_max")
    private String op6_max;
    @SerializedName("op6_min")
    private String op6_min;
    @SerializedName("op6_res")
    private String op6_res;
    /**
     * op7 is the last group; Gson skips reply keys with no matching field, so an op8 key would be
     * dropped silently.
     */
    @SerializedName("op7")
    private String op7;
    @SerializedName("op7_exp")
    private String op7_exp;
    @SerializedName("op7_img")
    private String op7_img;
    @SerializedName("op7_max")
    private String op7_max;
    @SerializedName("op7_min")
    private String op7_min;
    @SerializedName("op7_res")
    private String op7_res;
    /**
     * Kept verbatim; no trimming or escaping happens here.
     */
    @SerializedName("qtext")
    private String qtext;
    /**
     * que_id is a String while sno is an int, so a non-numeric que_id is accepted as is where the
     * same text in sno would fail.
     */
    @SerializedName("que_id")
    private String que_id;
    @SerializedName("question_type")
    private String question_type;
    @SerializedName("remark")
    private String remark;
    /**
     * secid and section are separate keys, and this class does not check one against the other.
     */
    @SerializedName("secid")
    private String secid;
    @SerializedName("section")
    private String section;
    @SerializedName("status")
    private String status;
    @SerializedName("stream")
    private String stream;
    @SerializedName("subtopic")
    private String subtopic;
    @SerializedName("topic")
    private String topic;
    @SerializedName("type")
    private String type;
    @SerializedName("wac_type")
    private String wac_type;
    @SerializedName("wat_type")
    private String wat_type;
    @SerializedName("write_atm")
    private String write_atm;
    @SerializedName("wrong_atm")
    private String wrong_atm;
    /**
     * Through Gson a JSON number such as 1 or 0.5 lands here as the text "1" or "0.5"; converting
     * it is left to the reader.
     */
    @SerializedName("mark")
    private String mark;
    @SerializedName("nmark")
    private String nmark;
    /**
     * The SerializedName fixes the key, so renaming this field would not change which JSON key
     * fills it.
     */
    @SerializedName("QFLAG")
    private String QFLAG;
    /**
     * The inst_ values arrive with each question record, and each can be null on its own.
     */
    @SerializedName("inst_text")
    private String inst_text;
    @SerializedName("inst_position")
    private String inst_position;
    @SerializedName("inst_img")
    private String inst_img;
    @SerializedName("inst_time")
    private String inst_time;
    @SerializedName("inst_detail")
    private String inst_detail;
    @SerializedName("inst_sequence")
    private String inst_sequence;

    /**
     * Getters return the stored references directly, so a field the reply omitted comes back null.
     */
    public int getSno() {
        return sno;
    }

    public String getAns1() {
        return ans1;
    }

    public String getBlank_atm() {
        return blank_atm;
    }

    public String getCode() {
        return code;
    }

    public String getCompre() {
        return compre;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getHint() {
        return hint;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelType() {
        return levelType;
    }

    /**
     * The option groups have no indexed accessor, so a caller chooses a group by calling its
     * numbered method.
     */
    public String getOp1() {
        return op1;
    }

    public String getOp1_exp() {
        return op1_exp;
    }

    public String getOp1_img() {
        return op1_img;
    }

    public String getOp1_max() {
        return op1_max;
    }

    public String getOp1_min() {
        return op1_min;
    }

    public String getOp1_res() {
        return op1_res;
    }

    public String getOp2() {
        return op2;
    }

    public String getOp2_exp() {
        return op2_exp;
    }

    public String getOp2_img() {
        return op2_img;
    }

    public String getOp2_max() {
        return op2_max;
    }

    public String getOp2_min() {
        return op2_min;
    }

    public String getOp2_res() {
        return op2_res;
    }

    public String getOp3() {
        return op3;
    }

    public String getOp3_exp() {
        return op3_exp;
    }

    public String getOp3_img() {
        return op3_img;
    }

    public String getOp3_max() {
        return op3_max;
    }

    public String getOp3_min() {
        return op3_min;
    }

    public String getOp3_res() {
        return op3_res;
    }

    public String getOp4() {
        return op4;
    }

    public String getOp4_exp() {
        return op4_exp;
    }

    public String getOp4_img() {
        return op4_img;
    }

    public String getOp4_max() {
        return op4_max;
    }

    public String getOp4_min() {
        return op4_min;
    }

    public String getOp4_res() {
        return op4_res;
    }

    public String getOp5() {
        return op5;
    }

    public String getOp5_exp() {
        return op5_exp;
    }

    public String getOp5_img() {
        return op5_img;
    }

    public String getOp5_max() {
        return op5_max;
    }

    public String getOp5_min() {
        return op5_min;
    }

    public String getOp5_res() {
        return op5_res;
    }

    public String getOp6() {
        return op6;
    }

    public String getOp6_exp() {
        return op6_exp;
    }

    public String getOp6_img() {
        return op6_img;
    }

    public String getOp6_max() {
        return op6_max;
    }

    public String getOp6_min() {
        return op6_min;
    }

    public String getOp6_res() {
        return op6_res;
    }

    /**
     * Getters for the last option group; there are none beyond op7.
     */
    public String getOp7() {
        return op7;
    }

    public String getOp7_exp() {
        return op7_exp;
    }

    public String getOp7_img() {
        return op7_img;
    }

    public String getOp7_max() {
        return op7_max;
    }

    public String getOp7_min() {
        return op7_min;
    }

    public String getOp7_res() {
        return op7_res;
    }

    public String getQtext() {
        return qtext;
    }

    public String getQue_id() {
        return que_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getRemark() {
        return remark;
    }

    public String getSecid() {
        return secid;
    }

    public String getSection() {
        return section;
    }

    public String getStatus() {
        return status;
    }

    public String getStream() {
        return stream;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getWac_type() {
        return wac_type;
    }

    public String getWat_type() {
        return wat_type;
    }

    public String getWrite_atm() {
        return write_atm;
    }

    public String getWrong_atm() {
        return wrong_atm;
    }

    public String getMark() {
        return mark;
    }

    public String getNmark() {
        return nmark;
    }

    public String getQFLAG() {
        return QFLAG;
    }

    public String getInst_text() {
        return inst_text;
    }

    public String getInst_position() {
        return inst_position;
    }

    public String getInst_img() {
        return inst_img;
    }

    public String getInst_time() {
        return inst_time;
    }

    public String getInst_detail() {
        return inst_detail;
    }

    /**
     * Last getter; every field has exactly one getter and none has a setter.
     */
    public String getInst_sequence() {
        return inst_sequence;
    }
}
