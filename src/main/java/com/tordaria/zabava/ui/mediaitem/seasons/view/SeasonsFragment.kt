/*
 * Shows a horizontal row of season posters for one media item, along with the selected season's
 * details and purchase controls, and acts as the view for SeasonsPresenter. onCreate injects
 * dependencies, builds the row adapter, and wires focus changes to the presenter's selectedSeason
 * and updateSeasonInfo and poster clicks to selectSeason. onViewCreated then attaches the two
 * purchase buttons. The presenter pushes data back through the ISeasonsView methods, which look
 * views up by id on every call. Navigation goes through router, and setResultAndClose returns the
 * chosen season to the calling activity.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.MvpHorizontalRowFragment
import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.toasty.Toasty

class SeasonsFragment : MvpHorizontalRowFragment(), ISeasonsView {

    /**
     * Shared click listener; onCreate gives it a filter that forwards clicked items to the
     * presenter, and sendAnalytic hands it the screen analytics.
     */
    @Inject
    lateinit var itemClickListener: ItemViewClickedListener
    @Inject
    lateinit var router: Router
    /**
     * Used only for the delayed focus move in showScreenData; onDestroyView drops its pending
     * callbacks.
     */
    lateinit var handler: Handler

    /**
     * The binder's providePresenter returns this same injected instance after configuring it, so
     * it must be set before Moxy asks for it.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: SeasonsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit presenter and listeners exist
        // before anything in the superclass or the binder reads them.
        UtcDates.n0(this).inject(this)
        super.onCreate(savedInstanceState)

        handler = Handler()
        rowPresenter = CustomListRowPresenter(1, true)
        rowViewHolder?.onItemViewSelectedListener = itemSelectedListener
        rowViewHolder?.onItemViewClickedListener = itemClickedListener
        rowPresenter.headerPresenter.setNullItemVisibilityGone(true)
        // This local shadows the presenter field, which is why the lambdas below use
        // this.presenter.
        val presenter = SeasonPosterCardPresenter(requireContext())

        adapter = ArrayObjectAdapter(presenter)

        bindRow()

        // Keeps selectedSeason in step with the focused poster, so the purchase buttons act on the
        // highlighted season; other item types are ignored.
        itemSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            if (item is Season) {
                this.presenter.selectedSeason = item
                this.presenter.updateSeasonInfo(item)
            }
        }
        rowViewHolder?.onItemViewSelectedListener = itemSelectedListener

        // A click on a poster passes that item to selectSeason.
        itemClickListener.itemClickFilter = { item ->
            this.presenter.selectSeason(item)
        }
        itemClickedListener = itemClickListener
        rowViewHolder?.onItemViewClickedListener = itemClickListener
    }

    override fun onDestroyView() {
        // Drops the pending delayed focus task so it cannot call requireView() after the view is
        // gone, where requireView would throw.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id picks the action in ButtonClickListener: 0 for the purchase or watch button, 1
        // for purchase options.
        requireView().findViewById<Button>(R.id.purchase_now)!!.setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<Button>(R.id.purchase_options)!!.setOnClickListener(ButtonClickListener(1, this))
    }

    override fun showScreenData(seasons: List<Season>, season: Season, seriesDescription: String) {

        // Fills the row only once: when the adapter already has items the call is ignored, so
        // repeated data does not reset the row or focus.
        adapter?.apply {
            if (size() == 0) {
                clear()
                addAll(0, seasons)
                // With season ids 5, 7 and 9 and season id 7 this gives 1; a season not in the
                // list gives -1.
                val selectedSeasonPosition = seasons.indexOfFirst { it.id == season.id }
                requireView().findViewById<TextView>(R.id.season_description)!!.text = seriesDescription
                rowViewHolder?.gridView?.requestFocus()
                selectedPosition = selectedSeasonPosition

                rowViewHolder?.run {
                    // The grid's own selection is set only once it has an adapter.
                    if (gridView.adapter != null) {
                        gridView.requestFocus()
                        gridView.selectedPosition = selectedSeasonPosition
                    }
                }

                // When UtcDates.l1 holds for the purchase button, focus moves to that button after
                // 300 ms, while the row keeps the season's position as its kept item at select
                // level 0.
                if (UtcDates.l1(requireView().findViewById<Button>(R.id.purchase_now))) {
                    handler.postDelayed({
                        rowPresenter.keepFocusedItem = true
                        rowPresenter.keptItemPosition = selectedSeasonPosition
                        rowPresenter.setSelectLevel(rowViewHolder, 0.0f)
                        requireView().findViewById<Button>(R.id.purchase_now)!!.requestFocus()
                    }, 300)
                }
            }
        }
    }

    override fun setPurchaseOptionsVisibility(isVisible: Boolean) {
        // GONE also removes the button's space from the layout.
        requireView().findViewById<Button>(R.id.purchase_options)!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam) {
        router.openPurchaseOptions(purchaseParam)
    }

    override fun updatePurchaseButton(msg: String, isVisible: Boolean, isEnabled: Boolean) {
        // When hidden, the text and enabled state are left as they were.
        if (isVisible) {
            requireView().findViewById<Button>(R.id.purchase_now)!!.text = msg
            requireView().findViewById<Button>(R.id.purchase_now)!!.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.purchase_now)!!.isEnabled = isEnabled
        } else {
            requireView().findViewById<Button>(R.id.purchase_now)!!.visibility = View.GONE
        }
    }

    override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        if (statusLabel.visible) {
            val statusView = requireView().findViewById<TextView>(R.id.statusLabel)!!
            statusView.text = statusLabel.text
            UtcDates.C1(requireView().findViewById<TextView>(R.id.statusLabel))
        } else {
            UtcDates.x1(requireView().findViewById<TextView>(R.id.statusLabel))
        }
    }

    override fun showSeasonData(title: String, subtitle: CharSequence, logo: String) {
        requireView().findViewById<TextView>(R.id.season_title)!!.text = title
        requireView().findViewById<TextView>(R.id.season_subtitle)!!.text = subtitle
    }

    override fun showSeasonsLoadError() {
        Toasty.makeText(requireContext(), getString(ru.rt.video.vod.tv.R.string.problem_to_load_seasons)).show()
    }
    override fun showProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!.show()
    }

    override fun hideProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!.hide()
    }

    override fun showBillingScreen(mediaItemId: Int, seasonId: Int, purchaseOption: PurchaseOption) {

        // The lambda sets the media item, the season and SHOW_SEASONS_SCREEN as the pending action
        // on the AuthorizationManager that the router passes in.
        router.showBuyContentScreen(purchaseOption, setupAuthorizationManagerParams = { authorizationManager: AuthorizationManager ->
            authorizationManager.mediaItemId = mediaItemId
            authorizationManager.seasonId = seasonId
            authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_SEASONS_SCREEN
        })
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        // The click listener gets the same analytics data before the superclass handles it.
        itemClickListener.screenAnalytic = data
        super.sendAnalytic(data)
    }

    override fun setResultAndClose(season: Season) {
        // The season goes back under ARG_SEASON with RESULT_OK, and the hosting activity then
        // finishes.
        Intent().apply {
            putExtra("ARG_SEASON", season)
            requireActivity().run {
                setResult(Activity.RESULT_OK, this@apply)
                finish()
            }
        }
    }
}
