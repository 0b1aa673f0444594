/*
 * Generic Gson wrapper for a server reply: a status code, a message and a list of typed results.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse<T> {
    @Expose
    @SerializedName("Result")
    private ArrayList<T> result;
    /**
     * Stays 0 when the Status key is missing.
     */
    @Expose
    @SerializedName("Status")
    private int status;
    @Expose
    @SerializedName("Message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when the Result key is missing.
     */
    public ArrayList<T> getResult() {
        return result;
    }

}
