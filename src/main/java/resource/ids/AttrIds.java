/*
 * Pairs arrays of int ids with int constants that name positions inside them: attrGroupNIndexK
 * holds K and points into attrGroupN, though nothing in the class checks that link. Positions are
 * per group, since one id can sit at different slots in different arrays, and every array here
 * lists its ids in ascending order. All index constants are compile-time constants, so code using
 * them has the values inlined and must be recompiled after a change. Inserting or removing an id
 * shifts every later position in that group, and each index constant from that point on must move
 * with it.
 */
package resource.ids;

/**
 * Styleable attribute id arrays ({@code attrGroupN}) and the positions of
 * entries inside them ({@code attrGroupNIndexK}).
 */
public final class AttrIds {
    /**
     * attrGroup4 has six ids, and index 3 reads 2130903458. Its positions 0, 2, 3, 4 and 5 have
     * constants; position 1 has none.
     */
    public static final int attrGroup4Index3 = 3;
    /**
     * attrGroup10 has 125 ids, so its valid positions run from 0 to 124, and index 116 reads
     * 2130904164. Constants 114 through 124 cover the last eleven slots without a gap.
     */
    public static final int attrGroup10Index116 = 116;
    /**
     * Index 12 of attrGroup17 is 16843375, the last of its lower-valued ids; from index 13 on, the
     * ids begin at 2130903054.
     */
    public static final int attrGroup17Index12 = 12;
    /**
     * attrGroup23 has 14 ids, and every position from 0 to 13 has a constant; index 5 reads
     * 2130903995.
     */
    public static final int attrGroup23Index5 = 5;
    public static final int attrGroup4Index4 = 4;
    public static final int attrGroup10Index117 = 117;
    public static final int attrGroup17Index13 = 13;
    public static final int attrGroup23Index6 = 6;
    /**
     * attrGroup26 has five ids but constants only for positions 0 and 4, which read 16842752 and
     * 2130904063.
     */
    public static final int attrGroup26Index0 = 0;
    public static final int attrGroup4Index5 = 5;
    public static final int attrGroup10Index118 = 118;
    public static final int attrGroup17Index14 = 14;
    public static final int attrGroup23Index7 = 7;
    public static final int attrGroup26Index4 = 4;
    public static final int attrGroup10Index119 = 119;
    public static final int attrGroup17Index15 = 15;
    public static final int attrGroup23Index8 = 8;
    /**
     * All eight positions of attrGroup5, 0 to 7, have constants.
     */
    public static final int attrGroup5Index0 = 0;
    public static final int attrGroup10Index120 = 120;
    public static final int attrGroup17Index16 = 16;
    public static final int attrGroup23Index9 = 9;
    /**
     * attrGroup27 has three ids and a constant for each of positions 0, 1 and 2.
     */
    public static final int attrGroup27Index0 = 0;
    public static final int attrGroup5Index1 = 1;
    public static final int attrGroup10Index121 = 121;
    public static final int attrGroup17Index17 = 17;
    public static final int attrGroup23Index10 = 10;
    public static final int attrGroup27Index1 = 1;
    public static final int attrGroup5Index2 = 2;
    public static final int attrGroup10Index122 = 122;
    public static final int attrGroup17Index18 = 18;
    public static final int attrGroup23Index11 = 11;
    public static final int attrGroup27Index2 = 2;
    public static final int attrGroup5Index3 = 3;
    public static final int attrGroup10Index123 = 123;
    public static final int attrGroup17Index19 = 19;
    public static final int attrGroup23Index12 = 12;
    public static final int attrGroup5Index4 = 4;
    public static final int attrGroup10Index124 = 124;
    public static final int attrGroup17Index20 = 20;
    public static final int attrGroup23Index13 = 13;
    /**
     * attrGroup28 holds three ids. Its id 16842994 sits at index 1 here but at index 0 of
     * attrGroup5, so a position only has meaning within its own group.
     */
    public static final int attrGroup28Index0 = 0;
    public static final int attrGroup5Index5 = 5;
    public static final int attrGroup17Index21 = 21;
    public static final int attrGroup28Index1 = 1;
    public static final int attrGroup5Index6 = 6;
    /**
     * attrGroup11 has a single id, so 0 is its only valid position.
     */
    public static final int attrGroup11Index0 = 0;
    public static final int attrGroup17Index22 = 22;
    public static final int attrGroup24Index0 = 0;
    public static final int attrGroup28Index2 = 2;
    public static final int attrGroup5Index7 = 7;
    public static final int attrGroup24Index1 = 1;
    /**
     * attrGroup12 has four ids and constants for all of positions 0 to 3.
     */
    public static final int attrGroup12Index0 = 0;
    /**
     * attrGroup18 has nine ids but constants only for positions 1, 5, 7 and 8. Index 1 reads
     * 16843052, and index 8, the last slot, reads 2130903987.
     */
    public static final int attrGroup18Index1 = 1;
    public static final int attrGroup24Index2 = 2;
    /**
     * attrGroup6 has four ids. Positions 1 to 3 have constants, while position 0, which holds
     * 16843033, has none.
     */
    public static final int attrGroup6Index1 = 1;
    public static final int attrGroup12Index1 = 1;
    public static final int attrGroup18Index5 = 5;
    public static final int attrGroup24Index3 = 3;
    public static final int attrGroup6Index2 = 2;
    public static final int attrGroup12Index2 = 2;
    public static final int attrGroup18Index7 = 7;
    public static final int attrGroup24Index4 = 4;
    public static final int attrGroup6Index3 = 3;
    public static final int attrGroup12Index3 = 3;
    public static final int attrGroup18Index8 = 8;
    public static final int attrGroup24Index5 = 5;
    /**
     * attrGroup24 has 16 ids. Positions 6 to 9 have no constants, so the named range jumps from 5
     * to 10, where 16843692 sits.
     */
    public static final int attrGroup24Index10 = 10;
    public static final int attrGroup7Index0 = 0;
    public static final int attrGroup13Index0 = 0;
    /**
     * attrGroup19 has three ids, with constants for positions 0 and 2. The id 16843126 at index 0
     * here is at index 1 of attrGroup22.
     */
    public static final int attrGroup19Index0 = 0;
    public static final int attrGroup24Index11 = 11;
    public static final int attrGroup7Index1 = 1;
    public static final int attrGroup13Index1 = 1;
    public static final int attrGroup19Index2 = 2;
    public static final int attrGroup24Index12 = 12;
    public static final int attrGroup7Index2 = 2;
    public static final int attrGroup13Index2 = 2;
    public static final int attrGroup24Index13 = 13;
    public static final int attrGroup7Index3 = 3;
    public static final int attrGroup13Index3 = 3;
    /**
     * attrGroup20 has two ids, and both positions have constants.
     */
    public static final int attrGroup20Index0 = 0;
    public static final int attrGroup24Index14 = 14;
    public static final int attrGroup13Index4 = 4;
    public static final int attrGroup20Index1 = 1;
    public static final int attrGroup24Index15 = 15;
    /**
     * attrGroup8 has seven ids and constants for every position from 0 to 6.
     */
    public static final int attrGroup8Index0 = 0;
    public static final int attrGroup13Index5 = 5;
    public static final int attrGroup8Index1 = 1;
    public static final int attrGroup13Index6 = 6;
    /**
     * attrGroup21 has 17 ids, and each position from 0 to 16 has a constant.
     */
    public static final int attrGroup21Index0 = 0;
    /**
     * attrGroup25 has 30 ids. Every position from 0 to 29 has a constant except position 1, which
     * holds 16843072.
     */
    public static final int attrGroup25Index0 = 0;
    public static final int attrGroup8Index2 = 2;
    public static final int attrGroup13Index7 = 7;
    public static final int attrGroup21Index1 = 1;
    public static final int attrGroup25Index2 = 2;
    public static final int attrGroup8Index3 = 3;
    public static final int attrGroup13Index8 = 8;
    public static final int attrGroup21Index2 = 2;
    public static final int attrGroup25Index3 = 3;
    public static final int attrGroup8Index4 = 4;
    public static final int attrGroup21Index3 = 3;
    public static final int attrGroup25Index4 = 4;
    /**
     * attrGroup1 has 29 ids at positions 0 to 28, but only 18 of them have constants: 0 to 3, 7,
     * 9, 10, 12 to 15, 17, 20, 22 and 25 to 28.
     */
    public static final int attrGroup1Index0 = 0;
    public static final int attrGroup8Index5 = 5;
    /**
     * attrGroup14 has four ids, with constants for positions 0 and 3. Index 0 holds 16842931, the
     * same single id that fills attrGroup2.
     */
    public static final int attrGroup14Index0 = 0;
    public static final int attrGroup21Index4 = 4;
    public static final int attrGroup25Index5 = 5;
    public static final int attrGroup1Index1 = 1;
    public static final int attrGroup8Index6 = 6;
    public static final int attrGroup14Index3 = 3;
    public static final int attrGroup21Index5 = 5;
    public static final int attrGroup25Index6 = 6;
    public static final int attrGroup1Index2 = 2;
    public static final int attrGroup21Index6 = 6;
    public static final int attrGroup25Index7 = 7;
    public static final int attrGroup1Index3 = 3;
    /**
     * attrGroup9 has 21 ids, and its constants cover positions 1 to 14, 17 and 18. Its id
     * 2130903436 is at index 15 here but at index 12 of attrGroup24.
     */
    public static final int attrGroup9Index1 = 1;
    /**
     * attrGroup15 has two ids and constants for both positions.
     */
    public static final int attrGroup15Index0 = 0;
    public static final int attrGroup21Index7 = 7;
    public static final int attrGroup25Index8 = 8;
    public static final int attrGroup1Index7 = 7;
    public static final int attrGroup9Index2 = 2;
    public static final int attrGroup15Index1 = 1;
    public static final int attrGroup21Index8 = 8;
    public static final int attrGroup25Index9 = 9;
    public static final int attrGroup1Index9 = 9;
    public static final int attrGroup9Index3 = 3;
    public static final int attrGroup21Index9 = 9;
    public static final int attrGroup25Index10 = 10;
    public static final int attrGroup1Index10 = 10;
    public static final int attrGroup9Index4 = 4;
    /**
     * attrGroup16 has six ids and constants for every position from 0 to 5.
     */
    public static final int attrGroup16Index0 = 0;
    public static final int attrGroup21Index10 = 10;
    public static final int attrGroup25Index11 = 11;
    public static final int attrGroup1Index12 = 12;
    public static final int attrGroup9Index5 = 5;
    public static final int attrGroup16Index1 = 1;
    public static final int attrGroup21Index11 = 11;
    public static final int attrGroup25Index12 = 12;
    public static final int attrGroup1Index13 = 13;
    public static final int attrGroup9Index6 = 6;
    public static final int attrGroup16Index2 = 2;
    public static final int attrGroup21Index12 = 12;
    public static final int attrGroup25Index13 = 13;
    public static final int attrGroup1Index14 = 14;
    public static final int attrGroup9Index7 = 7;
    public static final int attrGroup16Index3 = 3;
    public static final int attrGroup21Index13 = 13;
    public static final int attrGroup25Index14 = 14;
    public static final int attrGroup1Index15 = 15;
    public static final int attrGroup9Index8 = 8;
    public static final int attrGroup16Index4 = 4;
    public static final int attrGroup21Index14 = 14;
    public static final int attrGroup25Index15 = 15;
    public static final int attrGroup1Index17 = 17;
    public static final int attrGroup9Index9 = 9;
    public static final int attrGroup16Index5 = 5;
    public static final int attrGroup21Index15 = 15;
    public static final int attrGroup25Index16 = 16;
    public static final int attrGroup1Index20 = 20;
    public static final int attrGroup9Index10 = 10;
    public static final int attrGroup21Index16 = 16;
    public static final int attrGroup25Index17 = 17;
    public static final int attrGroup1Index22 = 22;
    public static final int attrGroup9Index11 = 11;
    /**
     * attrGroup17 has 23 ids and constants for every position from 0 to 22.
     */
    public static final int attrGroup17Index0 = 0;
    public static final int attrGroup25Index18 = 18;
    public static final int attrGroup1Index25 = 25;
    public static final int attrGroup9Index12 = 12;
    public static final int attrGroup17Index1 = 1;
    /**
     * attrGroup22 has five ids, all of them named. Index 4 reads 2130903767, which is also index
     * 22 of attrGroup1 and index 17 of attrGroup25.
     */
    public static final int attrGroup22Index0 = 0;
    public static final int attrGroup25Index19 = 19;
    public static final int attrGroup1Index26 = 26;
    public static final int attrGroup9Index13 = 13;
    public static final int attrGroup17Index2 = 2;
    public static final int attrGroup22Index1 = 1;
    public static final int attrGroup25Index20 = 20;
    public static final int attrGroup1Index27 = 27;
    public static final int attrGroup9Index14 = 14;
    public static final int attrGroup17Index3 = 3;
    public static final int attrGroup22Index2 = 2;
    public static final int attrGroup25Index21 = 21;
    public static final int attrGroup1Index28 = 28;
    public static final int attrGroup9Index17 = 17;
    public static final int attrGroup17Index4 = 4;
    public static final int attrGroup22Index3 = 3;
    public static final int attrGroup25Index22 = 22;
    public static final int attrGroup9Index18 = 18;
    public static final int attrGroup17Index5 = 5;
    public static final int attrGroup22Index4 = 4;
    public static final int attrGroup25Index23 = 23;
    /**
     * attrGroup2 holds one id, so index 0 is its only valid position.
     */
    public static final int attrGroup2Index0 = 0;
    public static final int attrGroup17Index6 = 6;
    public static final int attrGroup25Index24 = 24;
    /**
     * attrGroup10 has constants only for positions 0, 1, 84 and 114 to 124; the other slots have
     * none.
     */
    public static final int attrGroup10Index0 = 0;
    public static final int attrGroup17Index7 = 7;
    public static final int attrGroup23Index0 = 0;
    public static final int attrGroup25Index25 = 25;
    /**
     * attrGroup3 holds one id, so index 0 is its only position.
     */
    public static final int attrGroup3Index0 = 0;
    public static final int attrGroup10Index1 = 1;
    public static final int attrGroup17Index8 = 8;
    public static final int attrGroup23Index1 = 1;
    public static final int attrGroup25Index26 = 26;
    /**
     * Counting from 0 through attrGroup10, position 84 holds 2130903750, the first id after the
     * run from 2130903679 to 2130903687, which ends at position 83.
     */
    public static final int attrGroup10Index84 = 84;
    public static final int attrGroup17Index9 = 9;
    public static final int attrGroup23Index2 = 2;
    public static final int attrGroup25Index27 = 27;
    public static final int attrGroup4Index0 = 0;
    public static final int attrGroup10Index114 = 114;
    public static final int attrGroup17Index10 = 10;
    public static final int attrGroup23Index3 = 3;
    public static final int attrGroup25Index28 = 28;
    public static final int attrGroup4Index2 = 2;
    public static final int attrGroup10Index115 = 115;
    public static final int attrGroup17Index11 = 11;
    public static final int attrGroup23Index4 = 4;
    public static final int attrGroup25Index29 = 29;
    /**
     * 29 ids, so attrGroup1Index28 names the last one, 2130904094.
     */
    public static final int[] attrGroup1 = {2130903098, 2130903105, 2130903106, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903323, 2130903337, 2130903338, 2130903361, 2130903458, 2130903464, 2130903475, 2130903476, 2130903478, 2130903492, 2130903533, 2130903688, 2130903737, 2130903767, 2130903774, 2130903775, 2130903990, 2130903993, 2130904083, 2130904094};
    public static final int[] attrGroup2 = {16842931};
    public static final int[] attrGroup3 = {16843071};
    public static final int[] attrGroup4 = {2130903098, 2130903105, 2130903256, 2130903458, 2130903993, 2130904094};
    public static final int[] attrGroup5 = {16842994, 2130903201, 2130903202, 2130903677, 2130903678, 2130903728, 2130903852, 2130903856};
    public static final int[] attrGroup6 = {16843033, 2130903870, 2130904080, 2130904081};
    public static final int[] attrGroup7 = {16843074, 2130904077, 2130904078, 2130904079};
    public static final int[] attrGroup8 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrGroup9 = {16842804, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903342, 2130903343, 2130903344, 2130903345, 2130903347, 2130903348, 2130903349, 2130903350, 2130903430, 2130903436, 2130903444, 2130903601, 2130903670, 2130904028, 2130904058};
    /**
     * 125 ids at positions 0 to 124. An id added before slot 84 would shift 2130903750 to position
     * 85 and push each named position from 84 upward by one.
     */
    public static final int[] attrGroup10 = {16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903091, 2130903129, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198, 2130903203, 2130903204, 2130903218, 2130903225, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903275, 2130903276, 2130903282, 2130903304, 2130903334, 2130903335, 2130903336, 2130903339, 2130903341, 2130903352, 2130903353, 2130903354, 2130903355, 2130903358, 2130903475, 2130903489, 2130903673, 2130903674, 2130903675, 2130903676, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903750, 2130903751, 2130903752, 2130903766, 2130903768, 2130903783, 2130903787, 2130903788, 2130903789, 2130903816, 2130903822, 2130903823, 2130903824, 2130903867, 2130903868, 2130903997, 2130904039, 2130904041, 2130904042, 2130904043, 2130904045, 2130904046, 2130904047, 2130904048, 2130904051, 2130904052, 2130904139, 2130904140, 2130904141, 2130904142, 2130904161, 2130904163, 2130904164, 2130904165, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171, 2130904172};
    public static final int[] attrGroup11 = {2130903080};
    public static final int[] attrGroup12 = {16843015, 2130903199, 2130903206, 2130903207};
    public static final int[] attrGroup13 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903338, 2130903340, 2130903716, 2130903838};
    public static final int[] attrGroup14 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrGroup15 = {16843436, 16843437};
    public static final int[] attrGroup16 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 ids: 13 lower-valued ones at positions 0 to 12, then ten starting from 2130903054 at
     * positions 13 to 22.
     */
    public static final int[] attrGroup17 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903072, 2130903074, 2130903082, 2130903288, 2130903484, 2130903485, 2130903744, 2130903835, 2130904143};
    public static final int[] attrGroup18 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903769, 2130903987};
    public static final int[] attrGroup19 = {16843126, 16843465, 2130903745};
    public static final int[] attrGroup20 = {2130903746, 2130903749};
    public static final int[] attrGroup21 = {16842970, 16843039, 16843296, 16843364, 2130903249, 2130903284, 2130903329, 2130903450, 2130903488, 2130903602, 2130903781, 2130903782, 2130903814, 2130903815, 2130903989, 2130903994, 2130904162};
    public static final int[] attrGroup22 = {16842930, 16843126, 16843131, 16843362, 2130903767};
    public static final int[] attrGroup23 = {16843044, 16843045, 16843074, 2130903851, 2130903869, 2130903995, 2130903996, 2130903998, 2130904072, 2130904073, 2130904074, 2130904151, 2130904152, 2130904153};
    public static final int[] attrGroup24 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903436, 2130903444, 2130904028, 2130904058};
    /**
     * 30 ids at positions 0 to 29, so attrGroup25Index29 names the last slot.
     */
    public static final int[] attrGroup25 = {16842927, 16843072, 2130903200, 2130903257, 2130903258, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903688, 2130903689, 2130903711, 2130903717, 2130903735, 2130903736, 2130903767, 2130903990, 2130903991, 2130903992, 2130904083, 2130904085, 2130904086, 2130904087, 2130904088, 2130904089, 2130904090, 2130904092, 2130904093};
    public static final int[] attrGroup26 = {16842752, 16842970, 2130903747, 2130903748, 2130904063};
    public static final int[] attrGroup27 = {16842964, 2130903107, 2130903108};
    public static final int[] attrGroup28 = {16842960, 16842994, 16842995};
}
