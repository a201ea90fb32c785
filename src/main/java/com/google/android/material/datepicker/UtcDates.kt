// The project's static helpers that R8 merged into this library class name: Dagger Preconditions,
// Kotlin stdlib helpers, the project's extension functions and the $default wrappers of interface
// methods with default arguments (those take a trailing mask, and a marker that is always null).
package com.google.android.material.datepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SearchOrbView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.auth.api.credentials.Credential
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.ui.tvcard.view.TvChannelView
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import io.fabric.sdk.android.services.network.PinningInfoProvider
import io.fabric.sdk.android.services.network.PinningTrustManager
import io.fabric.sdk.android.services.network.SystemKeyStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import kotlin.jvm.internal.Ref
import okhttp3.Interceptor
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticVodVideoFormats
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.glide.imageview.DoOnLayoutListener
import ru.rt.video.app.glide.imageview.LoadImageRequest
import ru.rt.video.app.log.createLoggingInterceptor
import ru.rt.video.app.network.R as NetworkR
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.network.DiscoveryServerType
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Apart from the two plugin hook properties, whose setters change global RxJava state, these
 * helpers keep no state of their own.
 */
object UtcDates {

    // RxJavaPlugins hook slots, set once by CoreApplication.

    /** The scheduler mapper: installed as the hook applied to the main-thread scheduler. */
    @JvmStatic
    var a_2: Function<Scheduler, Scheduler>? = null
        set(value) {
            // The backing field is written first so the getter reports the hook; every assignment,
            // null included, is forwarded to RxAndroidPlugins, and null removes the hook.
            field = value
            RxAndroidPlugins.setMainThreadSchedulerHandler(value)
        }

    /** The handler of errors that no subscriber received. */
    @JvmStatic
    var b: Consumer<in Throwable>? = null
        set(value) {
            // With a null handler, RxJava prints an undelivered error and passes it to the
            // thread's uncaught exception handler.
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }

    // Dagger Preconditions

    /** checkNotNull. */
    @JvmStatic
    fun <T> G(reference: T?, errorMessage: String): T = reference ?: throw NullPointerException(errorMessage)

    /** checkBuilderRequirement. */
    @JvmStatic
    fun <T> C(requirement: T?, clazz: Class<T>) {
        // Only null fails; the message uses the canonical class name, so a class Foo in package
        // a.b gives "a.b.Foo must be set".
        if (requirement == null) throw IllegalStateException(clazz.canonicalName + " must be set")
    }

    // Kotlin stdlib

