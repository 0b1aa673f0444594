/*
 * Holds one library book record read by Gson: title, author, status, issue and return dates, and
 * the access number.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibraryModelClass {

    @SerializedName("BookTitle")
    @Expose
    private String bookTitle;
    @SerializedName("Author")
    @Expose
    private String author;
    @SerializedName("BookStatus")
    @Expose
    private String bookStatus;
    /**
     * Issue and return dates are plain strings, not dates, so comparing or sorting them is up to
     * the caller.
     */
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("ReturnDate")
    @Expose
    private String returnDate;
    /**
     * accessNum is a String, so whatever text form the JSON gives it is kept as it is.
     */
    @SerializedName("AccessNum")
    @Expose
    private String accessNum;

    public String getBookTitle() {
        return bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getAccessNum() {
        return accessNum;
    }
}
