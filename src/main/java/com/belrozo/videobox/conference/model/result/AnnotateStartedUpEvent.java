/*
 * Immutable event value holding a flag for whether the annotation is the local user's own and a
 * long view handle. Both are set once in the constructor and only read afterwards.
 */
package com.belrozo.videobox.conference.model.result;

public final class AnnotateStartedUpEvent {

    private final boolean mySelfAnnotation;

    private final long viewHandle;

    public AnnotateStartedUpEvent(boolean mySelfAnnotation, long viewHandle) {
        this.mySelfAnnotation = mySelfAnnotation;
        this.viewHandle = viewHandle;
    }

    public boolean isMySelfAnnotation() {
        return mySelfAnnotation;
    }

    public long getViewHandle() {
        return viewHandle;
    }

    /**
     * Example: new AnnotateStartedUpEvent(true, 42) prints
     * ZmAnnotateStartedUpEvent{isMySelfAnnotation=true, viewHandle=42}.
     */
    @Override
    public String toString() {
        return "ZmAnnotateStartedUpEvent{" +
                "isMySelfAnnotation=" + mySelfAnnotation +
                ", viewHandle=" + viewHandle +
                '}';
    }
}
