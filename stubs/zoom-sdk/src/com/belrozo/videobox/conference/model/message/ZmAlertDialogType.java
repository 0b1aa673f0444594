/* Stand-in for the meeting SDK's alert dialog types: the constants the files use. */
package com.belrozo.videobox.conference.model.message;

public enum ZmAlertDialogType {
    POLLING_RETRIEVE_DOC_FAILED
}
