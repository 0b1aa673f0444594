/* Stand-in for the meeting SDK's file-operation switch: auth links are not handled in SDK mode. */
package com.belrozo.videobox.util;

public class FileOperatorListener {
    public static boolean enabled;
}
