/*
 * Reads the "<TYPE>/<id>" search extra from the host activity's intent, parses it into a target
 * type and numeric id, loads whatever the destination screen needs, then navigates through the
 * router and finishes the activity. Dependencies are injected in onCreate, before onViewCreated
 * parses the target and stores it in redirectTarget. redirect() reads that stored target both on
 * the first attempt and whenever the error view's retry button is clicked. Loads are subscribed
 * while the view exists, and disposables is disposed in onDestroyView.
 */
package com.tordaria.zabava.system.search.redirect

import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.system.search.redirect.SearchRedirectTargetType.CHANNEL
import com.tordaria.zabava.system.search.redirect.SearchRedirectTargetType.EPG
import com.tordaria.zabava.system.search.redirect.SearchRedirectTargetType.MEDIA_ITEM
import com.tordaria.zabava.system.search.redirect.SearchRedirectTargetType.SERVICE
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.utils.Router

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.search_redirect_fragment.progressBar

import moxy.MvpAppCompatFragment

import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

class SearchRedirectFragment : MvpAppCompatFragment() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var serviceInteractor: IServiceInteractor

    @Inject
    lateinit var tvInteractor: ITvInteractor

    @Inject
    lateinit var rxSchedulers: RxSchedulersAbs

    private val disposables = CompositeDisposable()

    private lateinit var redirectTarget: RedirectTarget

    /**
     * Injection runs here so that the lateinit fields are set before onViewCreated calls
     * redirect().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = (requireActivity().application as TvApplication).tvAppComponent
        appComponent.activityComponent(ActivityModule(requireActivity()))
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.search_redirect_fragment, container, false)
    }

    override fun onDestroyView() {
        // Disposing here cancels any load still in flight, so its callbacks don't touch
        // progressBar or finish the activity after the view is gone.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extra has the form "<TYPE>/<id>"
        val redirectDataString = requireActivity().intent.extras?.getString(SearchManager.EXTRA_DATA_KEY)
        // Example: "CHANNEL/42" splits into ["CHANNEL", "42"] and gives RedirectTarget(42,
        // CHANNEL), while "EPG/abc" fails toIntOrNull, is logged, and gives null.
        val redirectTarget = redirectDataString?.let {
            val split = it.split("/")
            val redirectTargetTypeString = split.getOrNull(0)
            val redirectTargetType = redirectTargetTypeString?.let { SearchRedirectTargetType.valueOf(it) }
            if (redirectTargetType == null) {
                Timber.e("Can't parse redirect target from string $redirectDataString")
                return@let null
            }
            val redirectTargetId = split.getOrNull(1)?.toIntOrNull()
            if (redirectTargetId == null) {
                Timber.e("Can't parse redirect id from string $redirectDataString")
                return@let null
            }
            RedirectTarget(redirectTargetId, redirectTargetType)
        }
        // A missing extra or an unparsable id leaves nothing to open, so the activity closes
        // without navigating.
        if (redirectTarget == null) {
            Timber.e("finishing activity, redirect target cannot be parsed due to developer's error")
            requireActivity().finish()
            return
        }
        this.redirectTarget = redirectTarget
        redirect()
        // Retry clicks from the error view rerun redirect() with the same stored target.
        UtcDates.g(ErrorViewEventsDispatcher.setRetryButtonClickedListener { redirect() }, disposables)
    }

    private fun redirect() {
        progressBar.show()
        // Each type loads only what its router call needs. MEDIA_ITEM opens by id, so it loads
        // nothing. EPG loads the programme and then its channel, in sequence, because the channel
        // id comes from the loaded EPG.
        val target = redirectTarget
        val data = when (target.type) {
            MEDIA_ITEM -> Single.just(Data())
            EPG -> tvInteractor.loadEpgById(target.id).flatMap { epg ->
                tvInteractor.getChannelOptional(epg.channelId, true).map { channel -> Data(epg = epg, channel = channel.toNullable()) }
            }
            CHANNEL -> tvInteractor.getChannelOptional(target.id, true).map { channel -> Data(channel = channel.toNullable()) }
            SERVICE -> serviceInteractor.getService(target.id).map { service -> Data(service = service) }
        }
        // On success the activity finishes right after the router call. On failure it stays open
        // behind the error screen with the spinner hidden, so a retry can run again.
        val disposable = UtcDates.f1(data, rxSchedulers).subscribe({ redirectData ->
            when (redirectTarget.type) {
                MEDIA_ITEM -> router.openMediaItemDetailsById(redirectTarget.id)
                EPG -> router.showChannel(redirectData.epg, redirectData.channel!!)
                CHANNEL -> router.showChannel(null, redirectData.channel!!)
                SERVICE -> router.openServiceDetails(redirectData.service!!)
            }
            requireActivity().finish()
        }, {
            Timber.e(it, "error loading redirect data")
            router.openErrorScreen()
            progressBar.hide()
        })
        UtcDates.g(disposable, disposables)
    }

    /**
     * Parsed form of the "<TYPE>/<id>" extra, set once in onViewCreated.
     */
    data class RedirectTarget(
        val id: Int,
        val type: SearchRedirectTargetType
    )

    /**
     * Objects preloaded for the router. Any field the target type doesn't need stays null.
     */
    data class Data(
        val epg: Epg? = null,
        val channel: Channel? = null,
        val service: Service? = null
    )
}
