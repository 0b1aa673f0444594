/*
 * Holds per-category integer counts that Gson reads from a JSON object whose capitalized keys
 * (Topics, TopicFiles, FreeVideos, PrimaryAssessments and so on) are bound to the fields by
 * @SerializedName. There are no setters and no constructor, so values arrive only through Gson's
 * reflection-based deserialization and leave only through the matching getters. Every field is a
 * primitive int, so a key missing from the JSON, or sent as null, leaves that count at 0. Callers
 * therefore cannot tell a missing category from an empty one.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCBContentResourceCountsModel {
    @SerializedName("Topics")
    @Expose
    private int topics;

    @SerializedName("TopicFiles")
    @Expose
    private int topicFiles;

    @SerializedName("TopicVideos")
    @Expose
    private int topicVideos;

    @SerializedName("TopicLinks")
    @Expose
    private int topicLinks;

    @SerializedName("FreeVideos")
    @Expose
    private int freeVideos;

    @SerializedName("WebinarPrograms")
    @Expose
    private int webinarPrograms;
    @SerializedName("WebinarSpeakers")
    @Expose
    private int webinarSpeakers;
    @SerializedName("FlashCards")
    @Expose
    private int flashCards;
    @SerializedName("SecondaryAssessments")
    @Expose
    private int secondaryAssessments;
    @SerializedName("TextBooks")
    @Expose
    private int textBooks;
    @SerializedName("PodcastBooks")
    @Expose
    private int podcastBooks;
    @SerializedName("PodcastBookFiles")
    @Expose
    private int podcastBookFiles;
    @SerializedName("PremiumVideos")
    @Expose
    private int premiumVideos;

    @SerializedName("PrimaryAssessments")
    @Expose
    private int primaryAssessments;

    @SerializedName("Solutions")
    @Expose
    private int solutions;

    public int getFreeVideos() {
        return freeVideos;
    }

    public int getPremiumVideos() {
        return premiumVideos;
    }

    public int getPodcastBooks() {
        return podcastBooks;
    }

    public int getPodcastBookFiles() {
        return podcastBookFiles;
    }

    public int getTextBooks() {
        return textBooks;
    }

    public int getSolutions() {
        return solutions;
    }

    public int getPrimaryAssessments() {
        return primaryAssessments;
    }

    public int getSecondaryAssessments() {
        return secondaryAssessments;
    }

    public int getFlashCards() {
        return flashCards;
    }

    public int getWebinarPrograms() {
        return webinarPrograms;
    }

    public int getWebinarSpeakers() {
        return webinarSpeakers;
    }

    public int getTopicFiles() {
        return topicFiles;
    }

    public int getTopicVideos() {
        return topicVideos;
    }

    public int getTopicLinks() {
        return topicLinks;
    }

    public int getTopics() {
        return topics;
    }
}
