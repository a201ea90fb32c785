/*
 * Integer resource IDs for the pincode package, passed to Android lookups such as
 * Resources.getInteger; changing a value makes the lookup reach another resource or fail.
 */
package ru.rt.video.app.pincode;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int config_tooltipAnimTime = 2131492872;
    public static final int google_play_services_version = 2131492876;
    public static final int pin_remember_minutes = 2131492922;
    public static final int status_bar_notification_info_maxnum = 2131492926;
}
