package com.bravedor.catcorpus;

/**
 * Only the app name is listed as a string id.
 */
public final class R$string {
    public static final int app_name = 2131623963;

    private R$string() {
    }
}
