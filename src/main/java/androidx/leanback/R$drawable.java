/*
 * Holds fifty int constants that identify the leanback library's drawable resources, for code to
 * hand to resource lookups. Like the dimension constants beside it, the class has no state or
 * logic, and none of its values overlap theirs.
 */
package androidx.leanback;

/**
 * These static final int literals are inlined into the classes that read them, so those classes
 * keep the old numbers until they are rebuilt.
 */
public final class R$drawable {
    /**
     * Names ascend and values run one apart from the first field to the last, so the nth field
     * holds the first value plus n minus one. For example, lb_ic_play is the twenty-third field,
     * so its value is 2131231041 + 22 = 2131231063.
     */
    public static final int lb_action_bg = 2131231041;
    public static final int lb_action_bg_focused = 2131231042;
    public static final int lb_background = 2131231043;
    public static final int lb_card_foreground = 2131231044;
    public static final int lb_card_shadow_focused = 2131231045;
    public static final int lb_card_shadow_normal = 2131231046;
    public static final int lb_control_button_primary = 2131231047;
    public static final int lb_control_button_secondary = 2131231048;
    public static final int lb_headers_right_fading = 2131231049;
    public static final int lb_ic_actions_right_arrow = 2131231050;
    public static final int lb_ic_cc = 2131231051;
    public static final int lb_ic_fast_forward = 2131231052;
    public static final int lb_ic_fast_rewind = 2131231053;
    public static final int lb_ic_guidedactions_item_chevron = 2131231054;
    public static final int lb_ic_hq = 2131231055;
    public static final int lb_ic_in_app_search = 2131231056;
    public static final int lb_ic_loop = 2131231057;
    public static final int lb_ic_loop_one = 2131231058;
    public static final int lb_ic_more = 2131231059;
    public static final int lb_ic_nav_arrow = 2131231060;
    public static final int lb_ic_pause = 2131231061;
    public static final int lb_ic_pip = 2131231062;
    public static final int lb_ic_play = 2131231063;
    public static final int lb_ic_play_fit = 2131231064;
    public static final int lb_ic_playback_loop = 2131231065;
    public static final int lb_ic_replay = 2131231066;
    public static final int lb_ic_sad_cloud = 2131231067;
    public static final int lb_ic_search_mic = 2131231068;
    public static final int lb_ic_search_mic_out = 2131231069;
    public static final int lb_ic_shuffle = 2131231070;
    public static final int lb_ic_skip_next = 2131231071;
    public static final int lb_ic_skip_previous = 2131231072;
    public static final int lb_ic_stop = 2131231073;
    public static final int lb_ic_thumb_down = 2131231074;
    public static final int lb_ic_thumb_down_outline = 2131231075;
    public static final int lb_ic_thumb_up = 2131231076;
    public static final int lb_ic_thumb_up_outline = 2131231077;
    public static final int lb_in_app_search_bg = 2131231078;
    public static final int lb_in_app_search_shadow_focused = 2131231079;
    public static final int lb_in_app_search_shadow_normal = 2131231080;
    public static final int lb_onboarding_start_button_background = 2131231081;
    public static final int lb_playback_now_playing_bar = 2131231082;
    public static final int lb_playback_progress_bar = 2131231083;
    public static final int lb_search_orb = 2131231084;
    public static final int lb_selectable_item_rounded_rect = 2131231085;
    public static final int lb_speech_orb = 2131231086;
    public static final int lb_text_dot_one = 2131231087;
    public static final int lb_text_dot_one_small = 2131231088;
    public static final int lb_text_dot_two = 2131231089;
    public static final int lb_text_dot_two_small = 2131231090;

    /**
     * Private so the class is never instantiated; its fields are its whole contract.
     */
    private R$drawable() {}
}
