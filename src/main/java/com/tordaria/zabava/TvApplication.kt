/*
 * Builds the app's dependency graph for Android TV, then tracks network connectivity. buildDagger
 * binds factories into CompatInjectionManager; each one finds its dependencies in the same manager
 * by interface type and builds a Dagger component. Only while daggerInitialized is false does it
 * also build the TvAppComponent from those lookups, copy shared services into inherited fields and
 * fill the global AppParams. onCreate depends on that result, because its connectivity receiver
 * reads connectivityManager and connectionStatusObserver, both assigned in buildDagger. Connection
 * changes go from the system broadcast, through the receiver, into connectionStatusObserver's
 * subject, and onTerminate unregisters the receiver.
 */
package com.tordaria.zabava

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.NetworkInfo
import com.tordaria.zabava.dagger.aggregators.DaggerPaymentsDependenciesAggregator
import com.tordaria.zabava.dagger.application.AppComponentProviderProxy
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider
import com.tordaria.zabava.dagger.application.TvAppComponent
import com.tordaria.zabava.dagger.application.TvUtilsModule
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import com.tordaria.zabava.dagger.v2.application.InteractorsModule
import com.tordaria.zabava.utils.ConnectionStatusObserver
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.blocking.di.BlockingModule
import ru.rt.video.app.blocking.di.DaggerBlockingComponent
import ru.rt.video.app.blocking.di.IBlockingDependencies
import ru.rt.video.app.blocking.di.IBlockingProvider
import ru.rt.video.app.blocking.di.aggregator.DaggerBlockingDependenciesAggregator
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.domain.api.di.IDomainProvider
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.payment.api.di.DaggerPaymentsApiComponent
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.reminders.api.di.IRemindersProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * Application subclass whose buildDagger override fills the fields that onCreate and the receiver
 * later read; fields such as preferences and configProvider are not declared here and are
 * inherited.
 */
class TvApplication : CoreApplication() {
    @JvmField
    var daggerInitialized = false
    /**
     * Assigned in buildDagger from the Android component. Reading it before then throws
     * UninitializedPropertyAccessException, and the receiver's initial state check reads it.
     */
    lateinit var connectivityManager: ConnectivityManager
    /**
     * Taken from tvAppComponent in buildDagger; the receiver pushes every change in connected
     * state into its subject.
     */
    lateinit var connectionStatusObserver: ConnectionStatusObserver
    /**
     * Created and registered in onCreate and unregistered in onTerminate; both calls must get this
     * same instance.
     */
    lateinit var connectionReceiver: BroadcastReceiver
    /**
     * A single instance that every DaggerTvAppComponentProvider built by the core binding
     * receives, so all of them share it.
     */
    @JvmField
    var componentProviderProxy: AppComponentProviderProxy = AppComponentProviderProxy()
    /**
     * Assigned only on the first successful buildDagger run; the services copied into fields below
     * are all read from it.
     */
    lateinit var tvAppComponent: DaggerTvAppComponent

