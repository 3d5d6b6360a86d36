/*
 * Holds fixed tables of integer IDs as public static arrays, each named for how many entries it
 * holds; the class only stores them and has no behavior.
 */
package app.attrs;

public final class AttributeIds {
    /**
     * In every array here the entries run in ascending numeric order. Each array's length matches
     * the count in its name: this one has eleven.
     */
    public static final int[] ATTRS_ELEVEN = new int[]{
            2130968681, 2130968683, 2130968907, 2130968908,
            2130969795, 2130969796, 2130969803, 2130969804,
            2130969805, 2130969816, 2130969817
    };
    public static final int[] ATTRS_ONE = new int[]{2130969196};
    public static final int[] ATTRS_ONE_EXTRA = new int[]{2130969352};
    public static final int[] ATTRS_PAIR = new int[]{2130969672, 2130969673};
    public static final int[] ATTRS_SEVEN = new int[]{
            2130968623, 2130968631,
            2130968707, 2130968916,
            2130968989, 2130969146,
            2130969853
    };
    public static final int[] ATTRS_SINGLE = new int[]{2130969638};
    public static final int[] ATTRS_TEN = new int[]{
            2130969200, 2130969201, 2130969202,
            2130969203, 2130969204, 2130969591,
            2130969592, 2130969593, 2130969637, 2130969897
    };
    public static final int[] ATTRS_THREE = new int[]{2130968576, 2130969141, 2130969186};
    public static final int[] ATTRS_TWO = new int[]{2130969404, 2130969409};
    public static final int[] ATTRS_FOUR = new int[]{2130969006, 2130969008, 2130969149, 2130969908};
}
