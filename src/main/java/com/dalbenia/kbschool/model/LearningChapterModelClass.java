/*
 * Summarises one syllabus chapter as Gson reads it: identity and order, topic progress, counts of
 * files, links, videos and notes, and a locking flag. Only the locking flag has a setter; the rest
 * are read-only after parsing. toString returns the chapter name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningChapterModelClass {
  @SerializedName("SubjectSyllabusID")
  @Expose
  private int chapterId;
  @SerializedName("Chapters")
  @Expose
  private String chapterName;
  @SerializedName("SequenceNo")
  @Expose
  private int sequenceNo;
  @SerializedName("TotalTopics")
  @Expose
  private int topicsCount;
  @SerializedName("ReadTopics")
  @Expose
  private int readTopicsCount;
  /**
   * Taken as the server sends it and not recomputed from readTopicsCount and topicsCount, so the
   * three values can disagree if the JSON does.
   */
  @SerializedName("TopicReadPercentage")
  @Expose
  private double readPercentage;
  @SerializedName("TotFiles")
  @Expose
  private int filesCount;
  @SerializedName("TotLinks")
  @Expose
  private int linksCount;
  @SerializedName("TotVideos")
  @Expose
  private int videoCount;
  @SerializedName("Notes")
  @Expose
  private int notesCount;
  /**
   * Read from IslockingContent through the accessors isIslockingContent and setIslockingContent;
   * it defaults to false when the key is absent.
   */
  @SerializedName("IslockingContent")
  @Expose
  private boolean IslockingContent;

  public boolean isIslockingContent() {
    return IslockingContent;
  }

  public void setIslockingContent( boolean IslockingContent ) {
    this.IslockingContent = IslockingContent;
  }

  @Override
  public String toString() {
    return chapterName;
  }

  public int getChapterId() {
    return chapterId;
  }

  public String getChapterName() {
    return chapterName;
  }

  public int getTopicsCount() {
    return topicsCount;
  }

  public int getReadTopicsCount() {
    return readTopicsCount;
  }

  public int getSequenceNo() {
    return sequenceNo;
  }

  public int getFilesCount() {
    return filesCount;
  }

  public int getLinksCount() {
    return linksCount;
  }

  public int getVideoCount() {
    return videoCount;
  }

  public double getReadPercentage() {
    return readPercentage;
  }

  public int getNotesCount() {
    return notesCount;
  }
}
