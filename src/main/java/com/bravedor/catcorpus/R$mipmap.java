package com.bravedor.catcorpus;

/**
 * Mipmap ids for images; back, close, confirmed, delete, filter, more and search also exist in
 * R$id with other values.
 */
public final class R$mipmap {
    public static final int arrow_bottom = 2131492864;
    public static final int arrow_right = 2131492865;
    public static final int back = 2131492866;
    public static final int calendar = 2131492867;
    public static final int close = 2131492868;
    /**
     * confirm_normal and confirm_selected are a pair for the unchecked and checked states.
     */
    public static final int confirm_normal = 2131492869;
    public static final int confirm_selected = 2131492870;
    public static final int confirmed = 2131492871;
    public static final int default_icon = 2131492872;
    public static final int delete = 2131492873;
    public static final int empty_lib = 2131492874;
    /**
     * eye_close and eye_open are swapped together when password visibility is toggled.
     */
    public static final int eye_close = 2131492875;
    public static final int eye_open = 2131492876;
    public static final int filter = 2131492877;
    public static final int global_tip_negative = 2131492878;
    public static final int global_tip_positive = 2131492879;
    /**
     * guide_image1/2 and guide_text1/2 go in pairs, one pair per guide page.
     */
    public static final int guide_image1 = 2131492880;
    public static final int guide_image2 = 2131492881;
    public static final int guide_text1 = 2131492882;
    public static final int guide_text2 = 2131492883;
    public static final int home_pad_header = 2131492884;
    public static final int home_tb = 2131492885;
    public static final int home_tm = 2131492886;
    public static final int ic_launch_white = 2131492887;
    public static final int ic_launcher = 2131492888;
    public static final int item_title = 2131492889;
    public static final int lib_new = 2131492890;
    public static final int login_password = 2131492891;
    public static final int login_verifycode = 2131492892;
    public static final int login_wechat = 2131492893;
    public static final int mine_close = 2131492894;
    public static final int mine_header_bg = 2131492895;
    public static final int mine_logout = 2131492896;
    public static final int mine_password = 2131492897;
    public static final int mine_phone = 2131492898;
    public static final int mine_privacy = 2131492899;
    public static final int mine_share = 2131492900;
    public static final int mine_sort = 2131492901;
    public static final int mine_trash = 2131492902;
    public static final int more = 2131492903;
    /**
     * The multi_* and sentence_* icons come in normal and selected pairs for selection states.
     */
    public static final int multi_normal = 2131492904;
    public static final int multi_selected = 2131492905;
    public static final int my_loading = 2131492906;
    /**
     * Each navigation tab has a normal and a selected icon; all six must stay consistent.
     */
    public static final int navigation_catlib = 2131492907;
    public static final int navigation_catlib_selected = 2131492908;
    public static final int navigation_home = 2131492909;
    public static final int navigation_home_selected = 2131492910;
    public static final int navigation_mine = 2131492911;
    public static final int navigation_mine_selected = 2131492912;
    public static final int search = 2131492913;
    public static final int selected = 2131492914;
    public static final int sentence_confirm = 2131492915;
    public static final int sentence_normal = 2131492916;
    public static final int share_copy = 2131492917;
    public static final int share_moments = 2131492918;
    public static final int share_wechat = 2131492919;
    public static final int slide_guide = 2131492920;
    public static final int splash = 2131492921;
    public static final int tip = 2131492922;
    public static final int triangle_down = 2131492923;
    public static final int upload_file = 2131492924;

    private R$mipmap() {
    }
}
