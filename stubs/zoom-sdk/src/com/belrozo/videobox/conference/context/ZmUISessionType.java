/* Stand-in for the meeting SDK's UI session types: the constants the files use. */
package com.belrozo.videobox.conference.context;

public enum ZmUISessionType {
    Dialog, View
}
