/* Stand-in for the meeting SDK's phone message manager: the message store, the download API and the listeners;
 * nothing is stored until the engine hands it in. */
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class PbxMessageManager {
    private static PbxMessageManager instance;

    private final ListenerList listeners = new ListenerList();
    private final IPBXMessageDataAPI dataAPI = new IPBXMessageDataAPI();
    private final IPBXMessageAPI messageAPI = new IPBXMessageAPI(this, dataAPI);

    public static synchronized PbxMessageManager getInstance() {
        if (instance == null) {
            instance = new PbxMessageManager();
        }
        return instance;
    }

    public IPBXMessageDataAPI getMessageDataAPI() {
        return dataAPI;
    }

    public IPBXMessageAPI getMessageAPI() {
        return messageAPI;
    }

    public void addListener(IPBXMessageEventSinkUI.MessageEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IPBXMessageEventSinkUI.MessageEventListener listener) {
        listeners.remove(listener);
    }

    IListener[] getListeners() {
        return listeners.getAll();
    }
}
