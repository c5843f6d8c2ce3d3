/*
 * Holds a single fixed integer id constant, read statically by name.
 */
package app.ui.resids;

public final class ExtraIds {
    public static final int firstId = 2131689473;
}
