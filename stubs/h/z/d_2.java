// Stand-in for h.z.d_2, a Kotlin stdlib facade base class (kotlin.comparisons) under its obfuscated
// name, which the served kotlin-stdlib jar does not have: h.z.a extends it and uses none of its
// members, so it is empty.
package h.z;

public class d_2 {
}
