/* Stand-in for the meeting SDK's file search filter: the file type shown (2: images, in a grid). */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

public class MMSearchFilterParams implements Serializable {
    private int fileType;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MMSearchFilterParams && ((MMSearchFilterParams) o).fileType == fileType;
    }

    @Override
    public int hashCode() {
        return fileType;
    }

    @Override
    public String toString() {
        return "fileType=" + fileType;
    }
}
