package androidx.core.view

import android.view.View

/**
 * core-ktx's View.isVisible (the library is not served in this build): true when the view is
 * VISIBLE; setting false makes it GONE.
 */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
