/* Stand-in for the meeting SDK's EventAction as the data package names it: util's action, run against a data.IUIElement. */
package us.zoom.androidlib.data.event;

import us.zoom.androidlib.data.IUIElement;

public abstract class EventAction extends us.zoom.androidlib.util.EventAction {

    public EventAction(String name) {
        super(name);
    }

    public abstract void run(IUIElement element);

    @Override
    public void run(us.zoom.androidlib.util.IUIElement element) {
        run((IUIElement) element);
    }
}
