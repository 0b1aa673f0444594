/*
 * Holds one video entry decoded by Gson: name, path, numeric FileID and view count. It has no
 * setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningVideosModel {

    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("FilePath")
    private String filePath;

    @Expose
    @SerializedName("FileID")
    private int id;

    /**
     * The key is Viewcount with a lower-case c. It must match the JSON exactly, or the count stays
     * 0.
     */
    @Expose
    @SerializedName("Viewcount")
    private int viewCount;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public int getViewCount() {
        return viewCount;
    }
}
