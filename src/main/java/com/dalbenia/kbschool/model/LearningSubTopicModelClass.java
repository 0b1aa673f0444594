/*
 * Holds one sub-topic entry read by Gson, with a getter and a setter for each field so the values
 * can be replaced after parsing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningSubTopicModelClass {
  @SerializedName("SessionWiseTopicID")
  @Expose
  private int sessionWiseTopicId;
  @SerializedName("TopicPart")
  @Expose
  private String topicPart;
  /**
   * The SessionName key is stored in desc and returned by getDesc, so the accessor name does not
   * match the JSON key.
   */
  @SerializedName("SessionName")
  @Expose
  private String desc;
  @SerializedName("SequenceNo")
  @Expose
  private int sequenceNo;

  public int getSessionWiseTopicId() {
    return sessionWiseTopicId;
  }

  public void setSessionWiseTopicId( int sessionWiseTopicId ) {
    this.sessionWiseTopicId = sessionWiseTopicId;
  }

  public String getTopicPart() {
    return topicPart;
  }

  public void setTopicPart( String topicPart ) {
    this.topicPart = topicPart;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc( String desc ) {
    this.desc = desc;
  }

  public int getSequenceNo() {
    return sequenceNo;
  }

  public void setSequenceNo( int sequenceNo ) {
    this.sequenceNo = sequenceNo;
  }
}
