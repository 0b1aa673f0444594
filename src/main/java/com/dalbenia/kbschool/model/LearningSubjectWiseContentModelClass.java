/*
 * Groups the learning content of one subject: its name, id and GUID, and the content entries Gson
 * reads from the data key. toString returns the subject name. The list is null when data is
 * absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningSubjectWiseContentModelClass {
  @SerializedName("SubjectName")
  @Expose
  private String subjectName;
  @SerializedName("SubjectID")
  @Expose
  private int subjectId;
  @SerializedName("SubjectGUID")
  @Expose
  private String subjectGUID;

  @SerializedName("data")
  @Expose
  private ArrayList<LearningContentModel> content;

  @Override
  public String toString() {
    return subjectName;
  }

  public String getSubjectName() {
    return subjectName;
  }

  public String getSubjectGUID() {
    return subjectGUID;
  }

  public int getSubjectId() {
    return subjectId;
  }

  public ArrayList<LearningContentModel> getContent() {
    return content;
  }
}
