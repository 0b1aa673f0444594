/*
 * Holds a learning note's numeric id and text, read by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningNoteModel {

    @SerializedName("NoteId")
    @Expose
    private int noteId;
    @SerializedName("Note")
    @Expose
    private String note;

    public int getNoteId() {
        return noteId;
    }

    public String getNote() {
        return note;
    }
}
