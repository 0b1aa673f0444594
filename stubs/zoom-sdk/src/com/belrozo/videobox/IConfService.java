/* Stand-in for the meeting SDK's conference-process IPC interface (none is bound in SDK mode). Called members only. */
package com.belrozo.videobox;

import android.os.RemoteException;

public interface IConfService {
    boolean isCurrentMeetingHost() throws RemoteException;

    boolean notifyPTStartLogin(String extInfo) throws RemoteException;

    boolean tryRetrieveConfMicrophone() throws RemoteException;

    boolean isInFront() throws RemoteException;

    void sendMessage(byte[] data) throws RemoteException;

    boolean onAlertWhenAvailable(String fromTime, String toTime, String startTime, boolean allday, String filter) throws RemoteException;

    boolean disableConfAudio() throws RemoteException;
}
