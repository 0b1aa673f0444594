/*
 * Describes one document type attached to a monthly fee plan concern: its DocumentTypeID, its
 * display name, and the file entries that Gson reads from the Attachmentsdata key into
 * MonthlyFeePlanConcernDocumentFileModel objects.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MonthlyFeePlanConcernDocumentModel {
    @SerializedName("DocumentTypeID")
    @Expose
    private int documentTypeId;
    @SerializedName("DocumentDisplayName")
    @Expose
    private String documentDisplayName;
    /**
     * The key is Attachmentsdata with a lower-case d. If it is missing, the list is null, not
     * empty.
     */
    @SerializedName("Attachmentsdata")
    @Expose
    private ArrayList<MonthlyFeePlanConcernDocumentFileModel> attachments;

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentDisplayName() {
        return documentDisplayName;
    }

    public ArrayList<MonthlyFeePlanConcernDocumentFileModel> getAttachments() {
        return attachments;
    }
}
