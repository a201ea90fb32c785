/*
 * External dependencies the Glide module needs, namely its preference source.
 */
package ru.rt.video.app.glide.di

import ru.rt.video.app.glide.preference.IGlidePrefs

interface IGlideDependencies {
    fun getGlidePrefs(): IGlidePrefs
}
