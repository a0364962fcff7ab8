package resource.ids;

/**
 * Style resource ids, named by their hexadecimal value.
 */
public final class StyleIds {
    /**
     * The value is the name read as hex, e.g. 0x7f110005 is 2131820549.
     */
    public static final int style7f110005 = 2131820549;
    public static final int style7f110159 = 2131820889;
    public static final int style7f11018f = 2131820943;
    public static final int style7f11019b = 2131820955;
}
