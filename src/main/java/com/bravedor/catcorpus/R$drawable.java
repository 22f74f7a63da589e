package com.bravedor.catcorpus;

/**
 * Drawable ids; gaps in the sequence mean other drawables share this id range.
 */
public final class R$drawable {
    public static final int button_ripple = 2131165279;
    public static final int common_button_bg = 2131165280;
    public static final int common_edittext_bottom_line = 2131165281;
    public static final int common_ripple_main_bg = 2131165282;
    public static final int common_ripple_white = 2131165283;
    public static final int common_ripple_white_bottom_corner10 = 2131165284;
    public static final int common_ripple_white_corner8 = 2131165285;
    public static final int common_ripple_white_top_corner10 = 2131165286;
    public static final int dialog_white_top_corner = 2131165292;
    public static final int dialog_white_top_corner_selector = 2131165293;
    public static final int indicator_lib_fragment = 2131165300;
    public static final int progress_style = 2131165334;
    public static final int selectable_text_bg = 2131165335;
    public static final int selector_white_grey = 2131165336;
    public static final int selector_white_transparent = 2131165337;
    public static final int shape_search_background = 2131165338;
    public static final int splash_bg = 2131165339;

    private R$drawable() {
    }
}
