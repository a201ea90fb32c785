/*
 * Mutable activity reference passed to Router and ReminderNotificationManager; get() returns the
 * current one.
 */
package com.tordaria.zabava.dagger.activity

import androidx.fragment.app.FragmentActivity

class ActivityHolder(var activity: FragmentActivity) {
    fun get(): FragmentActivity = activity
}
