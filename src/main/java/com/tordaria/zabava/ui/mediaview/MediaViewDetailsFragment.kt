/*
 * Shows a media view on a leanback details screen, driven by MediaViewPresenter through the
 * MediaViewView callbacks. onCreate injects dependencies first, then installs the click, selection
 * and search listeners. showLoadedData registers a rating-aware Tab card presenter and builds the
 * row adapter from the loaded MediaView. After that, rating tab changes refill the matching tab
 * rows in place. Progress is shown and hidden on the hosting activity's progress bar, and view
 * teardown disposes the channel card subscriptions.
 */
package com.tordaria.zabava.ui.mediaview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.ui.mediaview.view.MediaViewView
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.utils.IResourceResolver
import javax.inject.Inject

class MediaViewDetailsFragment : MvpDetailsFragment(), MediaViewView {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter

    @Inject
    @InjectPresenter
    lateinit var presenter: MediaViewPresenter

    /**
     * UtcDates.i0 runs this block on values from the adapter. Each TabListRowPresenter has its
     * tabAdapter cleared and refilled with the changed tab's unwrapped items.
     */
    private val ratingChangesListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(tab: Tab) {
            UtcDates.i0(adapter) {
                if (it is MediaViewRowsCreator.TabListRowPresenter) {
                    val objectAdapter = it.tabAdapter
                    objectAdapter.clear()
                    val items = tab.items.map { item -> item.item }
                    // An empty tab skips addAll, so the row is left empty after clear.
                    if (items.isNotEmpty()) {
                        objectAdapter.addAll(0, items)
                    }
                }
            }
        }
    }

    override fun navigate(lambda: (router: Router) -> Unit) {
        lambda(router)
    }

    override fun showLoadedData(data: MediaView) {
        // This must run before createRows so that rows built from the data render Tab items with a
        // presenter wired to ratingChangesListener. Each load puts a new instance, which replaces
        // the cached one.
        cardPresenterSelector.presenterCache.put(Tab::class.java, TabRatingCardPresenter(requireContext(), ratingChangesListener))
        adapter = MediaViewRowsCreator.createRows(requireContext(), data, cardPresenterSelector, channelCardPresenter, resourceResolver)

        // search affordance colors
        searchAffordanceColors = UtcDates.K0(requireContext())

        title = data.name
        UtcDates.I1(adapter)
    }

    override fun sendBlockFocusData(analyticData: BlockFocusData) {
        analyticManager.send(analyticManager.eventHelper.createBlockFocusEvent(analyticData))
    }

    /**
     * Throws if the fragment is hosted by an activity other than MediaViewActivity, or if the
     * layout has no progress_bar.
     */
    override fun showProgress() {
        (activity as MediaViewActivity).findViewById<ContentLoadingProgressBar>(R.id.progress_bar)!!.show()
    }

    override fun hideProgress() {
        (activity as MediaViewActivity).findViewById<ContentLoadingProgressBar>(R.id.progress_bar)!!.hide()
    }

    /**
     * Injection must come before super.onCreate because the presenter binder reads the injected
     * presenter field when it provides the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)

        super.onCreate(savedInstanceState)

        // item click listener, also passed on to the rows fragment
        onItemViewClickedListener = itemViewClickedListener

        setOnItemViewSelectedListener(MediaViewItemSelectedListener<Any>(this))
        setOnSearchClickedListener(MediaViewRouterClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        installTitleView(inflater, view, savedInstanceState)
        return view
    }

    /**
     * Disposes the channel card presenter's subscriptions while this fragment's views are torn
     * down.
     */
    override fun onDestroyView() {
        channelCardPresenter.disposeSubscriptions()
        super.onDestroyView()
    }

    /**
     * The click listener keeps the latest screen analytics, so clicks are reported with the
     * current screen data.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun releaseDetailsBackground() { }
}
