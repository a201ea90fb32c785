/*
 * Holds an Android Context, visible within the module, and has no behaviour.
 */
package ru.rt.video.app.payment.api.utils

import android.content.Context

class BindBankCardDispatcher(internal val context: Context)
