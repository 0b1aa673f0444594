/* Stand-in for the meeting SDK's SIP line matcher: keeps line listeners and the registration results told to it. */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.sip.SipRegisterResult;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class SipLineMatcher {
    private static final SipLineMatcher instance = new SipLineMatcher();
    private static final ListenerList lineListeners = new ListenerList();
    private static final Set<String> registeredLines = new HashSet<>();

    public static SipLineMatcher getInstance() {
        return instance;
    }

    public static void addLineListener(ISIPLineMgrEventSinkUI.Listener listener) {
        lineListeners.add(listener);
    }

    public static void removeLineListener(ISIPLineMgrEventSinkUI.Listener listener) {
        lineListeners.remove(listener);
    }

    /** What the phone engine reports when a line's registration ends: records it and tells the line listeners. */
    public static void onRegisterResult(String lineId, SipRegisterResult result) {
        if (result.isRegistered()) {
            registeredLines.add(lineId);
        } else {
            registeredLines.remove(lineId);
        }
        for (IListener listener : lineListeners.getAll()) {
            ((ISIPLineMgrEventSinkUI.Listener) listener).OnRegisterResult(lineId, result);
        }
    }

    public static boolean isNosSIPCallLineRegistered(NosSIPCallItem item) {
        return item != null && registeredLines.contains(item.getLineId());
    }

    public static boolean isLineMatchesNosSIPCall(String lineId, NosSIPCallItem item) {
        return item != null && lineId != null && lineId.equals(item.getLineId());
    }
}
