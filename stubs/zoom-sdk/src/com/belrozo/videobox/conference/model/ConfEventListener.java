/* Stand-in for the meeting SDK's listener of native conference events. */
package com.belrozo.videobox.conference.model;

import com.belrozo.videobox.conference.model.message.ConfNativeMessage;

public interface ConfEventListener {

    boolean onUserStatusChanged(int cmd, long userId, int flag);

    boolean onUserEvent(int eventType, long userId, long uuid, int flag);

    <T> boolean onConfNativeMsg(ConfNativeMessage<T> message);
}
