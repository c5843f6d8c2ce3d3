/*
 * Compares two Comparable values with nulls ordered first: the same reference gives 0, a null left
 * side -1 and a null right side 1.
 */
package h.z;

class b {

    public static <T extends Comparable<?>> int a(T o1, T o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        //noinspection unchecked
        return ((Comparable<T>) o1).compareTo(o2);
    }

}
