/* Stand-in for the meeting SDK's schedule-meeting screen: with no account no meeting can be scheduled, so it is only a type views check for. Called members only. */
package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

public class ScheduleActivity extends ZMActivity {
}
