/*
 * Decides whether a dialed number is an emergency number by bringing it into "+" international
 * form and asking LibPNWrapper. A number with no leading "+" gets the SIP call manager's country
 * code put in front, and that code is also passed on as a region hint. The file also holds a table
 * of "+"-prefixed numbers grouped under country comments. A private routine checks three numbers
 * through LibPNWrapper and logs each result.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.util.ZMLog;

public final class EmergencyNumbers {

    /**
     * Each entry is "+", a country calling code, then a local number, such as "+49112" under the
     * Germany comment. The array is static but not final, so its contents can be replaced at
     * runtime.
     */
    static String[] emergencyNumbers = new String[]{
      "+54911", "+54100", "+54107", "+54101",//Argentina
      "+55190", "+55192", "+55193",//Brazil
      "+56133", "+56132", "+56131",//Chile
      "+506911", "+506112",//Costa Rica
      "+385112", "+385192", "+385193", "+385194",//Croatia
      "+420112", "+420158", "+420150", "+420155", "+420156",//Czech Republic
      "+358112",//Finland
      "+852999", "+852112",//Hong Kong
      "+36112", "+36107", "+36105", "+36104",//Hungary
      "+972100", "+972101", "+972102",//Israel
      "+358112",//Finland
      "+52911",//Mexico
      "+47112", "+47107", "+47110", "+47113",//Norway
      "+48999", "+48112",//Poland
      "+40112",//Romania
      "+65999", "+65995",//Singapore
      "+421112", "+421158", "+421150", "+421155", "+421159",//Slovakia
      "+82119", "+82112",//South Korea
      "+90112", "+90110", "+90115",//Turkey
      "+359112",//Bulgaria
      "+357112",//Cyprus
      "+372112",//Estonia
      "+30112", "+30100", "+30166", "+30199",//Greece
      "+370112",//Lithuania
      "+386112", "+386113",//Slovenia
      "+507911", "+507103", "+507104", "+507102",//Panama
      "+593911", "+593101", "+593102", "+593131",//Ecuador
      "+43112", "+43118", "+43122", "+43133", "+43144",//Austria
      "+32112", "+32100", "+32101",//Belgium
      "+33112",//France
      "+49112", "+49110", "+49115",//Germany
      "+39112", "+39113", "+39115", "+39118",//Italy
      "+31112",//Netherlands
      "+351112", "+351117", "+351144",//Portugal
      "+34112", "+34118",//Spain
      "+46112", "+46110", "+4611313", "+4611414",//Sweden
      "+41112", "+41117", "+41118", "+41144",//Switzerland
      "+45112", "+45114",//Denmark
      "+1911", "+1933", "+1112", "+1999", "+1211", "+1311", "+1411", "+1511", "+1611", "+1711", "+1811",//USA
      "+44112", "+44999", "+44911", "+44933", "+44100", "+44101", "+44105", "+44111", "+44123", "+44155", "+44144", "+441470", "+441471", "+441475", "+441475", "+441571",//United Kingdom
      "+61000", "+61106", "+61112", "+61132500", "+61131444",//Australia
      "+86110", "+86119", "+86120",//China
      "+91110", "+91102", "+91108", "+91101", "+91112", "+911906",//INDIA
      "+51911", "+51105", "+51106",//Peru
      "+57123", "+57112", "+57119", "+57125"//Colombia
    };

    /**
     * A null or empty number is never an emergency number.
     */
    private static boolean isEmergencyNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        int countryCode = 0;
        // Only a number without "+" is localized. For example, country code 49 and "112" become
        // "+49112" with region "49". A number such as "+33112" is passed unchanged with
        // countryCode left at 0.
        if (!number.startsWith("+")) {
            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            countryCode = sipCallManager.getCountryCode();
            number = "+" + countryCode + number;
        }
        // A country code of 0 or less, including the case where the number already had "+", gives
        // an empty region string.
        return LibPNWrapper.isEmergencyNumber(number, countryCode <= 0 ? "" : String.valueOf(countryCode));
    }

    private static void testChinaEmergencyNumbers() {
        String[] chinaEmergencyNumbers = {"+86110", "+86119", "+86120"};
        for (int i = 0; i < 3; i++) {
            String number = chinaEmergencyNumbers[i];
            // Unlike isEmergencyNumber, the region passed here includes a leading "+".
            boolean tag = LibPNWrapper.isEmergencyNumber(number, "+86");
            ZMLog.i("TAG11111", number + "," + tag);
            // A number that fails the check is logged a second time under a different tag, so
            // failures stand out in the log.
            if (tag == false) {
                ZMLog.i("TAG1111111111", number + "," + tag);
            }
        }
    }
}
