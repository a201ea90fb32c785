/*
 * Builds an AppSignatureInspector from the app's own package signature and a public key signature
 * taken from config. Each get() reads both providers and creates a new inspector. It passes the
 * inspector to UtcDates.G with the non-null @Provides message and then returns it.
 */
package ru.rt.video.app.utils.di

import android.content.pm.PackageInfo

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.AppSignatureInspector
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider

class UtilsModule_ProvideAppSignatureInspectorFactory(
    val module: UtilsModule,
    val packageInfoProvider: Provider<PackageInfo>,
    val configProvider: Provider<IConfigProvider>
) : Provider<IAppSignatureInspector> {

    override fun get(): IAppSignatureInspector {
        val packageInfo: PackageInfo = packageInfoProvider.get()
        val config: IConfigProvider = configProvider.get()
        // Only the first signature is used, so PackageInfo must carry a non-null signatures array
        // with at least one entry, or this line throws.
        val packageSignature = packageInfo.signatures!![0].toByteArray()
        val publicKeySignature = UtcDates.f2(config.getPublicKeySignature()).toString()
        val inspector = AppSignatureInspector(packageSignature, publicKeySignature)
        UtcDates.G(inspector, "Cannot return null from a non-@Nullable @Provides method")
        return inspector
    }
}
