/*
 * Holds a lunch menu message with its id and creation date. Unlike most models here it has
 * setters, so instances can also be built or changed in code after Gson fills them.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LunchMenuModel {

    /**
     * id is a String, so any matching on it is done as text.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
