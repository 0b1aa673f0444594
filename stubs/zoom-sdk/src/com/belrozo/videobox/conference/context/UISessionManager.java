/* Stand-in for the meeting SDK's UI session manager: it hands each activity its command, message and event
 * registries (one node pair per session type) and delivers UI commands and inner messages to what registered on them.
 * Native messages reach the UI as the UI command of the same name; user events and statuses reach no session here,
 * and no session is ever pending. */
package com.belrozo.videobox.conference.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.belrozo.videobox.conference.model.dispatch.ConfExternalEventsNode;
import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.dispatch.ConfRegistryProvider;
import com.belrozo.videobox.conference.model.dispatch.ConfRegistrySource;
import com.belrozo.videobox.conference.model.dispatch.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.listener.ConfUISession;
import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.message.ConfNativeMessage;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.UiMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

import us.zoom.androidlib.app.ZMActivity;

public class UISessionManager implements ConfRegistryProvider {
    private static final UISessionManager instance = new UISessionManager();
    private final Map<ZMActivity, Registries> registries = new WeakHashMap<>();

    public static UISessionManager getInstance() {
        return instance;
    }

    public Registries getRegistries(ZMActivity activity) {
        Registries found = registries.get(activity);
        if (found == null) {
            found = new Registries();
            registries.put(activity, found);
        }
        return found;
    }

    @Override
    public ConfUIEventsNode getUIRegistry(ZMActivity activity, ZmUISessionType sessionType) {
        return getRegistries(activity).getUIRegistry(sessionType);
    }

    @Override
    public ConfInnerMsgNode getInnerMsgRegistry(ZMActivity activity, ZmUISessionType sessionType) {
        return getRegistries(activity).getInnerMsgRegistry(sessionType);
    }

    @Override
    public ConfExternalEventsNode getExternalRegistry(ZMActivity activity) {
        return getRegistries(activity).getExternalRegistry();
    }

    public <T> boolean sendUICommand(UICommand<T> command) {
        boolean handled = false;
        for (Registries found : new ArrayList<>(registries.values())) {
            for (ConfUIEventsNode node : found.uiNodes.values()) {
                HashSet<ConfUISession> sessions = node.getHandlers(command.getType());
                if (sessions != null) {
                    for (ConfUISession session : sessions) {
                        handled |= session.handleUICommand(command);
                    }
                }
            }
        }
        return handled;
    }

    public <T> boolean dispatchUICommand(UICommand<T> command) {
        return sendUICommand(command);
    }

    public <T> boolean sendInnerMsg(ZMActivity activity, UiMessage<T> message) {
        Registries found = activity == null ? null : registries.get(activity);
        if (found == null) {
            return false;
        }
        boolean handled = false;
        for (ConfInnerMsgNode node : found.innerMsgNodes.values()) {
            HashSet<MessageHandler> handlers = node.getHandlers(message.getType());
            if (handlers != null) {
                for (MessageHandler handler : handlers) {
                    handled |= handler.handleInnerMsg(message);
                }
            }
        }
        return handled;
    }

    public <T> boolean dispatchInnerMsg(View view, UiMessage<T> message) {
        Context context = view.getContext();
        while (!(context instanceof ZMActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof ZMActivity && sendInnerMsg((ZMActivity) context, message);
    }

    public <T> boolean onConfNativeMsg(ConfNativeMessage<T> message) {
        for (ZmConfUICmdType type : ZmConfUICmdType.values()) {
            if (type.name().equals(message.getType().name())) {
                return sendUICommand(new UICommand<>(type, message.getData()));
            }
        }
        return false;
    }

    public void onUserEvent(int eventType, long userId, long uuid, int flag) {
    }

    public void onUserStatusChanged(int cmd, long userId, int flag) {
    }

    public boolean checkPendingSession() {
        return false;
    }

    /** One activity's registries: a command node and a message node per session type, and one event node. */
    public static final class Registries implements ConfRegistrySource {
        private final EnumMap<ZmUISessionType, ConfUIEventsNode> uiNodes = new EnumMap<>(ZmUISessionType.class);
        private final EnumMap<ZmUISessionType, ConfInnerMsgNode> innerMsgNodes = new EnumMap<>(ZmUISessionType.class);
        private final ConfExternalEventsNode externalNode = new ConfExternalEventsNode();

        @Override
        public ConfUIEventsNode getUIRegistry(ZmUISessionType sessionType) {
            ConfUIEventsNode node = uiNodes.get(sessionType);
            if (node == null) {
                node = new ConfUIEventsNode(null, null);
                uiNodes.put(sessionType, node);
            }
            return node;
        }

        @Override
        public ConfExternalEventsNode getExternalRegistry() {
            return externalNode;
        }

        @Override
        public ConfInnerMsgNode getInnerMsgRegistry(ZmUISessionType sessionType) {
            ConfInnerMsgNode node = innerMsgNodes.get(sessionType);
            if (node == null) {
                node = new ConfInnerMsgNode(null, null);
                innerMsgNodes.put(sessionType, node);
            }
            return node;
        }
    }
}
