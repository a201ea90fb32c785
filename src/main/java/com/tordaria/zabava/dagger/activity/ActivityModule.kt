/*
 * Holds a replaceable activity; @JvmField exposes it to Java as a public field.
 */
package com.tordaria.zabava.dagger.activity

import androidx.fragment.app.FragmentActivity

class ActivityModule(@JvmField var activity: FragmentActivity)