    @JvmStatic
    fun <T> o1(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    @JvmStatic
    fun <T> q1(element: T): List<T> = listOf(element)

    /**
     * asList gives a list backed by the array, so later writes to the array show through the list.
     */
    @JvmStatic
    fun <T> o(elements: Array<out T>): List<T> = elements.asList()

    /**
     * Nulls sort first: M(null, 5) is negative, and two nulls compare equal.
     */
    @JvmStatic
    fun <T : Comparable<*>> M(a: T?, b: T?): Int = compareValues(a, b)

    /**
     * The end is exclusive: I2(2, 5) covers 2, 3 and 4, and I2(5, 5) is empty.
     */
    @JvmStatic
    fun I2(from: Int, to: Int): IntRange = from until to

    /** collectionSizeOrDefault. */
    @JvmStatic
    fun L(iterable: Iterable<*>, default: Int): Int = if (iterable is Collection<*>) iterable.size else default

    /**
     * take throws IllegalArgumentException for a negative n and returns the whole text when n
     * exceeds its length: A2("abc", 5) is "abc".
     */
    @JvmStatic
    fun A2(text: String, n: Int): String = text.take(n)

    /**
     * Keeps the last n characters under the same rules: B2("abcdef", 2) is "ef".
     */
    @JvmStatic
    fun B2(text: String, n: Int): String = text.takeLast(n)

    /**
     * first() throws NoSuchElementException when text has no characters.
     */
    @JvmStatic
    fun g0(text: CharSequence): Char = text.first()

    /** The hidden strings (BillingSecurity, the app-signature check) are not decoded here. */
    @JvmStatic
    fun f2(text: CharSequence): CharSequence = text

    @JvmStatic
    fun <K, V> b(map: MutableMap<K, V>, key: K, value: V) {
        // A plain put: an existing value under the same key is replaced.
        map[key] = value
    }

    // Rx

    @JvmStatic
    fun <T> f1(single: Single<T>, schedulers: RxSchedulersAbs): Single<T> =
        single.subscribeOn(schedulers.io).observeOn(schedulers.mainThreadScheduler)

    /**
     * subscribeOn runs the upstream work on the io scheduler, and observeOn delivers every item,
     * error and completion on the main-thread scheduler; the Maybe and Completable versions below
     * do the same.
     */
    @JvmStatic
    fun <T> e1(observable: Observable<T>, schedulers: RxSchedulersAbs): Observable<T> =
        observable.subscribeOn(schedulers.io).observeOn(schedulers.mainThreadScheduler)

    @JvmStatic
    fun <T> d1(maybe: Maybe<T>, schedulers: RxSchedulersAbs): Maybe<T> =
        maybe.subscribeOn(schedulers.io).observeOn(schedulers.mainThreadScheduler)

    @JvmStatic
    fun c1(completable: Completable, schedulers: RxSchedulersAbs): Completable =
        completable.subscribeOn(schedulers.io).observeOn(schedulers.mainThreadScheduler)

    /** addTo. */
    @JvmStatic
    fun g(disposable: Disposable, composite: CompositeDisposable) {
        // Once the composite is disposed, add disposes the new disposable at once instead of
        // keeping it.
        composite.add(disposable)
    }

    /**
     * Null becomes None and anything else Some, so absence can travel through Rx streams, which
     * reject null items.
     */
    @JvmStatic
    fun <T : Any> D2(value: T?): Optional<T> = if (value != null) Some(value) else None

    // Views

    @JvmStatic
    fun C1(view: View?) {
        // The !! throws NullPointerException on a null view; C1, x1 and y1 differ only in setting
        // VISIBLE, GONE or INVISIBLE.
        view!!.visibility = View.VISIBLE
    }

    @JvmStatic
    fun x1(view: View?) {
        view!!.visibility = View.GONE
    }

    @JvmStatic
    fun y1(view: View?) {
        view!!.visibility = View.INVISIBLE
    }

    /**
     * Checks this view's own flag only, so a VISIBLE view inside a GONE parent still gives true.
     */
    @JvmStatic
    fun l1(view: View?): Boolean = view!!.visibility == View.VISIBLE

    /** The view that holds [view]: moving it moves [view] with its container. */
    @JvmStatic
    fun L1(view: View): View = view.parent as View

    /** Whether [view] is [parent] or lies inside it. */
    @JvmStatic
    fun g1(view: View?, parent: View?): Boolean {
        var current: View? = view
        // Walks up from view until it meets parent; view === parent counts as inside, and a null
        // view gives false.
        while (current != null) {
            if (current === parent) return true
            // The topmost parent is a ViewParent that is not a View, so the safe cast gives null
            // and ends the walk with false.
            current = current.parent as? View
        }
        return false
    }

    /** dp to px. */
    @JvmStatic
    fun Y(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun k2(view: View?, height: Int) {
        // Changes the existing LayoutParams in place, so the view must already have them; writing
        // the field alone starts no new pass, hence requestLayout.
        view!!.layoutParams.height = height
        view.requestLayout()
    }

    @JvmStatic
    fun r2(view: View?, width: Int) {
        view!!.layoutParams.width = width
        view.requestLayout()
    }

    /** Sets the margins that are not null. */
    @JvmStatic
    fun l2(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        // The cast throws ClassCastException when the parent gave plain LayoutParams without
        // margins.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Null keeps the current margin: l2(v, 8, null, null, 0) sets left to 8 and bottom to 0
        // and leaves top and right as they were.
        params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
        // Assigning the params back makes the view request a new layout.
        view.layoutParams = params
    }

    /** ViewGroup.inflate(layout, root = this, attachToRoot = false), with its $default mask. */
    @JvmStatic
    fun a1(parent: ViewGroup, layoutId: Int, root: ViewGroup? = null, attachToRoot: Boolean = false, mask: Int = 0): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root ?: parent, attachToRoot)

    /** Inflates an overlay into the fragment's root view, added last so it draws above the rest (as MediaPositionListFragment.inflateOverlayView). */
    @JvmStatic
    fun h(fragment: Fragment, layoutId: Int): View {
        // requireView throws IllegalStateException before the fragment's view exists or after it
        // is destroyed.
        val root = fragment.requireView() as ViewGroup
        // Inflated against root only to get fitting layout params, then added at the end of root's
        // children.
        return fragment.layoutInflater.inflate(layoutId, root, false).also { root.addView(it) }
    }

    /** The screen size. */
    @JvmStatic
    fun w0(fragment: Fragment): Point = Point().also { fragment.requireActivity().windowManager.defaultDisplay.getSize(it) }

    @JvmStatic
    fun Y0(editText: EditText) {
        // Hiding goes through the field's window token, so a field not attached to a window hides
        // nothing.
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Focuses the field and shows the keyboard after its next layout pass. */
    @JvmStatic
    fun Z1(editText: EditText) {
        // Nothing happens now; the listener runs at the tree's next global layout pass.
        editText.viewTreeObserver.addOnGlobalLayoutListener(ru.rt.video.app.ext.view.RequestFocusGlobalLayoutListener(editText))
    }

    /** showKeyboard(forced = false), with its $default mask. */
    @JvmStatic
    fun w2(editText: EditText, forced: Boolean, mask: Int) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // forced asks for SHOW_FORCED; otherwise SHOW_IMPLICIT is requested.
        imm.showSoftInput(editText, if (forced) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT)
    }

    /** A tab title: bold and opaque when selected or focused. */
    @JvmStatic
    fun K2(title: TextView?, isSelected: Boolean, position: Int, count: Int) {
        // A null typeface with a style makes TextView use the default family in that weight;
        // unselected titles are drawn at 0.6 alpha.
        title!!.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        title.alpha = if (isSelected) 1f else 0.6f
    }

    /** Black or white text, whichever reads better on [backgroundColor], at [alpha]. */
    @JvmStatic
    fun p2(textView: TextView?, backgroundColor: Int, alpha: Float) {
        // Luminance runs from 0 for black to 1 for white: pure yellow (about 0.93) gets black
        // text, navy (about 0.02) white.
        val color = if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE
        // The alpha is truncated: 0.5 gives 127, so half-transparent white is 0x7FFFFFFF.
        textView!!.setTextColor(ColorUtils.setAlphaComponent(color, (alpha * 255).toInt()))
    }

    /** p2 with alpha defaulting to 1 ($default). */
    @JvmStatic
    fun q2(textView: TextView?, backgroundColor: Int, alpha: Float, mask: Int) =
        p2(textView, backgroundColor, if (mask and 2 != 0) 1f else alpha)

    // Colours

    @JvmStatic
    fun r0(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Parses "#RRGGBB"-like text, [default] when it is null or not a colour. */
    @JvmStatic
    fun m(color: String?, default: Int): Int =
        try {
            // Missing text returns default without parsing; Color.parseColor accepts #RRGGBB,
            // #AARRGGBB and a few colour names.
            if (color.isNullOrEmpty()) default else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            // Malformed text such as "#12" makes parseColor throw IllegalArgumentException and
            // falls back to default.
            default
        }

    /** m with default 0 ($default). */
    @JvmStatic
    fun n(color: String?, default: Int, mask: Int): Int = m(color, if (mask and 1 != 0) 0 else default)

    /**
     * ContextCompat.getColor resolves the colour against the context's theme.
     */
    @JvmStatic
    fun K0(context: Context): SearchOrbView.Colors =
        SearchOrbView.Colors(ContextCompat.getColor(context, androidx.leanback.R.color.lb_default_search_color))

    // Leanback adapters and guided steps

    @JvmStatic
    fun I1(adapter: ObjectAdapter?) = adapter!!.notifyItemRangeChanged(0, adapter.size())

    /**
     * Tests items in adapter order and gives the first match's index, or -1 when nothing matches
     * or the adapter is empty.
     */
    @JvmStatic
    fun f0(adapter: ObjectAdapter, predicate: (Any) -> Boolean): Int =
        (0 until adapter.size()).indexOfFirst { predicate(adapter.get(it)) }

    @JvmStatic
    fun i0(adapter: ObjectAdapter, action: (Any) -> Unit) {
        // The range is fixed when the loop starts, so items added during it are not visited, and
        // removing items during it can make get fail.
        for (i in 0 until adapter.size()) action(adapter.get(i))
    }

    @JvmStatic
    fun j0(adapter: ObjectAdapter, action: (Any, Int) -> Unit) {
        // The same walk as i0, also passing each item's index.
        for (i in 0 until adapter.size()) action(adapter.get(i), i)
    }

    @JvmStatic
    fun e(fragmentManager: FragmentManager?, fragment: GuidedStepSupportFragment, containerId: Int) {
        GuidedStepSupportFragment.add(fragmentManager, fragment, containerId)
    }

    /** GuidedStepSupportFragment.add with the container defaulting to android.R.id.content ($default). */
    @JvmStatic
    fun f(fragmentManager: FragmentManager?, fragment: GuidedStepSupportFragment, containerId: Int = android.R.id.content, mask: Int = 0) {
        // Bit 4 of mask marks containerId as left out: f(fm, step, 123, 4) adds into
        // android.R.id.content, while mask 0 uses 123.
        GuidedStepSupportFragment.add(fragmentManager, fragment, if (mask and 4 != 0) android.R.id.content else containerId)
    }

    @JvmStatic
    fun H1(fragment: GuidedStepSupportFragment, actionId: Long) {
        // notifyActionChanged takes a position, so the id is first turned into the action's
        // current position in the list.
        fragment.notifyActionChanged(fragment.findActionPositionById(actionId))
    }

    /** Keeps the focused action of a stylist with a sticky header aligned to the top of its list. */
    @JvmStatic
    fun o2(stylist: GuidedActionsStylist) {
        stylist.actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
    }

    // Intents, bundles and fragment arguments

    @JvmStatic
    fun w(vararg pairs: Pair<String, Any?>): Bundle = Bundle().apply {
        // Pairs are written in order, so when a key repeats, the last value wins.
        for ((key, value) in pairs) {
            // Parcelable is tested before Serializable, so a class that is both is stored as
            // Parcelable; Strings and boxed numbers are Serializable and go through
            // putSerializable.
            when (value) {
                // A null value is still stored under its key, so containsKey returns true for it.
                null -> putString(key, null)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
            }
        }
    }

    /** withArguments. */
    @JvmStatic
    fun P2(fragment: Fragment, vararg pairs: Pair<String, Any?>) {
        // Replaces any arguments the fragment already had instead of merging with them.
        fragment.arguments = w(*pairs)
    }

    @JvmStatic
    fun O2(intent: Intent, vararg pairs: Pair<String, Any?>) {
        // putExtras merges into the intent's extras, overwriting keys that already exist there.
        intent.putExtras(w(*pairs))
    }

    /** Carries the incoming intent's action, data and extras over to [target]. */
    @JvmStatic
    fun P(source: Intent, target: Intent) {
        // Only action, data and extras move; target keeps its component, flags and categories.
        target.action = source.action
        // Setting data this way also clears any MIME type already set on target.
        target.data = source.data
        // A source without extras leaves target's extras untouched; otherwise source keys
        // overwrite matching target keys.
        source.extras?.let { target.putExtras(it) }
    }

    @JvmStatic
    fun L0(activity: Activity, key: String): Serializable? = activity.intent.getSerializableExtra(key)

    @JvmStatic
    fun C0(activity: Activity, key: String, default: Int): Int = activity.intent.getIntExtra(key, default)

    @JvmStatic
    fun o0(activity: Activity, key: String, default: Boolean): Boolean = activity.intent.getBooleanExtra(key, default)

    /**
     * Also returns default when the extra exists but is not a String, since getStringExtra then
     * gives null.
     */
    @JvmStatic
    fun O0(activity: Activity, key: String, default: String): String = activity.intent.getStringExtra(key) ?: default

    /**
     * A missing key, a null value or a value of another type all read as false.
     */
    @JvmStatic
    fun k1(args: Map<String, Any?>, key: String): Boolean = args[key] as? Boolean ?: false

    @JvmStatic
    fun V1(args: MutableMap<String, Any?>, key: String) {
        args[key] = true
    }

    /** Reads an object stored as Base64 text of its Java serialization. */
    @JvmStatic
    fun V(text: String): Any? = ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }

    // Dates

    private const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * A new formatter on every call, since SimpleDateFormat keeps mutable state; the device locale
     * decides month names and digits.
     */
    @JvmStatic
    fun k(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /**
     * The passed formatter keeps the new time zone after this call, so later uses of that
     * formatter also use it.
     */
    @JvmStatic
    fun l(date: Date, format: SimpleDateFormat, timeZone: TimeZone): String = format.apply { this.timeZone = timeZone }.format(date)

    /**
     * Locale.US keeps ASCII digits on any device; with no zone set, the device's default time zone
     * applies.
     */
    @JvmStatic
    fun j(date: Date): String = SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(date)

    /**
     * Parses with the same pattern as j but in the given zone; text that does not match throws
     * ParseException, and text after the seconds is ignored.
     */
    @JvmStatic
    fun O1(text: String, timeZone: TimeZone): Date =
        SimpleDateFormat(API_DATE_FORMAT, Locale.US).apply { this.timeZone = timeZone }.parse(text)!!

    /** Formats with the context's locale unless one is given ($default: locale and time zone left out). */
    @JvmStatic
    fun k0(date: Date, context: Context, locale: Locale?, pattern: String, timeZone: TimeZone?, mask: Int): String =
        SimpleDateFormat(pattern, locale ?: ConfigurationCompat.getLocales(context.resources.configuration)[0])
            .apply { if (timeZone != null) this.timeZone = timeZone }
            .format(date)

    /** Epoch seconds. */
    @JvmStatic
    fun F2(date: Date): Long = TimeUnit.MILLISECONDS.toSeconds(date.time)

    /**
     * Negative millis move the date back.
     */
    @JvmStatic
    fun s2(date: Date, millis: Long): Date = Date(date.time + millis)

    /**
     * Days are added as fixed 24-hour blocks, so across a daylight-saving change the wall-clock
     * hour shifts by one.
     */
    @JvmStatic
    fun H0(date: Date, days: Long): Date = Date(date.time + TimeUnit.DAYS.toMillis(days))

    /** Whether both dates fall on the same day. */
    @JvmStatic
    fun j1(first: Date, second: Date): Boolean = k(first, "yyyyMMdd") == k(second, "yyyyMMdd")

    /** Seconds as "H:MM:SS", or "M:SS" under an hour. */
    @JvmStatic
    fun m0(seconds: Int): String {
        val h = seconds / 3600
        // Remaining minutes inside the hour: 3725 gives h 1, m 2, s 5 and prints "1:02:05", while
        // 125 prints "2:05".
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    // Money and progress

    /** Kopecks to whole roubles. */
    @JvmStatic
    fun A(kopecks: Int): Int = kopecks / 100

    /**
     * Keeps the fraction that A drops: 1999 kopecks give about 19.99 here but 19 from A.
     */
    @JvmStatic
    fun E2(kopecks: Int): Float = kopecks / 100f

    /** The progress of a bar whose max is [duration]. */
    @JvmStatic
    fun x(duration: Int, position: Int): Int = position.coerceIn(0, duration.coerceAtLeast(0))

    // Texts and URLs

    @JvmStatic
    fun c0(url: String): String = if (url.endsWith("/")) url else "$url/"

    /** Pretty-printed JSON, the text itself when it is not JSON. */
    @JvmStatic
    fun l0(json: String): String =
        try {
            // Valid JSON is re-serialised with two-space indents; text that fails to parse throws
            // and reaches the fallback unchanged.
            GsonBuilder().setPrettyPrinting().create().toJson(JsonParser().parse(json))
        } catch (e: Exception) {
            json
        }

    /** An image URL asking the server for the given size. */
    @JvmStatic
    fun z0(url: String, width: Int, height: Int, mask: Int): String = "$url?width=$width&height=$height"

    // Toasts

    @JvmStatic
    fun v2(context: Context?, message: String) {
        // A null context skips the toast without error.
        context?.let { Toasty.error(it, message).show() }
    }

    @JvmStatic
    fun x2(context: Context?, message: String) {
        context?.let { Toasty.success(it, message).show() }
    }

    @JvmStatic
    fun u2(context: Context?, messageId: Int) {
        context?.let { Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show() }
    }

    /**
     * fragment.context is null once the fragment is detached, so nothing is shown then.
     */
    @JvmStatic
    fun G2(fragment: Fragment, message: String) = v2(fragment.context, message)

    // Images

    /** Loads [model] into [imageView] once its size is known: the given one, else the laid-out one. */
    @JvmStatic
    fun t1(
        imageView: ImageView?,
        model: Any?,
        width: Int = 0,
        height: Int = 0,
        placeholder: Drawable? = null,
        error: Drawable? = null,
        isCircular: Boolean = false,
        scaleType: Int = 0,
        skipCache: Boolean = false,
        centerCrop: Boolean = false,
        fitCenter: Boolean = false,
        requestBuilder: RequestBuilder<out Any>? = null,
        listener: RequestListener<out Any>? = null,
        transformations: Array<out Transformation<Bitmap>> = emptyArray(),
        target: Target<out Any>? = null,
        mask: Int = 0
    ) {
        // The bare !! only asserts: a null imageView throws here before anything is queued.
        imageView!!
        // A nonzero width passed in wins; 0 means use the view's current width, which is still 0
        // before its first layout.
        val widthRef = Ref.IntRef().apply { element = if (width != 0) width else imageView.width }
        val heightRef = Ref.IntRef().apply { element = if (height != 0) height else imageView.height }
        // The same IntRef boxes go to the request and, when needed, to the layout listener, so
        // both work on one pair of size values.
        val request = LoadImageRequest(
            imageView, model, widthRef, heightRef, placeholder, error, isCircular, scaleType, requestBuilder,
            skipCache, listener, centerCrop, fitCenter, target, transformations
        )
        // Either size still 0 defers the load to the next layout change; for example a width of
        // 300 passed in but a height of 0 on a view not yet laid out.
        if (widthRef.element == 0 || heightRef.element == 0) {
            imageView.addOnLayoutChangeListener(DoOnLayoutListener(imageView, widthRef, heightRef, request))
        } else {
            request()
        }
    }

    /** The plain image loader: logos and icons, no placeholders ($default). */
    @JvmStatic
    fun u1(
        imageView: ImageView?,
        model: Any?,
        width: Int = 0,
        height: Int = 0,
        transformations: Array<out Transformation<Bitmap>> = emptyArray(),
        isCircular: Boolean = false,
        skipCache: Boolean = false,
        centerCrop: Boolean = false,
        listener: RequestListener<out Any>? = null,
        mask: Int = 0
    ) = t1(imageView, model, width, height, null, null, isCircular, 0, skipCache, centerCrop, false, null, listener, transformations)

    /** The Glide request that t1 runs once the size is known. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun z1(
        imageView: ImageView,
        model: Any?,
        width: Int,
        height: Int,
        placeholder: Drawable?,
        error: Drawable?,
        isCircular: Boolean,
        scaleType: Int,
        skipCache: Boolean,
        centerCrop: Boolean,
        requestBuilder: RequestBuilder<out Any>?,
        listener: RequestListener<out Any>?,
        vararg transformations: Transformation<Bitmap>,
        target: Target<out Any>?
    ) {
        // Built-in crops come first, then the caller's transformations, applied in that order:
        // centerCrop with isCircular fills the box before the circle is cut.
        val all = listOfNotNull(if (centerCrop) CenterCrop() else null, if (isCircular) CircleCrop() else null) + transformations
        // skipCache turns off both the memory cache and the disk cache for this load only.
        var options = RequestOptions().placeholder(placeholder).error(error)
            .skipMemoryCache(skipCache)
            .diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
        // The size is fixed only when both are positive; otherwise Glide takes the size from the
        // target.
        if (width > 0 && height > 0) options = options.override(width, height)
        if (all.isNotEmpty()) options = options.transform(*all.toTypedArray())
        // A caller's builder keeps its own settings and gets these options on top; without one, a
        // new drawable request is started for the view.
        val request = (requestBuilder as RequestBuilder<Any>? ?: Glide.with(imageView).asDrawable() as RequestBuilder<Any>)
            .load(model)
            .apply(options)
            .listener(listener as RequestListener<Any>?)
        // A custom target gets the result instead of the view.
        if (target != null) request.into(target as Target<Any>) else request.into(imageView)
    }

    /** GlideApp.with(context). */
    @JvmStatic
    fun N2(context: Context) = Glide.with(context)

    /** Fabric's NetworkUtils.getSSLSocketFactory: TLS that trusts only the provider's pins. */
    @JvmStatic
    fun J0(provider: PinningInfoProvider): SSLSocketFactory {
        val trustManager = PinningTrustManager(SystemKeyStore(provider.keyStoreStream, provider.keyStorePassword), provider)
        // Null key managers mean no client certificate is offered, and a null random source makes
        // the context use its default.
        return SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    }

    // Project helpers

    /** The host activity's Dagger ActivityComponent. */
    @JvmStatic
    fun n0(fragment: Fragment): ActivityComponent = (fragment.requireActivity() as BaseActivity).getActivityComponent()

    @JvmStatic
    fun X1(clearable: CacheManager.Clearable, cacheManager: CacheManager) {
        cacheManager.clearables.add(clearable)
    }

    @JvmStatic
    fun T(isDebug: Boolean, configProvider: IConfigProvider): Interceptor = createLoggingInterceptor(isDebug, configProvider)

    /** TvModule's provider of TimeShiftServiceHelper. */
    @JvmStatic
    fun U1(module: TvModule, schedulers: RxSchedulersAbs): TimeShiftServiceHelper = TimeShiftServiceHelper(schedulers)

    /** The discovery server that the settings point at, for the help screen. */
    @JvmStatic
    fun M0(preferences: CorePreferences, resolver: IResourceResolver): String {
        // A missing or empty saved address falls back to the default server name from resources.
        val address = preferences.getSavedAddress().orEmpty().ifEmpty { resolver.getString(NetworkR.string.discoveryServerName) }
        // Exact text comparison against each known name in turn; anything else, such as an address
        // typed by hand, is CUSTOM, and the enum constant's name is returned, for example "PROD".
        return when (address) {
            resolver.getString(NetworkR.string.discoveryServerName_demo) -> DiscoveryServerType.DEMO
            resolver.getString(NetworkR.string.discoveryServerName_preprod) -> DiscoveryServerType.PREPROD
            resolver.getString(NetworkR.string.discoveryServerName_prod) -> DiscoveryServerType.PROD
            else -> DiscoveryServerType.CUSTOM
        }.name
    }

    /** A failed payment, as the event PaymentsInteractor.handleEvent takes. */
    @JvmStatic
    fun S(throwable: Throwable): Result<String> = Result.failure(throwable)

    /**
     * Matches the asset's quality title against each format's title, ignoring case; a null quality
     * or no match gives null.
     */
    @JvmStatic
    fun V0(asset: Asset): AnalyticVodVideoFormats? =
        AnalyticVodVideoFormats.values().firstOrNull { it.title.equals(asset.quality?.title, ignoreCase = true) }

    /** The card extras of a usage model (its label texts are not known here, so none is set). */
    @JvmStatic
    fun G0(context: Context, usageModel: UsageModel?): Extras = Extras()

    /** The card extras of a media position: viewed mark and progress. */
    @JvmStatic
    fun v(mediaPosition: MediaPosition?, context: Context): Extras {
        val data = mediaPosition?.data
        // With no position or no data, the card shows as not viewed with progress 0; the timepoint
        // fills both progress fields.
        return Extras(viewed = data?.isViewed ?: false, progress = data?.timepoint ?: 0, progressPosition = data?.timepoint ?: 0)
    }

    /** A card presenter for media items that takes its extras from [extrasProvider]. */
    @JvmStatic
    fun F0(context: Context, item: Any, extrasProvider: (Any?) -> Extras): Presenter? =
        if (item is MediaItem) MediaItemCardPresenter(context, buildExtrasFunc = { extrasProvider(it) }) else null

    /** Saves the credentials that just logged in to Smart Lock. */
    @JvmStatic
    fun h2(login: String, loginType: LoginType, password: String, authResult: Any?, smartLockManager: SmartLockManager) {
        // Saving finishes asynchronously, and its result goes to the listener attached here.
        smartLockManager.credentialsClient.save(Credential.Builder(login).setPassword(password).build())
            .addOnCompleteListener(SmartLockManager.SaveListener(smartLockManager))
    }

    /**
     * Marks the authorization done and opens My again, as the success screen does: the main screen is built anew for
     * the account and replays the manager's pending action when it resumes.
     */
    @JvmStatic
    fun e2(authorizationManager: AuthorizationManager, viewState: NavigableView) {
        // The flag is set before navigating, so it is already set when the rebuilt main screen
        // resumes.
        authorizationManager.authorizationPending = true
        viewState.navigate { it.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY))) }
    }

