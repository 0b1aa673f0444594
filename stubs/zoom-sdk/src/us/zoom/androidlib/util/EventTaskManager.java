/* Stand-in for the meeting SDK's EventTaskManager: runs pushed actions against its owner on the main thread. */
package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

public class EventTaskManager {
    private final IUIElement owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventTaskManager(IUIElement owner) {
        this.owner = owner;
    }

    public void push(String name, EventAction action) {
        pushLater(action);
    }

    public void pushLater(String name, EventAction action) {
        pushLater(action);
    }

    public void pushLater(EventAction action) {
        handler.post(() -> action.run(owner));
    }
}
