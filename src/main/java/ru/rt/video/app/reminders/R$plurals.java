/*
 * Holds the resource ID of the plural string for remaining-time notification text.
 */
package ru.rt.video.app.reminders;

public final class R$plurals {
    public static final int notification_remaining_time = 2131755014;
}
