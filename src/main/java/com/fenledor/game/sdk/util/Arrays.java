/*
 * Linear scan: true at the first element equal to value, false for an empty array; elements must
 * be non-null.
 */
package com.fenledor.game.sdk.util;

public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
