/* Stand-in for the meeting SDK's raw-data conference: no raw data flows here. */
package us.zoom.internal;

public class RTCConference {
    private static final RTCConference instance = new RTCConference();

    public static RTCConference getInstance() {
        return instance;
    }

    public void stopRawData() {
    }
}
