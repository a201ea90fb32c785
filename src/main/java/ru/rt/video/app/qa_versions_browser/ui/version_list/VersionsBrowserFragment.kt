/*
 * Lists app releases and walks the user from picking one to installing the downloaded package. It
 * is the passive view of an MVP pair: taps on the adapter go to VersionsBrowserPresenter, which
 * answers through showProgress, showVersions, showDownloadDialog, startInstall and the error
 * callbacks. The layout variant is chosen from PARAM_SCREEN_TYPE when the view is created.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.datepicker.UtcDates
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_versions_browser.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.rt.video.app.qa_versions_browser.R
import ru.rt.video.app.qa_versions_browser.VersionsBrowserStyle
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo
import ru.rt.video.app.qa_versions_browser.ui.download_dialog.DownloadDialogFragment
import ru.rt.video.app.uikit.textview.UiKitTextView
import ru.rt.video.app.utils.decoration.PaddingItemDecoration

class VersionsBrowserFragment : MvpAppCompatFragment(R.layout.fragment_versions_browser), IVersionsBrowserView {

    @InjectPresenter lateinit var presenter: VersionsBrowserPresenter

    /**
     * The lambda reads presenter only on a tap, so the adapter can exist before Moxy sets the
     * lateinit field.
     */
    private val adapter = VersionsAdapter(onItemClick = { info ->
        presenter.onVersionClick(info)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument falls back to MOBILE; any other string that is not exactly a constant
        // name makes valueOf throw IllegalArgumentException.
        val style = VersionsBrowserStyle.valueOf(arguments?.getString("PARAM_SCREEN_TYPE") ?: VersionsBrowserStyle.MOBILE.name)
        // This inflation overrides the constructor's layout id, so both layouts need the ids used
        // below.
        return when (style) {
            VersionsBrowserStyle.TV -> inflater.inflate(R.layout.fragment_versions_browser_tv, container, false)
            VersionsBrowserStyle.MOBILE -> inflater.inflate(R.layout.fragment_versions_browser, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        versionsList.adapter = adapter
        versionsList.addItemDecoration(PaddingItemDecoration(resources.getDimensionPixelSize(R.dimen.version_card_padding)))
    }

    override fun showProgress() {
        UtcDates.C1(progress)
    }

    override fun hideProgress() {
        UtcDates.x1(progress)
    }

    override fun showVersions(list: List<AppReleaseShortInfo>) {
        // The list is replaced wholesale and notifyDataSetChanged rebinds every row, with no
        // diffing.
        adapter.versions.clear()
        adapter.versions.addAll(list)
        adapter.notifyDataSetChanged()
        UtcDates.x1(emptyMessage)
    }

    override fun showDownloadDialog(info: AppReleaseInfo) {

        // The dialog's download button goes back through the presenter so it can record the
        // enqueued task id. The action travels in the dialog's arguments, so it is serializable.
        val downloadClick: ((AppReleaseInfo) -> Unit) = @JvmSerializableLambda { versionInfo ->
            presenter.startDownloadVersion(versionInfo)
        }

        val fragment: DialogFragment = DownloadDialogFragment()
        UtcDates.P2(fragment,
                "PARAM_VERSION_INFO" to info,
                "PARAM_DOWNLOAD_CLICK_ACTION" to downloadClick
        )
        fragment.show(childFragmentManager, DownloadDialogFragment::class.java.simpleName)
    }

    override fun showFailedReceiveFullInfo(info: AppReleaseShortInfo) {
        // A null shortVersion becomes an empty string in the message.
        Snackbar.make(container, getString(R.string.fail_receive_full_info_by_release, info.shortVersion.orEmpty()), Snackbar.LENGTH_LONG).show()
    }

    override fun showDownloadFailedInfo() {
        Snackbar.make(container, R.string.fail_download_release, Snackbar.LENGTH_LONG).show()
    }

    override fun showReleaseLoadFail() {
        (emptyMessage as UiKitTextView).setText(R.string.empty_error_list)
        UtcDates.C1(emptyMessage)
    }

    override fun showEmptyList() {
        (emptyMessage as UiKitTextView).setText(R.string.empty_list)
        UtcDates.C1(emptyMessage)
    }

    override fun startInstall(uri: Uri) {
        // The APK MIME type routes the URI to the package installer. Flags are assigned before the
        // read grant is added, because assigning them afterwards would drop the grant and leave
        // the installer unable to read the URI.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
    }
}
