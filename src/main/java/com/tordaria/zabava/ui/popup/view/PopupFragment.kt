/*
 * Builds the popup screen from a PopupMessage taken from the host activity's intent. onCreate
 * wires dependencies by hand from the activity component and creates the presenter before the base
 * call. providePresenter fills the presenter's message and MESSAGE screen analytic. onViewCreated
 * then sets up the auto-dismiss timer, the action button text and click handling, Cancel
 * visibility, the texts and the logo. The logo's size is changed through changeLogoImage, which
 * edits its ConstraintLayout params in place.
 */
package com.tordaria.zabava.ui.popup.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.ui.popup.presenter.AutoDismissTimerConsumer
import com.tordaria.zabava.ui.popup.presenter.PopupPresenter
import com.tordaria.zabava.utils.PopupMessage
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.android.synthetic.main.popup_fragment.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.PopupType
import ru.rt.video.app.networkdata.data.mediaview.TargetGooglePlay
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.uikit.textview.UiKitTextView
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R
import java.util.concurrent.TimeUnit

class PopupFragment : BaseMvpAppCompatFragment(), IPopupView {
  @Inject
  lateinit var resourceResolver: IResourceResolver

  @Inject
  lateinit var itemViewClickedListener: ItemViewClickedListener

  @InjectPresenter
  lateinit var presenter: PopupPresenter

  /**
   * Read lazily through UtcDates.L0 with the host activity and the same extra key PopupActivity
   * uses; the cast assumes a PopupMessage is stored there.
   */
  private val popupMessage by lazy { UtcDates.L0(requireActivity(), "POPUP_MESSAGE_EXTRA") as PopupMessage }

