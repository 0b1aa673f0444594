/* Stand-in for the meeting SDK's UI session helper: registers a view's handlers on its activity's registries. */
package com.belrozo.videobox.utils.meeting;

import androidx.fragment.app.Fragment;
import android.view.View;
import java.util.Set;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.ActivityCallback;
import com.belrozo.videobox.conference.model.listener.ConfUISession;
import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.UIUtil;
import us.zoom.androidlib.app.ZMActivity;

public class MeetingUISessionHelper {
    public static void registerUICmdHandler(View view, ZmUISessionType type, ConfUISession handler, Set<ZmConfUICmdType> types) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getUIRegistry(activity, type).addCommands(handler, types);
        }
    }

    public static void unregisterUICmdHandler(View view, ZmUISessionType type, ConfUISession handler, Set<ZmConfUICmdType> types, boolean remove) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getUIRegistry(activity, type).removeCommands(handler, types);
        }
    }

    public static void registerInnerMsgHandler(View view, ZmUISessionType type, MessageHandler handler, Set<ZmConfInnerMsgType> types) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getInnerMsgRegistry(activity, type).addTypes(handler, types);
        }
    }

    public static void unregisterInnerMsgHandler(View view, ZmUISessionType type, MessageHandler handler, Set<ZmConfInnerMsgType> types, boolean remove) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getInnerMsgRegistry(activity, type).removeTypes(handler, types);
        }
    }

    public static void registerActivityHandler(View view, ActivityCallback handler) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getExternalRegistry(activity).addHandler(handler);
        }
    }

    public static void unregisterActivityHandler(View view, ActivityCallback handler) {
        ZMActivity activity = UIUtil.getActivity(view);
        if (activity != null) {
            UISessionManager.getInstance().getExternalRegistry(activity).removeHandler(handler);
        }
    }

    public static void addConfUIListener(Fragment fragment, ZmUISessionType type, ConfUISession handler, Set<ZmConfUICmdType> types) {
        if (fragment.getActivity() instanceof ZMActivity) {
            UISessionManager.getInstance().getUIRegistry((ZMActivity) fragment.getActivity(), type).addCommands(handler, types);
        }
    }

    public static void removeConfUIListener(Fragment fragment, ZmUISessionType type, ConfUISession handler, Set<ZmConfUICmdType> types) {
        if (fragment.getActivity() instanceof ZMActivity) {
            UISessionManager.getInstance().getUIRegistry((ZMActivity) fragment.getActivity(), type).removeCommands(handler, types);
        }
    }
}
