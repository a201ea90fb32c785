package com.tordaria.zabava.ui.accountsettings.change.common

import com.tordaria.zabava.utils.ErrorMessageResolver
import javax.inject.Inject
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Holds what the account-settings step presenters are built from; AccountSettingsChangeFragment
 * picks the presenter for its StepInfo and passes these in.
 */
class AccountSettingsChangePresenterFactory @Inject constructor(
    val resourceResolver: IResourceResolver,
    val profileSettingsInteractor: IProfileSettingsInteractor,
    val loginInteractor: ILoginInteractor,
    val rxSchedulersAbs: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
)
