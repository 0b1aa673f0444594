/*
 * Decodes per-type resource counts for school content, with each JSON key mapped to a differently
 * named int field, for example "TopicFiles" to filesCount. The fields are primitive ints, so a key
 * absent from the response reads as 0 rather than null, and a caller cannot tell a missing count
 * from a count of zero. Only getters are offered.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */

public class SchoolContentResourceCountsModel {
    @Expose
    @SerializedName("TopicVideos")
    private int videoCount;
    @Expose
    @SerializedName("TopicFiles")
    private int filesCount;
    @Expose
    @SerializedName("TopicAudio")
    private int audiosCount;
    /**
     * "Questions" has no Topic prefix, unlike the video, file, audio and link keys above it, and
     * must be matched as written.
     */
    @Expose
    @SerializedName("Questions")
    private int questionsCount;
    @Expose
    @SerializedName("TopicLinks")
    private int linksCount;
    @Expose
    @SerializedName("FlashCards")
    private int flashCards;
    @Expose
    @SerializedName("Activities")
    private int activities;
    @Expose
    @SerializedName("Assignments")
    private int assignments;


    public int getVideoCount() {
        return videoCount;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public int getAudiosCount() {
        return audiosCount;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getLinksCount() {
        return linksCount;
    }

    public int getFlashCards() {
        return flashCards;
    }

    public int getActivities() {
        return activities;
    }

    public int getAssignments() {
        return assignments;
    }
}
