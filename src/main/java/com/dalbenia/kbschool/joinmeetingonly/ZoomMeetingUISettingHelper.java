/*
 * Builds Zoom SDK start, join and instant meeting option objects by copying flags from one shared
 * static StartMeetingOptions template. Each builder makes a fresh options object and runs it
 * through fillMeetingOption, which copies the template's fields and sets a fixed custom meeting
 * ID. The join builder then forces invite and share off. getMeetingOptions returns the live
 * template, so any change made through it shows up in every options object built afterwards.
 */
package com.dalbenia.kbschool.joinmeetingonly;

import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.StartMeetingOptions;

/**
 * Used to handle loading Zoom meeting UI settings, field values
 * */ 
@SuppressWarnings("deprecation")
public class ZoomMeetingUISettingHelper {

	public static StartMeetingOptions getMeetingOptions() {
		return meetingOptions;
	}

	private static StartMeetingOptions  meetingOptions = new StartMeetingOptions();
	public static StartMeetingOptions getStartMeetingOptions(){
		StartMeetingOptions opts = new StartMeetingOptions();
		fillMeetingOption(opts);
		return opts;
	}

	public static JoinMeetingOptions getJoinMeetingOptions() {
		JoinMeetingOptions opts = new JoinMeetingOptions();

		fillMeetingOption(opts);
		opts.no_audio = meetingOptions.no_audio;
		// These assignments run after fillMeetingOption, so they override the template's no_invite
		// and no_share for joins only.
		opts.no_invite = true;//Hide Invite Option
		opts.no_share = true;

		// Bit flags of meeting view elements to hide
		opts.meeting_views_options = 96;


		return opts;
	}

	/**
	 * Takes the MeetingOptions base type so that one copier serves all three builders; it fills
	 * and returns the same object it was given.
	 */
	private static MeetingOptions fillMeetingOption(MeetingOptions opts) {
		opts.no_driving_mode = meetingOptions.no_driving_mode;
		opts.no_invite = meetingOptions.no_invite;
		opts.no_meeting_end_message = meetingOptions.no_meeting_end_message;
		opts.no_titlebar = meetingOptions.no_titlebar;
		opts.no_bottom_toolbar = meetingOptions.no_bottom_toolbar;
		opts.no_dial_in_via_phone = meetingOptions.no_dial_in_via_phone;
		opts.no_dial_out_to_phone = meetingOptions.no_dial_out_to_phone;
		opts.no_disconnect_audio = meetingOptions.no_disconnect_audio;
		opts.no_share = meetingOptions.no_share;
		opts.invite_options = meetingOptions.invite_options;
		opts.no_video = meetingOptions.no_video;
		opts.meeting_views_options = meetingOptions.meeting_views_options;
		opts.no_meeting_error_message = meetingOptions.no_meeting_error_message;
		opts.participant_id = meetingOptions.participant_id;

		opts.custom_meeting_id = "KB SCHOOL";
		return opts;
	}

	public static InstantMeetingOptions getInstantMeetingOptions(){
		InstantMeetingOptions opts = new InstantMeetingOptions();
		fillMeetingOption(opts);
		return opts;
	}
}
