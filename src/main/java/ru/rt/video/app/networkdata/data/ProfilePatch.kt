/*
 * Carries the editable profile fields sent as an update, plus optional purchase limits.
 */
package ru.rt.video.app.networkdata.data

data class ProfilePatch(
    var name: String,
    var defaultAgeLimitId: Int,
    var maxAgeLimitId: Int,
    var isEroticAllowed: Boolean,
    var purchaseLimits: PurchaseLimitsPatch? = null
) {

    companion object {
        /**
         * Copies the profile's editable fields, then sets both the default and the max age limit
         * id to ageLevel.id. For example, a level with id 3 yields 3 and 3, and purchaseLimits
         * stays null.
         */
        fun ageLevelPatch(
            profile: Profile,
            ageLevel: AgeLevel,
            isChild: Boolean,
            ageLimits: AgeLevelList
        ): ProfilePatch {
            val patch = profile.patch
            patch.defaultAgeLimitId = ageLevel.id
            // A profile, child or not, may not go beyond the chosen age level
            patch.maxAgeLimitId = ageLevel.id

            return patch
        }

    }

    /**
     * Purchase limit values that Profile.applyPatch copies into a new PurchaseLimits.
     */
    data class PurchaseLimitsPatch(
        val curSpentInPeriod: Int,
        val maxAmountToSpend: Int,
        val isPinRequired: Boolean
    )
}
