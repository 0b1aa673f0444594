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
}
