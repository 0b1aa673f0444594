/*
 * Declares a generic object callback, plus a nested player callback for item clicks and the end of
 * playback.
 */
package com.dalbenia.kbschool.interfaces;

public interface CallBacks {
    public void callbackObserver(Object data);
    interface playerCallBack {
        public void onItemClickOnItem(Integer position);

        void onPlayingEnd();
    }
}
