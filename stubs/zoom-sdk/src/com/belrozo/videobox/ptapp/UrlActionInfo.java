/* Stand-in for the meeting SDK's parsed app-link data: filled by PTApp.parseAppProtocol. */
package com.belrozo.videobox.ptapp;

public class UrlActionInfo {
    private boolean cnMeeting;
    private boolean currHostCnMeeting;

    public boolean isCnMeeting() {
        return cnMeeting;
    }

    public boolean isCurrHostCnMeeting() {
        return currHostCnMeeting;
    }
}
