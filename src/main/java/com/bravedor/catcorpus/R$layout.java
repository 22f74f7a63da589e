package com.bravedor.catcorpus;

/**
 * Layout ids for inflation; the activity_, dialog_, fragment_, item_ and view_ prefixes group
 * screens, dialogs, fragments, list rows and reusable views.
 */
public final class R$layout {
    public static final int activity_add_detail = 2131427356;
    public static final int activity_bind_phone = 2131427357;
    public static final int activity_create_lib = 2131427358;
    public static final int activity_debug = 2131427359;
    public static final int activity_distinct = 2131427360;
    public static final int activity_edit_detail = 2131427361;
    public static final int activity_forget_password = 2131427362;
    public static final int activity_guide = 2131427363;
    public static final int activity_lib_detail = 2131427364;
    public static final int activity_login = 2131427365;
    public static final int activity_main = 2131427366;
    public static final int activity_merge = 2131427367;
    public static final int activity_modify_nickname = 2131427368;
    public static final int activity_modify_password = 2131427369;
    public static final int activity_modify_phone = 2131427370;
    public static final int activity_pick_lib = 2131427371;
    public static final int activity_set_password = 2131427372;
    public static final int activity_splash = 2131427373;
    public static final int activity_trash = 2131427374;
    public static final int activity_unregister = 2131427375;
    public static final int activity_web = 2131427376;
    /**
     * Dialog layouts; dialog_wheel backs the wheel pickers that use the pickerview attributes.
     */
    public static final int dialog_lib_filter = 2131427393;
    public static final int dialog_loading = 2131427394;
    public static final int dialog_privacy = 2131427395;
    public static final int dialog_select = 2131427396;
    public static final int dialog_share = 2131427397;
    public static final int dialog_wheel = 2131427398;
    /**
     * The numbering jumps after the dialog_* block, so ids are not consecutive across prefixes.
     */
    public static final int fragment_home = 2131427399;
    public static final int fragment_lib = 2131427400;
    public static final int fragment_login_password = 2131427401;
    public static final int fragment_login_verifycode = 2131427402;
    public static final int fragment_mine = 2131427403;
    public static final int fragment_rensafen = 2131427404;
    /**
     * List row layouts, each used by an adapter for one list.
     */
    public static final int item_dialog_filter_scope = 2131427405;
    public static final int item_dialog_select = 2131427406;
    public static final int item_distinct = 2131427407;
    public static final int item_distinct_sentence = 2131427408;
    public static final int item_edit_detail = 2131427409;
    public static final int item_guide_pager = 2131427410;
    public static final int item_lib_detail = 2131427411;
    public static final int item_main_navigation = 2131427412;
    public static final int item_mine = 2131427413;
    public static final int item_pick_lib = 2131427414;
    public static final int item_rensafen = 2131427415;
    /**
     * Shared views such as title, empty, loading and toast.
     */
    public static final int view_common_title = 2131427486;
    public static final int view_global_empty = 2131427487;
    public static final int view_global_loading = 2131427488;
    public static final int view_home_empty = 2131427489;
    public static final int view_home_list_holder = 2131427490;
    public static final int view_toast_negative = 2131427491;
    public static final int view_toast_positive = 2131427492;
    public static final int view_upload_item = 2131427493;

    private R$layout() {
    }
}
