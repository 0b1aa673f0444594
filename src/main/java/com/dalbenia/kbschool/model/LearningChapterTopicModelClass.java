/*
 * Holds one chapter topic read by Gson, exposing its id, name, sequence number and code through
 * getters only; toString returns the topic name, which is null if TopicName was absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningChapterTopicModelClass {
  @SerializedName("SubjectTopicID")
  @Expose
  private int topicId;
  @SerializedName("TopicName")
  @Expose
  private String topicName;
  @SerializedName("TopicSequenceNo")
  @Expose
  private int sequenceNo;
  @SerializedName("SubjectTopicCode")
  @Expose
  private String topicCode;

  @Override
  public String toString() {
    return topicName;
  }

  public int getTopicId() {
    return topicId;
  }

  public String getTopicName() {
    return topicName;
  }

  public int getSequenceNo() {
    return sequenceNo;
  }

  public String getTopicCode() {
    return topicCode;
  }
}
