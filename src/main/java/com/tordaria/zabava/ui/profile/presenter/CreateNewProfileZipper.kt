/*
 * Combiner for Single.zip that pairs the created profile with the loaded age levels, so one
 * success consumer receives both.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile

object CreateNewProfileZipper : BiFunction<Profile, AgeLevelList, Pair<Profile, AgeLevelList>> {
    override fun apply(profile: Profile, ageLevelList: AgeLevelList): Pair<Profile, AgeLevelList> {
        return Pair(profile, ageLevelList)
    }
}
