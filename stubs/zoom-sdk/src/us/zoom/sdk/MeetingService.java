/* Stand-in for the meeting SDK, which no registry serves: the meeting service. Joining opens no video and calls no
 * network: it reports "connecting", then "in meeting", to the listeners on the main thread, and
 * keeps the last joined meeting's parameters. */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {

    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private JoinMeetingParams lastJoined;

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        lastJoined = params;
        report(MeetingStatus.MEETING_STATUS_CONNECTING);
        report(MeetingStatus.MEETING_STATUS_INMEETING);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    public JoinMeetingParams getLastJoined() {
        return lastJoined;
    }

    private void report(final MeetingStatus status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MeetingServiceListener l : new ArrayList<>(listeners)) {
                    l.onMeetingStatusChanged(status, MeetingError.MEETING_ERROR_SUCCESS, 0);
                }
            }
        });
    }
}
