/*
 * Holds one learning topic as Gson decodes it from a JSON object. Each field is filled from the
 * key named in its @SerializedName, and the nested arrays become lists of sub-topic, file, link
 * and video models. Only getters exist, so a topic cannot be changed after parsing. Keys missing
 * from the JSON leave the int fields at 0 and the string and list fields null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningTopicModel {

    @Expose
    @SerializedName("TopicName")
    private String topicName;

    @Expose
    @SerializedName("SubjectTopicID")
    private int topicId;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("LastReadOn")
    private String lastReadOn;

    @Expose
    @SerializedName("NotesCount")
    private int notesCount;

    @Expose
    @SerializedName("QuestionsCount")
    private int questionsCount;

    @Expose
    @SerializedName("TopicViewCount")
    private int viewCount;

    @Expose
    @SerializedName("TopicExerciseAnswerCount")
    private int topicExerciseAnswerCount;

    @Expose
    @SerializedName("SequenceNo")
    private int sequenceNo;

    /**
     * Reads the key IsTopicViewed into an int named readCount, so Gson expects a number under that
     * key, and getReadCount returns it unchanged.
     */
    @Expose
    @SerializedName("IsTopicViewed")
    private int readCount;

    @Expose
    @SerializedName("SubTopics")
    private ArrayList<LearningSubTopicModelClass> subtopics;

    @Expose
    @SerializedName("files")
    private ArrayList<LearningFilesModel> fileList;

    @Expose
    @SerializedName("links")
    private ArrayList<LearningLinksModel> linkList;

    /**
     * The key must match the incoming JSON exactly as spelled, "vedios". If it is changed to the
     * field's spelling, this list stays null.
     */
    @Expose
    @SerializedName("vedios")
    private ArrayList<LearningVideosModel> videoList;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getDescription() {
        return description;
    }

    public String getLastReadOn() {
        return lastReadOn;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getTopicExerciseAnswerCount() {
        return topicExerciseAnswerCount;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Returns the parsed list itself, not a copy, so a caller that edits it changes this topic. It
     * is null when the JSON had no SubTopics key.
     */
    public ArrayList<LearningSubTopicModelClass> getSubtopics() {
        return subtopics;
    }

    public ArrayList<LearningFilesModel> getFileList() {
        return fileList;
    }

    public ArrayList<LearningLinksModel> getLinkList() {
        return linkList;
    }

    public ArrayList<LearningVideosModel> getVideoList() {
        return videoList;
    }
}
