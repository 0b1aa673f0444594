/* Stand-in for the meeting SDK's polling UI bridge: keeps the listeners; with no polls in a meeting here it never
 * calls them. */
package com.belrozo.videobox.confapp.poll;

import java.util.concurrent.CopyOnWriteArrayList;

public class PollingUI {
    private static final PollingUI instance = new PollingUI();
    private final CopyOnWriteArrayList<IPollingUIListener> listeners = new CopyOnWriteArrayList<>();

    public static PollingUI getInstance() {
        return instance;
    }

    public void addListener(IPollingUIListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(IPollingUIListener listener) {
        listeners.remove(listener);
    }

    public interface IPollingUIListener {
        void onPollingStatusChanged(int status, String pollId);

        void onPollingResultUpdated(String pollId);

        void onPollingActionResult(int action, String pollId, int result);

        void onPollingDocReceived();
    }
}
