/* Stand-in for the meeting SDK's SIP line manager event sink: the listener type and an empty base listener. */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.sip.SipRegisterResult;

import us.zoom.androidlib.util.IListener;

public class ISIPLineMgrEventSinkUI {
    public interface Listener extends IListener {
        void OnRegisterResult(String lineId, SipRegisterResult result);
    }

    public static class SimpleListener implements Listener {
        @Override
        public void OnRegisterResult(String lineId, SipRegisterResult result) {
        }
    }
}
