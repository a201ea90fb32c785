package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile

/**
 * Интерфейс View юзкейса множественного профайла
 */
interface ProfilesListView : MvpView, NavigableView, AnalyticView {
    /**
     * Показать профили
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun onProfilesLoaded(profiles: List<Profile>, position: Int, ageLevelList: AgeLevelList)

    /**
     * Обновить профиль в списке
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun updateProfiles(profile: Profile)

    /**
     * Открыть экран профиля
     */
    @StateStrategyType(SkipStrategy::class)
    fun openProfileScreen(profile: Profile)

    /**
     * Показать ошибку
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    /**
     * Убрать карточку профиля из списка
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun removeProfileCard(profile: Profile)

    /**
     * Показать экран ошибки
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorFragment()
}
