/* Stand-in for the meeting SDK's confirm-meeting-info result (the files only test for its type). */
package com.belrozo.videobox.conference.model.result;

public final class ConfirmMeetingInfoResult {
}
