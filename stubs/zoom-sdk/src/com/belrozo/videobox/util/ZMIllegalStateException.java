/* Stand-in for the meeting SDK's checked "not ready" error. */
package com.belrozo.videobox.util;

public class ZMIllegalStateException extends Exception {
    public ZMIllegalStateException(String message) {
        super(message);
    }
}
