/*
 * Collects fixed integer ids into public arrays and, after each array, declares int constants
 * naming positions inside it, so one entry is read as group[groupIndexN]. Every array lists its
 * values in ascending order, which is what fixes each position, and every index constant's value
 * equals the number at the end of its name. An index is only meaningful for the array whose name
 * it carries, because the same id can sit at different positions in different arrays. Not every
 * position has a constant. There are no methods; each member is a static final field.
 */
package app.ui.resids;

// Attribute id arrays; each array is followed by the positions of its entries.
public final class StyleableAttrIds {
    /**
     * Eight entries at positions 0 to 7, each named below. Example:
     * firstAttrGroup[firstAttrGroupIndex3] reads position 3, which is 2130968904, because the
     * three smaller values 16842964, 16843919 and 16844096 take positions 0 to 2.
     */
    public static final int[] firstAttrGroup = {16842964, 16843919, 16844096, 2130968904, 2130968925, 2130969148,
            2130969149, 2130969420};

    /**
     * Each index is a compile-time constant, and Java inlines such constants into the classes that
     * read them, so after changing one, those classes must be recompiled before they pick up the
     * new position.
     */
    public static final int firstAttrGroupIndex0 = 0;
    public static final int firstAttrGroupIndex1 = 1;
    public static final int firstAttrGroupIndex2 = 2;
    public static final int firstAttrGroupIndex3 = 3;
    public static final int firstAttrGroupIndex4 = 4;
    public static final int firstAttrGroupIndex5 = 5;
    public static final int firstAttrGroupIndex6 = 6;
    public static final int firstAttrGroupIndex7 = 7;

    /**
     * The final modifier fixes only the array reference, not its contents, so a write such as
     * secondAttrGroup[0] = x changes the value that every reader of this shared array sees from
     * then on.
     */
    public static final int[] secondAttrGroup = {2130969145, 2130969146};

    public static final int secondAttrGroupIndex0 = 0;
    public static final int secondAttrGroupIndex1 = 1;

    /**
     * Seven entries, indices 0 to 6. Inserting a new id in sorted order would shift each later
     * entry one place, so every index after the insertion point would have to grow by one to keep
     * pointing at the same id.
     */
    public static final int[] thirdAttrGroup = {2130968638, 2130968648, 2130968650, 2130969006, 2130969211,
            2130969262, 2130969588};

    public static final int thirdAttrGroupIndex0 = 0;
    public static final int thirdAttrGroupIndex1 = 1;
    public static final int thirdAttrGroupIndex2 = 2;
    public static final int thirdAttrGroupIndex3 = 3;
    public static final int thirdAttrGroupIndex4 = 4;
    public static final int thirdAttrGroupIndex5 = 5;
    public static final int thirdAttrGroupIndex6 = 6;

    /**
     * Nine entries. Named indices start at 1, so the first entry, 16843065, has no constant and is
     * reached only through the literal 0; fourthAttrGroup[fourthAttrGroupIndex8] is the last
     * entry, 2130969548.
     */
    public static final int[] fourthAttrGroup = {16843065, 2130968996, 2130969023, 2130969222, 2130969381,
            2130969383, 2130969543, 2130969546, 2130969548};

    public static final int fourthAttrGroupIndex1 = 1;
    public static final int fourthAttrGroupIndex2 = 2;
    public static final int fourthAttrGroupIndex3 = 3;
    public static final int fourthAttrGroupIndex4 = 4;
    public static final int fourthAttrGroupIndex5 = 5;
    public static final int fourthAttrGroupIndex6 = 6;
    public static final int fourthAttrGroupIndex7 = 7;
    public static final int fourthAttrGroupIndex8 = 8;

    /**
     * Thirteen entries, with named indices 0 to 11. Position 11 holds 2130969373 and position 12
     * holds 2130969376, which has no constant in this group; the same pair appears in several
     * later arrays at other positions.
     */
    public static final int[] fifthAttrGroup = {16843840, 2130968646, 2130968657, 2130968658, 2130968659,
            2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130968986, 2130969373, 2130969376};

