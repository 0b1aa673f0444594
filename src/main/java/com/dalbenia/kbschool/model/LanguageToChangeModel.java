/*
 * Holds one selectable language parsed by Gson from DisplayText and LanguageID; it is read-only,
 * and toString yields the display text so the object can be shown directly.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageToChangeModel {
  @SerializedName("DisplayText")
  @Expose
  private String language;
  @SerializedName("LanguageID")
  @Expose
  private int languageId;

  @Override
  public String toString() {
    return language;
  }

  public int getLanguageId() {
    return languageId;
  }

  public String getLanguage() {
    return language;
  }
}
