/*
 * Base application that sets up preferences, the injection manager, Firebase and the component
 * graph, then configures logging, crash reporting, attribution tracking and the player's VMX
 * service. onCreate drives everything in a fixed order: preferences and the injection manager come
 * first. Then buildDagger binds component holders whose getComponent looks up earlier bindings,
 * and only after that are the injected fields read. Subclasses may override buildDagger to change
 * the bindings.
 */
package com.tordaria.zabava

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.core.CrashlyticsCore
import com.google.android.material.datepicker.UtcDates
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import com.quadenex.viewrightplayer2.util.logger.DebugLogger
import com.tordaria.zabava.dagger.v2.aggregators.reminders.RemindersProviderProxy
import com.tordaria.zabava.dagger.v2.application.AndroidModule
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent
import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.log.TimberLogger
import com.tordaria.zabava.remote.config.FeaturePreferences
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.fabric.FabricInitializer
import io.fabric.sdk.android.Fabric
import io.fabric.sdk.android.SilentLogger
import java.io.File
import javax.inject.Inject
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.log.LogApiManager
import timber.log.Timber

abstract class CoreApplication : Application() {
    /**
     * All these lateinit fields are read only after buildDagger in onCreate. Reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var logApiManager: LogApiManager
    @Inject lateinit var preferences: CorePreferences
    @Inject lateinit var fileUtils: FileUtils
    @Inject lateinit var appSignatureInspector: IAppSignatureInspector
    @Inject lateinit var configProvider: IConfigProvider
    @Inject lateinit var fileLogger: FileLogger
    @Inject lateinit var fabricInitializer: FabricInitializer

    open fun buildDagger() {
        CompatInjectionManager.bindComponent(object : IHasComponent<Any> {
            // The key is the anonymous object's own class name, because javaClass here refers to
            // this object and not to CoreApplication.
            override fun getKey(): String = javaClass.toString()

            override fun getComponent(): Any =
                DaggerAndroidComponent.builder()
                    .androidModule(AndroidModule(this@CoreApplication))
                    .build()
        })
        CompatInjectionManager.bindComponent(UtilitiesComponentFactory())
        CompatInjectionManager.bindComponent(UtilsAggregatorProvider())
        CompatInjectionManager.bindComponent(UtilsComponentProvider())
        CompatInjectionManager.bindComponent(NetworkAggregatorProvider())
        CompatInjectionManager.bindComponent(NetworkComponentProvider())
        CompatInjectionManager.bindComponent(GlideComponentProvider())
        CompatInjectionManager.bindComponent(BillingAggregatorProvider())
        CompatInjectionManager.bindComponent(BillingFeatureComponentProvider())

        // Passed before AnalyticComponentHolder, whose getComponent() looks up
        // IAnalyticsDependencies.
        CompatInjectionManager.bindComponent(AnalyticDependenciesAggregatorHolder())

        CompatInjectionManager.bindComponent(AnalyticComponentHolder())

        // The domain aggregator is bound before its component holder, the same
        // aggregator-then-component pairing used for analytics.
        CompatInjectionManager.bindComponent(DomainDependenciesAggregatorHolder())
        CompatInjectionManager.bindComponent(DomainComponentHolder())

        // A single proxy instance is created here and given only to the reminders aggregator
        // holder.
        val remindersProviderProxy = RemindersProviderProxy()

        CompatInjectionManager.bindComponent(RemindersDependenciesAggregatorHolder(remindersProviderProxy))
        CompatInjectionManager.bindComponent(RemindersComponentHolder())
        // Profile needs the reminders provider, pin code the profile provider, push all of them.
        CompatInjectionManager.bindComponent(ProfileDependenciesAggregatorHolder())
        CompatInjectionManager.bindComponent(ProfileComponentFactory())
        CompatInjectionManager.bindComponent(PinCodeDependenciesFactory())
        CompatInjectionManager.bindComponent(PinCodeComponentFactory())
        CompatInjectionManager.bindComponent(PushDependenciesFactory())
        CompatInjectionManager.bindComponent(PushComponentFactory())

        val iPushProvider = CompatInjectionManager.findComponent(PushProviderFinder()) as IPushProvider
    }

    override fun onCreate() {
        super.onCreate()

        // The getInstance result goes into the static instance only when none is set yet.
        // Otherwise the existing one is kept and a warning is logged.
        val vmx = CorePreferences.getInstance(this)

        if(CorePreferences.instance == null) {
            CorePreferences.instance = vmx
        } else {
            Timber.w("CorePreferences already created")
        }

        // Mode 0 is Context.MODE_PRIVATE. The file name is fixed, so every launch reuses the same
        // store.
        FeaturePreferences.INSTANCE = FeaturePreferences(applicationContext.getSharedPreferences("preferences_feature", 0))

        // init runs before buildDagger, which binds and looks up components through the injection
        // manager.
        CompatInjectionManager.init(this)

        FirebaseApp.initializeApp(this)

        buildDagger()

        // Only the Vmx folder gets a ".log" filter. Both Quadenex paths pass null.
        fileUtils.deleteFiles(File("${fileUtils.logDirectory}/Vmx"), ".log")
        fileUtils.deleteFiles(File("${fileUtils.logDirectory}/Quadenex"), null)
        fileUtils.deleteFiles(File("${fileUtils.logDirectory}/files/Quadenex"), null)

        UtcDates.a_2 = MainThreadSchedulerFunction

        Timber.d("logs root directory ${fileUtils.logDirectory}")

        DebugLogger.cachedDirectory = fileUtils.logDirectory

        // Fabric with Crashlytics and Answers starts for non-debug builds, and also for QA builds
        // even when they are debug. For example, debug=true with qa=false skips it, while
        // debug=true with qa=true runs it.
        if (!configProvider.isDebug() || configProvider.isQa()) {
            fabricInitializer.initializeLoggerCallback = LoggerInitializationCallbacks(this)
            val fabric = Fabric.Builder(fabricInitializer.context)
                .initializationCallback(fabricInitializer.initializationCallback)
                .kits(CrashlyticsCore(), Crashlytics(), Answers())
                .logger(SilentLogger())
                .build()
            Fabric.with(fabric)
        }

        // The debug tree is skipped only when the build is release and production and debug mode
        // is off. A production release with debug mode switched on still gets it.
        if (!configProvider.isRelease() || !configProvider.isProduction() || preferences.isDebugMode()) {
            Timber.plant(Timber.DebugTree())
        }

        // The file log tree is planted in every case, after any debug tree.
        Timber.plant(fileLogger.fileLogTree)

        Timber.d("Init AppsFlyer")

        // AppsFlyer is initialised with a key from string resources and a conversion listener
        // before tracking is started.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), AnalyticsConversionListener())
        AppsFlyerLib.getInstance().startTracking(this)

        VmxService.init(this, TimberLogger())

        // Firebase performance collection is turned off in debug or QA builds and left as it is
        // otherwise.
        if (configProvider.isDebug() || configProvider.isQa()) {
            val performance = FirebasePerformance.getInstance()
            performance.setPerformanceCollectionEnabled(false)
        }

        AppsFlyerLib.getInstance().enableUninstallTracking(getString(R.string.appsflyer_sender))
        AppsFlyerLib.getInstance().startTracking(this)

        UtcDates.b = UndeliverableErrorHandler

        // sendLogs runs while holding logApiManager's monitor, so it cannot overlap other code
        // that synchronizes on the same instance.
        synchronized(logApiManager) {
            logApiManager.sendLogs(0)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        Timber.d("onLowMemory")
    }

    /**
     * The level is whatever the system passes in. It is only logged, and nothing is released here.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        Timber.d("onTrimMemory: level = $level")
    }
}