  override fun onCreate(savedInstanceState: Bundle?) {
    (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).run {
      `this$0`.analyticsProvider.getAnalyticManager().let { analyticManager = it }
      resourceResolver = `this$0`.utilitiesProvider.resourceResolver
      itemViewClickedListener = provideItemViewClickedListener()
      presenter = PopupPresenter(
          router = routerProvider.get(),
          schedulers = `this$0`.utilsProvider.rxSchedulers)
    }
    // The presenter is assigned before the base onCreate, so the instance already exists when Moxy
    // asks providePresenter for it.
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.popup_fragment, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val message = popupMessage

    // A duration of 0 disables auto-dismiss; with duration 5, one value is emitted after 5 seconds
    // on the main thread and the consumer closes the activity. The subscription is registered
    // through presenter.addDisposable.
    if (message.duration != 0) {
      presenter.addDisposable(
          Observable.timer(message.duration.toLong(), TimeUnit.SECONDS)
              .observeOn(presenter.schedulers.mainThreadScheduler)
              .subscribe(AutoDismissTimerConsumer(presenter)))
    }

    // No target gives the "understand" label, a target with a null or empty title gives a fallback
    // string, and otherwise the target's own title is shown.
    message.target
        .let {
          if (it == null) {
            targetButton.text = resourceResolver.getString(R.string.pop_up_target_understand)
          } else {
            if (it.title.isNullOrEmpty()) {
              targetButton.text = resourceResolver.getString(R.string.notification_video_shifting_action)
            } else {
              targetButton.text = it.title
            }
          }
        }

    // A target whose item is a TargetLink goes to processTarget, and a target that is itself a
    // TargetGooglePlay opens the store; anything else goes straight to the dismiss check.
    targetButton.setOnClickListener {
      if (message.target?.item is TargetLink) {
        itemViewClickedListener.processTarget(message.target)
      } else if (message.target is TargetGooglePlay) {
        val context = requireActivity()
        val errorMessage = resourceResolver.getString(R.string.problem_to_open_google_play)
        // Tries the Play Store app first, then the store web page, and shows the error if neither can be opened
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        // resolveActivity returns null when no installed app handles the intent; checking it first
        // keeps startActivity from throwing ActivityNotFoundException.
        if (marketIntent.resolveActivity(context.packageManager) != null) {
          context.startActivity(marketIntent)
        } else {
          val webIntent = Intent(
              Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
          if (webIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(webIntent)
          } else {
            UtcDates.v2(context, errorMessage)
          }
        }
      }
      // Runs after any target handling, so the activity finishes even when neither store intent
      // could be opened.
      if (popupMessage.dismissAfterActionClicked) {
        requireActivity().finish()
      }
    }

    cancel.apply {
      // Cancel is hidden for non-cancellable messages, matching the Back-key blocking in
      // PopupActivity.
      visibility = if (message.isCancellable) {
        View.VISIBLE
      } else {
        View.GONE
      }
      setOnClickListener {
        presenter.router.finishActivity()
      }
    }

    // A null message text is shown as an empty string.
    view.findViewById<UiKitTextView>(R.id.message)!!.text = message.message.orEmpty()

    // Null and empty submessages take the same branch.
    if (!message.submessage.isNullOrEmpty()) {
      view.findViewById<UiKitTextView>(R.id.submessage)!!.text = message.submessage
    } else {
      UtcDates.x1(view.findViewById<UiKitTextView>(R.id.submessage))
    }

    // With no image, every branch below resizes the logo again, so this landscape size only lasts
    // when an image is loaded.
    if (ImageOrientation.LANDSCAPE == message.imageOrientation) {
      changeLogoImage(resourceResolver.getDimen(R.dimen.pop_up_poster_landscape_width), resourceResolver.getDimen(R.dimen.pop_up_poster_landscape_height))
    }

    // The remote image gets a RoundedCorners transformation sized by pop_up_poster_corner_radius,
    // while the fallback icons below pass an empty transformation array.
    if (!message.image.isNullOrEmpty()) {
      UtcDates.t1(
          logo,
          message.image, 0, 0, null, null, false, 0, false, false, false, null, null,
          arrayOf<Transformation<Bitmap>>(RoundedCorners(resourceResolver.getDimen(R.dimen.pop_up_poster_corner_radius))),
          null, 12286
      )
    } else {
      when (message.popupType) {
        PopupType.MESSAGE -> {
          // MESSAGE uses its own letter-icon size plus a bottom margin; the other types share
          // setDefaultLogoSize.
          changeLogoImage(resourceResolver.getDimen(R.dimen.pop_up_message_width), resourceResolver.getDimen(R.dimen.pop_up_message_height)) {
            bottomMargin = resourceResolver.getDimen(R.dimen.pop_up_message_margin_bottom)
          }
          UtcDates.t1(logo, R.drawable.ic_pop_up_letter, 0, 0, null, null, false, 0, false, false, false, null, null,
              arrayOf<Transformation<Bitmap>>(), null, 12286)
        }

        PopupType.WARNING -> {
          setDefaultLogoSize()
          UtcDates.t1(logo, R.drawable.ic_pop_up_warning, 0, 0, null, null, false, 0, false, false, false, null, null,
              arrayOf<Transformation<Bitmap>>(), null, 12286)
        }

        PopupType.SUCCESS -> {
          setDefaultLogoSize()
          UtcDates.t1(logo, R.drawable.ic_pop_up_success, 0, 0, null, null, false, 0, false, false, false, null, null,
              arrayOf<Transformation<Bitmap>>(), null, 12286)
        }
        else -> {
          setDefaultLogoSize()
          UtcDates.t1(logo, R.drawable.ic_pop_up_warning, 0, 0, null, null, false, 0, false, false, false, null, null,
              arrayOf<Transformation<Bitmap>>(), null, 12286)
        }
      }
    }
  }

  @ProvidePresenter
  fun providePresenter(): PopupPresenter {
    // Returns the instance built in onCreate after filling its lateinit fields; the analytic label
    // is the message text, or empty when that is null.
    return presenter.apply {
      this.message = popupMessage
      this.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MESSAGE, popupMessage.message.orEmpty())
    }
  }

  /**
   * The params lambda runs before width and height are set, so it can change margins, but any size
   * it sets is overwritten. Reassigning layoutParams makes the view pick up the change, and the
   * cast assumes the logo sits in a ConstraintLayout.
   */
  fun changeLogoImage(width: Int, height: Int, params: ConstraintLayout.LayoutParams.() -> Unit = {}) {
    requireView().findViewById<ImageView>(R.id.logo)!!.let {
      it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
        params()
        this.width = width
        this.height = height
      }
    }
  }

  private fun setDefaultLogoSize() {
    // One dimension is used for both sides, giving a square logo.
    val dimension = resourceResolver.getDimen(R.dimen.pop_up_success_or_warning_image_size)
    changeLogoImage(dimension, dimension)
  }
}
