/* Stand-in for the meeting SDK's meeting security rules: passcode locks and defaults come from the signed-in account's
   settings, auth-only from the meeting's own record; features an account must turn on (new security logic, E2E, personal
   meeting ID, auth types) are off, and the waiting room is offered but neither locked nor on by default. */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

public class MeetingSecurityUtils {
    public static boolean isNewSecurityLogicEnabled() {
        return false;
    }

    public static boolean isWaitingRoomLocked() {
        return false;
    }

    public static boolean isWaitingRoomEnabled() {
        return true;
    }

    public static boolean isWaitingRoomOn(@NonNull PTUserProfile profile, @NonNull ScheduledMeetingItem item) {
        return item.isEnableWaitingRoom();
    }

    public static boolean isWaitingRoomOnByDefault(@NonNull PTUserProfile profile) {
        return false;
    }

    public static boolean isE2EOptionEnabled() {
        return false;
    }

    public static boolean isE2EMeeting(@Nullable ScheduledMeetingItem item) {
        return false;
    }

    public static boolean isUsePmiByDefault(@NonNull PTUserProfile profile) {
        return false;
    }

    /** No account, so no personal meeting. */
    @Nullable
    public static ScheduledMeetingItem getPmiMeetingItem() {
        return null;
    }

    public static boolean isPmiPasscodeEnabled(boolean usePmi) {
        return usePmi && getPmiMeetingItem() != null;
    }

    public static boolean shouldHidePasscodeOption(boolean usePmi) {
        return false;
    }

    public static boolean isPasscodeLockedForEditMeeting(boolean usePmi, boolean isJBH) {
        return isPasscodeLocked(usePmi);
    }

    public static boolean isPasscodeLockedForNewMeeting(boolean isJBH, boolean usePmi) {
        return isPasscodeLocked(usePmi);
    }

    private static boolean isPasscodeLocked(boolean usePmi) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        return profile != null && (usePmi ? profile.isLockPMIRequirePassword() : profile.isLockScheduleRequirePassword());
    }

    public static boolean isPasscodeOnByDefault(boolean isJBH, boolean usePmi) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        return profile != null && (usePmi ? profile.isEnablePMIRequirePassword() : profile.isEnableRequirePassword());
    }

    /** The number of passcode rules the passcode breaks; the account sets none. */
    public static int checkPasscodeRules(String passcode) {
        return 0;
    }

    public static boolean isAuthOnlyByDefault(@NonNull PTUserProfile profile) {
        return false;
    }

    /** A meeting is auth-only when its record lets in only signed-in or externally authenticated users. */
    public static boolean isAuthOnlyMeeting(@NonNull PTUserProfile profile, @NonNull ScheduledMeetingItem item) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto meeting = meetingHelper == null ? null : meetingHelper.getMeetingItemByNumber(item.getMeetingNo());
        return meeting != null && (meeting.getIsOnlySignJoin() || meeting.getIsTurnOnExternalAuth());
    }

    @NonNull
    public static ArrayList<LoginMeetingAuthItem> getAuthItems(@NonNull PTUserProfile profile) {
        return new ArrayList<>();
    }

    /** The item with this id (ignoring case); an empty id asks for the item marked selected. */
    @Nullable
    public static LoginMeetingAuthItem findAuthItem(@NonNull List<LoginMeetingAuthItem> items, String authId) {
        for (LoginMeetingAuthItem item : items) {
            if (ZmStringUtils.isEmptyOrNull(authId) ? item.isUiSelect() : authId.equalsIgnoreCase(item.getAuthId())) {
                return item;
            }
        }
        return null;
    }

    /** Domains are listed separated by ';' or ','. */
    @NonNull
    public static List<String> parseAuthDomains(@Nullable String authDomain) {
        List<String> domains = new ArrayList<>();
        if (authDomain != null) {
            for (String domain : authDomain.split("[;,]")) {
                if (!domain.trim().isEmpty()) {
                    domains.add(domain.trim());
                }
            }
        }
        return domains;
    }
}
