/*
 * Binds EditProfileFragment's presenter for Moxy: it lists one presenter field, and instead of
 * creating a presenter returns the one already injected into the fragment, after giving it default
 * screen analytics labelled MANAGEMENT with the profile name text.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

public class `EditProfileFragment$$PresentersBinder` : PresenterBinder<com.tordaria.zabava.ui.profile.view.EditProfileFragment>() {
  public override fun getPresenterFields(): List<PresenterField<in EditProfileFragment>> {
    val presenterBinders = ArrayList<PresenterField<in EditProfileFragment>>(1)
    // One field, editProfilePresenter, so the list is sized 1.
    presenterBinders.add(EditProfilePresenterBinder())
    return presenterBinders
  }

  /**
   * Presenter binder for field:
   * com.tordaria.zabava.ui.profile.view.EditProfileFragment#editProfilePresenter
   */
  public inner class EditProfilePresenterBinder : PresenterField<com.tordaria.zabava.ui.profile.view.EditProfileFragment>("editProfilePresenter", null, EditProfilePresenter::class.java) {
    public override fun bind(target: EditProfileFragment, presenter: MvpPresenter<*>) {
      target.editProfilePresenter = presenter as EditProfilePresenter
    }

    public override fun providePresenter(target: EditProfileFragment): MvpPresenter<*> {
      val presenter=  target.editProfilePresenter
      // getProfileNameText reads the profile from the arguments, so they must be set before the
      // presenter is provided.
      val params = target.getProfileNameText()
      presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT,
          params)
      return presenter
    }
  }
}
