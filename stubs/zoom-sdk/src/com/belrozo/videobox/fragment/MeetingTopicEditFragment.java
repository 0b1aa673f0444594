/* Stand-in for the meeting SDK's meeting topic editor: with no meeting engine the topic cannot be changed, so nothing opens. Called members only. */
package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

public class MeetingTopicEditFragment {
    public static void show(Fragment parent) {
    }
}
