/*
 * Builds the Android-level component: the constructor wraps each platform factory in a DoubleCheck
 * provider, so every stored property is created lazily on first access and then reused by this
 * instance. The context provider is the shared root that the package info, notification,
 * connectivity, package manager and application info factories all read. Instances come from
 * builder(), which needs an AndroidModule before build succeeds.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.datepicker.UtcDates
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.player.utils.ChineseDevicesHolder

class DaggerAndroidComponent(
	val module: AndroidModule
) : IAndroidComponent {
	/**
	 * Assigned in initialize during construction; being lateinit, a read before that point would
	 * throw UninitializedPropertyAccessException.
	 */
	lateinit var contextProvider: Provider<Context>

	lateinit var packageInfoProvider: Provider<PackageInfo>

	lateinit var notificationManagerProvider: Provider<NotificationManager>

	lateinit var connectivityManagerProvider: Provider<ConnectivityManager>

	lateinit var chineseDevicesHolderProvider: Provider<ChineseDevicesHolder>

	lateinit var packageManagerProvider: Provider<PackageManager>

	lateinit var applicationInfoProvider: Provider<ApplicationInfo>

	override val context: Context
		get() = contextProvider.`get`()

	override val notificationManager: NotificationManager
		get() = notificationManagerProvider.`get`()

	/**
	 * First access runs the package info factory, which pulls the context too; reading packageInfo
	 * before context still creates the single wrapper, and a later context read returns that same
	 * wrapper.
	 */
	override val packageInfo: PackageInfo
		get() = packageInfoProvider.`get`()

	// Not scoped: a new lookup on every access
	override val localBroadcastManager: LocalBroadcastManager
		get() {
			// LocalBroadcastManager.getInstance keeps one manager per process, so callers still
			// end up with the same object even though nothing here holds it.
			val context = contextProvider.`get`()
			val manager = LocalBroadcastManager.getInstance(context)
			UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
			return manager
		}

	override val connectivityManager: ConnectivityManager
		get() = connectivityManagerProvider.`get`()

	override val chineseDevicesHolder: ChineseDevicesHolder
		get() = chineseDevicesHolderProvider.`get`()

	override val packageManager: PackageManager
		get() = packageManagerProvider.`get`()

	override val applicationInfo: ApplicationInfo
		get() = applicationInfoProvider.`get`()

	init {
		initialize(module)
	}

	private fun initialize(module: AndroidModule) {
		// Must be assigned first: every later factory that takes contextProvider reads this
		// lateinit field, so moving this line down would throw during construction.
		contextProvider = DoubleCheck.provider(AndroidModule_ProvideContext(module))
		packageInfoProvider =
				DoubleCheck.provider(AndroidModule_ProvideAppPackageInfo(module, contextProvider))
		notificationManagerProvider =
				DoubleCheck.provider(AndroidModule_ProvideNotificationManager(module, contextProvider))
		DoubleCheck.provider(AndroidModule_ProvideNetworkListener(module))
		connectivityManagerProvider =
				DoubleCheck.provider(AndroidModule_ProvideConnectivityManager(module, contextProvider))
		chineseDevicesHolderProvider =
				DoubleCheck.provider(`AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory`(module))
		DoubleCheck.provider(AndroidModule_ProvideAudioManager(module, contextProvider))
		DoubleCheck.provider(AndroidModule_ProvideTelephonyManager(module, contextProvider))
		packageManagerProvider =
				DoubleCheck.provider(AndroidModule_ProvidePackageManager(module, contextProvider))
		applicationInfoProvider =
				DoubleCheck.provider(AndroidModule_ProvideApplicationInfo(module, contextProvider))
	}

	class Builder {
		private var androidModule: AndroidModule? = null

		fun androidModule(androidModule: AndroidModule): Builder {
			this.androidModule = androidModule
			return this
		}

		fun build(): IAndroidComponent {
			// Throws IllegalStateException when androidModule was never set, so the non-null
			// assertion below cannot fail; calling androidModule twice keeps the last value.
			Preconditions.checkBuilderRequirement(androidModule, AndroidModule::class.java)
			return DaggerAndroidComponent(androidModule!!)
		}
	}

	companion object {
		@JvmStatic
		fun builder(): Builder = Builder()
	}
}
