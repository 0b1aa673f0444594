/*
 * Holds one image path and an attachment type code read by Gson, typed as an AsymmetricItem so it
 * can be passed where that interface is expected.
 */
package com.dalbenia.kbschool.model;

import com.dalbenia.kbschool.Assymetric.AsymmetricItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemImage implements AsymmetricItem {

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * attachmentType is an int code that defaults to 0 when AttachmentType is missing.
     */
    @SerializedName("AttachmentType")
    @Expose
    private int attachmentType;

    public String getImagePath() {
        return imagePath;
    }

    public int getAttachmentType() {
        return attachmentType;
    }
}
