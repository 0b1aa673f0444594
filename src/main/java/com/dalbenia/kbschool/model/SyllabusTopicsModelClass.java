/*
 * Gson reads one topic's TopicName into this holder; the getter returns null when the key is
 * missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusTopicsModelClass {

    @SerializedName("TopicName")
    @Expose
    private String topicName;

    public String getTopicName() {
        return topicName;
    }
}
