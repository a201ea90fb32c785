/*
 * Reads the on/off state of each remote config key from the feature manager into a list. The list
 * is sent to the view when the first view attaches.
 */
package com.tordaria.zabava.ui.qa.features.presenter

import com.tordaria.zabava.remote.config.FeatureData
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.remote.config.RemoteConfigKeys
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.qa.features.view.IQaFeaturesView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

@InjectViewState
class QaFeaturesPresenter(val featureManager: IFeatureManager) : BaseMvpPresenter<IQaFeaturesView>() {

    override fun getScreenAnalytic(): ScreenAnalytic {
        return defaultScreenAnalytic
    }

    /**
     * This is filled during construction. featureManager is a constructor property, so it is
     * already set when this initializer calls loadFeatures.
     */
    var features: List<FeatureData> = loadFeatures()

    private val defaultScreenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    fun loadFeatures() = RemoteConfigKeys.keys.map {
        FeatureData(it, featureManager.isFeatureEnabled(it))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setRecyclerData(features)
    }
}
