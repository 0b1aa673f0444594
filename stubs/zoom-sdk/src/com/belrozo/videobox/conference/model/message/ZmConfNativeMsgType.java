/* Stand-in for the meeting SDK's native message types: the constants the files use. */
package com.belrozo.videobox.conference.model.message;

public enum ZmConfNativeMsgType {
    CONF_CMD_STATUS_CHANGED, CONF_STATUS_CHANGED, DEVICE_STATUS_CHANGED, JB_CONFIRM_MEETING_INFO, JB_CONFIRM_MEETING_STATUS,
    LAUNCH_CONF_PARAM_READY, MY_VIDEO_DEVICE_RUN_STARTED, PT_ASK_TO_LEAVE
}
