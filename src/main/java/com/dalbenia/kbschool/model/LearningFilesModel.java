/*
 * Holds one topic file read by Gson: its id from FileID, name and path from TopicFileName and
 * TopicFilePath, and its view count from Viewcount, all read-only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningFilesModel {
  @SerializedName("FileID")
  @Expose
  private int id;
  @SerializedName("TopicFileName")
  @Expose
  private String topicFileName;
  @SerializedName("TopicFilePath")
  @Expose
  private String topicFilePath;
  @SerializedName("Viewcount")
  @Expose
  private int viewCount;

  public String getTopicFileName() {
    return topicFileName;
  }

  public String getTopicFilePath() {
    return topicFilePath;
  }

  public int getId() {
    return id;
  }

  public int getViewCount() {
    return viewCount;
  }

}
