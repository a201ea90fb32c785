/*
 * Shows a leanback sale screen for one media item: a header with image, name, info line, age and
 * action buttons above a six-column grid of recommended items. Moxy drives it through
 * SaleScreenView, and each show method writes either into views of the header presenter's layout
 * or into one of two ArrayObjectAdapters. Injection must happen in onCreate before super runs, and
 * the grid adapter exists only after onViewCreated. Header action clicks go back to the presenter,
 * while grid card clicks go to the injected listener.
 */
package com.tordaria.zabava.ui.salescreen.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as ZabavaR
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpVerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenHeaderPresenter
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import com.tordaria.zabava.utils.Router
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

class SaleScreenFragment : MvpVerticalGridFragmentWithHeader(), SaleScreenView {

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var resourceResolver: IResourceResolver
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    @InjectPresenter
    lateinit var presenter: SaleScreenPresenter

    private var actionsAdapter: ArrayObjectAdapter? = null
    /**
     * Assigned in onViewCreated and needed by showRecommendation; each newly created view starts
     * with a fresh, empty adapter.
     */
    lateinit var compositionItemsAdapter: ArrayObjectAdapter

    /**
     * Built with the fragment itself; the listener reads presenter only when an action is clicked,
     * by which time the lateinit field has been injected.
     */
    private val headerPresenter = SaleScreenHeaderPresenter(object : OnActionClickedListener {
        override fun onActionClicked(action: Action) {
            presenter.actionClicked(action)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate: the presenters binder reads the injected presenter field
        // when providing the presenter, and itemViewClickedListener is used below.
        injectDependency()
        super.onCreate(savedInstanceState)
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR_LARGE, true)
        with(gridPresenter) {
            numberOfColumns = NUM_OF_COLUMNS
        }
        setGridPresenter(gridPresenter)
        onItemViewClickedListener = itemViewClickedListener
    }

    override fun onDestroyView() {
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val top = UtcDates.Y(LEFT_PADDING)
        val bottom = UtcDates.Y(FILTERS_BLOCK_HEIGHT)
        val right = UtcDates.Y(FILTERS_BLOCK_DEFAULT_PADDING)
        val left = UtcDates.Y(FILTERS_BLOCK_DEFAULT_PADDING)
        setGridPadding(top, bottom, right, left)

        compositionItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        adapter = compositionItemsAdapter
        bindGridAdapter()
    }

    override fun getHeaderPresenter(): Presenter = headerPresenter

    /**
     * Caches child views by id. findChildViewById throws on an id that is not in the view, and the
     * cache is emptied when the grid view is destroyed so no view from an old hierarchy is handed
     * out.
     */
    private val childViewCache = HashMap<Int, View>()

    override fun findChildViewById(id: Int): View =
        childViewCache.getOrPut(id) { requireView().findViewById<View>(id)!! }

    override fun onDestroyGridView() {
        childViewCache.clear()
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    private fun injectDependency() {
        UtcDates.n0(this).inject(this)
    }

    override fun navigate(lambda: (Router) -> Unit) {
        // Runs the presenter's navigation lambda with the injected router.
        lambda(router)
    }

    override fun setResultAndClose(isContentPurchased: Boolean) {
        // The result code is RESULT_OK whatever the flag is; the flag is paired with the key
        // IS_CONTENT_PURCHASED on the result intent, and the activity is finished only after the
        // result is set.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            UtcDates.O2(this, *arrayOf<Pair<String, Any?>>("IS_CONTENT_PURCHASED" to isContentPurchased))
        })
        requireActivity().finish()
    }

