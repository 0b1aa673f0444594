/*
 * Gives the Zoom SDK initialize listener its own named type, adding no methods.
 */
package com.dalbenia.kbschool.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {

}