    // $default wrappers of interface methods

    @JvmStatic
    fun p(
        helper: IPinCodeHelper,
        ageLimitId: Int,
        isSkipIfValid: Boolean?,
        isRequired: Boolean,
        params: Serializable? = null,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        mask: Int = 0,
        marker: Any? = null
    ): Observable<PinValidationResult> =
        helper.verifyPinCodeObservable(ageLimitId, isSkipIfValid, isRequired, params, onSuccess ?: {}, onError ?: {})

    @JvmStatic
    fun M2(helper: IPinCodeHelper, requestCode: Int, ageLimitId: Int, profileId: Int?, isRequired: Boolean): Observable<PinValidationResult> =
        helper.checkPinCodeObservable(requestCode, ageLimitId, profileId, isRequired)

    /**
     * mask and marker are not read here; both flags pass straight to the interface method.
     */
    @JvmStatic
    fun r1(interactor: ITvInteractor, withFavorite: Boolean, withAdult: Boolean, mask: Int, marker: Any?) =
        interactor.getChannels(withFavorite, withAdult)

    /**
     * The first argument is always false; only withEpg comes from the caller.
     */
    @JvmStatic
    fun s1(interactor: ITvInteractor, withEpg: Boolean) = interactor.getChannelEpgPairs(false, withEpg)

