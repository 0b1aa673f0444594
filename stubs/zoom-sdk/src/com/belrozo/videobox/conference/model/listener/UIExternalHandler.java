/* Stand-in for the meeting SDK's weakly held UI command handler; like WeakMessageHandler, it handles nothing itself. */
package com.belrozo.videobox.conference.model.listener;

import com.belrozo.videobox.conference.context.cache.UserEventItem;
import java.util.List;
import com.belrozo.videobox.conference.model.message.UICommand;

import java.lang.ref.WeakReference;

public class UIExternalHandler<V> implements ConfUISession {
    protected WeakReference<V> mRef;

    public UIExternalHandler(V target) {
        mRef = new WeakReference<>(target);
    }

    public void setTarget(V target) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> command) {
        return false;
    }

    public boolean onUserStatusChanged(int status, long userId, int userType) {
        return false;
    }

    public boolean onUsersStatusChanged(boolean isPackage, int action, List<Long> users) {
        return false;
    }

    public boolean onUserEvents(boolean isPackage, int event, List<UserEventItem> events) {
        return false;
    }
}
