/*
 * A leanback Action that also exposes its id, title and description as open properties and adds
 * enabled and checked flags, which are not passed to the base Action. Every parameter has a
 * default, so @JvmOverloads gives Java callers shorter constructors.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import android.graphics.drawable.Drawable
import androidx.leanback.widget.Action

open class CustomAction @JvmOverloads constructor(open val actionId: Long = -1L,
                                                  open val title: CharSequence = "",
                                                  open val description: CharSequence? = null,
                                                  icon: Drawable? = null,
                                                  open val enabled: Boolean = true,
                                                  open val checked: Boolean = false) : Action(actionId, title, description, icon)
