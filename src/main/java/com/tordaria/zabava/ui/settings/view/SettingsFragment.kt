/*
 * Shows the settings actions as one horizontal row in a leanback details fragment and forwards
 * clicks to SettingsPresenter. Dependencies are injected in onCreate, and the row and click filter
 * are built in onViewCreated. After that, the presenter fills the row through onActionsCreated and
 * drives navigation through navigate, which passes the injected Router to the given lambda.
 */
package com.tordaria.zabava.ui.settings.view

import com.google.android.material.datepicker.UtcDates
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.SettingsActionPresenter
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.vod.tv.R

class SettingsFragment : MvpDetailsFragment(), SettingsView {
    @field:[Inject InjectPresenter]
    lateinit var presenter: SettingsPresenter

    @Inject
    lateinit var itemClickListener: ItemViewClickedListener

    @Inject
    lateinit var settingsActionPresenter: SettingsActionPresenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    private lateinit var settingsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that every lateinit field, presenter included,
        // is set before the base class's onCreate runs.
        UtcDates.n0(this).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        title = getString(R.string.settings_screen_title)
        settingsAdapter = ArrayObjectAdapter(settingsActionPresenter)
        // A SettingsAction click returns true, meaning it was handled here. Any other item returns
        // false.
        itemClickListener.itemClickFilter = filter@{ item ->
            if (item is SettingsAction) {
                presenter.onActionClicked(item)
                return@filter true
            }
            return@filter false
        }
        onItemViewClickedListener = itemClickListener
        // The single ListRow has no header and shows settingsAdapter, whose contents
        // onActionsCreated later replaces.
        with(CustomListRowPresenter(1, false)) {
            val rowsPresenter = ArrayObjectAdapter(this)
            rowsPresenter.add(ListRow(null, settingsAdapter))
            adapter = rowsPresenter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigate(lambda: (Router) -> Unit) {
        lambda.invoke(router)
    }

    override fun releaseDetailsBackground() {}

    override fun onActionsCreated(actions: List<SettingsAction>) {
        // Clearing first means that a second call with the same three actions leaves three items,
        // not six.
        settingsAdapter.clear()
        settingsAdapter.addAll(0, actions)
    }
}
