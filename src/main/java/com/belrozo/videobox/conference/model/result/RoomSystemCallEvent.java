/*
 * Immutable event holding an int event code, a long result and a flag for an active meeting, all
 * fixed at construction.
 */
package com.belrozo.videobox.conference.model.result;

public final class RoomSystemCallEvent {
    private final int event;
    private final long result;
    private final boolean activeMeeting;

    /**
     * The values are stored exactly as passed, with no range check on event or result.
     */
    public RoomSystemCallEvent(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    private boolean isActiveMeeting() {
        return activeMeeting;
    }

    /**
     * Example: new RoomSystemCallEvent(2, 0, true) prints ZmRoomSystemCallEvent{event=2, result=0,
     * isActiveMeeting=true}.
     */
    @Override
    public String toString() {
        return "ZmRoomSystemCallEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }
}
