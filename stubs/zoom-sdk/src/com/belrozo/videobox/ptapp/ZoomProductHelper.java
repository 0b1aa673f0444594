/* Stand-in for the meeting SDK's product vendor switch: there is one product here, so a switch changes nothing. */
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {
    public void vendorSwitchTo(int vendor) {
    }
}
