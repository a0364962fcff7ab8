/*
 * Holds fixed int arrays as public static constants, with no behaviour. The values in every array
 * are sorted in ascending order. An entry is reached by its position, so inserting, removing or
 * reordering a value shifts the index of each later value in that array. Any index a caller uses
 * for that array has to move with it. Several arrays share values; for example, 16843296 is the
 * first entry of three of them.
 */
package com.selvolio.chainup;

public final class StyleableIds {
    /**
     * Nine values; index 0 holds the smallest, 2130903040, and index 8 holds the largest,
     * 2130903844.
     */
    public static final int[] ATTR_GROUP_1 = {
            2130903040, 2130903478, 2130903510, 2130903514, 2130903549, 2130903834, 2130903840,
            2130903842, 2130903844
    };
    /**
     * Fourteen values, made up mostly of adjacent pairs such as 2130903359 and 2130903360 at
     * indexes 0 and 1, or 2130904070 and 2130904071 at indexes 12 and 13.
     */
    public static final int[] ATTR_GROUP_2 = {
            2130903359, 2130903360, 2130903371, 2130903427, 2130903428, 2130903429, 2130903432,
            2130903433, 2130903447, 2130903448, 2130903820, 2130903821, 2130904070, 2130904071
    };
    public static final int[] ATTR_GROUP_3 = {
            2130903804, 2130903805
    };
    public static final int[] ATTR_GROUP_4 = {
            2130903097, 2130903794, 2130903797, 2130903798, 2130903836, 2130903845, 2130903849,
            2130904083, 2130904091
    };
    /**
     * Three values. The first, 16843296, is far below the rest and also leads ATTR_GROUP_18 and
     * ATTR_GROUP_19; ascending order keeps it at index 0 in all three.
     */
    public static final int[] ATTR_GROUP_5 = {
            16843296, 2130904158, 2130904159
    };
    public static final int[] ATTR_GROUP_6 = {
            2130903127, 2130903140, 2130903205, 2130903512, 2130903739, 2130903740, 2130904059,
            2130904061
    };
    /**
     * Ten values. Indexes 0 to 4 form one consecutive run, 2130903758 through 2130903762, and five
     * scattered values follow from index 5.
     */
    public static final int[] ATTR_GROUP_7 = {
            2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903799, 2130903846,
            2130903847, 2130903850, 2130903852
    };
    /** CustomTagView: maxWidth, showCircular. */
    public static final int[] customTagAttrs = {
            2130903715, 2130903837
    };
    public static final int[] ATTR_GROUP_9 = {
            2130903515, 2130903516, 2130903791, 2130903796, 2130903800
    };
    public static final int[] ATTR_GROUP_10 = {
            2130903283, 2130903324, 2130904082, 2130904098
    };
    /**
     * Thirty-seven consecutive values from 2130903550 to 2130903586, so index i holds 2130903550 +
     * i; for example, index 10 holds 2130903560 and index 36 holds the last value.
     */
    public static final int[] ATTR_GROUP_11 = {
            2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556,
            2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565,
            2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574,
            2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583,
            2130903584, 2130903585, 2130903586
    };
    /**
     * Twelve consecutive values, 2130903589 through 2130903600; index i holds 2130903589 + i, so
     * index 11 is 2130903600.
     */
    public static final int[] ATTR_GROUP_12 = {
            2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595,
            2130903596, 2130903597, 2130903598, 2130903599, 2130903600
    };
    public static final int[] ATTR_GROUP_13 = {
            2130903131, 2130903356, 2130903357, 2130904144
    };
    public static final int[] ATTR_GROUP_14 = {
            2130903132, 2130903138, 2130904146, 2130904149
    };
    public static final int[] ATTR_GROUP_15 = {
            2130903133, 2130903135, 2130903139, 2130903499, 2130904145
    };
    public static final int[] ATTR_GROUP_16 = {
            2130903431, 2130903490, 2130903506, 2130903509, 2130903517, 2130903722, 2130903723,
            2130903724, 2130903817, 2130904066
    };
    /**
     * Two adjacent pairs: 2130903454 and 2130903455 at indexes 0 and 1, then 2130904025 and
     * 2130904026 at indexes 2 and 3.
     */
    public static final int[] ATTR_GROUP_17 = {
            2130903454, 2130903455, 2130904025, 2130904026
    };
    public static final int[] ATTR_GROUP_18 = {
            16843296, 2130903466, 2130903504, 2130903511, 2130903513, 2130903779
    };
    public static final int[] ATTR_GROUP_19 = {
            16843296, 2130903217, 2130903474, 2130903486, 2130903487, 2130903501, 2130903507,
            2130903780, 2130904053, 2130904054
    };
    /**
     * Eighteen values. The last three are 2130904147, 2130904148 and 2130904150; 2130904149 is
     * left out here and appears in ATTR_GROUP_14 instead.
     */
    public static final int[] ATTR_GROUP_20 = {
            2130903083, 2130903247, 2130903248, 2130903714, 2130903773, 2130903776, 2130903777,
            2130903778, 2130903818, 2130903819, 2130903861, 2130903862, 2130904067, 2130904068, 2130904069, 2130904147,
            2130904148, 2130904150
    };
    public static final int[] ATTR_GROUP_21 = {
            2130903807, 2130903808, 2130903809
    };
    /**
     * Thirty-eight consecutive values from 2130903151 to 2130903188; index i holds 2130903151 + i,
     * so index 37 is the last, 2130903188.
     */
    public static final int[] ATTR_GROUP_22 = {
            2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157,
            2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166,
            2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175,
            2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184,
            2130903185, 2130903186, 2130903187, 2130903188
    };
    /** SlTitleBarLayout: sl_title. */
    public static final int[] SlTitleBarLayout = {
            2130903859
    };
    public static final int[] ATTR_GROUP_24 = {
            2130903289, 2130903302, 2130903396, 2130903839, 2130903860
    };
    public static final int[] ATTR_GROUP_25 = {
            2130903943, 2130903944
    };
    public static final int[] ATTR_GROUP_26 = {
            2130903473, 2130903524, 2130904055, 2130904097
    };
    public static final int[] ATTR_GROUP_27 = {
            2130903303, 2130903518, 2130904095
    };
    public static final int[] ATTR_GROUP_28 = {
            2130903505, 2130903508, 2130904154
    };
    /**
     * A single value, so index 0 is the only valid position, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTR_GROUP_29 = {
            2130903456
    };
}
