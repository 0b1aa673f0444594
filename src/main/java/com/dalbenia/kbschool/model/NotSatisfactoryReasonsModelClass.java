/*
 * Holds one reason text read by Gson from the Reason key.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotSatisfactoryReasonsModelClass {

    @SerializedName("Reason")
    @Expose
    private String reason;

    public String getReason() {
        return reason;
    }

    /**
     * Returns the reason so it shows as that text wherever toString is used.
     */
    @Override
    public String toString() {
        return reason;
    }
}
