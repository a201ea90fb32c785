/*
 * Shows a leanback guided step for one watch position passed in the fragment's arguments, offering
 * to delete it or to open it. Dagger fills the presenter and click listener in onCreate. The
 * guidance text and actions are then built from the position, and onViewCreated loads the icon. A
 * delete click subscribes the presenter's interactor call with consumers built on the presenter;
 * onDeleteSuccess and onLoadError are the view's callbacks for those outcomes. A select click
 * passes the item to the click listener, whose error callback, like a successful delete, closes
 * the guided steps.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.mediapositions.presenter.DeleteErrorConsumer
import com.tordaria.zabava.ui.mediapositions.presenter.DeleteSuccessConsumer
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionActionsPresenter

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class MediaPositionActionsFragment : MvpGuidedStepFragment(), MediaPositionActionsView {
    @Inject
    @InjectPresenter
    lateinit var actionsPresenter: MediaPositionActionsPresenter
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    /**
     * Read lazily from the "MEDIA_POSITION_ARG" argument, so the fragment must be created with
     * that serializable MediaPosition. A missing bundle or entry fails on first access.
     */
    val mediaPosition: MediaPosition by lazy {
        arguments!!.getSerializable("MEDIA_POSITION_ARG") as MediaPosition
    }
    lateinit var icon: ImageView

    /**
     * Rebuilt on each read. A MEDIA_ITEM picks a string by its MediaItem type, EPG and CHANNEL
     * have their own strings, and any other case gives an empty name. For example, a MEDIA_ITEM
     * whose item is a SEASON puts media_position_you_watch_season into the first placeholder.
     */
    val deleteMessage: String
        get() {
            val contentName = when (mediaPosition.type) {
                ContentType.MEDIA_ITEM -> {
                    // For MEDIA_ITEM positions the item is cast to MediaItem, and an item of
                    // another class throws here.
                    when ((mediaPosition.item as MediaItem).type) {
                        MediaItemType.FILM -> getString(R.string.media_position_you_watch_film)
                        MediaItemType.SEASON -> getString(R.string.media_position_you_watch_season)
                        MediaItemType.SERIES -> getString(R.string.media_position_you_watch_series)
                        MediaItemType.EPISODE -> getString(R.string.media_position_you_watch_episode)
                        else -> ""
                    }
                }
                ContentType.EPG -> getString(R.string.media_position_you_watch_epg)
                ContentType.CHANNEL -> getString(R.string.media_position_you_watch_channel)
                else -> ""
            }
            // The second format argument is the lower-cased formatted timestamp, or null when the
            // position has no timestamp.
            return getString(R.string.delete_media_position_content, contentName,
                // Formats the watch time of the position
                mediaPosition.data.timestamp?.let {
                    UtcDates.k0(it, requireContext(), null, "dd MMMM HH:mm", null, 10)
                }?.toLowerCase()
            )
        }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        analyticManager.sendScreenEvent(analyticData)
    }

    override fun onLoadError(throwable: Throwable) {
        val errorMsg = throwable.localizedMessage
        Toasty.error(requireContext(), errorMsg).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both lateinit fields are set before base-class
        // creation begins; reading actionsPresenter earlier would throw.
        UtcDates.n0(this)
            .mediaPositionsListComponent(MediaPositionsListModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The description is the same text used in the analytic label. No drawable is passed because
     * the icon is loaded into the custom layout in onViewCreated.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            mediaPosition.name,
            deleteMessage,
            "",
            null
        )
    }

    /**
     * Actions appear in the order they are added. Their ids are the DELETE and SELECT constants
     * matched in onGuidedActionClicked.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val delete = GuidedAction.Builder(activity)
            .id(DELETE)
            .title(R.string.media_position_delete)
            .build()
        actions.add(delete)
        val select = GuidedAction.Builder(activity)
            .id(SELECT)
            .title(R.string.media_position_select)
            .build()
        actions.add(select)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int = R.layout.media_position_actions_fragment
        }
    }

    /**
     * Destroys the presenter and resets the shared click listener before the base teardown.
     */
    override fun onDestroy() {
        actionsPresenter.onDestroy()
        itemViewClickedListener.reset()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! fails if the layout from onCreateGuidanceStylist lacks guidance_icon.
        icon = view.findViewById(R.id.guidance_icon)!!
        // Loads the position's image into the guidance icon
        UtcDates.t1(
            icon, mediaPosition.image,
            resources.getDimensionPixelSize(R.dimen.content_card_main_area_width),
            resources.getDimensionPixelSize(R.dimen.content_card_main_area_height), null,
            null, false, 0, false, false, false, null, null, emptyArray(), null, 12280
        )
        icon.visibility = View.VISIBLE
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            DELETE -> {
                // Runs the deletion with the presenter's schedulers and hands the subscription to
                // the presenter instead of keeping it in the fragment.
                actionsPresenter.addDisposable(
                    UtcDates.f1(
                        actionsPresenter.interactor.deleteMediaPosition(mediaPosition),
                        actionsPresenter.schedulers
                    )
                        .subscribe(
                            DeleteSuccessConsumer(actionsPresenter),
                            DeleteErrorConsumer(actionsPresenter)
                        )
                )
            }
            SELECT -> {
                val item = mediaPosition.item
                // The watched offset in milliseconds, narrowed to Int for the Epg and Channel
                // calls; MediaItem clicks don't use it.
                val position = mediaPosition.data.timepointInMillisec.toInt()
                val onErrorAction: (() -> Unit) = { finishGuidedStepSupportFragments() }
                // Only MediaItem, Epg and Channel items are handled, so any other kind of item
                // makes a select click do nothing.
                when (item) {
                    is MediaItem -> itemViewClickedListener.processMediaItemClicked(item, onErrorAction)
                    is Epg -> itemViewClickedListener.processEpgClicked(item, position, true, onErrorAction)
                    is Channel -> itemViewClickedListener.processChannelClicked(item, position, onErrorAction)
                }
            }
        }
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onDeleteSuccess() {
        Toasty.success(requireContext(), getString(R.string.media_position_delete_success)).show()
        finishGuidedStepSupportFragments()
    }

    companion object {
        private const val DELETE = 1L
        private const val SELECT = 2L
    }

    override fun destroyViews() {}
}
