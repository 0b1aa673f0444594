/*
 * Reads and writes meeting settings kept as integer and boolean entries in the ZMPolicyDataHelper
 * store, keyed by numeric ids. When a query fails, or a view mode fails its validator, the getters
 * fall back to a default. The view-mode getters write that default back so later reads find a
 * valid entry. The auto-connect audio getter also moves a value saved in preferences into the
 * store.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.fragment.AudioModeValidator;
import com.belrozo.videobox.fragment.VideoModeValidator;

public final class MeetingPolicyHelper {
    public static final int MODE_COMPUTER = 3;
    public static final int MODE_DEVICE = 1;
    public static final int MODE_LOCAL = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_PHONE = 2;
    public static final int MODE_PHONE_CALL = 2;
    public static final int MODE_REMOTE = 2;
    public static final int MODE_VOICE = 3;

    public static int getAutoConnectAudio() {
        // -1 means no value was saved in preferences. Any other value is moved into int key 279
        // and the preference entry is removed, so the same saved value is migrated only once.
        int savedMode = PreferenceUtil.readIntValue("conf_auto_connect_audio", -1);
        ZMPolicyDataHelper.IntQueryResult intQuery = ZMPolicyDataHelper.getInstance().queryIntValue(279);
        int result = intQuery.isSuccess() ? intQuery.getResult() : 0;
        ZMPolicyDataHelper.BooleanQueryResult booleanQuery = ZMPolicyDataHelper.getInstance().queryBooleanValue(35);
        boolean policyEnabled = booleanQuery.isSuccess() ? booleanQuery.getResult() : false;
        if (savedMode != -1) {
            PreferenceUtil.removeValue("conf_auto_connect_audio");
            ZMPolicyDataHelper.getInstance().setIntValue(279, savedMode);
        } else {
            savedMode = result;
        }
        // A stored 0 is promoted to 1 when boolean key 35 is on. For example, with no preference
        // value, a failed int query (giving 0) and key 35 true, the method writes 1 to key 279 and
        // returns 1. A stored 2 is returned unchanged.
        if (savedMode != 0 || !policyEnabled) {
            return savedMode;
        }
        ZMPolicyDataHelper.getInstance().setIntValue(279, 1);
        return 1;
    }

    private static void setAutoConnectAudio(int mode) {
        // Boolean key 35 is set on exactly when the mode is 1, the value the getter promotes 0 to.
        ZMPolicyDataHelper.getInstance().setBooleanValue(35, mode == 1);
        ZMPolicyDataHelper.getInstance().setIntValue(279, mode);
    }

    public static int getCallPolicy() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntValue(169);
        if (queryResult.isSuccess()) {
            return queryResult.getResult();
        }
        return 0;
    }

    public static void setCallPolicy(int policy) {
        ZMPolicyDataHelper.getInstance().setIntValue(169, policy);
    }

    public static int getViewModeOne() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntValue(280);
        if (queryResult.isSuccess()) {
            int result = queryResult.getResult();
            if (AudioModeValidator.isValidMode(result)) {
                return result;
            }
        }
        // This is reached when the query fails or AudioModeValidator rejects the value. Storing 2
        // lets the next read succeed.
        setViewModeOne(2);
        return 2;
    }

    public static void setViewModeOne(int mode) {
        ZMPolicyDataHelper.getInstance().setIntValue(280, mode);
    }

    public static int getViewModeTwo() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntValue(281);
        if (queryResult.isSuccess()) {
            int result = queryResult.getResult();
            if (VideoModeValidator.isValidMode(result)) {
                return result;
            }
        }
        // This is the same fallback as getViewModeOne, but it checks VideoModeValidator and
        // defaults to 1.
        setViewModeTwo(1);
        return 1;
    }

    public static void setViewModeTwo(int mode) {
        ZMPolicyDataHelper.getInstance().setIntValue(281, mode);
    }

    /** No policy in this build hides the show-no-video option. */
    public static boolean isNoVideoOptionHidden() {
        return false;
    }
}
