/* Stand-in for the meeting SDK's manager of pushed (NOS) SIP calls: keeps the calls ended by an
 * ignore or a cancel, the accepted call and its mode, and the listeners; events go to the log. */
package com.belrozo.videobox.sip.server;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class NosSIPCallManager {
    private static final String TAG = "NosSIPCallManager";
    private static final NosSIPCallManager instance = new NosSIPCallManager();

    public interface NosSIPCallListener extends IListener {
        void onCallCancelled(String sid);
    }

    private final ListenerList listeners = new ListenerList();
    private final Set<String> endedSids = new HashSet<>();
    private NosSIPCallItem acceptedCall;
    private int acceptedMode;

    public static NosSIPCallManager getInstance() {
        return instance;
    }

    public static void logEvent(int type, String sid, String traceId, String info) {
        ZMLog.i(TAG, "[%d][sid:%s][trace:%s] %s", type, sid, traceId, info);
    }

    public static void logEventWithElapse(int type, String sid, String traceId, String info, long elapse) {
        ZMLog.i(TAG, "[%d][sid:%s][trace:%s][elapse:%d] %s", type, sid, traceId, elapse, info);
    }

    /** What a push of a cancel does: the call ends and the listeners are told. */
    public void onNosSIPCallCancelled(String sid) {
        endedSids.add(sid);
        for (IListener listener : listeners.getAll()) {
            ((NosSIPCallListener) listener).onCallCancelled(sid);
        }
    }

    /** The call being handled: the one accepted last. */
    public NosSIPCallItem getCurrentNosSIPCall() {
        return acceptedCall;
    }

    public boolean isNosSIPCallValid(NosSIPCallItem item) {
        return item != null && item.getSid() != null && !item.getSid().isEmpty() && !endedSids.contains(item.getSid());
    }

    public void acceptNosSIPCall(NosSIPCallItem item, int mode) {
        acceptedCall = item;
        acceptedMode = mode;
    }

    public void ignoreNosSIPCall(NosSIPCallItem item) {
        if (item != null) {
            endedSids.add(item.getSid());
        }
    }

    public NosSIPCallItem getAcceptedCall() {
        return acceptedCall;
    }

    public int getAcceptedMode() {
        return acceptedMode;
    }

    public void addListener(NosSIPCallListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NosSIPCallListener listener) {
        listeners.remove(listener);
    }
}
