package com.bravedor.catcorpus;

/**
 * Arrays of attribute ids for reading typed attributes; each index constant gives the position in
 * its array.
 */
public final class R$styleable {
    /**
     * The order must match R$attr: index 0 is 2130903129, bgBottomLeftCorner, and so on up to 7.
     */
    public static final int[] RoundView = {2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136};
    public static final int RoundView_bgBottomLeftCorner = 0;
    public static final int RoundView_bgBottomRightCorner = 1;
    public static final int RoundView_bgCorners = 2;
    public static final int RoundView_bgSolidColor = 3;
    public static final int RoundView_bgStrokeColor = 4;
    public static final int RoundView_bgStrokeWidth = 5;
    public static final int RoundView_bgTopLeftCorner = 6;
    public static final int RoundView_bgTopRightCorner = 7;
    /**
     * Index 3 holds 2130904007, which is wheelview_lineSpacingMultiplier, so getFloat at
     * pickerview_wheelview_lineSpacingMultiplier reads that attribute.
     */
    public static final int[] pickerview = {2130904004, 2130904005, 2130904006, 2130904007, 2130904008, 2130904009, 2130904010};
    /**
     * The indexes count from 0 to 6, one per entry in pickerview; a value outside that range would
     * read the wrong slot.
     */
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static final int pickerview_wheelview_textColorCenter = 4;
    public static final int pickerview_wheelview_textColorOut = 5;
    public static final int pickerview_wheelview_textSize = 6;

    private R$styleable() {
    }
}
