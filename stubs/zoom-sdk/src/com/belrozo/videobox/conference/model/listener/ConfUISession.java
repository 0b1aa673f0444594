/* Stand-in for the meeting SDK's UI session: what takes the UI commands it registered for. */
package com.belrozo.videobox.conference.model.listener;

import com.belrozo.videobox.conference.model.message.UICommand;

public interface ConfUISession {

    <T> boolean handleUICommand(UICommand<T> command);
}
