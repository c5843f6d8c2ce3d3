/*
 * Passes both arguments to b.a and returns its result.
 */
package h.z;

public final class a extends d_2 {

    public static <T extends Comparable<?>> int a(T o1, T o2) {
        return b.a(o1, o2);
    }

}
