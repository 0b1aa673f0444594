/* Stand-in for the meeting SDK's phone-number library: a number is an emergency number when it is in EmergencyNumbers' table. */
package com.belrozo.videobox.util;

import java.util.Arrays;

public class LibPNWrapper {
    public static boolean isEmergencyNumber(String number, String region) {
        return Arrays.asList(EmergencyNumbers.emergencyNumbers).contains(number);
    }
}
