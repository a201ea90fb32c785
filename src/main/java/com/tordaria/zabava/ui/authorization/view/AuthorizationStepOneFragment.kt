/*
 * Runs the first step of sign-in as a Leanback guided screen, with one login text field and two
 * actions, login and cancel. Clicking login sends the field's current text to the presenter. The
 * presenter then calls back into this view to toggle progress, show errors, open step two or route
 * elsewhere. A LoginFormatter is bound to the field each time the view is created. Its state is
 * written to the saved bundle and read back in onViewCreated under matching keys. Injection in
 * onCreate must finish before the presenter is requested.
 */
package com.tordaria.zabava.ui.authorization.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.utils.LoginFormatter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import kotlinx.android.synthetic.main.guided_input_guidance.*
import kotlinx.android.synthetic.main.lb_guidedactions.*
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.vod.tv.R

class AuthorizationStepOneFragment : AuthorizationStepBaseFragment(), AuthorizationStepOneView {
  @Inject
  @InjectPresenter
  lateinit var presenter: AuthorizationStepOnePresenter

  @Inject
  lateinit var router: Router
  /**
   * Kept as one instance so that showProgress and hideProgress change the same action object that
   * onCreateActions put in the list.
   */
  private val loginAction by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    GuidedAction.Builder(activity)
      .id(LOGIN_ACTION_ID)
      .title(R.string.login_next)
      .build()
  }
  /**
   * Not injected; each onViewCreated replaces it with a formatter bound to that view's edit text.
   */
  lateinit var loginFormatter: LoginFormatter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate because the generated binder's providePresenter returns this
    // class's presenter field, which must already hold an instance when it is requested.
    UtcDates.n0(this)
      .authorizationComponent(AuthorizationModule())
      .inject(this)
    super.onCreate(savedInstanceState)
  }

  /**
   * loginFormatter is assigned only in onViewCreated, so its state is saved only once a view has
   * been created.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    if (this::loginFormatter.isInitialized) with(loginFormatter) {
      // Each formatter field maps to exactly one key, and onViewCreated reads the same keys back,
      // so adding a field means changing both places.
      outState.apply {
        putString(BEFORE_STRING_KEY, textBeforeChange)
        putString(MODIFIED_STRING_KEY, maskedText)
        putString(MODIFIED_STRING_BEFORE_CHANGE_KEY, previousFullText)
        putString(ORIGINAL_STRING_KEY, currentText)
        putString(SUBSTRING_TO_BE_REPLACED_KEY, removedText)
        putString(SUBSTRING_TO_BE_REPLACED_ON_KEY, insertedText)
        putInt(START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY, changeStart)
        putInt(CURSOR_POSITION_KEY, caretAfterChange)
        putBoolean(SHOULD_FORMAT_NUMBER_KEY, isPhoneFormatted)
        putBoolean(SHOULD_RESET_TO_ORIGINAL_STRING_KEY, pendingReformat)
      }
    }
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.needsLoginFallback = true

    UtcDates.Z1(edit_text_with_progress.editText)
    val editText = edit_text_with_progress.editText
    // Releasing Enter hides the keyboard and moves focus to the action list
    editText.setOnKeyListener { _, keyCode, event ->
      when (keyCode) {
        KeyEvent.KEYCODE_ENTER -> {
          // Only the key release is consumed; the Enter press and every other key return false, so
          // the edit text handles them as usual.
          if (event.action == KeyEvent.ACTION_UP) {
            UtcDates.Y0(editText)
            guidedactions_list.requestFocus()
            return@setOnKeyListener true
          }
        }
      }

      return@setOnKeyListener false
    }
    val loginFormatter = LoginFormatter(editText)
    this.loginFormatter = loginFormatter

    // Null on first creation, so a fresh formatter keeps its own defaults; missing keys fall back
    // to empty strings, 0 and false.
    savedInstanceState?.let {
      loginFormatter.textBeforeChange = it.getString(BEFORE_STRING_KEY, EMPTY_STRING)
      loginFormatter.maskedText = it.getString(MODIFIED_STRING_KEY, EMPTY_STRING)
      loginFormatter.previousFullText = it.getString(MODIFIED_STRING_BEFORE_CHANGE_KEY, EMPTY_STRING)
      loginFormatter.currentText = it.getString(ORIGINAL_STRING_KEY, EMPTY_STRING)
      loginFormatter.removedText = it.getString(SUBSTRING_TO_BE_REPLACED_KEY, EMPTY_STRING)
      loginFormatter.insertedText = it.getString(SUBSTRING_TO_BE_REPLACED_ON_KEY, EMPTY_STRING)
      loginFormatter.changeStart = it.getInt(START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY)
      loginFormatter.caretAfterChange = it.getInt(CURSOR_POSITION_KEY)
      loginFormatter.isPhoneFormatted = it.getBoolean(SHOULD_FORMAT_NUMBER_KEY)
      loginFormatter.pendingReformat = it.getBoolean(SHOULD_RESET_TO_ORIGINAL_STRING_KEY)
    }
  }

  override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

  override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

  override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
    // The order sets the on-screen order: login first, then cancel, which is built anew each time
    // and not kept.
    actions.add(loginAction)
    actions.add(
      GuidedAction.Builder(activity)
        .id(CANCEL_ACTION_ID)
        .title(R.string.guided_step_message_cancel)
        .build()
    )
  }

  override fun onGuidedActionClicked(action: GuidedAction) {
    when (action.id) {
      LOGIN_ACTION_ID -> {
        // Sends the text exactly as shown in the field, together with the presenter's own result
        // callback.
        presenter.checkLogin(edit_text_with_progress.editText.text.toString(),
          presenter.onCheckLoginResult)
      }
      CANCEL_ACTION_ID -> presenter.onCancelActionClicked()
    }
  }

  override fun clearCredentialsForm() {
    UtcDates.Y0(edit_text_with_progress.editText)
  }

  override fun showCredentialsError(titleText: String, descriptionText: String) {
    // Credential errors go to the guidance title and description, while showError puts messages on
    // the field itself.
    title.text = titleText
    title_description.text = descriptionText
  }

  override fun showStepTwo(loginName: String?, loginMode: LoginMode, loginType: LoginType) {
    val fragmentManager = requireFragmentManager()
    val fragment = AuthorizationStepTwoFragment()
    // loginName may be null and is passed through unchanged.
    UtcDates.P2(fragment,
      "login_mode" to loginMode,
      "email_or_phone" to loginName,
      "login_type" to loginType)
    UtcDates.f(fragmentManager, fragment, 0, 4)
  }

  override fun setAccount(account: String) {
    edit_text_with_progress.editText.setText(account)
    edit_text_with_progress.hideProgress()
  }

  override fun showKeyboard() {
    // Posted so that it runs after pending view work; the safe calls make the block do nothing if
    // the view lookup yields null by then.
    edit_text_with_progress.post { edit_text_with_progress?.editText?.let { UtcDates.w2(it, false, 1) } }
  }

  override fun hideError() {
    edit_text_with_progress.resetErrorState()
  }

  override fun showVerificationError(errorId: Int) {
    showError(getString(errorId))
  }

  override fun showError(errorMessage: String) {
    edit_text_with_progress.showError(errorMessage)
  }

  override fun showErrorDialog(loginName: String, password: String) {
    UtcDates.Y0(edit_text_with_progress.editText)
    // Opening the devices list comes before finishing the activity, and the entered credentials go
    // with it.
    router.openDevicesListWithCredentials(loginName, password)
    router.finishActivity()
  }

  override fun showProgress() {
    // Disabling the action stops repeated login clicks while a request is in progress;
    // hideProgress enables it again.
    loginAction.isEnabled = false
    UtcDates.H1(this, loginAction.id)
    edit_text_with_progress.post { edit_text_with_progress?.showProgress() }
  }

  override fun hideProgress() {
    loginAction.isEnabled = true
    UtcDates.H1(this, loginAction.id)
    edit_text_with_progress.post { edit_text_with_progress?.hideProgress() }
  }

  /**
   * Lets the presenter drive navigation through the injected router without holding a reference to
   * it.
   */
  override fun navigate(lambda: (Router) -> Unit) {
    lambda.invoke(router)
  }

  companion object {
    /**
     * onGuidedActionClicked matches these ids, and any other action id is ignored.
     */
    private const val LOGIN_ACTION_ID = 1L
    private const val CANCEL_ACTION_ID = 2L

    /**
     * Used as the default for string keys missing from the saved bundle.
     */
    private const val EMPTY_STRING = ""

    /**
     * Only the key string is stored in the bundle, so changing a value makes state saved under the
     * old key unreadable.
     */
    private const val MODIFIED_STRING_KEY = "MODIFIED_STRING_KEY"
    private const val ORIGINAL_STRING_KEY = "ORIGINAL_STRING_KEY"
    private const val SUBSTRING_TO_BE_REPLACED_KEY = "SUBSTRING_TO_BE_REPLACED_KEY"
    private const val SUBSTRING_TO_BE_REPLACED_ON_KEY = "SUBSTRING_TO_BE_REPLACED_ON_KEY"
    private const val START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY = "START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY"
    private const val CURSOR_POSITION_KEY = "CURSOR_POSITION_KEY"
    private const val SHOULD_FORMAT_NUMBER_KEY = "SHOULD_FORMAT_NUMBER_KEY"
    private const val SHOULD_RESET_TO_ORIGINAL_STRING_KEY = "SHOULD_RESET_TO_ORIGINAL_STRING_KEY"
    private const val BEFORE_STRING_KEY = "BEFORE_STRING_KEY"
    private const val MODIFIED_STRING_BEFORE_CHANGE_KEY = "MODIFIED_STRING_BEFORE_CHANGE_KEY"
  }
}
