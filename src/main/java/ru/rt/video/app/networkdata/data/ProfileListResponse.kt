/*
 * Holds a list of profiles together with the id of the current one.
 */
package ru.rt.video.app.networkdata.data

import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.utils.Optional

data class ProfileListResponse(
    val totalItems: Int,
    val currentProfileId: Int,
    val items: List<Profile>
) {

    /**
     * Finds the first item whose id equals currentProfileId, or null if none matches, and passes
     * it to UtcDates.D2.
     */
    val currentProfile: Optional<Profile> get() = UtcDates.D2(items.find { it.id == currentProfileId })
}
