/*
 * Pairs a ZMAlertDialog builder with a ZmAlertDialogType so both travel together as one value, set
 * once in the constructor and read back through the two getters.
 */
package com.belrozo.videobox.conference.model.result;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class AlertDialogData {

    @NonNull
    private final ZMAlertDialog.Builder mBuilder;

    @NonNull
    private final ZmAlertDialogType mType;

    /**
     * The annotations only guide tooling; the constructor does not check for null. It stores the
     * builder reference as given, not a copy, so later changes to that builder show through
     * getBuilder.
     */
    public AlertDialogData(@NonNull ZMAlertDialog.Builder builder, @NonNull ZmAlertDialogType type) {
        mBuilder = builder;
        mType = type;
    }

    @NonNull
    public ZMAlertDialog.Builder getBuilder() {
        return mBuilder;
    }

    @NonNull
    public ZmAlertDialogType getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "ZmAlertDialogData{" +
                "mBuilder=" + mBuilder +
                ", mType=" + mType +
                '}';
    }
}
