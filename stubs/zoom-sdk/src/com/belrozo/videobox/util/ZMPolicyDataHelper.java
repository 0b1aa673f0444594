/* Stand-in for the meeting SDK's policy store: values set here are read back; an unset policy is not found. */
package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.Map;

public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper instance = new ZMPolicyDataHelper();
    private final Map<Integer, Object> values = new HashMap<>();

    public static ZMPolicyDataHelper getInstance() {
        return instance;
    }

    public IntQueryResult queryIntValue(int id) {
        Object value = values.get(id);
        return new IntQueryResult(value instanceof Integer, value instanceof Integer ? (Integer) value : 0);
    }

    public BooleanQueryResult queryBooleanValue(int id) {
        Object value = values.get(id);
        return new BooleanQueryResult(value instanceof Boolean, value instanceof Boolean && (Boolean) value);
    }

    public boolean setIntValue(int id, int value) {
        values.put(id, value);
        return true;
    }

    public boolean setBooleanValue(int id, boolean value) {
        values.put(id, value);
        return true;
    }

    public static final class IntQueryResult {
        private final boolean success;
        private final int result;

        IntQueryResult(boolean success, int result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getResult() {
            return result;
        }
    }

    public static final class BooleanQueryResult {
        private final boolean success;
        private final boolean result;

        BooleanQueryResult(boolean success, boolean result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }
    }

    public boolean setBooleanPolicy(int id, boolean value) {
        return setBooleanValue(id, value);
    }

    public BooleanQueryResult queryBooleanPolicy(int id) {
        return queryBooleanValue(id);
    }
}
