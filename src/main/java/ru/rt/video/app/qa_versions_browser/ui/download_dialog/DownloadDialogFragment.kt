/*
 * Bottom-sheet dialog that shows one release and offers to download it. The presenter fills in the
 * texts through notifyUserActionAvailable. The download button sends notifyDownloadClickAndClose
 * through the presenter's view state, which runs the callback taken from the arguments and then
 * dismisses; cancel only dismisses. Sheet layout changes wait until the dialog is shown, when both
 * the sheet container and the inflated view exist.
 */
package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter

import ru.rt.video.app.qa_versions_browser.R
import ru.rt.video.app.qa_versions_browser.anim.FocusScaleAnimation
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.uikit.UiKitButton

class DownloadDialogFragment : MvpBottomSheetDialogFragment(), IDownloadDialogView {

    @InjectPresenter
    lateinit var presenter: DownloadDialogPresenter

    /**
     * The pattern gives day.month.year followed by the time in 24-hour form, using the device
     * locale.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    private var downloadCallback: ((AppReleaseInfo) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)

        // Runs once the dialog is shown, when the sheet container and the fragment's view are both
        // attached.
        dialog.setOnShowListener {

            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)

            if (bottomSheet != null)
                // The expanded state shows the whole content at once instead of a partly raised
                // sheet.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

            bottomSheet?.requestFocus()

            val layout = requireView().findViewById<ConstraintLayout>(R.id.dialogContainer)!!
            val params = layout.layoutParams as FrameLayout.LayoutParams

            params.gravity = Gravity.CENTER_HORIZONTAL
            // Assigning the params back triggers a new layout, so the gravity change takes effect
            // and the container is centered horizontally.
            requireView().findViewById<ConstraintLayout>(R.id.dialogContainer)!!.layoutParams = params

        }

        // The callback must be stored in the arguments as a Serializable function under this key;
        // it is read once each time the dialog is created.
        downloadCallback = arguments?.getSerializable("PARAM_DOWNLOAD_CLICK_ACTION") as ((AppReleaseInfo) -> Unit)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.download_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<UiKitButton>(R.id.cancel)!!.setOnClickListener { dismiss() }
        // Goes through the view state rather than calling the method directly, so the presenter
        // library delivers the command to the attached view.
        requireView().findViewById<UiKitButton>(R.id.download)!!.setOnClickListener {
            presenter.viewState.notifyDownloadClickAndClose(presenter.releaseInfo)
        }

        val cancel = requireView().findViewById<UiKitButton>(R.id.cancel)!!
        cancel.elevation = 0f
        FocusScaleAnimation.applyForView(cancel, 1.1f, 200)

        val download = requireView().findViewById<UiKitButton>(R.id.download)!!
        download.elevation = 0f
        FocusScaleAnimation.applyForView(download, 1.1f, 200)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun notifyDownloadClickAndClose(info: AppReleaseInfo) {
        // Dismisses even when no callback was supplied.
        downloadCallback?.invoke(info)
        dismiss()
    }

    /**
     * An unknown upload date leaves the date line empty.
     */
    override fun notifyUserActionAvailable(title: String, version: String, shortVersion: String, size: String, uploadedAt: Date?) {
        requireView().findViewById<TextView>(R.id.releaseTitle)!!.text = title
        // Example: version 1.2.3 and short version 45 are shown as 1.2.3 (45).
        requireView().findViewById<TextView>(R.id.releaseVersion)!!.text = "$version ($shortVersion)"
        requireView().findViewById<TextView>(R.id.releaseSize)!!.text = size
        requireView().findViewById<TextView>(R.id.releaseDate)!!.text = uploadedAt?.let { dateFormat.format(it) }.orEmpty()
    }
}
