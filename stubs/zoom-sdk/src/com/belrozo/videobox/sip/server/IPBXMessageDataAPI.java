/* Stand-in for the meeting SDK's phone message store: the sessions, by id. */
package com.belrozo.videobox.sip.server;

import java.util.HashMap;
import java.util.Map;

public class IPBXMessageDataAPI {
    private final Map<String, IPBXMessageSession> sessions = new HashMap<>();

    /** The session with this id, made on first use. */
    public synchronized IPBXMessageSession openSession(String sessionId) {
        IPBXMessageSession session = sessions.get(sessionId);
        if (session == null) {
            session = new IPBXMessageSession(sessionId);
            sessions.put(sessionId, session);
        }
        return session;
    }

    public synchronized IPBXMessageSession getSessionById(String sessionId) {
        return sessions.get(sessionId);
    }
}
