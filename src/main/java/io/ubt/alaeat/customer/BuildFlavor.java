/*
 * Fixes the build's flavor number, which Constants reads as FLAVOR_ID.
 */
package io.ubt.alaeat.customer;

public final class BuildFlavor {
    public static final Integer flavor = 1;
}
