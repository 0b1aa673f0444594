/*
 * Holds one content entry of a topic as Gson reads it. One shape has slots for a note, a video, a
 * file, a link and an exercise. Any key missing from an entry leaves its String null and its int
 * 0. All members are read-only getters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningChapterTopicContentModel {
  @SerializedName("ID")
  @Expose
  private int id;
  @SerializedName("TopicsNote")
  @Expose
  private String topicNote;
  @SerializedName("VideoTitle")
  @Expose
  private String videoTitle;
  @SerializedName("VideoUrl")
  @Expose
  private String videoUrl;
  @SerializedName("TopicFileName")
  @Expose
  private String fileName;
  @SerializedName("TopicFilePath")
  @Expose
  private String filePath;
  @SerializedName("Link")
  @Expose
  private String link;
  @SerializedName("LinkDescription")
  @Expose
  private String linkDescription;
  /**
   * Kept as the raw String from the JSON; no date parsing happens in this class.
   */
  @SerializedName("LastViewed")
  @Expose
  private String lastViewed;
  /**
   * ExerciseType is stored as type and returned by getType; its numeric values are not interpreted
   * here.
   */
  @SerializedName("ExerciseType")
  @Expose
  private int type;
  @SerializedName("ExerciseTime")
  @Expose
  private int exerciseTime;

  public int getType() {
    return type;
  }

  public int getExerciseTime() {
    return exerciseTime;
  }

  public String getTopicNote() {
    return topicNote;
  }

  public int getId() {
    return id;
  }

  public String getVideoTitle() {
    return videoTitle;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getLink() {
    return link;
  }

  public String getLinkDescription() {
    return linkDescription;
  }

  public String getLastViewed() {
    return lastViewed;
  }
}
