/* Stand-in for the meeting SDK's base dialog fragment: a DialogFragment with an event task manager. Called members only. */
package us.zoom.androidlib.app;

import androidx.fragment.app.DialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

public class ZMDialogFragment extends DialogFragment implements IUIElement {
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }
}
