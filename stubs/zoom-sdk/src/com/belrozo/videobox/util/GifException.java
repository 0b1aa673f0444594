/* Stand-in for the meeting SDK's gif decoding error. */
package com.belrozo.videobox.util;

public class GifException extends Exception {
    public GifException(String message) {
        super(message);
    }
}
