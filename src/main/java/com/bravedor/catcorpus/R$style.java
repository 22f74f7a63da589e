package com.bravedor.catcorpus;

/**
 * Style ids; the Dialog* styles apply the dialog_* animations from R$anim.
 */
public final class R$style {
    public static final int DialogAnimScale = 2131689703;
    public static final int DialogBottomTrans = 2131689704;
    public static final int DialogTopTrans = 2131689705;
    public static final int LibTabNewsTextAppearance = 2131689707;
    public static final int MyDialogStyle = 2131689718;
    /**
     * Theme_Splash is a separate theme from Theme_CatCorpus.
     */
    public static final int Theme_CatCorpus = 2131689889;
    public static final int Theme_Splash = 2131689945;

    private R$style() {
    }
}
