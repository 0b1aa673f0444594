/* Stand-in for the meeting SDK's layout alignment bits: horizontal flags in the low 16 bits, vertical flags in the high 16 bits. */
package com.belrozo.videobox.confapp.meeting.immersive.model;

public class CustomLayoutAlignment {
    public static int getXAlignment(int alignment) {
        return alignment & 0xFFFF;
    }

    public static int getYAlignment(int alignment) {
        return alignment & 0xFFFF0000;
    }
}
