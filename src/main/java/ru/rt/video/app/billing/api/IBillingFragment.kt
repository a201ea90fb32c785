/*
 * Host-screen abstraction that lets billing code launch activities, request permissions and reach
 * the activity.
 */
package ru.rt.video.app.billing.api

import android.app.Activity
import android.content.Intent

interface IBillingFragment {
    fun startActivityForResult(intent: Intent, requestCode: Int)
    fun getHostActivity(): Activity?
    fun requestPermissions(permissions: Array<String>, requestCode: Int)
}
