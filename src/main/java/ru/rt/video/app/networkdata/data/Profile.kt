/*
 * Holds a user profile and moves its editable settings through ProfilePatch. The patch getter
 * copies the name, both age limit ids and the erotic flag out, and applyPatch writes a patch's
 * values back into the profile.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Profile(
    val id: Int,
    var name: String,
    val isDownloadAllowed: Boolean,
    var defaultAgeLimitId: Int,
    var maxAgeLimitId: Int,
    var isEroticAllowed: Boolean,
    var purchaseLimits: PurchaseLimits?,
    var type: ProfileType?,
    val customSettings: String?,
    val icon: ProfileIcon?
) : Serializable {

    val patch: ProfilePatch
        get() = ProfilePatch(name, defaultAgeLimitId, maxAgeLimitId, isEroticAllowed)

    fun applyPatch(patch: ProfilePatch) {
        name = patch.name
        isEroticAllowed = patch.isEroticAllowed
        defaultAgeLimitId = patch.defaultAgeLimitId
        maxAgeLimitId = patch.maxAgeLimitId
        // A patch without purchase limits sets purchaseLimits to null, and a patch fresh from the
        // getter has none.
        purchaseLimits = patch.purchaseLimits?.let {
            PurchaseLimits(it.maxAmountToSpend, it.curSpentInPeriod, it.isPinRequired)
        }
    }

    val isChild get() = type == ProfileType.CHILD

    val isMaster get() = type == ProfileType.MASTER

    /**
     * Uses identity comparison, so a null type counts as removable.
     */
    val isRemovable: Boolean get() = type !== ProfileType.CHILD && type !== ProfileType.MASTER
}
