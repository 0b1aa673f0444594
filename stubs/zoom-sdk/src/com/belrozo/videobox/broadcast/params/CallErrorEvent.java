/* Stand-in for the meeting SDK's call-error broadcast data. */
package com.belrozo.videobox.broadcast.params;

public class CallErrorEvent {
    private final int errorType;
    private final long meetingNo;

    public CallErrorEvent(int errorType, long meetingNo) {
        this.errorType = errorType;
        this.meetingNo = meetingNo;
    }

    public int getErrorType() {
        return errorType;
    }

    public long getMeetingNo() {
        return meetingNo;
    }
}
