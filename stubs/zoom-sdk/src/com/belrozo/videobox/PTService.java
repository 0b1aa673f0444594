/* Stand-in for the meeting SDK's PT service: its actions (in SDK mode no service runs). */
package com.belrozo.videobox;

public class PTService extends ZMBaseService {
    public static final String SERVICE_ACTION = "com.belrozo.videobox.PTService.SERVICE_ACTION";
    public static final String ACTION_REFRESH_NOTIFICATION = "com.belrozo.videobox.PTService.ACTION_REFRESH_NOTIFICATION";
    public static final String ACTION_STOP = "com.belrozo.videobox.PTService.ACTION_STOP";
    public static final String ACTION_REMOVE_NOTIFICATION = "com.belrozo.videobox.PTService.ACTION_REMOVE_NOTIFICATION";
}
