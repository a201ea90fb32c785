/*
 * Shows a single-choice list of assets as guided actions and reports the picked one to the target
 * fragment. The list and the current choice come from the arguments. A click finds the asset whose
 * id matches the action id and hands it to the target's OnAssetSelectedListener before the guided
 * steps close.
 */
package com.tordaria.zabava.ui.playback

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.vod.tv.R

class AssetSelectorFragment : GuidedStepSupportFragment() {

    /**
     * Read on first access; the arguments must hold a serializable list under this key, or the !!
     * or the cast throws.
     */
    private val assetsList by lazy { arguments!!.getSerializable("KEY_ASSETS_LIST") as List<Asset> }
    lateinit var selectedAsset: Asset

    override fun onGuidedActionClicked(action: GuidedAction) {
        val asset = assetsList.firstOrNull { it.id.toLong() == action.id }
        val target = targetFragment
        if (asset != null && target is OnAssetSelectedListener) {
            target.onAssetSelected(asset)
            finishGuidedStepSupportFragments()
        } else {
            // Reached when no asset id matches the action id or the target fragment does not
            // implement OnAssetSelectedListener.
            throw IllegalStateException("Can't work without proper target")
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        selectedAsset = arguments!!.getSerializable("KEY_SELECTED_ASSET") as Asset

        for (asset in assetsList) {
            // One action per asset: its id, its quality title, flagged when it is the selected asset
            actions.add(GuidedAction.Builder(requireContext())
                    .apply {
                        id(asset.id.toLong())
                        title(asset.quality?.title)
                        // All actions share check set 1, so leanback treats them as one radio
                        // group.
                        checkSetId(1)
                        checked(asset == selectedAsset)
                    }
                    .build())
        }
    }

    override fun onProvideTheme() = R.style.Theme_Tv_QualitySelection

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnAssetSelectedListener {
        fun onAssetSelected(asset: Asset)
    }
}
