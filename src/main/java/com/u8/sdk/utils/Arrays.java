/*
 * Membership test for String arrays. It shares its simple name with java.util.Arrays, so code
 * using both must qualify one.
 */
package com.u8.sdk.utils;

public class Arrays {

    /**
     * True when one of the entries equals value. A null array contains nothing.
     */
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
