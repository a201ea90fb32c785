/*
 * Handles a click on one of the QA screen buttons of a QaFragment, with the button fixed by kind
 * at construction. Kind 0 applies a discovery server and kind 1 clears the cache. Kind 2 restarts
 * the app with an error code, and kind 3 switches the platform name. Kinds 4 and 5 navigate to the
 * features and version-browser screens. The server and platform changes are saved and navigated to
 * only when the new value differs from the stored one.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup

import com.tordaria.zabava.R as AppR
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenterApplyAospAction
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenterApplyServerUrlAction
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenterFeaturesAction
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenterVersionsBrowserAction
import com.tordaria.zabava.ui.qa.base.view.QaFragment

import ru.rt.video.app.networkdata.data.Platform
import ru.rt.video.vod.tv.R

// Handles the QA screen buttons; kind selects the button.
class QaClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val target = target as QaFragment

        when (kind) {
            2 -> {
                val errorCodeText = target.findCachedViewById(TvR.id.restartAppErrorCode) as EditText
                // Empty or non-numeric text gives -1. For example, "42" restarts with 42, while ""
                // or "abc" restarts with -1.
                val errorCode = errorCodeText.text.toString().toIntOrNull() ?: -1
                target.router.restartApp(errorCode = errorCode)
            }
            1 -> {
                target.presenter.cacheManager.clearCache()
            }
            0 -> {
                val presenter = target.presenter
                val serverRadioGroup = target.findCachedViewById(TvR.id.radioGroup) as RadioGroup
                val serverRadioButtonId = serverRadioGroup.checkedRadioButtonId
                val serverUrlText = target.findCachedViewById(TvR.id.customServerUrl) as EditText
                // The typed custom URL is the default. A checked prod, preprod or demo button
                // replaces it with that server's name. Any other checked id, including -1 when
                // nothing is checked, keeps the typed text.
                var serverUrl = serverUrlText.text.toString()
                when (serverRadioButtonId) {
                    R.id.useProdServer -> {
                        serverUrl = presenter.resourceResolver.getString(R.string.discoveryServerName_prod)
                    }
                    R.id.usePreprodServer -> {
                        serverUrl = presenter.resourceResolver.getString(R.string.discoveryServerName_preprod)
                    }
                    R.id.useDemoServer -> {
                        serverUrl = presenter.resourceResolver.getString(R.string.discoveryServerName_demo)
                    }
                }
                // An empty stored url means the default discovery server is in use.
                val savedServerUrl = presenter.preferences.getSavedAddress()
                // The value to compare against is the saved address. When nothing is saved, it is
                // the app's default discovery server name.
                val oldServerUrl = if (savedServerUrl.isNotEmpty()) {
                    savedServerUrl
                } else {
                    presenter.resourceResolver.getString(AppR.string.discoveryServerName)
                }

                // Without this check, each click would re-save and navigate even when the
                // selection matches what is already in use.
                if (serverUrl != oldServerUrl) {
                    presenter.networkHelper.setDiscoveryServerUrl(serverUrl)
                    presenter.viewState.navigate(QaPresenterApplyServerUrlAction)
                }
            }

            3 -> {
                val presenter = target.presenter
                val serverRadioGroup = target.findCachedViewById(TvR.id.platformRadioGroup) as RadioGroup
                val serverRadioButtonId = serverRadioGroup.checkedRadioButtonId
                val oldPlatformName = presenter.preferences.platformName.get()
                // Every checked id except aosp maps to ANDROID, including -1 when nothing is
                // checked. The enum name is lowercased with the default locale, so ANDROID_AOSP
                // becomes "android_aosp" before it is compared with the stored name.
                val newPlatformName = when (serverRadioButtonId) {
                    R.id.aosp -> Platform.ANDROID_AOSP
                    else -> Platform.ANDROID
                }.name.toLowerCase()

                if (oldPlatformName != newPlatformName) {
                    presenter.networkHelper.setCustomServerUrl(newPlatformName)
                    presenter.viewState.navigate(QaPresenterApplyAospAction)
                }
            }
            4 -> {
                target.presenter.viewState.navigate(QaPresenterFeaturesAction)
            }
            5 -> {
                val presenter = target.presenter
                // This is the only navigation here that builds its action with the presenter
                // passed in.
                presenter.viewState.navigate(QaPresenterVersionsBrowserAction(presenter))
            }
            else -> throw NullPointerException()
        }
    }
}
