/*
 * Holds the details of one topic as Gson reads them: sequence, name, description and total
 * exercise time. Two nested lists come with them, sub-topics from SubTopicData and content entries
 * from data, each parsed into its own model type. Both lists are null when their keys are missing,
 * and every member is a getter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningTopicDetailsModel {
  @SerializedName("SequenceNo")
  @Expose
  private int sequenceNo;
  @SerializedName("TopicName")
  @Expose
  private String topicName;
  @SerializedName("Description")
  @Expose
  private String topicDescription;
  @SerializedName("TotalExerciseTime")
  @Expose
  private int exerciseTime;
  @SerializedName("SubTopicData")
  @Expose
  private ArrayList<LearningSubTopicModelClass> subTopics;
  @SerializedName("data")
  @Expose
  private ArrayList<LearningChapterTopicContentModel> data;

  public int getSequenceNo() {
    return sequenceNo;
  }

  public String getTopicName() {
    return topicName;
  }

  public String getTopicDescription() {
    return topicDescription;
  }

  public int getExerciseTime() {
    return exerciseTime;
  }

  public ArrayList<LearningSubTopicModelClass> getSubTopics() {
    return subTopics;
  }

  public ArrayList<LearningChapterTopicContentModel> getData() {
    return data;
  }
}
