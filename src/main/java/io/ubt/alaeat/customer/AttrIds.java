/*
 * Holds four fixed integer values in a public static array.
 */
package io.ubt.alaeat.customer;

public final class AttrIds {
    public static final int[] attrs = {2130969050, 2130969051, 2130969055, 2130969070};
}
