/* Stand-in for the meeting SDK's address formatter: a geo location's address lines, one a line, blanks dropped. */
package com.belrozo.videobox.utils.address;

import java.util.ArrayList;
import java.util.List;

public class AddressFormatter {
    public static CharSequence formatGeoLocation(String geoLocation) {
        if (geoLocation == null) {
            return "";
        }
        List<String> lines = new ArrayList<>();
        for (String part : geoLocation.split("[,\\n]")) {
            if (!part.trim().isEmpty()) {
                lines.add(part.trim());
            }
        }
        return String.join("\n", lines);
    }
}
