/* Stand-in for the meeting SDK's country picker: only its list item, which the call-in code reads and saves. */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.util.PreferenceUtil;
import java.util.Locale;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;

public class SelectCountryCodeFragment {
    public static class CountryCodeItem {
        public String countryCode;
        public String isoCountryCode;
        public String countryName;
        public String number;
        public String displayNumber;
        public int callType;

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName) {
            this.countryCode = countryCode;
            this.isoCountryCode = isoCountryCode;
            this.countryName = countryName;
        }

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName, String number, String displayNumber, int callType) {
            this(countryCode, isoCountryCode, countryName);
            this.number = number;
            this.displayNumber = displayNumber;
            this.callType = callType;
        }

        /** The item saved under the key, kept as its ISO country code. */
        public static CountryCodeItem readFromPreference(String key) {
            String iso = PreferenceUtil.readStringValue(key, null);
            if (iso == null) {
                return null;
            }
            return new CountryCodeItem(ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(iso), iso,
                    new Locale("", iso.toLowerCase(Locale.US)).getDisplayCountry());
        }
    }
}
