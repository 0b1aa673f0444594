/* Stand-in for the meeting SDK's task run against the activity in front. */
package us.zoom.androidlib.app;

public abstract class ForegroundTask {
    private final String name;

    public ForegroundTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOtherProcessSupported() {
        return false;
    }

    public boolean isValidActivity(String activityName) {
        return true;
    }

    public abstract void run(ZMActivity activity);
}
