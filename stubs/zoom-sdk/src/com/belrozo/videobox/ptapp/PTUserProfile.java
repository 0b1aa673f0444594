/* Stand-in for the meeting SDK's signed-in user's profile. */
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
    private final String userName;
    private final String email;

    public PTUserProfile(String userName, String email) {
        this.userName = userName;
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isDisablePSTN() {
        return false;
    }

    public boolean alwaysUseVoipOnlyAsDefaultAudio() {
        return false;
    }

    public boolean alwaysUseTelephonyAsDefaultAudio() {
        return false;
    }

    public boolean alwaysUseBothAsDefaultAudio() {
        return false;
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio() {
        return false;
    }

    public boolean hasSelfTelephony() {
        return false;
    }

    public boolean isLockAudioType() {
        return false;
    }

    public boolean isEnableZoomCalendar() {
        return false;
    }

    public boolean hasCalendarAccountConfigured() {
        return false;
    }

    public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        return null;
    }

    // Meeting security settings: the account sets none and locks none.
    public boolean isDisablePwdEmbedInJoinUrl() {
        return false;
    }

    public boolean isEnableRequirePassword() {
        return false;
    }

    public boolean isEnablePMIRequirePassword() {
        return false;
    }

    public boolean isEnableForcePMIJBHWithPassword() {
        return false;
    }

    public boolean isLockScheduleRequirePassword() {
        return false;
    }

    public boolean isLockPMIRequirePassword() {
        return false;
    }

    public boolean isLockOnlyAuthUsersCanJoin() {
        return false;
    }

    public boolean isLockE2eeMeeting() {
        return false;
    }

    /** A new six-digit passcode each call. */
    public String getRandomPassword() {
        return String.format(java.util.Locale.US, "%06d", new java.security.SecureRandom().nextInt(1000000));
    }
}
