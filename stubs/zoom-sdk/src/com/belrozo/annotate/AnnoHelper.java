/* Stand-in for the meeting SDK's annotation helper: whether attendees may annotate, kept as set. Called members only. */
package com.belrozo.annotate;

public class AnnoHelper {
    private static final AnnoHelper instance = new AnnoHelper();
    private boolean attendeeAnnotateDisabled;

    public static AnnoHelper getInstance() {
        return instance;
    }

    public void setAttendeeAnnotateDisable(boolean disable) {
        attendeeAnnotateDisabled = disable;
    }
}
