/*
 * Serves the platform's search suggestions: a query on the suggestion URI runs the app's search,
 * waits for the result and returns it as a MatrixCursor with one row per media item, programme,
 * channel or service. onCreate only loads CorePreferences. The other dependencies are pulled from
 * the app component on the first query, once the service URLs are known. Search errors go through
 * SearchErrorHandler, which may renew the session and repeat the search through
 * SearchRetryFunction; both read this provider's injected fields. Insert, update and delete change
 * nothing.
 */
package com.tordaria.zabava.system.search

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.system.search.redirect.SearchRedirectActivity
import com.tordaria.zabava.system.search.results.SearchResultsProvider
import com.tordaria.zabava.utils.CorePreferences

import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.vod.tv.R

import timber.log.Timber

@SuppressLint("Registered")
class ExternalSearchProvider : ContentProvider() {
    /**
     * Both the bare suggestion path and one with a trailing segment map to SUGGESTIONS. Any other
     * URI gives NO_MATCH, which makes query and getType throw.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("ru.rt.video.app.tv", "search/${SearchManager.SUGGEST_URI_PATH_QUERY}", SUGGESTIONS)
        addURI("ru.rt.video.app.tv", "search/${SearchManager.SUGGEST_URI_PATH_QUERY}/*", SUGGESTIONS)
    }

    /**
     * Read only on first use. query returns early while apiUrls is unset, so by the time this is
     * read the image server URL is known.
     */
    private val imageUrl by lazy {
        corePreferences.apiUrls.get().imgServerUrl
    }
    /**
     * Built once, on first use inside query, from the context, the preferences and the image
     * server URL.
     */
    private val searchResultsProvider by lazy {
        SearchResultsProvider(context!!, corePreferences, imageUrl)
    }

    /**
     * These three are filled on the first query, not in onCreate. SearchErrorHandler and
     * SearchRetryFunction read searchInteractor, tokenExpiredHelper and sessionInteractor from
     * here, so neither may run before that first query.
     */
    lateinit var searchInteractor: SearchInteractor
    lateinit var tokenExpiredHelper: TokenExpiredHelper
    lateinit var sessionInteractor: ISessionInteractor
    lateinit var corePreferences: CorePreferences

    /**
     * Guards the one-time injection in query. Once it is true, later queries reuse the same
     * instances.
     */
    private var dependenciesInjected = false

