/*
 * Declares a final class of public static final int constants, one per name, with no state,
 * methods or call order. Names follow character-code order and values rise strictly with them,
 * from 2131623936 to 2131624313. Every one of these is above the largest value in R$id,
 * 2131428370, so no value here equals a value there. As constant variables, the values are copied
 * into every reading class at compile time.
 */
package ru.rt.video.player;

public final class R$layout {
    /**
     * The twenty-eight abc_ fields are consecutive, 2131623936 through 2131623963, one per field
     * in declaration order; the next field, control_view_layout, jumps to 2131624001.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    public static final int control_view_layout = 2131624001;
    public static final int custom_dialog = 2131624002;
    public static final int exo_list_divider = 2131624045;
    /**
     * exo_playback_control_view (2131624046) and exo_player_control_view (2131624047) are separate
     * constants. The same holds for exo_player_view (2131624048), player_view (2131624205) and
     * wink_player_view (2131624312).
     */
    public static final int exo_playback_control_view = 2131624046;
    public static final int exo_player_control_view = 2131624047;
    public static final int exo_player_view = 2131624048;
    public static final int exo_simple_player_view = 2131624049;
    public static final int exo_track_selection_dialog = 2131624050;
    public static final int layout_round_corner_progress_bar = 2131624074;
    public static final int notification_action = 2131624182;
    public static final int notification_action_tombstone = 2131624183;
    public static final int notification_media_action = 2131624185;
    public static final int notification_media_cancel_action = 2131624186;
    /**
     * The eleven notification_template fields run from 2131624187 to 2131624197 without gaps. Each
     * name precedes its longer forms, for example big_media before big_media_custom and
     * big_media_narrow.
     */
    public static final int notification_template_big_media = 2131624187;
    public static final int notification_template_big_media_custom = 2131624188;
    public static final int notification_template_big_media_narrow = 2131624189;
    public static final int notification_template_big_media_narrow_custom = 2131624190;
    public static final int notification_template_custom_big = 2131624191;
    public static final int notification_template_icon_group = 2131624192;
    public static final int notification_template_lines_media = 2131624193;
    public static final int notification_template_media = 2131624194;
    public static final int notification_template_media_custom = 2131624195;
    public static final int notification_template_part_chronometer = 2131624196;
    public static final int notification_template_part_time = 2131624197;
    public static final int player_action_item = 2131624201;
    public static final int player_container_full_controls = 2131624202;
    public static final int player_container_no_controls = 2131624203;
    public static final int player_view = 2131624205;
    public static final int select_dialog_item_material = 2131624255;
    public static final int select_dialog_multichoice_material = 2131624256;
    public static final int select_dialog_singlechoice_material = 2131624257;
    public static final int support_simple_spinner_dropdown_item = 2131624270;
    public static final int thumb_description_view = 2131624287;
    public static final int toast_layout = 2131624290;
    public static final int uikit_button_demo_fragment = 2131624299;
    public static final int uikit_button_layout = 2131624300;
    public static final int uikit_button_rounded_layout = 2131624301;
    /**
     * uikit_rating_layout_mobile (2131624302) and uikit_rating_layout_tv (2131624303) are adjacent
     * values.
     */
    public static final int uikit_rating_layout_mobile = 2131624302;
    public static final int uikit_rating_layout_tv = 2131624303;
    public static final int volume_brightness_control = 2131624308;
    public static final int wink_player_view = 2131624312;
    /**
     * wink_player_view_no_ui closes the table at 2131624313, one above wink_player_view, because a
     * name that extends another sorts directly after it here.
     */
    public static final int wink_player_view_no_ui = 2131624313;
}
