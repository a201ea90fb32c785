/*
 * Injection entry point that supplies a GlideInitializer with its dependencies.
 */
package ru.rt.video.app.glide.di

import ru.rt.video.app.glide.GlideInitializer

interface GlideComponent {
    fun inject(initializer: GlideInitializer)
}
