package com.bravedor.catcorpus;

/**
 * View ids for findViewById; one id can appear in several layouts, so lookups must be scoped to
 * the right root view.
 */
public final class R$id {
    public static final int action_layout = 2131230784;
    public static final int agree = 2131230794;
    public static final int arrow = 2131230802;
    public static final int auto_filter = 2131230809;
    /**
     * Shares its name with R$mipmap.back but is a separate int; the two are not interchangeable.
     */
    public static final int back = 2131230810;
    public static final int bottom_bar = 2131230817;
    public static final int cancel = 2131230821;
    public static final int center = 2131230823;
    public static final int center_line = 2131230825;
    public static final int checked = 2131230830;
    /**
     * Same name as R$mipmap.close with a different value; pass the right class's constant to each
     * API.
     */
    public static final int close = 2131230842;
    /**
     * confirm and confirmed are distinct ids with adjacent names; keep them apart when binding
     * click handlers.
     */
    public static final int confirm = 2131230844;
    public static final int confirmed = 2131230846;
    public static final int content = 2131230848;
    public static final int copy = 2131230852;
    public static final int count = 2131230854;
    public static final int create = 2131230856;
    public static final int create_tb = 2131230857;
    public static final int create_tm = 2131230858;
    /**
     * The date_* and lang_* ids are parallel sets of cancel, confirm and title views used by the
     * picker dialogs.
     */
    public static final int date_cancel = 2131230862;
    public static final int date_confirm = 2131230863;
    public static final int date_title = 2131230865;
    /**
     * day_wheel, month_wheel and year_wheel are separate wheel views; the order in which their
     * values are read is up to the caller.
     */
    public static final int day_wheel = 2131230866;
    public static final int delete = 2131230871;
    public static final int details = 2131230879;
    public static final int direction = 2131230883;
    public static final int disagree = 2131230887;
    public static final int distinct = 2131230889;
    public static final int divider = 2131230890;
    public static final int dot1 = 2131230891;
    public static final int dot2 = 2131230892;
    public static final int empty_area = 2131230905;
    public static final int empty_image = 2131230906;
    public static final int end_date = 2131230909;
    /**
     * The et_* ids name text inputs; each form layout uses a subset.
     */
    public static final int et_code = 2131230912;
    public static final int et_name = 2131230913;
    public static final int et_new = 2131230914;
    public static final int et_old = 2131230915;
    public static final int et_password = 2131230916;
    public static final int et_phone = 2131230917;
    public static final int et_repeat = 2131230918;
    public static final int et_source = 2131230919;
    public static final int et_target = 2131230920;
    public static final int file_layout = 2131230925;
    public static final int filter = 2131230930;
    public static final int filter_layout = 2131230931;
    public static final int filter_value = 2131230932;
    public static final int fragment_content = 2131230939;
    public static final int guide = 2131230949;
    public static final int guide_line = 2131230950;
    public static final int guide_line2 = 2131230951;
    public static final int guide_view = 2131230952;
    public static final int header = 2131230954;
    public static final int icon = 2131230960;
    public static final int image = 2131230965;
    public static final int item = 2131230973;
    public static final int item_layout = 2131230974;
    public static final int item_root = 2131230975;
    public static final int item_scope = 2131230976;
    /**
     * The iv_* ids name image views, such as eye toggles and diff markers.
     */
    public static final int iv_agree = 2131230978;
    public static final int iv_circle = 2131230979;
    public static final int iv_clear = 2131230980;
    public static final int iv_delete = 2131230981;
    public static final int iv_end_first = 2131230982;
    public static final int iv_eye = 2131230983;
    /**
     * iv_eye1 and iv_eye2 let two password inputs each have their own visibility toggle on one
     * screen.
     */
    public static final int iv_eye1 = 2131230984;
    public static final int iv_eye2 = 2131230985;
    public static final int iv_first = 2131230986;
    public static final int iv_icon = 2131230987;
    public static final int iv_keep = 2131230988;
    public static final int iv_same = 2131230989;
    public static final int iv_selected = 2131230990;
    /**
     * iv_source_diff and iv_target_diff match source_diff and target_diff for the two sides of a
     * comparison.
     */
    public static final int iv_source_diff = 2131230991;
    public static final int iv_target_diff = 2131230992;
    public static final int iv_title_icon = 2131230993;
    public static final int iv_to_code = 2131230994;
    public static final int iv_to_password = 2131230995;
    public static final int iv_to_wechat = 2131230996;
    public static final int keep = 2131230999;
    public static final int lang = 2131231001;
    public static final int lang_cancel = 2131231002;
    public static final int lang_confirm = 2131231003;
    public static final int lang_title = 2131231004;
    public static final int lang_wheel = 2131231005;
    public static final int layout_content = 2131231007;
    public static final int layout_tip = 2131231008;
    public static final int left = 2131231009;
    public static final int loading_text = 2131231016;
    public static final int mask = 2131231017;
    public static final int merge = 2131231038;
    public static final int moments = 2131231042;
    public static final int month_wheel = 2131231049;
    public static final int more = 2131231050;
    public static final int name = 2131231076;
    public static final int navigation_bar = 2131231077;
    public static final int number = 2131231090;
    public static final int option_layout = 2131231093;
    public static final int pager = 2131231097;
    public static final int pick_date = 2131231108;
    public static final int pick_file = 2131231109;
    public static final int pick_lang = 2131231110;
    public static final int progress = 2131231114;
    public static final int progress_bar = 2131231115;
    public static final int progress_value = 2131231118;
    public static final int refresh_layout = 2131231122;
    public static final int reset = 2131231123;
    public static final int right = 2131231125;
    public static final int root = 2131231129;
    public static final int rv_list = 2131231132;
    public static final int same = 2131231133;
    public static final int save = 2131231134;
    public static final int scope = 2131231139;
    public static final int scope_arrow = 2131231140;
    public static final int scope_list = 2131231141;
    public static final int scope_value = 2131231142;
    public static final int search = 2131231149;
    /**
     * The source_* and target_* groups mirror each other; a change to one side usually needs the
     * same change on the other.
     */
    public static final int source = 2131231174;
    public static final int source_arrow = 2131231175;
    public static final int source_diff = 2131231176;
    public static final int source_lang = 2131231177;
    public static final int source_text = 2131231178;
    public static final int source_value = 2131231179;
    public static final int start = 2131231197;
    public static final int start_date = 2131231201;
    public static final int status = 2131231204;
    public static final int sub_title = 2131231207;
    public static final int tabs = 2131231211;
    public static final int target = 2131231225;
    public static final int target_arrow = 2131231226;
    public static final int target_diff = 2131231227;
    public static final int target_lang = 2131231228;
    public static final int target_text = 2131231229;
    public static final int target_value = 2131231230;
    /**
     * tb and tm are short names kept as-is, alongside create_tb and create_tm.
     */
    public static final int tb = 2131231231;
    public static final int text = 2131231236;
    public static final int text1 = 2131231237;
    public static final int text2 = 2131231238;
    public static final int time = 2131231253;
    public static final int time_text = 2131231254;
    public static final int tip = 2131231255;
    public static final int title = 2131231256;
    public static final int title_last_lib = 2131231258;
    public static final int title_line = 2131231259;
    public static final int title_view = 2131231261;
    public static final int tm = 2131231262;
    /**
     * The tv_* ids name text views; several duplicate plain ids such as title or name under a
     * prefix.
     */
    public static final int tv_confirm = 2131231275;
    public static final int tv_forget = 2131231276;
    public static final int tv_get_code = 2131231277;
    public static final int tv_known = 2131231278;
    public static final int tv_login = 2131231279;
    public static final int tv_name = 2131231280;
    public static final int tv_nickname = 2131231281;
    public static final int tv_number = 2131231282;
    public static final int tv_phone = 2131231283;
    public static final int tv_register = 2131231284;
    public static final int tv_services = 2131231285;
    public static final int tv_source = 2131231286;
    public static final int tv_target = 2131231287;
    public static final int tv_title = 2131231288;
    public static final int tv_version = 2131231289;
    public static final int url = 2131231294;
    public static final int value = 2131231296;
    public static final int web_view = 2131231303;
    public static final int wechat = 2131231304;
    public static final int wheel = 2131231305;
    public static final int year_wheel = 2131231310;

    private R$id() {
    }
}
