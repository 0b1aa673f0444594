/* Stand-in for the meeting SDK's SIP call event sink: the listener type and an empty base listener. */
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.util.IListener;

public class SIPCallEventListenerUI {
    public interface Listener extends IListener {
        void OnChangeBargeEmergencyCallStatus(String sipcallID, long beginTime, int bargeStatus);
    }

    public static class SimpleListener implements Listener {
        @Override
        public void OnChangeBargeEmergencyCallStatus(String sipcallID, long beginTime, int bargeStatus) {
        }
    }
}
