/*
 * One-shot layout callback that copies a view's width and height into shared int refs and then
 * runs a deferred action.
 */
package ru.rt.video.app.glide.imageview

import android.view.View
import kotlin.jvm.internal.Ref

class DoOnLayoutListener(
    private val view: View,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val action: () -> Unit
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters first, so a layout caused by the action does not run it again.
        view.removeOnLayoutChangeListener(this)

        widthRef.element = v.width
        heightRef.element = v.height
        action()
    }
}
