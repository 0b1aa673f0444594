/* Stand-in for the meeting SDK's phone-message file types: 1 PNG, 4 JPEG, 5 GIF are images. */
package com.belrozo.videobox.util;

public class PbxFileTypeUtils {
    public static boolean isImageFile(int fileType) {
        return fileType == 1 || fileType == 4 || fileType == 5;
    }
}
