package com.bravedor.catcorpus;

/**
 * Attribute ids; the values reappear inside the R$styleable arrays, so both must stay in step.
 */
public final class R$attr {
    /**
     * The eight bg* ids are consecutive, 2130903129 to 2130903136, in alphabetical order, matching
     * the RoundView array.
     */
    public static final int bgBottomLeftCorner = 2130903129;
    public static final int bgBottomRightCorner = 2130903130;
    public static final int bgCorners = 2130903131;
    public static final int bgSolidColor = 2130903132;
    public static final int bgStrokeColor = 2130903133;
    public static final int bgStrokeWidth = 2130903134;
    public static final int bgTopLeftCorner = 2130903135;
    public static final int bgTopRightCorner = 2130903136;
    /**
     * The wheelview_* ids run consecutively, 2130904004 to 2130904010, matching the pickerview
     * array.
     */
    public static final int wheelview_dividerColor = 2130904004;
    public static final int wheelview_dividerWidth = 2130904005;
    public static final int wheelview_gravity = 2130904006;
    public static final int wheelview_lineSpacingMultiplier = 2130904007;
    public static final int wheelview_textColorCenter = 2130904008;
    public static final int wheelview_textColorOut = 2130904009;
    public static final int wheelview_textSize = 2130904010;

    private R$attr() {
    }
}
