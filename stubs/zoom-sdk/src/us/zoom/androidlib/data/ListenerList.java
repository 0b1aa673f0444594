/* Stand-in for the meeting SDK's listener list: an ordered set of listeners, handed out as a copy. */
package us.zoom.androidlib.data;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;

public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }
}
