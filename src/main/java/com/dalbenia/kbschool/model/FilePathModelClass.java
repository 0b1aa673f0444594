/*
 * Carries one attachment between components through an Android Parcel; only the five data fields
 * travel, and the image, progress and video views are attached later by whatever shows the item.
 * CREATOR rebuilds instances through the protected Parcel constructor, whose read order mirrors
 * writeToParcel. Changing one side without the other shifts every later field. No field carries
 * SerializedName, so the object is filled through its setters, and any Gson use maps by the Java
 * field names.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One attachment shown in a list: its path and names, whether it has been downloaded, and the
 * views it was bound to. Only the data travels in a Parcel; the view references stay behind and
 * are transient, so Gson skips them too.
 */
public class FilePathModelClass implements Parcelable {
    private String filePath;
    private String fileName;
    private String displayFileName;
    private int attachmentType;
    private boolean downloaded;
    private transient ImageView image, downloadImage;
    private transient ProgressBar pBar;
    private transient VideoView videoView;
    private transient SimpleExoPlayerView playerView;

    /**
     * Leaves every field at its default: null strings, attachmentType 0, downloaded false and no
     * views.
     */
    public FilePathModelClass() {
    }

    /**
     * Reads must follow the order writeToParcel writes: filePath, fileName, displayFileName,
     * attachmentType, downloaded.
     */
    protected FilePathModelClass(Parcel in) {
        filePath = in.readString();
        fileName = in.readString();
        displayFileName = in.readString();
        attachmentType = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel stores.
        downloaded = in.readByte() != 0;
    }

    /**
     * Parcel looks up a public static field with exactly this name to rebuild the class; newArray
     * lets it create typed arrays of the right length.
     */
    public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
        @Override
        public FilePathModelClass createFromParcel(Parcel in) {
            return new FilePathModelClass(in);
        }

        @Override
        public FilePathModelClass[] newArray(int size) {
            return new FilePathModelClass[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * The view getters return null until their setters run, and again on a copy rebuilt from a
     * Parcel, because views are never written.
     */
    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public SimpleExoPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(SimpleExoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(displayFileName);
        dest.writeInt(attachmentType);
        // Stores the flag as a single byte because the constructor reads it back with readByte in
        // this same last position.
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }
}