    public static final int fifthAttrGroupIndex0 = 0;
    public static final int fifthAttrGroupIndex1 = 1;
    public static final int fifthAttrGroupIndex2 = 2;
    public static final int fifthAttrGroupIndex3 = 3;
    public static final int fifthAttrGroupIndex4 = 4;
    public static final int fifthAttrGroupIndex5 = 5;
    public static final int fifthAttrGroupIndex6 = 6;
    public static final int fifthAttrGroupIndex7 = 7;
    public static final int fifthAttrGroupIndex8 = 8;
    public static final int fifthAttrGroupIndex9 = 9;
    public static final int fifthAttrGroupIndex10 = 10;
    public static final int fifthAttrGroupIndex11 = 11;

    /**
     * Thirteen entries, of which only position 3 is named. Example:
     * sixthAttrGroup[sixthAttrGroupIndex3] gives 2130968711, after 16843071, 16843072 and
     * 2130968710 at positions 0 to 2.
     */
    public static final int[] sixthAttrGroup = {16843071, 16843072, 2130968710, 2130968711, 2130968712,
            2130968715, 2130968716, 2130968719, 2130968825, 2130968826, 2130968828, 2130968829, 2130968831};

    public static final int sixthAttrGroupIndex3 = 3;

    /**
     * Forty-two entries, positions 0 to 41. The seven smaller values come first, so position 7 is
     * 2130968725, the first ten-digit id, and the array ends with 2130969494 and 2130969498 at
     * positions 40 and 41.
     */
    public static final int[] seventhAttrGroup = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968725, 2130968726, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734,
            2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968747,
            2130968748, 2130968749, 2130968751, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764,
            2130968765, 2130968766, 2130968915, 2130968997, 2130969009, 2130969013, 2130969356, 2130969373,
            2130969376, 2130969385, 2130969494, 2130969498};

    /**
     * A constant's name tells only the position it reaches, not the id stored there;
     * seventhAttrGroupIndex0 reads 16842804 here, while the same number 0 reads a different id in
     * most other groups.
     */
    public static final int seventhAttrGroupIndex0 = 0;
    public static final int seventhAttrGroupIndex1 = 1;
    public static final int seventhAttrGroupIndex2 = 2;
    public static final int seventhAttrGroupIndex3 = 3;
    public static final int seventhAttrGroupIndex4 = 4;
    public static final int seventhAttrGroupIndex5 = 5;
    public static final int seventhAttrGroupIndex6 = 6;
    public static final int seventhAttrGroupIndex7 = 7;
    public static final int seventhAttrGroupIndex8 = 8;
    public static final int seventhAttrGroupIndex9 = 9;
    public static final int seventhAttrGroupIndex10 = 10;
    public static final int seventhAttrGroupIndex11 = 11;
    public static final int seventhAttrGroupIndex12 = 12;
    public static final int seventhAttrGroupIndex13 = 13;
    public static final int seventhAttrGroupIndex14 = 14;
    public static final int seventhAttrGroupIndex15 = 15;
    public static final int seventhAttrGroupIndex16 = 16;
    public static final int seventhAttrGroupIndex17 = 17;
    public static final int seventhAttrGroupIndex18 = 18;
    public static final int seventhAttrGroupIndex19 = 19;
    public static final int seventhAttrGroupIndex20 = 20;
    public static final int seventhAttrGroupIndex21 = 21;
    public static final int seventhAttrGroupIndex22 = 22;
    public static final int seventhAttrGroupIndex23 = 23;
    public static final int seventhAttrGroupIndex24 = 24;
    public static final int seventhAttrGroupIndex25 = 25;
    public static final int seventhAttrGroupIndex26 = 26;
    public static final int seventhAttrGroupIndex27 = 27;
    public static final int seventhAttrGroupIndex28 = 28;
    public static final int seventhAttrGroupIndex29 = 29;
    public static final int seventhAttrGroupIndex30 = 30;
    public static final int seventhAttrGroupIndex31 = 31;
    public static final int seventhAttrGroupIndex32 = 32;
    public static final int seventhAttrGroupIndex33 = 33;
    public static final int seventhAttrGroupIndex34 = 34;
    public static final int seventhAttrGroupIndex35 = 35;
    public static final int seventhAttrGroupIndex36 = 36;
    public static final int seventhAttrGroupIndex37 = 37;
    /**
     * Numbering jumps from 37 to 39: position 37 holds 2130969373, while position 38, holding
     * 2130969376, has no constant here, so code that reads it uses the literal 38.
     */
    public static final int seventhAttrGroupIndex39 = 39;
    public static final int seventhAttrGroupIndex40 = 40;
    public static final int seventhAttrGroupIndex41 = 41;

    /**
     * Seven entries, all named. This group and nineteenthAttrGroup share 2130969371 and
     * 2130969392, but at positions 4 and 6 here and 1 and 2 there, so each must be read with its
     * own group's index.
     */
    public static final int[] eighthAttrGroup = {2130968724, 2130968743, 2130968744, 2130968745, 2130969371,
            2130969391, 2130969392};

    public static final int eighthAttrGroupIndex0 = 0;
    public static final int eighthAttrGroupIndex1 = 1;
    public static final int eighthAttrGroupIndex2 = 2;
    public static final int eighthAttrGroupIndex3 = 3;
    public static final int eighthAttrGroupIndex4 = 4;
    public static final int eighthAttrGroupIndex5 = 5;
    public static final int eighthAttrGroupIndex6 = 6;

    /**
     * Three entries, so its valid positions are 0 to 2; using any index of 3 or more against this
     * array throws ArrayIndexOutOfBoundsException at run time, which is why indices from larger
     * groups must not be borrowed.
     */
    public static final int[] ninthAttrGroup = {2130969024, 2130969026, 2130969027};

    public static final int ninthAttrGroupIndex0 = 0;
    public static final int ninthAttrGroupIndex1 = 1;
    public static final int ninthAttrGroupIndex2 = 2;

    public static final int[] tenthAttrGroup = {2130968756, 2130968759};

    public static final int tenthAttrGroupIndex0 = 0;
    public static final int tenthAttrGroupIndex1 = 1;

    /**
     * Position 1 holds 2130969203, the sole entry of twentyNinthAttrGroup; the two array literals
     * create separate arrays, so a write to one leaves the other unchanged.
     */
    public static final int[] eleventhAttrGroup = {2130968757, 2130969203, 2130969372};

    public static final int eleventhAttrGroupIndex0 = 0;
    public static final int eleventhAttrGroupIndex1 = 1;
    public static final int eleventhAttrGroupIndex2 = 2;

    public static final int[] twelfthAttrGroup = {2130968655, 2130968656};

    public static final int twelfthAttrGroupIndex0 = 0;
    public static final int twelfthAttrGroupIndex1 = 1;

    /**
     * Holds only the first entry of twelfthAttrGroup, 2130968655, so index 0 yields the same value
     * in both, while twelfthAttrGroupIndex1 has no valid counterpart in this one-element array.
     */
    public static final int[] thirteenthAttrGroup = {2130968655};

    public static final int thirteenthAttrGroupIndex0 = 0;

    public static final int[] fourteenthAttrGroup = {2130969063, 2130969152};

    public static final int fourteenthAttrGroupIndex0 = 0;
    public static final int fourteenthAttrGroupIndex1 = 1;

    /**
     * Two smaller ids precede one ten-digit id, so fifteenthAttrGroupIndex2 reads 2130968981.
     */
    public static final int[] fifteenthAttrGroup = {16843017, 16843264, 2130968981};

    public static final int fifteenthAttrGroupIndex0 = 0;
    public static final int fifteenthAttrGroupIndex1 = 1;
    public static final int fifteenthAttrGroupIndex2 = 2;

    public static final int[] sixteenthAttrGroup = {2130969021, 2130969025};

    public static final int sixteenthAttrGroupIndex0 = 0;
    public static final int sixteenthAttrGroupIndex1 = 1;

    /**
     * One entry, so 0 is its only valid position.
     */
    public static final int[] seventeenthAttrGroup = {16843296};

    public static final int seventeenthAttrGroupIndex0 = 0;

    /**
     * Twenty-one entries. Position 5 holds 16843237, which is position 0 of twentySecondAttrGroup
     * and position 6 of seventhAttrGroup, a worked case of why an index never carries over between
     * groups.
     */
    public static final int[] eighteenthAttrGroup = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968646, 2130968647, 2130968841, 2130968904, 2130969008, 2130969010, 2130969011, 2130969012,
            2130969014, 2130969015, 2130969356, 2130969373, 2130969376, 2130969422, 2130969423};

    public static final int eighteenthAttrGroupIndex0 = 0;
    public static final int eighteenthAttrGroupIndex1 = 1;
    public static final int eighteenthAttrGroupIndex2 = 2;
    public static final int eighteenthAttrGroupIndex3 = 3;
    public static final int eighteenthAttrGroupIndex4 = 4;
    public static final int eighteenthAttrGroupIndex5 = 5;
    public static final int eighteenthAttrGroupIndex6 = 6;
    public static final int eighteenthAttrGroupIndex7 = 7;
    public static final int eighteenthAttrGroupIndex8 = 8;
    public static final int eighteenthAttrGroupIndex9 = 9;
    public static final int eighteenthAttrGroupIndex10 = 10;
    public static final int eighteenthAttrGroupIndex11 = 11;
    public static final int eighteenthAttrGroupIndex12 = 12;
    public static final int eighteenthAttrGroupIndex13 = 13;
    public static final int eighteenthAttrGroupIndex14 = 14;
    public static final int eighteenthAttrGroupIndex15 = 15;
    public static final int eighteenthAttrGroupIndex16 = 16;
    /**
     * Numbering jumps from 16 to 19: positions 17 and 18 hold 2130969373 and 2130969376 and have
     * no constant in this group.
     */
    public static final int eighteenthAttrGroupIndex19 = 19;
    public static final int eighteenthAttrGroupIndex20 = 20;

    public static final int[] nineteenthAttrGroup = {2130968723, 2130969371, 2130969392};

    public static final int nineteenthAttrGroupIndex0 = 0;
    public static final int nineteenthAttrGroupIndex1 = 1;
    public static final int nineteenthAttrGroupIndex2 = 2;

    /**
     * Ten entries; positions 0 and 5, holding 16843277 and 2130969261, have no named index, so the
     * constants below cover 1 to 4 and 6 to 9.
     */
    public static final int[] twentiethAttrGroup = {16843277, 2130968866, 2130968867, 2130968868, 2130968869,
            2130969261, 2130969346, 2130969616, 2130969617, 2130969618};

    public static final int twentiethAttrGroupIndex1 = 1;
    public static final int twentiethAttrGroupIndex2 = 2;
    public static final int twentiethAttrGroupIndex3 = 3;
    public static final int twentiethAttrGroupIndex4 = 4;
    public static final int twentiethAttrGroupIndex6 = 6;
    public static final int twentiethAttrGroupIndex7 = 7;
    public static final int twentiethAttrGroupIndex8 = 8;
    public static final int twentiethAttrGroupIndex9 = 9;

    /**
     * Ten entries, all named. The first four, 16843191 to 16843194, also sit at positions 1 to 4
     * of eighteenthAttrGroup, so here each matching index is one lower.
     */
    public static final int[] twentyFirstAttrGroup = {16843191, 16843192, 16843193, 16843194, 2130969044,
            2130969056, 2130969057, 2130969064, 2130969065, 2130969069};

    public static final int twentyFirstAttrGroupIndex0 = 0;
    public static final int twentyFirstAttrGroupIndex1 = 1;
    public static final int twentyFirstAttrGroupIndex2 = 2;
    public static final int twentyFirstAttrGroupIndex3 = 3;
    public static final int twentyFirstAttrGroupIndex4 = 4;
    public static final int twentyFirstAttrGroupIndex5 = 5;
    public static final int twentyFirstAttrGroupIndex6 = 6;
    public static final int twentyFirstAttrGroupIndex7 = 7;
    public static final int twentyFirstAttrGroupIndex8 = 8;
    public static final int twentyFirstAttrGroupIndex9 = 9;

    /**
     * Twelve entries. Positions 7, 8 and 9, holding 2130969373, 2130969376 and 2130969416, have no
     * constant, so named indices jump from 6 to 10.
     */
    public static final int[] twentySecondAttrGroup = {16843237, 2130968713, 2130968725, 2130968727, 2130968728,
            2130968729, 2130969356, 2130969373, 2130969376, 2130969416, 2130969422, 2130969423};

    public static final int twentySecondAttrGroupIndex0 = 0;
    public static final int twentySecondAttrGroupIndex1 = 1;
    public static final int twentySecondAttrGroupIndex2 = 2;
    public static final int twentySecondAttrGroupIndex3 = 3;
    public static final int twentySecondAttrGroupIndex4 = 4;
    public static final int twentySecondAttrGroupIndex5 = 5;
    public static final int twentySecondAttrGroupIndex6 = 6;
    public static final int twentySecondAttrGroupIndex10 = 10;
    public static final int twentySecondAttrGroupIndex11 = 11;

    /**
     * This array and twentyFourthAttrGroup hold the same two values in the same order but are
     * distinct objects: comparing them with == gives false, while java.util.Arrays.equals gives
     * true.
     */
    public static final int[] twentyThirdAttrGroup = {2130968696, 2130969585};

    public static final int twentyThirdAttrGroupIndex0 = 0;
    public static final int twentyThirdAttrGroupIndex1 = 1;

    public static final int[] twentyFourthAttrGroup = {2130968696, 2130969585};

    public static final int twentyFourthAttrGroupIndex0 = 0;
    public static final int twentyFourthAttrGroupIndex1 = 1;

    /**
     * Here 2130969373 and 2130969376 make up the whole array and are both named, at 0 and 1,
     * whereas in the larger groups that contain them at least one of the pair has no constant.
     */
    public static final int[] twentyFifthAttrGroup = {2130969373, 2130969376};

    public static final int twentyFifthAttrGroupIndex0 = 0;
    public static final int twentyFifthAttrGroupIndex1 = 1;

    /**
     * This array and twentySeventhAttrGroup differ only at position 0; positions 1 and 2 hold
     * 16844159 and 2130969151 in both, so indices 1 and 2 read equal values from either.
     */
    public static final int[] twentySixthAttrGroup = {16843958, 16844159, 2130969151};

    public static final int twentySixthAttrGroupIndex0 = 0;
    public static final int twentySixthAttrGroupIndex1 = 1;
    public static final int twentySixthAttrGroupIndex2 = 2;

    public static final int[] twentySeventhAttrGroup = {16842804, 16844159, 2130969151};

    public static final int twentySeventhAttrGroupIndex0 = 0;
    public static final int twentySeventhAttrGroupIndex1 = 1;
    public static final int twentySeventhAttrGroupIndex2 = 2;

    /**
     * Single-entry arrays like this one and the two that follow accept only index 0.
     */
    public static final int[] twentyEighthAttrGroup = {2130969257};

    public static final int twentyEighthAttrGroupIndex0 = 0;

    public static final int[] twentyNinthAttrGroup = {2130969203};

    public static final int twentyNinthAttrGroupIndex0 = 0;

    public static final int[] thirtiethAttrGroup = {2130968662};

    public static final int thirtiethAttrGroupIndex0 = 0;

    /**
     * Ten ascending entries from 2130968836 to 2130968846, but 2130968841 is not among them, so
     * position 5 holds 2130968842; a position cannot be derived by subtracting the first value
     * past index 4.
     */
    public static final int[] thirtyFirstAttrGroup = {2130968836, 2130968837, 2130968838, 2130968839, 2130968840,
            2130968842, 2130968843, 2130968844, 2130968845, 2130968846};

    public static final int thirtyFirstAttrGroupIndex0 = 0;
    public static final int thirtyFirstAttrGroupIndex1 = 1;
    public static final int thirtyFirstAttrGroupIndex2 = 2;
    public static final int thirtyFirstAttrGroupIndex3 = 3;
    public static final int thirtyFirstAttrGroupIndex4 = 4;
    public static final int thirtyFirstAttrGroupIndex5 = 5;
    public static final int thirtyFirstAttrGroupIndex6 = 6;
    public static final int thirtyFirstAttrGroupIndex7 = 7;
    public static final int thirtyFirstAttrGroupIndex8 = 8;
    public static final int thirtyFirstAttrGroupIndex9 = 9;

    /**
     * Eight entries. thirtySecondAttrGroupIndex4 and thirtySecondAttrGroupIndex5 read 2130968646
     * and 2130968647, the same ids that eighteenthAttrGroup stores at positions 6 and 7.
     */
    public static final int[] thirtySecondAttrGroup = {16843039, 2130968608, 2130968621, 2130968643, 2130968646,
            2130968647, 2130968904, 2130969209};

    public static final int thirtySecondAttrGroupIndex0 = 0;
    public static final int thirtySecondAttrGroupIndex1 = 1;
    public static final int thirtySecondAttrGroupIndex2 = 2;
    public static final int thirtySecondAttrGroupIndex3 = 3;
    public static final int thirtySecondAttrGroupIndex4 = 4;
    public static final int thirtySecondAttrGroupIndex5 = 5;
    public static final int thirtySecondAttrGroupIndex6 = 6;
    public static final int thirtySecondAttrGroupIndex7 = 7;

    /**
     * Twenty-six entries, consecutive from 2130969438 up to 2130969460, then 2130969462 to
     * 2130969464. Because 2130969461 is absent, position 23 holds 2130969462, so value minus
     * 2130969438 gives the position only up to index 22.
     */
    public static final int[] thirtyThirdAttrGroup = {2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
            2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
            2130969459, 2130969460, 2130969462, 2130969463, 2130969464};

    public static final int thirtyThirdAttrGroupIndex0 = 0;
    public static final int thirtyThirdAttrGroupIndex1 = 1;
    public static final int thirtyThirdAttrGroupIndex2 = 2;
    public static final int thirtyThirdAttrGroupIndex3 = 3;
    public static final int thirtyThirdAttrGroupIndex4 = 4;
    public static final int thirtyThirdAttrGroupIndex5 = 5;
    public static final int thirtyThirdAttrGroupIndex6 = 6;
    public static final int thirtyThirdAttrGroupIndex7 = 7;
    public static final int thirtyThirdAttrGroupIndex8 = 8;
    public static final int thirtyThirdAttrGroupIndex9 = 9;
    public static final int thirtyThirdAttrGroupIndex10 = 10;
    public static final int thirtyThirdAttrGroupIndex11 = 11;
    public static final int thirtyThirdAttrGroupIndex12 = 12;
    public static final int thirtyThirdAttrGroupIndex13 = 13;
    public static final int thirtyThirdAttrGroupIndex14 = 14;
    public static final int thirtyThirdAttrGroupIndex15 = 15;
    public static final int thirtyThirdAttrGroupIndex16 = 16;
    public static final int thirtyThirdAttrGroupIndex17 = 17;
    public static final int thirtyThirdAttrGroupIndex18 = 18;
    public static final int thirtyThirdAttrGroupIndex19 = 19;
    public static final int thirtyThirdAttrGroupIndex20 = 20;
    public static final int thirtyThirdAttrGroupIndex21 = 21;
    public static final int thirtyThirdAttrGroupIndex22 = 22;
    public static final int thirtyThirdAttrGroupIndex23 = 23;
    public static final int thirtyThirdAttrGroupIndex24 = 24;
    public static final int thirtyThirdAttrGroupIndex25 = 25;

    /**
     * Sixteen entries. Named indices leave out 11, 13 and 15, whose entries are 16844165,
     * 2130968979 and 2130969497; position 14 still has its constant and reads 2130969469.
     */
    public static final int[] thirtyFourthAttrGroup = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968971, 2130968979, 2130969469,
            2130969497};

    /**
     * Positions 0 to 5 hold 16842901 to 16842907 without 16842905, so position 4 is 16842906 and
     * the index stops matching value minus 16842901 after position 3.
     */
    public static final int thirtyFourthAttrGroupIndex0 = 0;
    public static final int thirtyFourthAttrGroupIndex1 = 1;
    public static final int thirtyFourthAttrGroupIndex2 = 2;
    public static final int thirtyFourthAttrGroupIndex3 = 3;
    public static final int thirtyFourthAttrGroupIndex4 = 4;
    public static final int thirtyFourthAttrGroupIndex5 = 5;
    public static final int thirtyFourthAttrGroupIndex6 = 6;
    public static final int thirtyFourthAttrGroupIndex7 = 7;
    public static final int thirtyFourthAttrGroupIndex8 = 8;
    public static final int thirtyFourthAttrGroupIndex9 = 9;
    public static final int thirtyFourthAttrGroupIndex10 = 10;
    public static final int thirtyFourthAttrGroupIndex12 = 12;
    public static final int thirtyFourthAttrGroupIndex14 = 14;

    public static final int[] thirtyFifthAttrGroup = {2130969495};

    public static final int thirtyFifthAttrGroupIndex0 = 0;

    /**
     * Sixty-three entries, positions 0 to 62, the largest group here. Example:
     * thirtySixthAttrGroup[thirtySixthAttrGroupIndex3] is 2130968672, the first ten-digit id,
     * after the three smaller ones 16842766, 16842906 and 16843088.
     */
    public static final int[] thirtySixthAttrGroup = {16842766, 16842906, 16843088, 2130968672, 2130968673,
            2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968907,
            2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968917, 2130968918, 2130968919,
            2130968920, 2130968921, 2130968922, 2130968923, 2130968926, 2130968992, 2130968993, 2130968994,
            2130968995, 2130969000, 2130969001, 2130969002, 2130969003, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969327, 2130969328, 2130969329, 2130969335, 2130969336, 2130969337,
            2130969373, 2130969376, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969430,
            2130969431, 2130969432};

    public static final int thirtySixthAttrGroupIndex0 = 0;
    public static final int thirtySixthAttrGroupIndex1 = 1;
    public static final int thirtySixthAttrGroupIndex2 = 2;
    public static final int thirtySixthAttrGroupIndex3 = 3;
    public static final int thirtySixthAttrGroupIndex4 = 4;
    public static final int thirtySixthAttrGroupIndex5 = 5;
    public static final int thirtySixthAttrGroupIndex6 = 6;
    public static final int thirtySixthAttrGroupIndex7 = 7;
    public static final int thirtySixthAttrGroupIndex8 = 8;
    public static final int thirtySixthAttrGroupIndex9 = 9;
    public static final int thirtySixthAttrGroupIndex10 = 10;
    public static final int thirtySixthAttrGroupIndex11 = 11;
    public static final int thirtySixthAttrGroupIndex12 = 12;
    public static final int thirtySixthAttrGroupIndex13 = 13;
    public static final int thirtySixthAttrGroupIndex14 = 14;
    public static final int thirtySixthAttrGroupIndex15 = 15;
    public static final int thirtySixthAttrGroupIndex16 = 16;
    public static final int thirtySixthAttrGroupIndex17 = 17;
    public static final int thirtySixthAttrGroupIndex18 = 18;
    public static final int thirtySixthAttrGroupIndex19 = 19;
    public static final int thirtySixthAttrGroupIndex20 = 20;
    public static final int thirtySixthAttrGroupIndex21 = 21;
    public static final int thirtySixthAttrGroupIndex22 = 22;
    public static final int thirtySixthAttrGroupIndex23 = 23;
    public static final int thirtySixthAttrGroupIndex24 = 24;
    public static final int thirtySixthAttrGroupIndex25 = 25;
    public static final int thirtySixthAttrGroupIndex26 = 26;
    public static final int thirtySixthAttrGroupIndex27 = 27;
    public static final int thirtySixthAttrGroupIndex28 = 28;
    public static final int thirtySixthAttrGroupIndex29 = 29;
    public static final int thirtySixthAttrGroupIndex30 = 30;
    public static final int thirtySixthAttrGroupIndex31 = 31;
    public static final int thirtySixthAttrGroupIndex32 = 32;
    public static final int thirtySixthAttrGroupIndex33 = 33;
    public static final int thirtySixthAttrGroupIndex34 = 34;
    public static final int thirtySixthAttrGroupIndex35 = 35;
    public static final int thirtySixthAttrGroupIndex36 = 36;
    public static final int thirtySixthAttrGroupIndex37 = 37;
    public static final int thirtySixthAttrGroupIndex38 = 38;
    public static final int thirtySixthAttrGroupIndex39 = 39;
    public static final int thirtySixthAttrGroupIndex40 = 40;
    public static final int thirtySixthAttrGroupIndex41 = 41;
    public static final int thirtySixthAttrGroupIndex42 = 42;
    public static final int thirtySixthAttrGroupIndex43 = 43;
    public static final int thirtySixthAttrGroupIndex44 = 44;
    public static final int thirtySixthAttrGroupIndex45 = 45;
    public static final int thirtySixthAttrGroupIndex46 = 46;
    public static final int thirtySixthAttrGroupIndex47 = 47;
    public static final int thirtySixthAttrGroupIndex48 = 48;
    public static final int thirtySixthAttrGroupIndex49 = 49;
    public static final int thirtySixthAttrGroupIndex50 = 50;
    public static final int thirtySixthAttrGroupIndex51 = 51;
    public static final int thirtySixthAttrGroupIndex52 = 52;
    /**
     * Numbering jumps from 52 to 55: positions 53 and 54 hold 2130969373 and 2130969376 and have
     * no constant here.
     */
    public static final int thirtySixthAttrGroupIndex55 = 55;
    public static final int thirtySixthAttrGroupIndex56 = 56;
    public static final int thirtySixthAttrGroupIndex57 = 57;
    public static final int thirtySixthAttrGroupIndex58 = 58;
    public static final int thirtySixthAttrGroupIndex59 = 59;
    public static final int thirtySixthAttrGroupIndex60 = 60;
    public static final int thirtySixthAttrGroupIndex61 = 61;
    /**
     * The last index equals the array length minus one, 63 − 1 = 62; any larger constant would
     * fall outside this array.
     */
    public static final int thirtySixthAttrGroupIndex62 = 62;

    /**
     * Three entries; 16842804 at position 0 is also position 0 of seventhAttrGroup and of
     * twentySeventhAttrGroup, so index 0 reads the same value in all three.
     */
    public static final int[] thirtySeventhAttrGroup = {16842804, 2130968913, 2130968914};

    public static final int thirtySeventhAttrGroupIndex0 = 0;
    public static final int thirtySeventhAttrGroupIndex1 = 1;
    public static final int thirtySeventhAttrGroupIndex2 = 2;
}
