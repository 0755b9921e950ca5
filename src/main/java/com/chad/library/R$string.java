/*
 * Maps string resource names to integer identifiers that Android resource calls such as
 * Resources.getString take in place of text. It holds no state and no methods, only static
 * constants grouped by name prefix.
 */
package com.chad.library;

/**
 * The class is final and every member is static, so callers read these identifiers directly from
 * the class and never need an instance.
 */
public final class R$string {
    /**
     * The identifiers from here through abc_toolbar_collapse_description run consecutively, one
     * apart, from 0x7f12015f to 0x7f120179, which gives 27 entries.
     */
    public static final int abc_action_bar_home_description = 0x7f12015f;
    public static final int abc_action_bar_up_description = 0x7f120160;
    public static final int abc_action_menu_overflow_description = 0x7f120161;
    public static final int abc_action_mode_done = 0x7f120162;
    public static final int abc_activity_chooser_view_see_all = 0x7f120163;
    public static final int abc_activitychooserview_choose_application = 0x7f120164;
    public static final int abc_capital_off = 0x7f120165;
    public static final int abc_capital_on = 0x7f120166;
    public static final int abc_menu_alt_shortcut_label = 0x7f120167;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f120168;
    public static final int abc_menu_delete_shortcut_label = 0x7f120169;
    public static final int abc_menu_enter_shortcut_label = 0x7f12016a;
    public static final int abc_menu_function_shortcut_label = 0x7f12016b;
    public static final int abc_menu_meta_shortcut_label = 0x7f12016c;
    public static final int abc_menu_shift_shortcut_label = 0x7f12016d;
    public static final int abc_menu_space_shortcut_label = 0x7f12016e;
    public static final int abc_menu_sym_shortcut_label = 0x7f12016f;
    public static final int abc_prepend_shortcut_label = 0x7f120170;
    public static final int abc_search_hint = 0x7f120171;
    public static final int abc_searchview_description_clear = 0x7f120172;
    public static final int abc_searchview_description_query = 0x7f120173;
    public static final int abc_searchview_description_search = 0x7f120174;
    public static final int abc_searchview_description_submit = 0x7f120175;
    public static final int abc_searchview_description_voice = 0x7f120176;
    public static final int abc_shareactionprovider_share_with = 0x7f120177;
    public static final int abc_shareactionprovider_share_with_application = 0x7f120178;
    public static final int abc_toolbar_collapse_description = 0x7f120179;
    /**
     * These four identifiers are also consecutive, from 0x7f120306 to 0x7f120309, and are separate
     * from the run above.
     */
    public static final int brvah_load_complete = 0x7f120306;
    public static final int brvah_load_end = 0x7f120307;
    public static final int brvah_load_failed = 0x7f120308;
    public static final int brvah_loading = 0x7f120309;
    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it, and
     * changing it here alone leaves already compiled callers with the old number.
     */
    public static final int search_menu_title = 0x7f1207d8;
    public static final int status_bar_notification_info_overflow = 0x7f12083f;
}
