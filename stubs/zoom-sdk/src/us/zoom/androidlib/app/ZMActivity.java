/* Stand-in for the meeting SDK's base activity: an AppCompatActivity with an event task manager. Called members only. */
package us.zoom.androidlib.app;

import androidx.appcompat.app.AppCompatActivity;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

public class ZMActivity extends AppCompatActivity implements IUIElement {
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);
    private boolean active;

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    public boolean isActive() {
        return active;
    }

    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }
}
