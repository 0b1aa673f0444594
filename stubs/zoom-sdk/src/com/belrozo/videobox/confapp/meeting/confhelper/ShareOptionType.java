/* Stand-in for the meeting SDK's share options. */
package com.belrozo.videobox.confapp.meeting.confhelper;

public enum ShareOptionType {
    SHARE_SCREEN, SHARE_FILE, SHARE_WHITEBOARD
}
