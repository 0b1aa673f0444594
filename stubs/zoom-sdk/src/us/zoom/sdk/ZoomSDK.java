/* Stand-in for the meeting SDK, which no registry serves: the entry point. Initialising checks nothing over the network:
 * it reports success to the listener on the main thread, after which the meeting service and
 * settings are there. Called members only. */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZoomSDK {

    private static final ZoomSDK instance = new ZoomSDK();

    private boolean initialized;
    private MeetingService meetingService;
    private InMeetingService inMeetingService;
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();

    public static ZoomSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey, String appSecret, String domain,
                           final ZoomSDKInitializeListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (meetingService == null) {
                    meetingService = new MeetingService();
                    inMeetingService = new InMeetingService();
                }
                listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Null until initialised, as the callers expect. */
    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }
}
