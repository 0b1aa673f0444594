/*
 * Gson reads the single FilePath key into a string; the getter returns null when the JSON lacks
 * it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZoomMeetingRecordUploadFileModel {

    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
