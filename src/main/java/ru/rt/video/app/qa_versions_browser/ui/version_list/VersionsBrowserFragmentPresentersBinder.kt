/*
 * Builds and attaches the presenter for VersionsBrowserFragment. getPresenterFields hands Moxy a
 * single field. Its providePresenter assembles the repository from the fragment's arguments and a
 * Retrofit client whose host comes from shared preferences, and bind stores the resulting
 * presenter in the fragment's presenter property.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import android.content.Context
import com.google.gson.GsonBuilder
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.rt.video.app.qa_versions_browser.download.DownloadReleaseManager
import ru.rt.video.app.qa_versions_browser.repository.AppcenterRepository
import ru.rt.video.app.qa_versions_browser.repository.IAppcenterApi
import ru.rt.video.app.utils.rx.RxSchedulers
import java.util.concurrent.TimeUnit

class `VersionsBrowserFragment$$PresentersBinder` : moxy.PresenterBinder<VersionsBrowserFragment>() {
    inner class PresenterBinder : PresenterField<VersionsBrowserFragment>("presenter", null, VersionsBrowserPresenter::class.java) {
        override fun bind(view: VersionsBrowserFragment, presenter: MvpPresenter<*>?) {
            view.presenter = presenter as VersionsBrowserPresenter
        }

        override fun providePresenter(delegate: VersionsBrowserFragment): MvpPresenter<*> {
            // Missing arguments become empty strings, so the repository is always built, even with
            // no owner, name or token.
            val appOwner = delegate.arguments?.getString("PARAM_APP_OWNER", "") ?: ""
            val appName = delegate.arguments?.getString("PARAM_APP_NAME", "") ?: ""
            val token = delegate.arguments?.getString("PARAM_TOKEN", "") ?: ""

            // The release host: the appcenter_url setting where a device (or a test) sets one.
            val baseUrl = delegate.requireContext().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
                    .getString("appcenter_url", null) ?: "https://api.appcenter.ms/"

            val okHttpClient = OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build()

            // Retrofit rejects a base URL that does not end in a slash, so a stored appcenter_url
            // must end with one. Gson reads dates with this pattern, where the trailing z is a
            // quoted literal, not a time zone field.
            val iApi = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'z'").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(IAppcenterApi::class.java)

            val repository = AppcenterRepository(iApi, appOwner, appName, token)
            // The manager receives the application context, so it keeps no reference to this
            // fragment's activity.
            val downloadManager = DownloadReleaseManager.instance(delegate.requireContext().applicationContext)
            val schedulers = RxSchedulers()
            return VersionsBrowserPresenter(repository, downloadManager, schedulers)
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in VersionsBrowserFragment>> {
        val presenters = ArrayList<PresenterField<in VersionsBrowserFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
