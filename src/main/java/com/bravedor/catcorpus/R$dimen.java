package com.bravedor.catcorpus;

/**
 * Single dimension id.
 */
public final class R$dimen {
    public static final int default_text_size = 2131099743;

    private R$dimen() {
    }
}
