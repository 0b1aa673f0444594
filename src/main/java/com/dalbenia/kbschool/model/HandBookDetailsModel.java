/*
 * Plain holder of a handbook's id, name, description and date plus two lists of FilePathModelClass
 * entries. It has no Gson annotations, so it is built through its setters, not parsed directly
 * from JSON. The lists are kept by reference: a setter stores the given list itself, so later
 * changes to that list show through the getter. Both lists stay null until set.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

public class HandBookDetailsModel {

    private int handBookId;

    private String handBookName;

    private String handBookDesc;

    private String handBookDate;
    /**
     * Separate from fileList, so callers can keep one group of entries apart from the other;
     * nothing here checks which kind of entry goes in which list.
     */
    private ArrayList<FilePathModelClass> fileList;
    private ArrayList<FilePathModelClass> videoOrImgList;

    public String getHandBookDate() {
        return handBookDate;
    }

    public void setHandBookDate(String handBookDate) {
        this.handBookDate = handBookDate;
    }

    public int getHandBookId() {
        return handBookId;
    }

    public void setHandBookId(int handBookId) {
        this.handBookId = handBookId;
    }

    public String getHandBookName() {
        return handBookName;
    }

    public void setHandBookName(String handBookName) {
        this.handBookName = handBookName;
    }

    public String getHandBookDesc() {
        return handBookDesc;
    }

    public void setHandBookDesc(String handBookDesc) {
        this.handBookDesc = handBookDesc;
    }

    public ArrayList<FilePathModelClass> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePathModelClass> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }
}
