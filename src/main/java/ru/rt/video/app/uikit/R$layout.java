/*
 * Gives each layout resource of the uikit module a fixed int identifier, one constant per layout
 * name, with no methods or state. The values rise with the names, from 2131623936 to 2131624303.
 * That range does not meet the R$id values, so a layout number can never equal a view id number.
 */
package ru.rt.video.app.uikit;

/**
 * Final and static-only like R$id, so the values are copied into the classes that read them.
 * Renumbering a layout only reaches those classes once they are rebuilt.
 */
public final class R$layout {
    /**
     * The 28 abc_ layouts fill the unbroken run 2131623936 to 2131623963. abc_tooltip closes it at
     * 2131623963.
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
    /**
     * custom_dialog at 2131624002 comes 39 past abc_tooltip, and the numbers in between belong to
     * no field here.
     */
    public static final int custom_dialog = 2131624002;
    /**
     * Within the notification_ run, 2131624184 is skipped between notification_action_tombstone
     * (2131624183) and notification_media_action (2131624185). The rest of the run, through
     * notification_template_part_time at 2131624197, has no gaps.
     */
    public static final int notification_action = 2131624182;
    public static final int notification_action_tombstone = 2131624183;
    public static final int notification_media_action = 2131624185;
    public static final int notification_media_cancel_action = 2131624186;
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
    public static final int select_dialog_item_material = 2131624255;
    public static final int select_dialog_multichoice_material = 2131624256;
    public static final int select_dialog_singlechoice_material = 2131624257;
    public static final int support_simple_spinner_dropdown_item = 2131624270;
    /**
     * The five uikit_ layouts take 2131624299 to 2131624303 in a row. They include separate mobile
     * and tv rating layouts whose names match the mobile and tv entries in R$id.
     */
    public static final int uikit_button_demo_fragment = 2131624299;
    public static final int uikit_button_layout = 2131624300;
    public static final int uikit_button_rounded_layout = 2131624301;
    public static final int uikit_rating_layout_mobile = 2131624302;
    public static final int uikit_rating_layout_tv = 2131624303;
}
