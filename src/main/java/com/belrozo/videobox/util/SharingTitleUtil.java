/*
 * Fills a sharing-title hint view from conference state and checks the current share status. The
 * title names the sharing user, and the user's own screen name is added when enabled. The status
 * helpers read the share object from ConfMgr and return false when there is none.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class SharingTitleUtil {

	/**
	 * The background is set first, so it is applied even when userid is 0 or negative, in which
	 * case both text views are left as they were.
	 */
	private static void updateSharingTitle(final Context context, long userid, View hintView) {
		hintView.setBackgroundResource(R.color.zm_sharing_title_bg);
		
		if (userid > 0) {
			CmmUser sharingUserUserInfo = ConfMgr.getInstance().getUserById(userid);
			if (sharingUserUserInfo != null) {
				String sharingUserName = ZmStringUtils.safeString(sharingUserUserInfo.getScreenName());
				TextView txtSharingTitle = (TextView) hintView.findViewById(R.id.txtSharingTitle);
				// Case-sensitive ending check: "Chris" picks zm_msg_sharing_s and "Anna" picks
				// zm_msg_sharing. A name ending in uppercase "S" uses the plain string.
				if (sharingUserName.endsWith("s")) {
					txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing_s, sharingUserName));
				} else {
					txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing, sharingUserName));
				}
			}
			
			// Hidden first so it stays hidden when the own-name option is off or the own user
			// lookup returns null.
			TextView txtMyScreenName = (TextView) hintView.findViewById(R.id.txtMyScreenName);
			txtMyScreenName.setVisibility(View.GONE);
			if (MeetingHelper2.shouldShowMyNameOnSharingTitle()) {
				// The half background replaces the earlier one even if myself turns out to be
				// null.
				hintView.setBackgroundResource(R.color.zm_sharing_title_half_bg);
					
				CmmUser myInfo = ConfMgr.getInstance().getMyself();
				if (myInfo != null) {
					txtMyScreenName.setVisibility(View.VISIBLE);
					txtMyScreenName.setText(myInfo.getScreenName());
				}
			}
		}
	}
	
	private static boolean isNotSupported() {
		return false;
	}
	
	private static boolean isViewingPureAudio() {
		ShareSessionMgr ssm = ConfMgr.getInstance().getShareObj();
		if (ssm == null) {
			return false;
		}
		
		return ssm.isViewingPureComputerAudio();
	}
	
	/**
	 * Status 2, which isShareStatusPaused checks for, also counts as active here.
	 */
	private static boolean isShareActive() {
		ShareSessionMgr ssm = ConfMgr.getInstance().getShareObj();
		if (ssm == null) {
			return false;
		}
		
		int shareStatus = ssm.getShareStatus();
		return (shareStatus == 2 
				|| shareStatus == 1);
	}
	
	/**
	 * Status 3 is not among the values isShareActive accepts.
	 */
	private static boolean isShareStatusStarted() {
		ShareSessionMgr ssm = ConfMgr.getInstance().getShareObj();
		if (ssm == null) {
			return false;
		}
		return (ssm.getShareStatus() == 3);
	}
	
	private static boolean isShareStatusPaused() {
		ShareSessionMgr ssm = ConfMgr.getInstance().getShareObj();
		if (ssm == null) {
			return false;
		}
		return (ssm.getShareStatus() == 2);
	}
}
