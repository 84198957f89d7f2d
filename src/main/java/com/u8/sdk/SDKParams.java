/*
 * Stores configuration as a map of string keys to string values. Typed put overloads turn numbers
 * and booleans into their string form, and typed getters parse them back. Every getter except
 * getInt returns null for a missing, empty or unparsable value, while getInt returns 0. The map
 * can be dumped as a JSONObject or as one key=value line per entry.
 */
package com.u8.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装了U8SDK初始化需要的一些参数
 */
public class SDKParams {

    /**
     * Values are always held as strings, whatever put overload stored them, and a null value can
     * be stored through put(String, String).
     */
    private Map<String, String> configs;

    public SDKParams() {
        this.configs = new HashMap<String, String>();
    }

    /**
     * Each entry is copied through put(String, String), so later changes to configMap do not reach
     * this object. A null map gives an empty set of params.
     */
    public SDKParams(Map<String, String> configMap) {
        this();
        if (configMap != null) {
            for (String key : configMap.keySet()) {
                put(key, configMap.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        try {
            // Boolean.parseBoolean does not throw: only "true", in any case, gives true, so "yes"
            // or "1" returns false rather than null.
            return TextUtils.isEmpty(value) ? null : Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Byte getByte(String key) {
        String value = getString(key);
        try {
            // A value outside the byte range, such as "300", throws NumberFormatException. This is
            // printed and null is returned.
            return TextUtils.isEmpty(value) ? null : Byte.parseByte(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Double getDouble(String key) {
        String value = getString(key);
        try {
            return TextUtils.isEmpty(value) ? null : Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Float getFloat(String key) {
        String value = getString(key);
        try {
            return TextUtils.isEmpty(value) ? null : Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getInt(String key) {
        String value = getString(key);
        try {
            // Unlike the other numeric getters, a missing, empty or unparsable value gives 0, so a
            // stored "0" cannot be told apart from an absent key.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Long getLong(String key) {
        String value = getString(key);
        try {
            return TextUtils.isEmpty(value) ? null : Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Short getShort(String key) {
        String value = getString(key);
        try {
            return TextUtils.isEmpty(value) ? null : Short.parseShort(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getString(String key) {
        // Returns null both when the key is absent and when it was stored with a null value.
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public void put(String key, byte value) {
        configs.put(key, "" + value);
    }

    public void put(String key, double value) {
        configs.put(key, "" + value);
    }

    public void put(String key, float value) {
        configs.put(key, "" + value);
    }

    public void put(String key, int value) {
        configs.put(key, "" + value);
    }

    public void put(String key, long value) {
        configs.put(key, "" + value);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public void put(String key, short value) {
        configs.put(key, "" + value);
    }

    public void put(String key, boolean value) {
        configs.put(key, String.valueOf(value));
    }

    /**
     * org.json's put removes a key whose value is null, so entries stored as null are left out of
     * the resulting object.
     */
    public JSONObject toJSONOBject() throws JSONException {
        JSONObject configObject = new JSONObject();
        for (String key : configs.keySet()) {
            configObject.put(key, configs.get(key));
        }
        return configObject;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Entries come out in HashMap iteration order, one key=value line each, and a null value
        // prints as "null".
        for (String key : configs.keySet()) {
            sb.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return sb.toString();
    }
}
