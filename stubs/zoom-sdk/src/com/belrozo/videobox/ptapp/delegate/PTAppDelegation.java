/* Stand-in for the meeting SDK's PT app delegation: no room system is connected, so there is no presenting to stop. Called members only. */
package com.belrozo.videobox.ptapp.delegate;

public class PTAppDelegation {
    private static final PTAppDelegation instance = new PTAppDelegation();

    public static PTAppDelegation getInstance() {
        return instance;
    }

    public boolean stopPresentToRoom(boolean stop) {
        return false;
    }
}
