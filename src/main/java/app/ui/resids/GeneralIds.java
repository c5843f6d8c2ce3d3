/*
 * Holds two fixed integer id constants, read statically by name.
 */
package app.ui.resids;

public final class GeneralIds {
    public static final int firstId = 2131361795;
    public static final int secondId = 2131361809;
}
