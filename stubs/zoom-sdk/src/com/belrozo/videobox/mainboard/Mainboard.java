/* Stand-in for the meeting SDK's native main board: in SDK mode the SDK initializes it, so it is up once created. */
package com.belrozo.videobox.mainboard;

public class Mainboard {
    private static Mainboard mainboard;

    public static Mainboard getMainboard() {
        return mainboard;
    }

    public static void initialize() {
        if (mainboard == null) {
            mainboard = new Mainboard();
        }
    }

    public boolean isInitialized() {
        return true;
    }
}
