/*
 * Leanback guided-step screen that lists QA push messages as actions and shows the push token and
 * the focused push in text views. onCreate builds PushPresenter from the activity's Dagger
 * component before super.onCreate, so the binder can provide that instance. The presenter then
 * drives the IPushView methods here, which prepend actions or update text. Text views are looked
 * up once and kept in viewCache, which onDestroyView clears so a new view hierarchy is searched
 * again.
 */
package com.tordaria.zabava.ui.push.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.push.presenter.PushPresenter
import dagger.internal.Preconditions
import moxy.presenter.InjectPresenter
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.toasty.Toasty

class PushFragment : MvpGuidedStepFragment(), IPushView {

    @InjectPresenter
    lateinit var presenter: PushPresenter

    /**
     * Lazily created map from view id to view; it stays null until the first lookup.
     */
    private var viewCache: MutableMap<Int, View>? = null

    override fun destroyViews() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view, or finds it in the current root view and caches it. With no root
     * view or no match it returns null and caches nothing.
     */
    private fun getCachedView(id: Int): View? {
        val views = viewCache
            ?: mutableMapOf<Int, View>().also { viewCache = it }
        var view = views[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            views[id] = view
        }
        return view
    }

    private fun createPushAction(message: QaPushMessage): GuidedAction {
        return PushGuidedAction.Builder(requireContext())
            .title(message.toString())
            .pushMessage(message)
            .editable(true)
            .focusable(false)
            .build()
    }

    /**
     * Newest pushes sit at the top: the action list is read, the new action is inserted at index
     * 0, and the list is assigned back.
     */
    override fun showPush(push: QaPushMessage) {
        val pushes = actions
        pushes.add(0, createPushAction(push))
        actions = pushes
    }

    /**
     * The batch goes in ahead of the existing actions in its given order; for example, existing
     * [C] plus pushes [A, B] gives [A, B, C].
     */
    override fun showPushes(pushes: List<QaPushMessage>) {
        val actions = actions
        val newActions = pushes.map {
            createPushAction(it)
        }
        actions.addAll(0, newActions)
        this.actions = actions
    }

    @SuppressLint("SetTextI18n")
    override fun showPushToken(token: String?) {
        // If the view is missing, getCachedView returns null and this cast throws.
        val tokenView = getCachedView((R.id.pushToken)) as TextView
        // A null token shows a fixed fallback message in place of the token.
        tokenView.text = "Токен:\n ${token ?: "Токена нет! АЛАРМ!!!"}"
    }

    override fun onGuidedActionFocused(action: GuidedAction?) {
        // The cast throws for a null or non-push action. A push action without a message shows the
        // text "null".
        with(action as PushGuidedAction) {
            val pushNotification = getCachedView(R.id.pushNotification) as TextView
            pushNotification.text = pushMessage.toString()
        }
    }

    override fun notifyAboutNewPush() {
        Toasty.makeText(requireContext(), "New push received").show()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PushActionsStylist()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ((activity as BaseActivity).activityComponent as DaggerTvAppComponent.ActivityComponentImpl).run {
            analyticManager = Preconditions.checkNotNull(
                `this$0`.analyticsProvider.getAnalyticManager(),
                "Cannot return null from a non-@Nullable component method"
            )
            val pushPrefs = Preconditions.checkNotNull(
                `this$0`.utilitiesProvider.pushPrefs,
                "Cannot return null from a non-@Nullable component method"
            )
            val rxSchedulersAbs = Preconditions.checkNotNull(
                `this$0`.utilsProvider.rxSchedulers,
                "Cannot return null from a non-@Nullable component method"
            )
            // Created here, before super.onCreate, because the binder's providePresenter reads
            // this lateinit field and would throw if it were unset.
            presenter = PushPresenter(
                pushPrefs,
                rxSchedulersAbs
            )
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views from the destroyed hierarchy from being returned later.
        destroyViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (guidedActionsStylist as PushActionsStylist).setTitle("Пуши")
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return PushGuidanceStylist()
    }
}
