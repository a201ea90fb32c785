/*
 * Shows the details screen of one TV programme in a leanback details fragment, driven by
 * EpgDetailsPresenter through the EpgDetailsView callbacks. onCreate injects dependencies and
 * builds rowsAdapter, whose index 0 holds the single DetailsOverviewRow. updateBasicInfo creates
 * that row and fills the locked-channel panel, channel logo and background, and showEpgGenre later
 * swaps in a description with the genre. The buttons live in one actionsAdapter shared by every
 * row, and the toggle methods relabel the favourites action (id 2) and reminders action (id 3) in
 * place. Action clicks go back to the presenter, and navigation and messages go to the injected
 * router and toasts.
 */
package com.tordaria.zabava.ui.epg.details.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRowPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsDescriptionPresenter
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsOverviewRowPresenter
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

class EpgDetailsFragment : MvpDetailsFragment(), EpgDetailsView {

    @InjectPresenter
    @Inject
    lateinit var presenter: EpgDetailsPresenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    /**
     * Only updateBasicInfo assigns this. showEpgGenre and the image callback read it, so
     * updateBasicInfo must run first or the lateinit access throws.
     */
    lateinit var detailsOverviewRow: DetailsOverviewRow
    /**
     * Created once per fragment and attached to each new details row, so the actions set by
     * showActions survive every updateBasicInfo call.
     */
    val actionsAdapter = ArrayObjectAdapter(UiKitButtonActionPresenter())
    /**
     * Pairs the description presenter with a logo presenter whose view is inflated from
     * epg_details_logo.
     */
    val detailsOverviewRowPresenter = EpgDetailsOverviewRowPresenter(
        EpgDetailsDescriptionPresenter(),
        object : DetailsOverviewLogoPresenter() {
            override fun onCreateView(parent: ViewGroup): View {
                return UtcDates.a1(parent, R.layout.epg_details_logo, null, false, 6)
            }
        })

    lateinit var rowsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the presenter, router and item click listener from the activity component
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        // Injection runs before super.onCreate, so the presenter, router and listener fields are
        // set before any code in the base onCreate can read them.
        super.onCreate(savedInstanceState)

        // Rows of unmapped classes fall back to the ListRowPresenter passed in. DetailsOverviewRow
        // uses the EPG overview presenter, and Epg items get a separate ListRowPresenter.
        val presenterSelector = RowClassPresenterSelector(ListRowPresenter())
        val detailsRowPresenter = detailsOverviewRowPresenter
        presenterSelector.presentersByRowClass[DetailsOverviewRow::class.java] = detailsRowPresenter
        val listRowPresenter = ListRowPresenter()
        presenterSelector.presentersByItemClass[Epg::class.java] = listRowPresenter

        rowsAdapter = ArrayObjectAdapter(presenterSelector)

