/* Stand-in for the meeting SDK's in-meeting settings screen: an activity that hosts the settings dialogs. Called members only. */
package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

public class InMeetingSettingsActivity extends ZMActivity {
}
