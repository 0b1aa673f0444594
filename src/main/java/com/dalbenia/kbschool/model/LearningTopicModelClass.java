/*
 * Maps the same topic JSON keys as a read-only Gson model, but adds setters so code can build or
 * edit a topic, and toString yields the topic name. It also keeps three extra lists of
 * LearningTopicContentModelClass items for files, links and videos. These are reached only through
 * setFiles/getFiles, setLinks/getLinks and setVideos/getVideos. The JSON-decoded file, link and
 * video lists are read through getFileList, getLinkList and getVideoList, and they have no
 * setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningTopicModelClass {

    @Expose
    @SerializedName("SubjectTopicID")
    private int topicId;

    @Expose
    @SerializedName("TopicName")
    private String topicName;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("LastReadOn")
    private String lastReadOn;

    @Expose
    @SerializedName("QuestionsCount")
    private int questionsCount;

    @Expose
    @SerializedName("TopicViewCount")
    private int viewCount;

    @Expose
    @SerializedName("NotesCount")
    private int notesCount;

    @Expose
    @SerializedName("TopicExerciseAnswerCount")
    private int topicExerciseAnswerCount;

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
     * The key must match the JSON exactly as spelled, "vedios", or Gson leaves this list null.
     */
    @Expose
    @SerializedName("vedios")
    private ArrayList<LearningVideosModel> videoList;

    @Expose
    @SerializedName("SequenceNo")
    private int sequenceNo;

    /**
     * Takes the key IsTopicViewed as an int, and getReadCount/setReadCount pass that number
     * through unchanged.
     */
    @Expose
    @SerializedName("IsTopicViewed")
    private int readCount;



    private ArrayList<LearningTopicContentModelClass> filesData, linksData, videosData;

    @Override
    public String toString() {
        // Returns the bare name, so anything that shows these objects through toString lists
        // topics by name. It returns null when TopicName was absent.
        return topicName;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastReadOn() {
        return lastReadOn;
    }

    public void setLastReadOn(String lastReadOn) {
        this.lastReadOn = lastReadOn;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getTopicExerciseAnswerCount() {
        return topicExerciseAnswerCount;
    }

    public void setTopicExerciseAnswerCount(int topicExerciseAnswerCount) {
        this.topicExerciseAnswerCount = topicExerciseAnswerCount;
    }

    public ArrayList<LearningSubTopicModelClass> getSubtopics() {
        return subtopics;
    }

    public void setSubtopics(ArrayList<LearningSubTopicModelClass> subtopics) {
        this.subtopics = subtopics;
    }

    /**
     * Reads filesData, not the JSON-mapped fileList. The two lists hold different element types,
     * and nothing here keeps them in step.
     */
    public ArrayList<LearningTopicContentModelClass> getFiles() {
        return filesData;
    }

    public void setFiles(ArrayList<LearningTopicContentModelClass> files) {
        this.filesData = files;
    }

    public ArrayList<LearningTopicContentModelClass> getLinks() {
        return linksData;
    }

    public void setLinks(ArrayList<LearningTopicContentModelClass> links) {
        this.linksData = links;
    }

    public ArrayList<LearningTopicContentModelClass> getVideos() {
        return videosData;
    }

    public void setVideos(ArrayList<LearningTopicContentModelClass> videos) {
        this.videosData = videos;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Returns the list decoded from the "files" key, which is separate from getFiles. It has no
     * setter, so it changes only through parsing or by editing the returned list.
     */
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
