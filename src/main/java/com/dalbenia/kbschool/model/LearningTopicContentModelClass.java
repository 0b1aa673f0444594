/*
 * Describes one item of topic content read by Gson: an id, a type name, a file name and path, and
 * a view count. It also holds local state that no JSON key fills: a downloaded flag and the
 * progress bar and download icon shown with the item.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningTopicContentModelClass {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("TypeName")
    @Expose
    private String typeName;
    @SerializedName("TopicFileName")
    @Expose
    private String topicFileName;
    @SerializedName("TopicFilePath")
    @Expose
    private String topicFilePath;
    @SerializedName("ViewCount")
    @Expose
    private int viewCount;
    /**
     * downloaded has no SerializedName and no getter; in the code here only setDownloaded changes
     * it. With Expose-only Gson it never comes from JSON.
     */
    private boolean downloaded;
    /**
     * transient makes Gson skip the views; each stays null until setpBar or setDownloadImage is
     * called.
     */
    private transient ProgressBar pBar;
    private transient ImageView downloadImage;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTopicFileName() {
        return topicFileName;
    }

    public String getTopicFilePath() {
        return topicFilePath;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }
}
