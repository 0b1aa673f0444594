/* Stand-in for the meeting SDK's audio mode check: a mode is valid when it is not negative. */
package com.belrozo.videobox.fragment;

public class AudioModeValidator {
    public static boolean isValidMode(int mode) {
        return mode >= 0;
    }
}
