/*
 * Holds one learning link read by Gson, with its id, URL, description and view count; there are no
 * setters, so the values come only from the parsed JSON.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningLinksModel {
  @SerializedName("LinkID")
  @Expose
  private int id;
  @SerializedName("Link")
  @Expose
  private String link;
  @SerializedName("LinkDescription")
  @Expose
  private String linkDescription;
  @SerializedName("Viewcount")
  @Expose
  private int viewCount;

  public String getLinkDescription() {
    return linkDescription;
  }

  public String getLink() {
    return link;
  }

  public int getId() {
    return id;
  }

  public int getViewCount() {
    return viewCount;
  }
}