    override fun showMediaImage(logo: String, backgroundColor: String?) {
        val defaultBackgroundColor = UtcDates.m(
            backgroundColor,
            UtcDates.r0(requireContext(), R.color.default_card_presenter_background)
        )
        val placeholderImage = resourceResolver.getDrawable(R.drawable.placeholder_white)
        // Tints the placeholder halfway to black; for a white background, 0xFFFFFFFF blended 0.5
        // with black gives 127 per channel, 0xFF7F7F7F.
        placeholderImage?.setTint(ColorUtils.blendARGB(defaultBackgroundColor, Color.BLACK, 0.5f))
        val errorImage = resourceResolver.getDrawable(R.drawable.placeholder_error)

        // Loads only the placeholders; the trailing mask selects the default arguments
        UtcDates.t1(
            headerPresenter.layoutView.findViewById<ImageView>(ZabavaR.id.mediaImage),
            null, 0, 0,
            errorImage,
            placeholderImage,
            false, 0, false, false, false, null, null,
            arrayOf<Transformation<Bitmap>>(),
            null, 12263
        )
    }

    override fun showRecommendation(title: String, recommendations: List<MediaItem?>?) {
        // The title is replaced, but items are appended after whatever the adapter already holds,
        // so repeated calls add to the grid.
        headerPresenter.layoutView.findViewById<TextView>(ZabavaR.id.recommendationTitle)!!.text = title
        compositionItemsAdapter.addAll(compositionItemsAdapter.size(), recommendations)
    }

    override fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo) {
        headerPresenter.layoutView.findViewById<TextView>(ZabavaR.id.mediaName)!!.text = mediaItemFullInfo.name

        // Builds one info line: every country followed by the delimiter, then the year, then the
        // duration for films and episodes, then one delimiter-prefixed entry per content asset.
        // For example, countries A and B, a film and one HD asset give "A   B   <year>
        // <duration>   HD".
        with(StringBuilder()) {
            with(mediaItemFullInfo) {
                countries.forEach { country ->
                    append(country)
                    append(NEXT_INFO_DELIMITER)
                }
                append(year)

                if (type == MediaItemType.FILM || type == MediaItemType.EPISODE) {
                    // A Date of durationInMilliseconds lies that many ms after the epoch, so
                    // 5,400,000 ms is 01:30 on the epoch day in UTC, the zone supplied with the
                    // format.
                    val date = Date(durationInMilliseconds)
                    append(NEXT_INFO_DELIMITER)
                    val context = headerPresenter.layoutView.context
                    val durationFormat = context.getString(R.string.media_item_duration_format)
                    append(UtcDates.l(date, SimpleDateFormat(durationFormat), TimeZone.getTimeZone(DURATION_FORMAT_TIME_ZONE)))
                }

                assets.contentAssets?.forEach { asset ->
                    append(NEXT_INFO_DELIMITER)
                    // An asset without a quality title still adds the delimiter, followed by an
                    // empty string.
                    append(asset.quality?.title?.let { qualityTitle -> qualityTitle } ?: "")
                }
            }

            headerPresenter.layoutView.findViewById<TextView>(ZabavaR.id.mediaInfo)!!.text = toString()

            val txtAge = "${mediaItemFullInfo.ageLevel.age}$AGE_SUFFIX"

            headerPresenter.layoutView.findViewById<TextView>(ZabavaR.id.mediaAge)!!.text = txtAge
        }
    }

    override fun showActions(actions: List<Action>) {
        // The first call creates the adapter and binds it to the header once; later calls reuse
        // it, clearing and refilling it so the buttons match the latest list.
        if (actionsAdapter == null) {
            actionsAdapter = ArrayObjectAdapter(UiKitButtonActionPresenter())
            headerPresenter.bindActions(actionsAdapter!!)
        }

        actionsAdapter?.clear()
        actionsAdapter?.addAll(0, actions)
    }

    companion object {
        private const val ZOOM_FACTOR_LARGE = 3
        private const val LEFT_PADDING = 46
        private const val FILTERS_BLOCK_HEIGHT = 24
        private const val FILTERS_BLOCK_DEFAULT_PADDING = 24
        private const val NUM_OF_COLUMNS = 6
        private const val NEXT_INFO_DELIMITER = "   "
        private const val DURATION_FORMAT_TIME_ZONE = "utc"
        private const val AGE_SUFFIX = "+"
    }
}
