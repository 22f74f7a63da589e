package com.bravedor.catcorpus;

/**
 * Animation resource ids, one int per file; the values are assigned by the build and may shift, so
 * refer to them by name.
 */
public final class R$anim {
    public static final int dialog_alpha_in = 2130771996;
    public static final int dialog_alpha_out = 2130771997;
    public static final int dialog_scale_in_from_top = 2130771998;
    public static final int dialog_scale_out_from_bottom = 2130771999;
    public static final int dialog_trans_in_from_bottom = 2130772000;
    public static final int dialog_trans_in_from_top = 2130772001;
    public static final int dialog_trans_out_to_bottom = 2130772002;
    public static final int dialog_trans_out_to_top = 2130772003;

    /**
     * Private so the holder is never instantiated; only the static ids are used.
     */
    private R$anim() {
    }
}
