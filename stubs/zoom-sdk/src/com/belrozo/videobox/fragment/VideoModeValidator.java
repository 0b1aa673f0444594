/* Stand-in for the meeting SDK's video mode check: a mode is valid when it is not negative. */
package com.belrozo.videobox.fragment;

public class VideoModeValidator {
    public static boolean isValidMode(int mode) {
        return mode >= 0;
    }
}
