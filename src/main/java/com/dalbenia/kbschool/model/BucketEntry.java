/*
 * Plain holder for one device image album, filled through setters rather than from JSON: its id
 * and name, the path of the image shown for it, a date-taken text and a selection flag.
 * GalleryAdapter reads the name and the image path. Strings start null and selected starts false.
 */
package com.dalbenia.kbschool.model;

public class BucketEntry {

    private String bucketId;
    private String bucketName;
    private String imagePath;
    private String dateTaken;
    private boolean selected;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
