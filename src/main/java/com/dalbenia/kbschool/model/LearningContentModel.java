/*
 * Describes one file of learning content and the chapter and topic it belongs to, read by Gson
 * from JSON. The chapter and topic are each carried both as a name and as an id. The view count
 * comes with them, and every member is a getter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningContentModel {
  @SerializedName("FileID")
  @Expose
  private int id;
  @SerializedName("Chapters")
  @Expose
  private String chapter;
  @SerializedName("SubjectSyllabusID")
  @Expose
  private int chapterId;
  @SerializedName("TopicName")
  @Expose
  private String topic;
  @SerializedName("SubjectTopicID")
  @Expose
  private int topicId;
  @SerializedName("FileName")
  @Expose
  private String fileName;
  @SerializedName("FilePath")
  @Expose
  private String filePath;
  /**
   * Bound to the key Viewcount with a lowercase c; JSON that writes ViewCount would leave this
   * field at 0.
   */
  @SerializedName("Viewcount")
  @Expose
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

  public String getChapter() {
    return chapter;
  }

  public String getTopic() {
    return topic;
  }

  public int getChapterId() {
    return chapterId;
  }

  public int getTopicId() {
    return topicId;
  }

  public int getViewCount() {
    return viewCount;
  }
}
