/*
 * Validates a profile name and then either creates or renames a profile through the profile
 * interactor. Each request is a Single passed through UtcDates.f1 with the schedulers. Progress
 * shows on subscribe and hides after termination. Results go to small consumer classes that read
 * this presenter's public viewState, interactor and resolver fields, so those fields must stay
 * public. Each subscription is registered with addDisposable.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.NewProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType

@InjectViewState
class NewProfilePresenter(
    val profileInteractor: IProfileInteractor,
    val ageLimitsInteractor: IAgeLimitsInteractor,
    val schedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<NewProfileView>() {

    /**
     * Must be assigned before getScreenAnalytic is first called, or the lateinit read throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    // Shows an error on the view and returns false when the name is empty or longer than 15 characters
    fun isProfileNameValid(name: String): Boolean {
        // The empty check comes first, so an empty name gets only the empty-name message; a
        // 16-character name gets the length message, while 15 characters pass.
        return when {
            name.isEmpty() -> {
                viewState.showError(resourceResolver.getString(R.string.profile_edit_name_empty))
                false
            }
            name.length > 15 -> {
                viewState.showError(resourceResolver.getString(R.string.profile_edit_name_length))
                false
            }
            else -> true
        }
    }

    /**
     * Creates a default profile with the highest age level as both its default and maximum
     * limit; the editor then opens on it with the age levels (CreateNewProfileSuccessConsumer).
     */
    fun createNewProfile(name: String) {
        if (!isProfileNameValid(name)) return
        // Age levels load first because the create request needs a level id. The level with the
        // largest age supplies both id arguments, so ages 0, 12 and 18 pick the id of the 18
        // level. An empty list falls back to 0.
        val created = ageLimitsInteractor.loadAgeLevels().flatMap { ageLevels ->
            val topLevelId = ageLevels.items.maxByOrNull { it.age }?.id ?: 0
            Single.zip(
                profileInteractor.createProfile(CreateProfileParams(name, ProfileType.DEFAULT, topLevelId, topLevelId, false)),
                Single.just(ageLevels),
                CreateNewProfileZipper
            )
        }
        // doAfterTerminate runs after the success or error consumer, so progress is hidden on both
        // paths and only after the navigation or error has reached the view.
        UtcDates.f1(created, schedulers)
            .doOnSubscribe(CreateNewProfileProgressConsumer(this))
            .doAfterTerminate { viewState.updateProgressState(false) }
            .subscribe(CreateNewProfileSuccessConsumer(this, name), CreateNewProfileErrorConsumer(this))
            .let(::addDisposable)
    }

    /**
     * Renames the profile; the patch is applied locally once the server accepts it
     * (UpdateProfileNameSuccessConsumer).
     */
    fun updateProfileName(profile: Profile, name: String) {
        if (!isProfileNameValid(name)) return
        val patch = profile.patch.apply { this.name = name }
        UtcDates.f1(profileInteractor.updateProfile(profile, patch), schedulers)
            .doOnSubscribe(UpdateProfileNameProgressConsumer(this))
            .doAfterTerminate { viewState.updateProgressState(false) }
            .subscribe(UpdateProfileNameSuccessConsumer(this, patch), UpdateProfileNameErrorConsumer(this))
            .let(::addDisposable)
    }
}
