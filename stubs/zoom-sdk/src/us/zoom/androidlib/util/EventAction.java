/* Stand-in for the meeting SDK's EventAction: a named action, with an optional object, run against a UI element. */
package us.zoom.androidlib.util;

public abstract class EventAction {
    private final String name;
    private final Object object;

    public EventAction() {
        this(null, null);
    }

    public EventAction(String name) {
        this(name, null);
    }

    public EventAction(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public abstract void run(IUIElement element);
}
