/*
 * Gson maps a term's TermId, TermName and TermStatus. TermStatus is a raw int whose values this
 * class does not define, and any missing number reads as 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsModelClass {

    @SerializedName("TermId")
    @Expose
    private int termId;
    @SerializedName("TermName")
    @Expose
    private String termName;
    @SerializedName("TermStatus")
    @Expose
    private int termStatus;

    public int getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public int getTermStatus() {
        return termStatus;
    }
}
