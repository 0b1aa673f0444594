/*
 * Mutable counterpart of the language type record. Alongside the id, name and subject list, it
 * holds an Android Spinner reference, so all four can be kept together.
 */
package com.dalbenia.kbschool.model;

import android.widget.Spinner;

import java.util.ArrayList;

public class SchoolStoreLanguagesModelClass
{
    private int languageTypeId;
    private String languageTypeName;
    /**
     * Not filled from JSON; it stays null until setSubjectSpn is called.
     */
    private Spinner subjectSpn;
    private ArrayList<SchoolStoreSubjectModelClass> subjects;

    public Spinner getSubjectSpn ()
    {
        return subjectSpn;
    }

    public void setSubjectSpn (Spinner subjectSpn)
    {
        this.subjectSpn = subjectSpn;
    }

    public int getLanguageTypeId ()
    {
        return languageTypeId;
    }

    public void setLanguageTypeId (int languageTypeId)
    {
        this.languageTypeId = languageTypeId;
    }

    public String getLanguageTypeName ()
    {
        return languageTypeName;
    }

    public void setLanguageTypeName (String languageTypeName)
    {
        this.languageTypeName = languageTypeName;
    }

    public ArrayList<SchoolStoreSubjectModelClass> getSubjects ()
    {
        return subjects;
    }

    public void setSubjects (ArrayList<SchoolStoreSubjectModelClass> subjects)
    {
        this.subjects = subjects;
    }
}
