/*
 * Gson-read language type with an id, a name and a subject list, all read-only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreLanguagesModel
{
    @Expose
    @SerializedName("LanguageTypeID")
    private int languageTypeId;

    @Expose
    @SerializedName("LanguageTypeName")
    private String languageTypeName;

    /**
     * The JSON key is subs, not subjects, and only this annotation string ties the field to the
     * payload.
     */
    @Expose
    @SerializedName("subs")
    private ArrayList<SchoolStoreSubjectModelClass> subjects;

    public int getLanguageTypeId ()
    {
        return languageTypeId;
    }

    public String getLanguageTypeName ()
    {
        return languageTypeName;
    }

    public ArrayList<SchoolStoreSubjectModelClass> getSubjects ()
    {
        return subjects;
    }
}