        adapter = rowsAdapter
        onItemViewClickedListener = itemViewClickedListener
        // Clicks on actions are handled by the presenter, other items by the listener itself
        itemViewClickedListener.itemClickFilter = { item ->
            if (item is Action) {
                presenter.actionClick(item)
                true
            } else {
                false
            }
        }
    }

    override fun showRemoveFromFavoritesAction() {
        val actionsAdapter = actionsAdapter
        // Finds the favourites action by id 2. The replacement keeps that id, so the presenter's
        // actionClick still recognises it, and only the label changes.
        val favoritesActionIndex = UtcDates.f0(actionsAdapter) { item ->
            item is Action && item.id == 2L
        }
        val favoritesAction = Action(2L, getString(R.string.remove_from_favorites))
        actionsAdapter.replace(favoritesActionIndex, favoritesAction)
        actionsAdapter.notifyArrayItemRangeChanged(favoritesActionIndex, 1)
    }

    override fun showAddToFavoritesAction() {
        val actionsAdapter = actionsAdapter
        val favoritesActionIndex = UtcDates.f0(actionsAdapter) { item ->
            item is Action && item.id == 2L
        }
        val favoritesAction = Action(2L, getString(R.string.add_to_favorites))
        actionsAdapter.replace(favoritesActionIndex, favoritesAction)
        actionsAdapter.notifyArrayItemRangeChanged(favoritesActionIndex, 1)
    }

    override fun showActions(actions: List<Action>) {
        // Clearing first and inserting from position 0 replaces the whole list, so no earlier
        // action stays behind.
        actionsAdapter.clear()
        actionsAdapter.addAll(0, actions)
    }

    override fun showEpgGenre(epg: Epg, genre: String?) {
        // Replaces only the row's item and keeps its actions and image. A prior updateBasicInfo
        // call is required.
        detailsOverviewRow.item = EpgDescription.create(requireContext(), epg, genre)
    }

    override fun updateBasicInfo(channel: Channel, epg: Epg) {
        // Each call builds a new row with an empty genre, and the genre text arrives later through
        // showEpgGenre.
        detailsOverviewRow = DetailsOverviewRow(EpgDescription.create(requireContext(), epg, ""))
        detailsOverviewRow.actionsAdapter = actionsAdapter

        // Update or add details row
        if (rowsAdapter.size() > 0 && rowsAdapter.get(0) is DetailsOverviewRow) {
            // Replacing index 0 keeps exactly one details row across repeated calls. The add
            // branch covers the first call, when the adapter is empty.
            rowsAdapter.replace(0, detailsOverviewRow)
        } else {
            rowsAdapter.add(0, detailsOverviewRow)
        }

        if (channel.isBlocked) {
            // requireView throws when the fragment has no view, so this method must run between
            // onCreateView and view destruction.
            requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.lockedChannelDescription)!!.setText(getString(R.string.channel_available_in_tv_packet, channel.name))
            // Uses the service name of the first purchase option. With no options, or a null list,
            // the quotes wrap an empty string.
            requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.lockedChannelServiceName)!!.text = getString(R.string.quotes_format, channel.purchaseOptions?.firstOrNull()?.serviceName ?: "")
            // Shows the locked channel container
            UtcDates.C1(requireView().findViewById<View>(com.tordaria.zabava.tv.R.id.lockedChannelContainer))
        } else {
            // Hides the locked channel container
            UtcDates.x1(requireView().findViewById<View>(com.tordaria.zabava.tv.R.id.lockedChannelContainer))
        }

        // The callback reads detailsOverviewRow when the image arrives, so after a later
        // updateBasicInfo call the drawable lands on the newer row.
        Glide.with(requireContext())
            .load(channel.fullLogo)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    detailsOverviewRow.imageDrawable = resource
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    Timber.d("failed to load image")
                }

                override fun onLoadCleared(drawable: Drawable?) {
                    // A clear is logged with the same message as a failure, and the row's drawable
                    // is left untouched.
                    Timber.d("failed to load image")
                }
            })

        // Loads the programme logo as background; all other image options keep their defaults
        val channelBackgroundImageView = requireView().findViewById<ImageView>(com.tordaria.zabava.tv.R.id.channelBackgroundImageView)
        UtcDates.t1(channelBackgroundImageView, epg.logo, 0, 0, null, null, false, 0, false, false, false, null, null, emptyArray(), null, 12286)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the base class's details background once the view exists.
        getDetailsBackgroundView().setBackgroundColor(UtcDates.r0(requireContext(), R.color.dark_jungle_green))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false so that it can get its own layout params and be
        // inserted at a chosen index.
        val view = inflater.inflate(R.layout.epg_details_background_view, container, false)

        // 270 dp high background, added first so it lies behind the details rows
        view.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UtcDates.Y(270)))
        val root = rootView?.findViewById<ViewGroup>(R.id.details_fragment_root)
        // If the base layout has no details_fragment_root, the background view is not added and no
        // error is raised.
        root?.addView(view, 0)
        return rootView
    }

    override fun navigate(lambda: (Router) -> Unit) {
        // Runs the presenter's navigation step against the injected router.
        lambda.invoke(router)
    }

    override fun showMessage(message: String?) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun showError(errorMessage: String?) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showAddToRemindersAction() {
        val actionsAdapter = actionsAdapter
        // Same in-place relabelling as the favourites methods, here for the reminders action with
        // id 3.
        val reminderActionIndex = UtcDates.f0(actionsAdapter) { item ->
            item is Action && item.id == 3L
        }
        val remindersAction = Action(3L, getString(R.string.add_to_reminders))
        actionsAdapter.replace(reminderActionIndex, remindersAction)
        actionsAdapter.notifyArrayItemRangeChanged(reminderActionIndex, 1)
    }

    override fun showRemoveFromRemindersAction() {
        val actionsAdapter = actionsAdapter
        val reminderActionIndex = UtcDates.f0(actionsAdapter) { item ->
            item is Action && item.id == 3L
        }
        val remindersAction = Action(3L, getString(R.string.remove_from_reminders))
        actionsAdapter.replace(reminderActionIndex, remindersAction)
        actionsAdapter.notifyArrayItemRangeChanged(reminderActionIndex, 1)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // Copies the latest screen analytic data onto the click listener, so the listener holds
        // the same data as the fragment.
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun releaseDetailsBackground() {
    }
}
