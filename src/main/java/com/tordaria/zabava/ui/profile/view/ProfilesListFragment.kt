/*
 * Shows the user's profiles as one horizontal row of cards on a TV details screen, and acts as the
 * view that ProfilesListPresenter drives. The presenter calls onProfilesLoaded to build the row,
 * and then updateProfiles or removeProfileCard to change it in place. Card clicks either start
 * adding a profile or open ProfileActionsStepFragment for the chosen profile. The row is always at
 * adapter position 0, and the later edits rely on that. The current profile id and the age level
 * list saved on load are read again when a profile screen opens.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ProfileCardPresenter
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class ProfilesListFragment : MvpDetailsFragment(), ProfilesListView {
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    lateinit var ageLevelList: AgeLevelList

    @Inject
    @InjectPresenter
    lateinit var presenter: ProfilesListPresenter

    var currentProfileId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injection has to come before super.onCreate: the presenter binder's providePresenter
        // returns this fragment's injected presenter field, so that field must already be filled.
        UtcDates.n0(this).profileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)

        // Only Profile items are handled here, and the filter returns true for them; any other
        // item gets false.
        itemViewClickedListener.itemClickFilter = { item ->
            if (item is Profile) {
                // The "add profile" card is shown as a placeholder profile
                if (item.id == ProfilesListPresenter.addProfile.id) {
                    presenter.profileAddClicked()
                } else {
                    // This goes through the presenter's viewState, so the call comes back to
                    // openProfileScreen on this fragment.
                    presenter.viewState.openProfileScreen(item)
                }
                true
            } else {
                false
            }
        }
        onItemViewClickedListener = itemViewClickedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        installTitleView(inflater, view as ViewGroup, savedInstanceState)
        title = getString(R.string.profile_screen_title)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        itemViewClickedListener.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The PIN helper is handed to the presenter only once the view exists.
        presenter.pinCodeHelper = pinCodeHelper
    }

    override fun navigate(lambda: (Router) -> Unit) {
        lambda(router)
    }

    /**
     * The stored ageLevelList is lateinit, so this must run before openProfileScreen reads it.
     */
    override fun onProfilesLoaded(
        profiles: List<Profile>,
        currentProfileId: Int,
        ageLevelList: AgeLevelList
    ) {
        this.ageLevelList = ageLevelList
        this.currentProfileId = currentProfileId

        val adapter = ArrayObjectAdapter(ProfileCardPresenter(currentProfileId, requireContext()))
        adapter.addAll(0, profiles)

        // Seven or more cards turn shadows on; exactly six leave them off.
        val needShadow = profiles.size > 6
        val rowPresenter = CustomListRowPresenter(3, needShadow)
        rowPresenter.headerPresenter = null
        this.adapter = ArrayObjectAdapter(rowPresenter)

        val listRowAdapter = this.adapter as ArrayObjectAdapter
        listRowAdapter.clear()

        // This finds the index of the last profile whose id matches, or 0 when none match. For
        // example, ids [5, 9, 12] with current id 9 give 1.
        val currentProfileIndex = run {
            var index = 0
            profiles.forEachIndexed { i, profile ->
                if (profile.id == currentProfileId) {
                    index = i
                }
            }
            index
        }

        val listRow = ListRow(adapter)
        // The profiles become the only row, at position 0, which is where removeProfileCard and
        // updateProfiles look for it.
        listRowAdapter.add(listRowAdapter.size(), listRow)
        // Selects row 0 without animation and moves focus to the current profile's card.
        rowsSupportFragment.setSelectedPosition(
            0,
            false,
            ListRowPresenter.SelectItemViewHolderTask(currentProfileIndex)
        )
    }

    override fun releaseDetailsBackground() {
        //do nothing
    }

    override fun showErrorFragment() {
        router.showError()
    }

    override fun removeProfileCard(profile: Profile) {
        // If row 0 is not a ListRow, this returns without doing anything; otherwise the profile is
        // removed by equality from that row's adapter.
        val listRow = this.adapter.get(0) as? ListRow ?: return
        val adapter = listRow.adapter as ArrayObjectAdapter
        adapter.remove(profile)
    }

    override fun openProfileScreen(profile: Profile) {
        val parentFragmentManager = requireFragmentManager()
        // The profile is flagged as current only when its id equals the one saved by
        // onProfilesLoaded; before any load that id is -1.
        val isCurrentProfile = currentProfileId == profile.id
        val fragment = ProfileActionsStepFragment()
        UtcDates.P2(
            fragment,
            "profile_arg" to profile,
            "age_level_list_arg" to ageLevelList,
            "ARG_IS_CURRENT_PROFILE" to isCurrentProfile
        )
        UtcDates.e(
            parentFragmentManager,
            fragment,
            R.id.guided_step_container
        )
    }

    override fun showError(error: String) {
        Toasty.makeText(requireContext(), error).show()
    }

    /**
     * A card with the same id is replaced where it is; if no card matches, the profile is added at
     * the end. For example, updating id 9 in [5, 9] replaces index 1, while id 3 gives [5, 9, 3].
     */
    override fun updateProfiles(profile: Profile) {
        val listRow = (this.adapter.get(0) as? ListRow) ?: return
        val adapter = listRow.adapter as ArrayObjectAdapter
        var isFound = false
        UtcDates.j0(adapter) { item: Any, index: Int ->
            if ((item as Profile).id == profile.id) {
                isFound = true
                adapter.replace(index, profile)
                UtcDates.I1(adapter)
            }
        }
        if (!isFound) {
            adapter.add(adapter.size(), profile)
            UtcDates.I1(adapter)
        }
    }
}
