// The app's @GlideModule: GeneratedAppGlideModuleImpl forwards to it. It gets IGlidePrefs from
// GlideComponent and lets ApiModelLoader load String models against the image server URL.
package ru.rt.video.app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.glide.di.GlideComponent
import ru.rt.video.app.glide.preference.IGlidePrefs
import java.io.InputStream
import javax.inject.Inject

@GlideModule
class GlideInitializer : AppGlideModule() {

    @Inject
    lateinit var prefs: IGlidePrefs

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        CompatInjectionManager.findComponent<GlideComponent>().inject(this)
        registry.prepend(String::class.java, InputStream::class.java, ApiModelLoader.Factory(prefs.getApiBaseUrl()))
    }
}
