/*
 * Gives static entry points that forward single requests to the PtService held by the application
 * object and turn its failures into checked exceptions. Each method fetches the application
 * instance and then the service. A missing application throws ZMIllegalStateException in every
 * method except isInFront. A missing service either throws, in the sign-in checks, or yields a
 * per-method default value. A call that fails with an IllegalStateException carrying the IPC
 * time-out message is rethrown as TimeoutException; any other IllegalStateException propagates
 * unchanged. The singleton has no instance state, and the static methods do not go through it.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import com.belrozo.videobox.PtService;
import com.belrozo.videobox.VideoBoxApplication;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

public final class PtIpcHelper {
    private final static String TAG = "PTIPCHelper";
    private static PtIpcHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static synchronized PtIpcHelper getInstance() {
        if (instance == null) {
            instance = new PtIpcHelper();
        }
        return instance;
    }

    private PtIpcHelper() {
    }

    static private boolean isSignedIn() throws RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }

        PtService service = app.getPTService();
        if (service == null) {
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        try {
            return service.isSignedIn();
        } catch (RemoteException e) {
            throw e;
        }
    }

    /**
     * Unlike the forwarding methods below, a missing service is an error here: it is logged and
     * thrown instead of being mapped to a default, so callers never receive an invented sign-in
     * answer.
     */
    static public boolean isSignedInChecked() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }

        PtService service = app.getPTService();
        if (service == null) {
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        try {
            return service.isSignedInChecked();
        } catch (IllegalStateException e) {
            // Only an exact match on this message becomes a TimeoutException; a different message,
            // or a null one, is rethrown as the original IllegalStateException.
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    static public int callPtServiceInt(String[] paramName, String[] stringArrayValue, String importAndAdminUrl, long longParam, String strParam, int invoker) throws RemoteException, ZMIllegalStateException, TimeoutException {
        // Returned only when there is no service; otherwise the service's own integer result is
        // passed back unchanged.
        int returnValue = -1;
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }

        PtService service = app.getPTService();
        if (service == null) {
            return returnValue;
        }
        try {
            return service.callPtServiceInt(paramName, stringArrayValue, importAndAdminUrl, longParam, strParam, invoker);
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }


    /**
     * With no service this reports success by returning true, whereas the boolean queries below
     * fall back to false.
     */
    static public boolean disablePhoneAudio() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }

        PtService service = app.getPTService();
        if (service == null) {
            return true;
        }
        try {
            ZMLog.i(TAG, "disablePhoneAudio, call PTService");
            return service.disablePhoneAudio();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Returns null when there is no service, so callers must handle a null path as well as the
     * declared exceptions.
     */
    static public String getLocalPicturePath(String fileName) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return null;
        }
        try {
            ZMLog.i(TAG, "FavoriteMgr_getLocalPicturePath, call PTService");
            return service.getLocalPicturePath(fileName);
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }

    }

    /**
     * Returns the service's raw byte array, or null when there is no service; callers decode the
     * bytes themselves.
     */
    static public byte[] getFavoriteListWithFilter(String filter) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return null;
        }
        try {
            ZMLog.i(TAG, "FavoriteMgr_getFavoriteListWithFilter, call PTService");
            return service.getFavoriteListWithFilter(filter);
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Falls back to an empty string rather than null when there is no service; syncConfChatOption
     * behaves the same way.
     */
    static public String getUrlByType(int type) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return "";
        }
        try {
            ZMLog.i(TAG, "getURLByType, call PTService");
            return service.getUrlByType(type);
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Returns 102 when there is no service, and callers receive it exactly as if the service had
     * answered with it.
     */
    static public int getPtLoginType() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return 102;
        }
        try {
            ZMLog.i(TAG, "getPTLoginType, call PTService");
            return service.getPtLoginType();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * This query and the three that follow return false when there is no service, so a false
     * result can mean either a real no or an absent service.
     */
    static public boolean isTaiWanZH() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return false;
        }
        try {
            ZMLog.i(TAG, "isTaiWanZH, call PTService");
            return service.isTaiWanZH();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Logs at info level before forwarding, like the other forwarding methods, so each request
     * leaves a trace even when it then times out.
     */
    static public boolean isPairedZR() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return false;
        }
        try {
            ZMLog.i(TAG, "isPairedZR, call PTService");
            return service.isPairedZR();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Same pattern as isPairedZR: the application check throws, a missing service gives false, and
     * a time-out becomes TimeoutException.
     */
    static public boolean canControlZRMeeting() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return false;
        }
        try {
            ZMLog.i(TAG, "canControlZRMeeting, call PTService");
            return service.canControlZRMeeting();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Same fallback and time-out handling as the queries above; any RemoteException from the
     * service is declared and passes straight to the caller.
     */
    static public boolean hasActivePhoneCall() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return false;
        }
        try {
            ZMLog.i(TAG, "hasActivePhoneCall, call PTService");
            return service.hasActivePhoneCall();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }

    /**
     * Declares no checked exceptions: a missing application, a missing service and a
     * RemoteException all give false. Only the last two are logged.
     */
    static public boolean isInFront() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            return false;
        }
        PtService service = app.getPTService();
        if (service == null) {
            ZMLog.e(TAG, "isInFront ptService is null");
            return false;
        }
        try {
            // An IllegalStateException from this call is not caught here and reaches the caller
            // unchanged, with no time-out mapping.
            return service.isInFront();
        } catch (RemoteException e) {
            ZMLog.e(TAG, e, "isInFront failed");
        }
        return false;
    }

    /**
     * Forwards the text and option and returns the service's string, or an empty string when there
     * is no service.
     */
    static public String syncConfChatOption(String string, int option) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PtService service = app.getPTService();
        if (service == null) {
            return "";
        }
        try {
            ZMLog.i(TAG, "syncConfChatOption, call PTService");
            return service.syncConfChatOption(string, option);
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
    }
}
