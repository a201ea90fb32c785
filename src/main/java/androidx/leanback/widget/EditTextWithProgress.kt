/*
 * Compound input widget that wraps an edit text with an error label, an error icon and a progress
 * bar, all inflated from one layout. Typing clears the error state through a text watcher that is
 * attached only while the view is in a window. showError, showProgress, hideProgress and
 * resetErrorState switch these parts, and the edit text is activated while an error is shown.
 * Text, error text and two flags read from the error label and the progress bar are saved in
 * SavedState, and on restore the text and error state are applied again.
 */
package androidx.leanback.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.utils.SimpleTextWatcher

import ru.rt.video.vod.tv.R

class EditTextWithProgress(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
  init {
    // Inflation runs before the watcher below is created, and the view getters look up children on
    // every access, so they work only after this inflate.
    inflate(context, R.layout.edit_text_with_progress, this)
  }

  private val textWatcher = object : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      resetErrorState()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    findViewById<EditText>(TvR.id.edit_text)!!.addTextChangedListener(textWatcher)
  }

  override fun onDetachedFromWindow() {
    // The watcher is removed before super so that a later reattach does not add the same watcher a
    // second time.
    findViewById<EditText>(TvR.id.edit_text)!!.removeTextChangedListener(textWatcher)
    super.onDetachedFromWindow()
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // States not produced by this class's onSaveInstanceState go to the parent unchanged.
    if (state !is SavedState) {
      super.onRestoreInstanceState(state)
      return
    }

    super.onRestoreInstanceState(state.superState)

    // If the watcher is attached, setText triggers resetErrorState; the branch below runs after
    // it, so a saved error is shown again.
    editText.setText(state.text)
    if (state.isErrorVisible) {
      showError(state.errorText)
    } else {
      resetErrorState()
    }
  }

  /**
   * When the parent returns null, EMPTY_STATE is passed so the saved state still carries a super
   * state.
   */
  override fun onSaveInstanceState(): Parcelable = SavedState(
    super.onSaveInstanceState() ?: View.BaseSavedState.EMPTY_STATE,
    editText.text.toString(),
    wrongInput.text.toString(),
    UtcDates.l1(wrongInput),
    UtcDates.l1(progressBar)
  )

  fun resetErrorState() {
    editText.isActivated = false
    UtcDates.x1(wrongInput)
    UtcDates.x1(iconError)
  }

  fun hideProgress() {
    UtcDates.x1(progressBar)
  }

  fun showError(errorText: String?) {
    editText.isActivated = true
    // Focus moves to the field so the user can correct the input right away.
    editText.requestFocus()
    UtcDates.C1(wrongInput)
    // A null message falls back to a generic localized server error string.
    wrongInput.text = errorText ?: context.getString(R.string.server_unknown_error_try_again_later)
    UtcDates.C1(iconError)
    UtcDates.x1(progressBar)
  }

  fun showProgress() {
    // Any error is cleared before the progress bar call.
    resetErrorState()
    UtcDates.C1(progressBar)
  }

  /**
   * The !! throws if the inflated layout has no child with this id.
   */
  val editText: EditText get() = findViewById<EditText>(TvR.id.edit_text)!!
  private val progressBar get() = findViewById<ProgressBar>(TvR.id.progress_bar)
  private val iconError get() = findViewById<ImageView>(TvR.id.icon_error)
  private val wrongInput get() = findViewById<TextView>(TvR.id.wrong_input)!!

  /**
   * The parcel holds the super state, then the text, the error text and both flags as 1 or 0; the
   * parcel constructor must read these in the same order that writeToParcel writes them.
   */
  class SavedState : View.BaseSavedState {
    val text: String
    val errorText: String
    val isErrorVisible: Boolean
    val isProgressVisible: Boolean

    private constructor(source: Parcel) : super(source) {
      // orEmpty turns a null string read from the parcel into an empty one.
      text = source.readString().orEmpty()
      errorText = source.readString().orEmpty()
      isErrorVisible = source.readInt() != 0
      isProgressVisible = source.readInt() != 0
    }

    constructor(
      superState: Parcelable?,
      text: String,
      errorText: String,
      isErrorVisible: Boolean,
      isProgressVisible: Boolean,
    ) : super(superState) {
      this.text = text
      this.errorText = errorText
      this.isErrorVisible = isErrorVisible
      this.isProgressVisible = isProgressVisible
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeString(text)
      out.writeString(errorText)
      out.writeInt(if (isErrorVisible) 1 else 0)
      out.writeInt(if (isProgressVisible) 1 else 0)
    }

    /**
     * The companion is named CREATOR so Android finds the static field it needs when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SavedState> {
      override fun createFromParcel(source: Parcel): SavedState {
        return SavedState(source)
      }

      override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
      }
    }
  }
}
