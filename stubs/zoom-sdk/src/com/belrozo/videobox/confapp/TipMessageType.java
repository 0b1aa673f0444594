/* Stand-in for the meeting SDK's tip message types: the constants the files use. */
package com.belrozo.videobox.confapp;

public enum TipMessageType {
    TIP_LIVE_STREAM_START_FAIL, TIP_VOTE_SUBMITTED
}
