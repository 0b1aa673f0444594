/* Stand-in for the meeting SDK's country utilities: the ISO code from the SIM, network or locale; there is no phone-code table here, so the phone code is empty. */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import java.util.Locale;

public class ZmCountryRegionUtils {
    public static String getIsoCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        if (ZmStringUtils.isEmptyOrNull(iso) && manager != null) {
            iso = manager.getNetworkCountryIso();
        }
        if (ZmStringUtils.isEmptyOrNull(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return ZmStringUtils.isEmptyOrNull(iso) ? null : iso.toUpperCase(Locale.US);
    }

    public static String isoCountryCode2PhoneCountryCode(String isoCountryCode) {
        return "";
    }
}
