/*
 * Keeps header icon drawables by string key for HeaderItemWithIconPresenter; clear empties the
 * map.
 */
package com.tordaria.zabava.ui.menu.view

import android.graphics.drawable.Drawable

import ru.rt.video.app.utils.CacheManager

class MenuIconsCache : CacheManager.Clearable {
    val drawableCache = mutableMapOf<String, Drawable>()

    override fun clear() {
        drawableCache.clear()
    }
}
