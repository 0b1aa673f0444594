/*
 * Holds one handbook attachment as read from JSON: a file name and the handbook URL, both null
 * when their keys are absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HandBookAttachmentModel {

    @SerializedName("FileName")
    @Expose
    private String fileName;

    @SerializedName("StudentHandBookURL")
    @Expose
    private String handBookUrl;

    public String getHandBookUrl() {
        return handBookUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