    @JvmStatic
    fun q0(interactor: ITvInteractor, channelId: Int, includeHidden: Boolean, mask: Int, marker: Any?) =
        interactor.getChannelOptional(channelId, includeHidden)

    @JvmStatic
    fun E0(interactor: IMediaItemInteractor, id: Int, useCache: Boolean, page: Int, mask: Int, marker: Any?) =
        interactor.getMediaItemData(id, useCache, page)

    @JvmStatic
    fun I0(interactor: IRemindersInteractor, type: ContentType?, offset: Int, limit: Int, mask: Int, marker: Any?) =
        interactor.getReminders(type, offset, limit)

    @JvmStatic
    fun v1(
        interactor: IMediaPositionInteractor,
        filter: String?,
        sortType: Int,
        itemCount: Int?,
        categoryIds: List<Int>?,
        mask: Int,
        marker: Any?
    ) = interactor.getMediaPositions(filter, sortType, itemCount, categoryIds)

    /**
     * A null analyticsAction becomes COMPLETE_LOGIN before the call; the other arguments pass
     * through unchanged.
     */
    @JvmStatic
    fun w1(
        interactor: ILoginInteractor,
        login: String,
        password: String,
        analyticsAction: AnalyticActions?,
        loginMode: LoginMode,
        mask: Int,
        marker: Any?
    ) = interactor.loginWithMode(login, password, analyticsAction ?: AnalyticActions.COMPLETE_LOGIN, loginMode)

    /** IMediascopeTracker.stopTracking(sendRequest = true). */
    @JvmStatic
    fun z2(tracker: IMediascopeTracker, sendRequest: Boolean, mask: Int, marker: Any?) =
        if (mask and 1 != 0) tracker.stopTracking() else tracker.stopTracking(sendRequest)


    /** TvChannelView.showError(message); the defaulted second argument is not passed on. */
    @JvmStatic
    fun t2(fragment: TvChannelView, message: String, description: String?, mask: Int, marker: Any?) =
        fragment.showError(message)

    /** TvChannelFragment.showControls(withAnimation = true); with mask bit 1 the default is used. */
    @JvmStatic
    fun J2(fragment: TvChannelFragment, withAnimation: Boolean, mask: Int, marker: Any?) =
        fragment.showControls(if (mask and 1 != 0) true else withAnimation)
}
