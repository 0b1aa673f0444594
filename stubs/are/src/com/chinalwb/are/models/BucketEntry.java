// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: one gallery
// folder or image for the editor's image picker.
package com.chinalwb.are.models;

public class BucketEntry {

    private String bucketName;
    private String bucketId;
    private String dateTaken;
    private String imagePath;
    private boolean selected;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
