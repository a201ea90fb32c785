/*
 * Shows a QA screen on a leanback guided step. A one-column grid lists each remote config feature
 * with its current value, and two guided actions either log the stored prefs or clear them. The
 * grid, its adapter and its view holder are built by hand in onViewCreated, then filled when the
 * presenter's setRecyclerData arrives. Clicking a row writes the flipped value as a pref through
 * the presenter's feature manager and replaces that row through updateItem. D-pad left and right
 * move focus between the grid and the action list.
 */
package com.tordaria.zabava.ui.qa.features.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.remote.config.FeatureData
import com.tordaria.zabava.remote.config.FeaturePref
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.qa.features.presenter.QaFeaturesPresenter
import com.tordaria.zabava.ui.qa.features.widget.QaFeatureDataPresenter
import moxy.presenter.InjectPresenter
import ru.rt.video.vod.tv.R
import timber.log.Timber

class QaFeaturesFragment : MvpDpadGuidedStepFragment(), IQaFeaturesView {

    @InjectPresenter
    lateinit var presenter: QaFeaturesPresenter
    /**
     * The three grid fields are lateinit and are assigned in onViewCreated, so any view command
     * that touches them throws if it runs earlier.
     */
    lateinit var featuresListPresenter: VerticalGridPresenter
    lateinit var featuresListViewHolder: VerticalGridPresenter.ViewHolder
    lateinit var featuresListAdapter: ArrayObjectAdapter

    /**
     * Key downs are never consumed here, because D-pad handling happens on key up.
     */
    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun setRecyclerData(items: List<FeatureData>) {
        // Inserts the items at the front of the adapter instead of replacing its contents.
        featuresListAdapter.addAll(0, items)

        val gridView = featuresListViewHolder.gridView
        gridView.layoutParams.height = UtcDates.w0(this).y
        gridView.requestFocus()
        // If the selection sits on the first row, this moves it to the second.
        if (gridView.selectedPosition == 0) gridView.selectedPosition = 1
    }

    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> featuresListViewHolder.gridView.requestFocus()
            KeyEvent.KEYCODE_DPAD_RIGHT -> view
                    ?.findViewById<View>(R.id.action_fragment)
                    ?.requestFocus()
        }
        // Consumes only left and right, and reports every other key up as unhandled.
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }

    override fun updateItem(data: FeatureData) {
        // Finds the row with the adapter's indexOf on data and puts data at that position.
        featuresListAdapter.replace(featuresListAdapter.indexOf(data), data)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(requireContext())
                .id(Categories.CHECK_FEATURES)
                .title(R.string.check_features)
                .build())
        actions.add(GuidedAction.Builder(requireContext())
                .id(Categories.CLEAR_FEATURES)
                .title(R.string.clear_features)
                .build())
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return GuidedActionsStylistWithStickyHeader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The analytic manager and presenter are assigned from the activity component before
        // super.onCreate runs, so both are in place while the base class creates the fragment.
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        analyticManager = activityComponent.`this$0`.analyticsProvider.getAnalyticManager()
        presenter = QaFeaturesPresenter(activityComponent.`this$0`.utilitiesProvider.featureManager)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (guidedActionsStylist as GuidedActionsStylistWithStickyHeader).setTitle(getString(R.string.ab_testing))
        view.findViewById<View>(R.id.content_frame)!!.setBackgroundColor(UtcDates.r0(requireContext(), R.color.qa_features_background))
        val actionFragment = view.findViewById<View>(R.id.action_fragment)!!
        // Keeps the action list out of normal focus search. It is reached through the D-pad right
        // handling in onDpadKeyUp.
        actionFragment.isFocusable = false

        // One column, no zoom on focus, no shadows and no rounded corners, so the grid looks like
        // a plain list.
        featuresListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false)
        featuresListPresenter.numberOfColumns = 1
        featuresListPresenter.shadowEnabled = false
        featuresListPresenter.enableChildRoundedCorners(false)
        // A local copy shadows the property for the calls below.
        val featuresListPresenter = featuresListPresenter
        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(FeatureData::class.java, QaFeatureDataPresenter())
        }
        featuresListAdapter = ArrayObjectAdapter(presenterSelector)
        // The view holder is created for the container and bound to the adapter, then its view is
        // added as the container's first child.
        featuresListViewHolder = featuresListPresenter.onCreateViewHolder((view.findViewById<View>(TvR.id.qaFeatureContainer)!! as FrameLayout))
        featuresListPresenter.onBindViewHolder(featuresListViewHolder, featuresListAdapter)
        (view.findViewById<View>(TvR.id.qaFeatureContainer)!! as FrameLayout).addView(featuresListViewHolder.view, 0)

        featuresListViewHolder.gridView.run {
            val layoutParams = layoutParams
            // The size starts as wrap content, and setRecyclerData sets the height again once data
            // arrives.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
            setPadding(resources.getDimension(R.dimen.qa_features_left_padding).toInt(),
                    resources.getDimension(R.dimen.qa_features_top_padding).toInt(),
                    resources.getDimension(R.dimen.qa_features_right_padding).toInt(), 0)
            // With no item animator, the replace in updateItem and the clear in updateAllItems
            // change rows without animation.
            setItemAnimator(null)
        }
        // Toggles the clicked feature. For an item with key k and value false, it builds
        // FeatureData(k, true), stores FeaturePref(true, true, k) through the feature manager and
        // sends updateItem for that row.
        featuresListPresenter.onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            presenter.run {
                val feature = item as FeatureData
                FeatureData(feature.key, !feature.value).let {
                    featureManager.setPref(FeaturePref(true, it.value, it.key))
                    viewState.updateItem(it)
                }
            }
        }
    }

    override fun updateAllItems(items: List<FeatureData>) {
        // Clears first so the full list replaces the rows instead of being added in front of them.
        featuresListAdapter.clear()
        featuresListAdapter.addAll(0, items)
    }

    override fun onProvideTheme(): Int = R.style.Theme_Leanback_GuidedStep

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Only writes each stored pref to the debug log and leaves the screen unchanged.
            Categories.CHECK_FEATURES -> presenter.run {
                // When prefs is null, nothing is logged.
                featureManager.prefs?.entries?.forEach {
                    Timber.d("Feature ${it.key} = ${it.value}")
                }
            }
            // Clears the manager, rereads each key's state into features and pushes the whole
            // list, which redraws any rows flipped by clicks.
            Categories.CLEAR_FEATURES -> presenter.run {
                featureManager.clear()
                features = loadFeatures()
                viewState.updateAllItems(features)
            }
        }
    }

    /**
     * Supplies qa_feature_fragment as the guidance layout in place of the default one.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.qa_feature_fragment
            }
        }
    }

    /**
     * Guided action ids, used by onCreateActions to tag the two actions and by
     * onGuidedActionClicked to tell them apart.
     */
    object Categories {
        const val CHECK_FEATURES = 10L
        const val CLEAR_FEATURES = 11L
    }
}
