/*
 * Holds one library book record parsed by Gson, with descriptive strings, a numeric ID and a
 * nested list read from "filesdata". Each JSON object in that array becomes a
 * DigitalDocumentFileModel, so the book's metadata and its files arrive in one parse. Every scalar
 * field has a setter, but the attachment list does not, so it only changes through parsing or
 * through the list returned by its getter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigitalDocumentModel {

    /**
     * Primitive int: a missing or null "LearningLibraryBookID" leaves 0 rather than null, so a 0
     * here may mean the key was absent.
     */
    @SerializedName("LearningLibraryBookID")
    @Expose
    private int learningLibraryBookID;
    @SerializedName("BookName")
    @Expose
    private String bookName;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Field and getter keep the key's spelling "BookJoner", and the JSON key must match it exactly
     * for the value to be read.
     */
    @SerializedName("BookJoner")
    @Expose
    private String bookJoner;
    @SerializedName("BookRefCode")
    @Expose
    private String bookRefCode;
    @SerializedName("BookURL")
    @Expose
    private String bookURL;
    @SerializedName("BookCoverPage")
    @Expose
    private String bookCoverPage;
    @SerializedName("BookLanguage")
    @Expose
    private String bookLanguage;
    @SerializedName("AuthorName")
    @Expose
    private String authorName;
    @SerializedName("AuthorDOB")
    @Expose
    private String authorDOB;
    @SerializedName("AuthorDOD")
    @Expose
    private String authorDOD;
    @SerializedName("WebUrl")
    @Expose
    private String webUrl;
    /**
     * Kept as a String; Gson's string reader also accepts a bare JSON number here and stores its
     * text, so code needing a number must parse it.
     */
    @SerializedName("CopyrightYear")
    @Expose
    private String copyrightYear;
    /**
     * Null when "filesdata" is absent, while an empty JSON array gives an empty list, so check
     * both before indexing.
     */
    @SerializedName("filesdata")
    @Expose
    private ArrayList<DigitalDocumentFileModel> attachments;

    public ArrayList<DigitalDocumentFileModel> getAttachments() {
        return attachments;
    }

    public int getLearningLibraryBookID() {
        return learningLibraryBookID;
    }

    public void setLearningLibraryBookID(int learningLibraryBookID) {
        this.learningLibraryBookID = learningLibraryBookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBookJoner() {
        return bookJoner;
    }

    public void setBookJoner(String bookJoner) {
        this.bookJoner = bookJoner;
    }

    public String getBookRefCode() {
        return bookRefCode;
    }

    public void setBookRefCode(String bookRefCode) {
        this.bookRefCode = bookRefCode;
    }

    public String getBookURL() {
        return bookURL;
    }

    public void setBookURL(String bookURL) {
        this.bookURL = bookURL;
    }

    public String getBookCoverPage() {
        return bookCoverPage;
    }

    public void setBookCoverPage(String bookCoverPage) {
        this.bookCoverPage = bookCoverPage;
    }

    public String getBookLanguage() {
        return bookLanguage;
    }

    public void setBookLanguage(String bookLanguage) {
        this.bookLanguage = bookLanguage;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorDOB() {
        return authorDOB;
    }

    public void setAuthorDOB(String authorDOB) {
        this.authorDOB = authorDOB;
    }

    public String getAuthorDOD() {
        return authorDOD;
    }

    public void setAuthorDOD(String authorDOD) {
        this.authorDOD = authorDOD;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCopyrightYear() {
        return copyrightYear;
    }

    public void setCopyrightYear(String copyrightYear) {
        this.copyrightYear = copyrightYear;
    }
}
