/*
 * A CustomAction carrying an extra optional priceText. It forwards id, title, description and
 * enabled, and always passes checked as false. Every parameter has a default, so @JvmOverloads
 * generates shorter constructors for Java callers.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import android.graphics.drawable.Drawable

class PurchaseVariantCustomAction @JvmOverloads constructor(id: Long = -1L,
                                                            title: CharSequence = "",
                                                            description: CharSequence? = null,
                                                            val priceText: CharSequence? = null,
                                                            icon: Drawable? = null,
                                                            enabled: Boolean = true) : CustomAction(id, title, description, enabled = enabled, checked = false)
