/*
 * Wraps calls into the conference service that the application object holds, and sends conference
 * broadcasts. Most IPC wrappers follow one sequence: fetch the application, fetch its
 * IConfService, make one call, and turn known failures into checked exceptions. A missing
 * application or service becomes ZMIllegalStateException. An IllegalStateException carrying the
 * exact timeout message becomes TimeoutException. isInFront instead reports every handled failure
 * as false. The broadcast methods wrap a payload in a BroadcastEvent with a fixed type code and
 * send it through ZmConfBroadCastReceiver, without touching the service.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastEvent;
import com.belrozo.videobox.broadcast.params.UserBroadcast;
import com.belrozo.videobox.broadcast.model.conf.ConfStatusBroadcast;
import com.belrozo.videobox.broadcast.model.conf.LoginStateBroadcast;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

public final class ConfIpcHelper {
    private static final String logTag = "ConfIPCHelper";
    public static final int ipcTimeoutMs = 300;
    
    /**
     * Matched with equals against the caught exception's message, so only an exact match is turned
     * into TimeoutException; a message differing by any character passes through as the original
     * IllegalStateException.
     */
    public static final String ipcTimeOutMessage = "IPC_TIME_OUT_EXCEPTION in ipc call";
    
    private static ConfIpcHelper instance;
    
    /**
     * Lazy singleton; synchronized so two threads making the first call at the same time still
     * share one instance.
     */
    public synchronized static ConfIpcHelper getInstance() {
        if (instance == null) {
            instance = new ConfIpcHelper();
        }
        return instance;
    }
    
    /**
     * Private so getInstance is the only way to get an object.
     */
    private ConfIpcHelper() {
    }
    
    /**
     * The null application check comes before the service lookup because the service is read from
     * the application; both failures throw ZMIllegalStateException rather than returning false, so
     * callers can tell a missing service from a real "not host" answer.
     */
    public static boolean isCurrentMeetingHost() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "isCurrentMeetingHost failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        
        try {
            return ptService.isCurrentMeetingHost();
        } catch (IllegalStateException e) {
            // Timeouts reach this method as unchecked IllegalStateException; only the exact
            // ipcTimeOutMessage text is translated, so callers can catch TimeoutException
            // separately.
            if (ipcTimeOutMessage.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            
            // Any other IllegalStateException is rethrown unchanged, and RemoteException is not
            // caught, so both reach the caller as declared.
            throw e;
        }
    }
    
    /**
     * Forwards extInfo unchanged to notifyPTStartLogin and returns its result, with the same null
     * checks and timeout translation as isCurrentMeetingHost.
     */
    public static boolean notifyPtStartLogin(final String extInfo) throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "notifyPTStartLogin failed for IConfService is null");
            throw new ZMIllegalStateException("notifyPTStartLogin is null");
        }
        
        try {
            return ptService.notifyPTStartLogin(extInfo);
        } catch (IllegalStateException e) {
            if (ipcTimeOutMessage.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            
            throw e;
        }
    }
    
    /**
     * Same contract as isCurrentMeetingHost: the service's boolean on success,
     * ZMIllegalStateException when the service is unreachable, TimeoutException on the timeout
     * message.
     */
    public static boolean tryRetrieveConfMicrophone() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "tryRetrieveConfMicrophone failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        
        try {
            return ptService.tryRetrieveConfMicrophone();
        } catch (IllegalStateException e) {
            if (ipcTimeOutMessage.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            
            throw e;
        }
        
    }
    
    /**
     * Reads the sign-in state from PTApp and broadcasts it. The screen name stays empty unless the
     * user is web signed on and a profile exists.
     */
    public static void broadcastSignInState() {
        String meetingId = PTApp.getInstance().getUrlAction();
        String screenName = "";
        if (PTApp.getInstance().isWebSignedOn()) {
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null) {
                screenName = userProfile.getUserName();
            }
        }
        
        // isWebSignedOn is read again here rather than reusing the earlier result.
        LoginStateBroadcast loginStateBroadcast = new LoginStateBroadcast(PTApp.getInstance().isWebSignedOn(), meetingId, screenName);
        // Each broadcast method uses its own fixed event code (8 here, 5 and 6 below), and the
        // payload type must match the generic parameter.
        BroadcastEvent<LoginStateBroadcast> broadcastEvent = new BroadcastEvent<LoginStateBroadcast>(
                8, loginStateBroadcast);
        // getNonNullInstance is used, so there is no null check on the application here, unlike
        // the IPC wrappers.
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }
    
    /**
     * Passes status, conference id and guest flag straight into the payload without checking them.
     */
    public static void broadcastConfStatus(int status, long confid, boolean isGuest) {
        ConfStatusBroadcast confStatusBroadcast = new ConfStatusBroadcast(status, confid, isGuest);
        BroadcastEvent<ConfStatusBroadcast> broadcastEvent = new BroadcastEvent<ConfStatusBroadcast>(
                5, confStatusBroadcast);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }
    
    public static void broadcastUserEvent(long userId) {
        UserBroadcast userBroadcast = new UserBroadcast(userId);
        BroadcastEvent<UserBroadcast> broadcastEvent = new BroadcastEvent<UserBroadcast>(
                6, userBroadcast);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }
    
    /**
     * Returns false in every failure case it handles: a null application, a null service, or a
     * RemoteException (logged). Exceptions of other types, including a timeout
     * IllegalStateException, are not caught.
     */
    public static boolean isInFront() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            return false;
        }
        
        IConfService ptService = app.getConfService();
        if (ptService != null) {
            try {
                return ptService.isInFront();
            } catch (RemoteException e) {
                ZMLog.e(logTag, e, "isInFront failed");
            }
            
        } else {
            ZMLog.e(logTag, "isInFront confService is null");
        }
        return false;
    }
    
    /**
     * Fire-and-forget send with no timeout translation: a RemoteException is logged and then
     * rethrown, and an IllegalStateException propagates untouched.
     */
    public static void sendMessage(byte[] data) throws ZMIllegalStateException, RemoteException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "sendMessage ptService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        
        try {
            ptService.sendMessage(data);
        } catch (RemoteException e) {
            ZMLog.e(logTag, e, "sendMessage failed");
            throw e;
        }
    }
    
    /**
     * Passes the five arguments in the same order to the service's onAlertWhenAvailable and
     * returns its boolean.
     */
    public static boolean alertWhenAvailable(String fromTime, String toTime, String startTime, boolean allday, String filter)
            throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "onAlertWhenAvailable failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        
        try {
            return ptService.onAlertWhenAvailable(fromTime, toTime, startTime, allday, filter);
        } catch (IllegalStateException e) {
            if (ipcTimeOutMessage.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            
            throw e;
        }
    }
    
    /**
     * Same wrapper sequence as the other boolean calls; a false return is the service's own
     * answer, not a failure.
     */
    public static boolean disableConfAudio() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        
        IConfService ptService = app.getConfService();
        if (ptService == null) {
            ZMLog.e(logTag, "disableConfAudio failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        
        try {
            return ptService.disableConfAudio();
        } catch (IllegalStateException e) {
            if (ipcTimeOutMessage.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            
            throw e;
        }
    }
}