    /**
     * Bindings are made in dependency order: later factories look up types that earlier steps
     * supply, for example the blocking component looks up the IBlockingDependencies bound just
     * before it. The one-time app component build comes last and looks up the results of all of
     * them.
     */
    override fun buildDagger() {
        // Binds the core provider first; the app component build at the end of this method finds
        // it through its ICoreComponentProvider lookup.
        CompatInjectionManager.bindComponent(object : IHasComponent<ICoreComponentProvider> {
            // javaClass here is the anonymous object's own class, so each binding site gets its
            // own key, and that key is the same on every buildDagger call.
            override fun getKey(): String = javaClass.toString()

            // Every call builds a new provider, but each one receives the same
            // componentProviderProxy field.
            override fun getComponent(): ICoreComponentProvider {
                return DaggerTvAppComponentProvider
                    .builder()
                    .appComponentProviderProxy(componentProviderProxy)
                    .build()
            }
        })
        // Runs the base class's setup after the core provider is bound and before the feature
        // bindings that follow.
        super.buildDagger()
        // This getComponent() builds a new payments API component each time it is called. Its
        // dependencies are looked up the same way as for the TvAppComponent, and any mismatched or
        // null lookup throws at the cast.
        CompatInjectionManager.bindComponent(object : IHasComponent<Any> {
            override fun getKey(): String {
                return javaClass.toString()
            }

            override fun getComponent(): Any {
                // A new PaymentsApiModule is created for every build, so no module state carries
                // over between built components.
                return DaggerPaymentsApiComponent.builder()
                    .paymentsApiModule(PaymentsApiModule())
                    .networkProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            // Predicate for findComponent that accepts any bound component
                            // implementing INetworkProvider; its toString gives the wanted
                            // interface's simple name. Every lookup in this method uses the same
                            // pattern.
                            override fun invoke(component: Any) = component is INetworkProvider
                            override fun toString(): String {
                                return INetworkProvider::class.java.simpleName
                            }
                        }) as INetworkProvider
                    )
                    .appSettingsProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilitiesProvider
                            override fun toString(): String {
                                return IUtilitiesProvider::class.java.simpleName
                            }
                        }) as IUtilitiesProvider
                    )
                    .androidComponent(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IAndroidComponent
                            override fun toString(): String {
                                return IAndroidComponent::class.java.simpleName
                            }
                        }) as IAndroidComponent
                    )
                    .utilsProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilsProvider
                            override fun toString(): String {
                                return IUtilsProvider::class.java.simpleName
                            }
                        }) as IUtilsProvider
                    )
                    .pushNotificationProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IPushProvider
                            override fun toString(): String {
                                return IPushProvider::class.java.simpleName
                            }
                        }) as IPushProvider
                    )
                    .build()
            }
        })
        // Payments dependency aggregator. It uses the same lookup pattern and, besides the shared
        // providers, also requires an IPaymentsApiProvider.
        CompatInjectionManager.bindComponent(object : IHasComponent<Any> {
            override fun getKey(): String {
                return javaClass.toString()
            }

            // Declared as Any, like the payments API factory, so the compiler does not check which
            // interfaces the built aggregator exposes.
            override fun getComponent(): Any {
                return DaggerPaymentsDependenciesAggregator.builder()
                    .utilsProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilsProvider
                            override fun toString(): String {
                                return IUtilsProvider::class.java.simpleName
                            }
                        }) as IUtilsProvider
                    )
                    .utilitiesProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilitiesProvider
                            override fun toString(): String {
                                return IUtilitiesProvider::class.java.simpleName
                            }
                        }) as IUtilitiesProvider
                    )
                    .androidComponent(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IAndroidComponent
                            override fun toString(): String {
                                return IAndroidComponent::class.java.simpleName
                            }
                        }) as IAndroidComponent
                    )
                    .networkProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is INetworkProvider
                            override fun toString(): String {
                                return INetworkProvider::class.java.simpleName
                            }
                        }) as INetworkProvider
                    )
                    .paymentsApiProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IPaymentsApiProvider
                            override fun toString(): String {
                                return IPaymentsApiProvider::class.java.simpleName
                            }
                        }) as IPaymentsApiProvider
                    )
                    .build()

            }
        })
        // The blocking component block further down looks up IBlockingDependencies, and this
        // block's getComponent() is what returns that type.
        CompatInjectionManager.bindComponent(object : IHasComponent<IBlockingDependencies> {
            override fun getKey(): String {
                return javaClass.toString()
            }

            override fun getComponent(): IBlockingDependencies {
                // Gathers the profile, utilities and utils providers into the single dependency
                // object that the blocking component takes.
                return DaggerBlockingDependenciesAggregator.builder()
                    .profileProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IProfileProvider
                            override fun toString(): String {
                                return IProfileProvider::class.java.simpleName
                            }
                        }) as IProfileProvider
                    )
                    .utilitiesProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilitiesProvider
                            override fun toString(): String {
                                return IUtilitiesProvider::class.java.simpleName
                            }
                        }) as IUtilitiesProvider
                    )
                    .utilsProvider(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IUtilsProvider
                            override fun toString(): String {
                                return IUtilsProvider::class.java.simpleName
                            }
                        }) as IUtilsProvider
                    )
                    .build()
            }
        })
        // Returns the blocking component typed as IBlockingProvider, which is what the
        // blockingProvider lookup in the app component build matches.
        CompatInjectionManager.bindComponent(object : IHasComponent<IBlockingProvider> {
            override fun getKey(): String {
                return javaClass.toString()
            }

            override fun getComponent(): IBlockingProvider {
                // A fresh BlockingModule for each build.
                return DaggerBlockingComponent.builder()
                    .blockingModule(BlockingModule())
                    .blockingDependencies(
                        CompatInjectionManager.findComponent(object :
                            Function1<Any, Boolean> {
                            override fun invoke(component: Any) = component is IBlockingDependencies
                            override fun toString(): String {
                                return IBlockingDependencies::class.java.simpleName
                            }
                        }) as IBlockingDependencies
                    )
                    .build()
            }
        })
        // The guard comes after the bindings, so every call rebinds all factories, but the app
        // component, the copied fields and AppParams are set up only once. Example: the first call
        // sees false, builds, and sets true at the end; a second call rebinds and returns here. If
        // the build below throws, the flag stays false and a later call retries it.
        if (daggerInitialized) {
            return
        }
        // Fourteen providers, each found by interface type. A failed lookup throws before the
        // assignment, which leaves tvAppComponent uninitialized.
        tvAppComponent =
            DaggerTvAppComponent.builder()
                .interactorsModule(InteractorsModule())
                .tVSearchInteractorModule(TVSearchInteractorModule())
                .tvUtilsModule(TvUtilsModule())
                .coreComponentProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        // Finds the provider from the binding at the start of this method.
                        override fun invoke(component: Any) = component is ICoreComponentProvider
                        override fun toString(): String {
                            return ICoreComponentProvider::class.java.simpleName
                        }
                    }) as ICoreComponentProvider
                )
                .androidComponent(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IAndroidComponent
                        override fun toString(): String {
                            return IAndroidComponent::class.java.simpleName
                        }
                    }) as IAndroidComponent
                )
                .utilitiesProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IUtilitiesProvider
                        override fun toString(): String {
                            return IUtilitiesProvider::class.java.simpleName
                        }
                    }) as IUtilitiesProvider
                )
                .analyticsProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IAnalyticsProvider
                        override fun toString(): String {
                            return IAnalyticsProvider::class.java.simpleName
                        }
                    }) as IAnalyticsProvider
                )
                .networkComponent(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is INetworkProvider
                        override fun toString(): String {
                            return INetworkProvider::class.java.simpleName
                        }
                    }) as INetworkProvider
                )
                .domainComponent(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IDomainProvider
                        override fun toString(): String {
                            return IDomainProvider::class.java.simpleName
                        }
                    }) as IDomainProvider
                )
                .utilsProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IUtilsProvider
                        override fun toString(): String {
                            return IUtilsProvider::class.java.simpleName
                        }
                    }) as IUtilsProvider
                )
                .remindersProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IRemindersProvider
                        override fun toString(): String {
                            return IRemindersProvider::class.java.simpleName
                        }
                    }) as IRemindersProvider
                )
                .billingFeatureProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IBillingFeatureProvider
                        override fun toString(): String {
                            return IBillingFeatureProvider::class.java.simpleName
                        }
                    }) as IBillingFeatureProvider
                )
                .pushServiceProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IPushProvider
                        override fun toString(): String {
                            return IPushProvider::class.java.simpleName
                        }
                    }) as IPushProvider
                )
                .pinCodeComponentProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IPinCodeProvider
                        override fun toString(): String {
                            return IPinCodeProvider::class.java.simpleName
                        }
                    }) as IPinCodeProvider
                )
                .profileProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IProfileProvider
                        override fun toString(): String {
                            return IProfileProvider::class.java.simpleName
                        }
                    }) as IProfileProvider
                )
                .paymentsApiProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        override fun invoke(component: Any) = component is IPaymentsApiProvider
                        override fun toString(): String {
                            return IPaymentsApiProvider::class.java.simpleName
                        }
                    }) as IPaymentsApiProvider
                )
                .blockingProvider(
                    CompatInjectionManager.findComponent(object :
                        Function1<Any, Boolean> {
                        // Finds the DaggerBlockingComponent returned by the last binding above.
                        override fun invoke(component: Any) = component is IBlockingProvider
                        override fun toString(): String {
                            return IBlockingProvider::class.java.simpleName
                        }
                    }) as IBlockingProvider
                )
                .build() as DaggerTvAppComponent
        // Each inherited field comes from a sub-provider of tvAppComponent, so these are set only
        // when the build above succeeded.
        fabricInitializer = tvAppComponent.utilitiesProvider.fabricInitializer
        logApiManager = tvAppComponent.networkProvider.logApiManager
        preferences = tvAppComponent.utilitiesProvider.corePreferences
        fileUtils = tvAppComponent.utilitiesProvider.fileUtils
        appSignatureInspector = tvAppComponent.utilsProvider.appSignatureInspector
        configProvider = tvAppComponent.coreComponentProvider.configProvider
        fileLogger = tvAppComponent.utilitiesProvider.fileLogger
        // Must be assigned before onCreate creates the receiver, whose initializer queries it.
        connectivityManager = tvAppComponent.androidComponent.connectivityManager
        // The receiver created in onCreate emits connection changes into this observer's subject.
        connectionStatusObserver = tvAppComponent.provideConnectionStatusObserverProvider.get()
        // The condition is constant false, so deviceType is always DeviceType.ANDROIDTV.name.
        val deviceType: String = if (0 > 0) {
            ""
        } else {
            DeviceType.ANDROIDTV.name
        }
        // Reads from the preferences assigned a few lines above, so this line must stay after that
        // assignment.
        val deviceName = preferences.getPlatformNameOrDefault()
        // AppParams is global state. These writes happen only on the guarded first run, so later
        // buildDagger calls leave them unchanged.
        AppParams.baseUrl = ""
        AppParams.deviceType = deviceType
        AppParams.platform = deviceName
        // Set last, so a throw anywhere above leaves it false.
        daggerInitialized = true
    }

    /**
     * The receiver built below reads connectivityManager and connectionStatusObserver, so
     * buildDagger must have assigned both by the time super.onCreate() returns.
     */
    override fun onCreate() {
        // Runs the base class setup before the receiver is created.
        super.onCreate()
        // Reports connectivity to the observer only when the connected state actually changes.
        connectionReceiver = object : BroadcastReceiver() {
            // The suppression covers the deprecated NetworkInfo API reached through the
            // initializer. CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the
            // current state at once; because wasConnected already holds that state, this first
            // delivery normally emits nothing.
            @Suppress("DEPRECATION")
            private var wasConnected: Boolean = isNetworkConnected(this@TvApplication)
            // Example: wasConnected is true and the network drops. newConnection is false, the
            // values differ, wasConnected becomes false and false is emitted. A second broadcast
            // while still offline finds equal values and emits nothing.
            override fun onReceive(context: Context, intent: Intent) {
                // Ignores the intent's extras and queries the current state directly.
                val newConnection: Boolean = isNetworkConnected(this@TvApplication)
                if (wasConnected != newConnection) {
                    wasConnected = newConnection
                    // Runs on the main thread, because registerReceiver was called without a
                    // Handler.
                    connectionStatusObserver.subject.onNext(newConnection)
                }
            }
        }
        // Only the connectivity action reaches the receiver.
        val intentFilter = IntentFilter().also {
            it.addAction(CONNECTIVITY_ACTION)
        }
        // Registered on the application context, so it stays registered until onTerminate
        // unregisters it.
        registerReceiver(connectionReceiver, intentFilter)
    }

    override fun onTerminate() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this requires that onCreate has registered connectionReceiver.
        unregisterReceiver(connectionReceiver)
        super.onTerminate()
    }

    /**
     * The application is passed in explicitly, which lets the receiver's initializer and onReceive
     * call it with this@TvApplication. Its connectivityManager must already be assigned.
     */
    @Suppress("DEPRECATION")
    private fun isNetworkConnected(app: TvApplication): Boolean {
        val activeNetworkInfo: NetworkInfo? = app.connectivityManager.activeNetworkInfo
        // Returns false when there is no active network, and also when the active network exists
        // but is not connected yet, for example while it is still connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
