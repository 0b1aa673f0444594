/* Stand-in for the meeting SDK's inner-message types: the constants the files use. */
package com.belrozo.videobox.conference.model.message;

public enum ZmConfInnerMsgType {
    AFTER_REFRESH_TOOLBAR, ANNOUNCE_TEXT_IN_UI, CANCEL_DRAGGING_VIDEO_SCENE, DRAGGING_VIDEO_SCENE, INTERPRETATION_CHANGE,
    SHOW_ALERT_DIALOG, SHOW_DIALOG_FRAGMENT, SHOW_MESSAGE_TIP, SWITCH_TO_OR_OUT_DRIVER_MODE
}
