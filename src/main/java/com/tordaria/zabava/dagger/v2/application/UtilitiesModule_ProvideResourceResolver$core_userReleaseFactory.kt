/*
 * Wraps the injected Context in a new ResourceResolver on every get() and returns it as
 * IResourceResolver.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.ResourceResolver

import javax.inject.Provider
import ru.rt.video.app.utils.IResourceResolver

class `UtilitiesModule_ProvideResourceResolver$core_userReleaseFactory`(
        val module: UtilitiesModule,
        val contextProvider: Provider<Context>
) : Provider<IResourceResolver> {
    override fun get(): IResourceResolver {
        // The Context is fetched from contextProvider on each call, so the resolver uses whichever
        // Context that provider returns at that time.
        val resolver = ResourceResolver(contextProvider.get())
        UtcDates.G(resolver, "Cannot return null from a non-@Nullable @Provides method")
        return resolver
    }
}
