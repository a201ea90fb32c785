/*
 * Shows a leanback guided-step screen for buying a channel: the presenter pushes a list of actions
 * plus logo and status text, and clicks are sent back to the presenter by action id. Router,
 * resource resolver and presenter are injected in onCreate. Channel selection events from a target
 * fragment are relayed to channelSelectListener. closeScreen opens a ChannelSelectorFragment aimed
 * at this fragment, so its picks come back through the same relay. showServiceData builds a
 * service card and loads the service image as a processed background into a Glide target, which is
 * cleared in onDestroyView.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.GuidedAction

import com.bumptech.glide.Glide
import com.google.android.material.datepicker.UtcDates
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ServiceCardPresenter
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.buy_channel_fragment.*
import kotlinx.android.synthetic.main.buy_channel_fragment.view.*

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

class BuyChannelFragment : MvpDpadGuidedStepFragment(), BuyChannelView, ChannelSelectorFragment.SelectChannelListener,
    DpadKeyListener, BackButtonPressedListener {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @Inject
    @InjectPresenter
    lateinit var presenter: BuyChannelPresenter

    /**
     * Lazy because resources need an attached context, which property initializers run at
     * construction time do not have.
     */
    private val serviceCardWidth: Int by lazy { resources.getDimensionPixelSize(R.dimen.service_card_holder_width) }
    private val serviceCardHeight: Int by lazy { resources.getDimensionPixelSize(R.dimen.service_card_holder_height) }

    /**
     * Needs arguments holding a Serializable Channel under "CHANNEL"; missing arguments throw on
     * first access and a wrong type fails the cast.
     */
    val channelParam: Channel by lazy {
        arguments!!.getSerializable("CHANNEL") as Channel
    }

    /**
     * Filled only by setTargetFragment; while null, channel selection and blocking events are
     * dropped.
     */
    var channelSelectListener: ChannelSelectorFragment.SelectChannelListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as BaseActivity).getActivityComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)!!

        // Removes the left padding of the actions panel
        root.findViewById<View>(R.id.action_fragment_root)!!.setPadding(
            0, root.findViewById<View>(R.id.action_fragment_root)!!.paddingTop,
            root.findViewById<View>(R.id.action_fragment_root)!!.paddingRight,
            root.findViewById<View>(R.id.action_fragment_root)!!.paddingBottom
        )

        // Attaches the screen's own layout inside the guided step's content area, next to the
        // actions panel built by the base class.
        inflater.inflate(R.layout.buy_channel_fragment, root.findViewById<ViewGroup>(R.id.content_fragment))
        return root
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided_NarrowActions

    override fun showBasicInfo(
        actions: List<BuyChannelPresenter.Action>,
        channelFullLogoUrl: String,
        channelAvailableInPacketText: String,
        statusText: String) {
        // Action ids are kept as they are, so onGuidedActionClicked can dispatch on the same ids
        // the presenter assigned.
        val guidedActions = actions.map {
            GuidedAction
                .Builder(context)
                .id(it.id)
                .title(it.title)
                .enabled(it.isEnabled)
                .build()
        }

        setActions(guidedActions)

        UtcDates.u1(
            channelLogo,
            channelFullLogoUrl,
            transformations = arrayOf(RoundedCornersTransformation(UtcDates.Y(2), 0))
        )

        channelAvailableInPacket.text = channelAvailableInPacketText
        channelAvailableStatus.text = statusText
    }

    override fun showNoData() {
        // With nothing to show, the screen leaves through the router instead of staying empty.
        router.exit()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids 1 to 4 must match the presenter's action ids, and any other id is ignored. For
        // example, id 3 calls viewState.closeScreen, which on this view opens the channel
        // selector.
        when (action.id) {
            1L -> presenter.processBuyAction()
            2L -> presenter.openChannel()
            3L -> presenter.viewState.closeScreen()
            4L -> presenter.openTvCard()
        }
    }

    override fun onChannelSelected(channel: Channel, epg: Epg?) {
        channelSelectListener?.onChannelSelected(channel, epg)
    }

    override fun onChannelBlocked(channel: Channel) {
        channelSelectListener?.onChannelBlocked(channel)
    }

    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        // Only a target that implements the listener is kept; any other target leaves the previous
        // listener in place.
        if (fragment is ChannelSelectorFragment.SelectChannelListener) {
            channelSelectListener = fragment
        }
    }

    override fun showProgress() =
        progressBar.setVisibility(View.VISIBLE)

    override fun hideProgress() =
        progressBar.setVisibility(View.GONE)

    override fun closeScreen() {
        // The selector gets the same channel and this fragment as its target, so its callbacks
        // reach onChannelSelected and onChannelBlocked here.
        val channelSelectorFragment = ChannelSelectorFragment.newInstance(channelParam)
        channelSelectorFragment.setTargetFragment(this, 0)
        // When the selector closes, focus is put back on the actions list so D-pad navigation
        // carries on from there.
        channelSelectorFragment.onGuidedStepClosedCallback = {
                view?.findViewById<View>(R.id.guidedactions_root)?.requestFocus()
        }
        GuidedStepSupportFragment.add(requireFragmentManager(), channelSelectorFragment)

    }

    override fun showServiceData(service: Service) {
        val context = requireContext()
        val presenter = ServiceCardPresenter(context, resourceResolver)
        val serviceView = presenter.createCardView(serviceCardHolder)
        // The card is display-only; keeping it unfocusable leaves D-pad focus on the actions.
        serviceView.findViewById<View>(R.id.service_container)!!.isFocusable = false
        serviceView.findViewById<View>(R.id.service_container)!!.isFocusableInTouchMode = false

        UtcDates.r2(serviceView.findViewById<ConstraintLayout>(R.id.service_content), serviceCardWidth)
        UtcDates.k2(serviceView.findViewById<ConstraintLayout>(R.id.service_content), serviceCardHeight)

        serviceCardHolder.addView(serviceView)
        presenter.bindView(service, serviceView)

        // Transformations run in order: blur, then center crop, then a black_50 colour filter. The
        // result goes to backgroundTarget, not to an ImageView.
        Glide
            .with(this)
            .asDrawable()
            .load(service.image)
            .apply(
                RequestOptions().transform(
                    MultiTransformation(
                        BlurTransformation(15, 12),
                        CenterCrop(),
                        ColorFilterTransformation(
                            ContextCompat.getColor(requireContext(), R.color.black_50)
                        )
                    )
                )
            )
            .into(backgroundTarget)
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the presenter's navigation lambda with the injected router as its receiver.
        lambda.invoke(router)
    }

    override fun onDestroyView() {
        // Clearing before the view is torn down stops an unfinished load from delivering into the
        // old view.
        Glide
            .with(this)
            .clear(backgroundTarget)
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // If the channel selector is on top of the content container, the back stack is popped up
        // to and including it. Otherwise the guided-step close callback runs. Back is always
        // reported as handled.
        if (requireFragmentManager().findFragmentById(android.R.id.content) is ChannelSelectorFragment) {
            popBackStackToGuidedStepSupportFragment(ChannelSelectorFragment::class.java, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            onGuidedStepClosedCallback()
        }
        return true
    }

    /**
     * A result that arrives after the view is gone is ignored through the safe call. onLoadCleared
     * does nothing, so the background already set stays in place.
     */
    private val backgroundTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view?.buyChannelMainContainer?.background = resource
        }
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
