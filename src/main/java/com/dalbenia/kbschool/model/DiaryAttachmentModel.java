/*
 * Holds one file attached to a diary entry as decoded by Gson: its name, its path and an integer
 * attachment type, exposed through getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiaryAttachmentModel {

    @SerializedName("FileName")
    @Expose
    private String fileName;

    @SerializedName("FilePath")
    @Expose
    private String filePath;

    /**
     * This is a primitive int, so an absent key reads as 0.
     */
    @SerializedName("AttachmentType")
    @Expose
    private int attachmentType;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }


    public int getAttachmentType() {
        return attachmentType;
    }

}
