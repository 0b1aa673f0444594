/* Stand-in for the meeting SDK's PT-process IPC interface (none is bound in SDK mode). Called members only. */
package com.belrozo.videobox;

import android.os.RemoteException;

public interface PtService {
    boolean isSignedIn() throws RemoteException;

    boolean isSignedInChecked() throws RemoteException;

    int callPtServiceInt(String[] paramName, String[] stringArrayValue, String importAndAdminUrl, long longParam, String strParam, int invoker) throws RemoteException;

    boolean disablePhoneAudio() throws RemoteException;

    String getLocalPicturePath(String fileName) throws RemoteException;

    byte[] getFavoriteListWithFilter(String filter) throws RemoteException;

    String getUrlByType(int type) throws RemoteException;

    int getPtLoginType() throws RemoteException;

    boolean isTaiWanZH() throws RemoteException;

    boolean isPairedZR() throws RemoteException;

    boolean canControlZRMeeting() throws RemoteException;

    boolean hasActivePhoneCall() throws RemoteException;

    boolean isInFront() throws RemoteException;

    String syncConfChatOption(String string, int option) throws RemoteException;
}
