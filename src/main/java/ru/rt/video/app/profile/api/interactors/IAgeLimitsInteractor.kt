/*
 * Loads the age level list as a single asynchronous Single result.
 */
package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.AgeLevelList

interface IAgeLimitsInteractor {
    fun loadAgeLevels(): Single<AgeLevelList>
}