    override fun onCreate(): Boolean {
        // The cast throws if the context is not TvApplication. The provider reports success
        // whether or not the services are known yet.
        corePreferences = CorePreferences.getInstance(context as TvApplication)
        return true
    }

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Without discovered service URLs there is nothing to search or build image links from, so
        // the caller gets a null cursor rather than an empty one.
        if (!corePreferences.apiUrls.isSet()) {
            Timber.w("Services weren't discovered, cannot search anything")
            return null
        }
        if (!dependenciesInjected) {
            // dependencies are injected on the first query
            (context as TvApplication).buildDagger()
            // buildDagger runs before tvAppComponent is read. Injection happens before the URI is
            // matched, so even a query on an unknown URI injects before it throws.
            val component = (context as TvApplication).tvAppComponent
            searchInteractor = component.provideSearchInteractorProvider.get()
            UtcDates.G(component.utilitiesProvider.corePreferences, "Cannot return null from a non-@Nullable component method")
            val helper = component.networkProvider.tokenExpiredHelper
            UtcDates.G(helper, "Cannot return null from a non-@Nullable component method")
            tokenExpiredHelper = helper
            val interactor = component.profileProvider.getSessionInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            sessionInteractor = interactor
            // Set only after all three fields are assigned. If any step throws, the flag stays
            // false and the next query tries again.
            dependenciesInjected = true
            Timber.d("Injected dependencies")
        } else {
            Timber.d("Dependencies are already injected, skipping")
        }
        val match = uriMatcher.match(uri)
        if (match == SUGGESTIONS) {
            // The search text comes from the first selection argument, not from the URI path. With
            // no arguments it is empty and the search still runs.
            val query = if (selectionArgs?.isNotEmpty() == true) selectionArgs[0] else ""
            // the placeholder query gets no cursor
            if (query == "dummy") {
                return null
            }
            Timber.d("uri queried: $uri")
            Timber.d("search query: $query")
            // This array fixes the cursor layout. Rows fill columns by name, and any column a
            // branch skips stays null in that row. Examples are the rating columns for unrated
            // media items and the price for media items without purchase options.
            val cols = arrayOf(
                    BaseColumns._ID,
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_TEXT_2,
                    SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                    SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                    SearchManager.SUGGEST_COLUMN_IS_LIVE,
                    SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                    SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                    SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE,
                    SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                    SearchManager.SUGGEST_COLUMN_RATING_SCORE,
                    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                    SearchManager.SUGGEST_COLUMN_DURATION,
                    SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)
            val cursor = MatrixCursor(cols)
            val resultsProvider = searchResultsProvider
            // Fetches up to LIMIT (100) results from offset 0 and blocks the calling thread until
            // the search, a retry or the handler's empty result completes. Errors the handler
            // passes on are rethrown by blockingGet.
            val response = searchInteractor.search(query, 0, limit = LIMIT)
                .toMaybe()
                .onErrorResumeNext(SearchErrorHandler(this, query, LIMIT))
                .blockingGet()
            // A null response comes from the handler's empty Maybe and still yields an empty
            // cursor rather than null.
            if (response != null) {
                for (contentItem in response.items) {
                    val item = contentItem.item
                    // Each known item type becomes one row. Items of other types are logged and
                    // skipped, so the row count can be lower than the result count.
                    when (item) {
                        is MediaItem -> {
                            val row = cursor.newRow()
                            row.add(BaseColumns._ID, item.id)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_1, item.name)
                            val type = item.type
                            // The secondary text is the localized label of the media type. With no
                            // type, the column is null.
                            val typeLabel = if (type != null) {
                                resultsProvider.context.getString(type.labelResId)
                            } else {
                                null
                            }
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_2, typeLabel)
                            row.add(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/mp4")
                            // A year that is not a plain number, such as "2019-2020", becomes 0.
                            row.add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, item.year.toIntOrNull() ?: 0)
                            // Multiplied by 1000 for the platform's millisecond duration column,
                            // so 5400 becomes 5400000.
                            row.add(SearchManager.SUGGEST_COLUMN_DURATION, item.duration * 1000)
                            row.add(SearchManager.SUGGEST_COLUMN_IS_LIVE, 0)
                            // Whenever hasRating is true, average must be non-null, or the !!
                            // below throws.
                            if (item.ratings.hasRating()) {
                                // five-star rating style
                                row.add(SearchManager.SUGGEST_COLUMN_RATING_STYLE, 5)
                                // Half the average, so 8.4 gives a score of 4.2.
                                row.add(SearchManager.SUGGEST_COLUMN_RATING_SCORE, item.ratings.average!! / 2)
                            }
                            // Screenshots are resized and preferred. Only when they are null does
                            // the card fall back to the logo URL.
                            val screenshots = item.screenshots
                            row.add(
                                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                                if (screenshots != null) resultsProvider.buildResizedImageUrl(screenshots) else resultsProvider.buildImageUrl(item.logo)
                            )
                            val purchaseOptions = item.purchaseOptions
                            if (purchaseOptions != null) {
                                // Only the first purchase option sets the price text. An empty
                                // list adds no price.
                                val option = purchaseOptions.firstOrNull()
                                if (option != null) {
                                    row.add(
                                        SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE,
                                        resultsProvider.mediaItemMapper.preferences.getPriceText(option)
                                    )
                                }
                            }
                            // The platform sends this back in the launch intent when this row is
                            // picked. SearchRedirectActivity builds it from the item.
                            row.add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.createIntentExtraData(item))
                        }
                        is Epg -> {
                            val row = cursor.newRow()
                            row.add(BaseColumns._ID, item.id)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_1, item.name)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_2, UtcDates.k(item.startTime, "dd MMMM / HH:mm"))
                            row.add(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/*")
                            row.add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, 0)
                            // Marked live only while the programme is the current one.
                            row.add(SearchManager.SUGGEST_COLUMN_IS_LIVE, if (item.isCurrentEpg) 1 else 0)
                            row.add(SearchManager.SUGGEST_COLUMN_DURATION, item.duration)
                            row.add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, resultsProvider.buildResizedImageUrl(item.logo))
                            row.add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.createIntentExtraData(item))
                        }
                        is Channel -> {
                            val row = cursor.newRow()
                            row.add(BaseColumns._ID, item.id)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_1, item.name)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_2, resultsProvider.context.getString(R.string.tv_channel))
                            row.add(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/*")
                            row.add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, 0)
                            // Channels and services are always flagged live, with zero duration
                            // and year.
                            row.add(SearchManager.SUGGEST_COLUMN_IS_LIVE, 1)
                            row.add(SearchManager.SUGGEST_COLUMN_DURATION, 0)
                            row.add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, resultsProvider.buildResizedImageUrl(item.fullLogo))
                            row.add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.createIntentExtraData(item))
                        }
                        is Service -> {
                            val row = cursor.newRow()
                            row.add(BaseColumns._ID, item.id)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_1, item.name)
                            row.add(SearchManager.SUGGEST_COLUMN_TEXT_2, item.motto)
                            row.add(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/*")
                            row.add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, 0)
                            row.add(SearchManager.SUGGEST_COLUMN_IS_LIVE, 1)
                            row.add(SearchManager.SUGGEST_COLUMN_DURATION, 0)
                            row.add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, resultsProvider.buildImageUrl(item.image))
                            row.add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.createIntentExtraData(item))
                        }
                        else -> {
                            Timber.d("unknown search result item $item")
                        }
                    }
                }
            }
            // Returned even when it is empty, for example after the handler's empty result or when
            // no item had a known type.
            return cursor
        }
        // Reached only when the URI matched neither suggestion pattern.
        throw UnsupportedOperationException("Unknown uri: $uri")
    }

    /**
     * Only the suggestion URIs have a type, the suggestion MIME type. Any other URI throws.
     */
    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            SUGGESTIONS -> SearchManager.SUGGEST_MIME_TYPE
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    /**
     * Writes are not supported: update and delete report zero rows, and insert returns null.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int = 0

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int = 0

    companion object {
        /**
         * The handler receives this same limit, so the first search and the retry both ask for the
         * same page size.
         */
        private const val LIMIT = 100
        private const val SUGGESTIONS = 1
    }
}
