/*
 * Drives an in-app web view. On start it picks a destination from the host URL, records an
 * analytics event, fetches the user's auth token and builds the page URL with query parameters. It
 * then publishes the URL, user agent and loading flag through a state flow. Loading callbacks
 * toggle the loading flag, and messages posted by the page are decoded from JSON into share,
 * navigation or close actions. All side effects leave through the injected dispatch and track
 * functions, and every emit rebuilds the state from three mutable fields, so those fields must be
 * set before emitState runs.
 */
package co.lanvizo.fable.ui.main.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getEnvironmentHost
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AuthTokenResponse
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.toFile
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Each dependency defaults to the app-wide graph, so a caller can pass its own implementations
 * instead.
 */
class WebViewViewModel(
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val sharedViewModel: SharedViewModel = SharedViewModel(),
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
) : ViewModel() {
    // Holds the last built page URL and stays null until a token fetch succeeds. It decides
    // whether shelfie and wrap pages are rebuilt, whether the finish delay applies and whether
    // closing is tracked.
    private var url: String? = null
    // Only ever assigned for staging; otherwise the state carries null.
    private var userAgent: String? = null
    private val _state: MutableStateFlow<WebViewState> =
        MutableStateFlow(WebViewState())
    val state: StateFlow<WebViewState>
        get() = _state
    // Starts true so the first OnPageFinished is handled. It stops repeated finish callbacks from
    // emitting more than once per load.
    private var isWebViewLoading = true

    suspend fun handleEvent(event: WebViewEvent) {
        when (event) {
            is WebViewEvent.OnStart -> {
                val hostURL = event.hostUrl
                val origin = event.origin
                handleOnStart(hostURL, origin, event.isCurrentUser)
            }

            WebViewEvent.Close -> {
                handleOnBack()
            }

            is WebViewEvent.OnPostMessage -> {
                parseOnPostMessage(event.message, event.context)
            }

            is WebViewEvent.OnPageLoading -> {
                isWebViewLoading = true
                emitState()
            }

            is WebViewEvent.OnPageFinished -> {
                // A second finish without an OnPageLoading in between returns here without
                // emitting.
                if (!isWebViewLoading) {
                    return
                }
                isWebViewLoading = false
                // The flag is cleared before the two-second wait, so a duplicate finish arriving
                // during the wait returns early. Only the stats page waits before publishing that
                // loading has ended.
                if (url != null && url?.contains(STATS_EOY_URL) == true) {
                    delay(2.toDuration(DurationUnit.SECONDS))
                }
                emitState()
            }

            is WebViewEvent.OnBackPressed -> dispatch(FableAction.UI.ShowConfirmExitDialog)
        }
    }

    // Host URLs are matched exactly against the companion constants. Any other URL is handled only
    // if it contains the stats address, and otherwise nothing is emitted.
    private suspend fun handleOnStart(hostURL: String, origin: AnalyticsOrigin?, isCurrentUser: Boolean) {
        val isUsingStaging = sharedViewModel.isUsingStaging()
        if (isUsingStaging) {
            userAgent = STAGING_USER_AGENT
        }
        when (hostURL) {
            SHELFIE_URL -> {
                track(FableAnalytics.ShelfieAnalytics.ShelfieWebViewOpened(origin = origin ?: AnalyticsOrigin.Unknown))
                // Tracking happens before this check, so reopening still logs an event. A URL
                // already built for this environment host is reused without a new token fetch.
                if (url?.contains(hostURL.getEnvironmentHost(isUsingStaging)) == true) {
                    return
                }
                generateShelfieUrl(hostURL, isUsingStaging)
            }

            TBR_URL -> {
                track(FableAnalytics.ScoutTBRAnalytics.ScoutTBRWebViewOpened)
                // TBR and scout pages are rebuilt on every start, using hostURL unchanged rather
                // than the environment host.
                generateTBRUrl(hostURL)
            }

            EOY_URL -> {
                track(FableAnalytics.ReadingWrapAnalytics.WrapWebViewOpened(origin = origin ?: AnalyticsOrigin.Unknown, year = EOY_YEAR))
                if (url?.contains(hostURL.getEnvironmentHost(isUsingStaging)) == true) {
                    return
                }
                generateEoyUrl(hostURL, isUsingStaging)
            }

            SCOUT_URL -> {
                track(FableAnalytics.ScoutAnalytics.ScoutWebViewOpened(origin = origin ?: AnalyticsOrigin.Unknown))
                generateScoutUrl(hostURL)
            }

            else -> {
                // This is a substring match, so stats URLs that carry extra path or query text
                // still qualify.
                if (hostURL.contains(STATS_EOY_URL)) {
                    generateStatsURL(hostURL, isCurrentUser, isUsingStaging, origin)
                }
            }
        }
    }

    private suspend fun generateStatsURL(
        hostURL: String,
        isCurrentUser: Boolean,
        isUsingStaging: Boolean,
        origin: AnalyticsOrigin?,
    ) {
        // A null token emits nothing; getUserToken has already shown the error dialog.
        getUserToken()?.let { token ->
            val flaggedProfile = if (featureManager.isEnabled(FeatureFlag.STATS_SUMMARY_V2)) {
                "&summaryV2=true&profile=true&v2=true"
            } else "&profile=true&v2=true"
            // Example with the flag off, the current user and StreakManagement origin: environment
            // host + "?platform=android&authToken=T&profile=true&v2=true&self=true#streaks". The
            // fragment is appended last so it stays after the query.
            url = hostURL.getEnvironmentHost(isUsingStaging) +
                "?$PLATFORM_ANDROID&authToken=$token" +
                flaggedProfile
            if (isCurrentUser) {
                url += "&self=true"
            }
            if (origin == AnalyticsOrigin.StreakManagement) {
                url += "#streaks"
            }
            emitState()
        }
    }

    private suspend fun generateTBRUrl(hostURL: String) {
        getUserToken()?.let { token ->
            url = hostURL + "?$PLATFORM_ANDROID&authToken=$token"
            emitState()
        }
    }

    private suspend fun generateScoutUrl(hostURL: String) {
        // The flag is read and cleared before the token fetch, so it is cleared even if the fetch
        // fails. The URL carries the value read before clearing, which is true only on the first
        // visit.
        val isFirstVisit = flagManager.getValue(FableFlag.IS_FIRST_VISIT_SCOUT)
        if (isFirstVisit) {
            flagManager.updateFlag(FableFlag.IS_FIRST_VISIT_SCOUT, false)
        }
        getUserToken()?.let { token ->
            url = hostURL + "?$PLATFORM_ANDROID&authToken=$token&$FIRST_VISIT_PARAM=$isFirstVisit"
            emitState()
        }
    }

    private suspend fun generateShelfieUrl(
        hostURL: String,
        isUsingStaging: Boolean,
    ) {
        // Shelfie and wrap build the same URL shape. The repeat-start check in handleOnStart
        // compares against this host.
        getUserToken()?.let { token ->
            val url = hostURL.getEnvironmentHost(isUsingStaging) + "?$PLATFORM_ANDROID&authToken=$token"
            this.url = url
            emitState()
        }
    }

    private suspend fun generateEoyUrl(
        hostURL: String,
        isUsingStaging: Boolean,
    ) {
        getUserToken()?.let { token ->
            val url = hostURL.getEnvironmentHost(isUsingStaging) + "?$PLATFORM_ANDROID&authToken=$token"
            this.url = url
            emitState()
        }
    }

    // Closing is tracked only when the current page is the stats page, but navigation back always
    // happens.
    private fun handleOnBack() {
        if (url?.contains(STATS_EOY_URL) == true) {
            track(FableAnalytics.StatsEntrypointAnalytics.StatsWebViewClosed)
        }
        dispatch(FableNavigation.GoBack)
    }

    // The call runs on the IO dispatcher, and thrown exceptions become UnknownError. Any
    // non-success response therefore shows the profile error dialog, logs the response and returns
    // null.
    private suspend fun getUserToken(): String? {
        return when (val networkResponse = withContext(Dispatchers.IO) {
            try {
                userRepository.authToken()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success<AuthTokenResponse> -> {
                networkResponse.body.authToken
            }
            else -> {
                dispatch(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.error_getting_profile))
                Timber.e("Failed to get token: $networkResponse")
                null
            }
        }
    }

    // A message that fails JSON decoding becomes null, which runs the error lambda: it logs the
    // raw message and shows a toast.
    private suspend fun parseOnPostMessage(message: String, context: Context) {
        val postMessage: PostMessage? = try {
            Json.Default.decodeFromString(PostMessage.serializer(), message)
        } catch (e: Exception) {
            null
        }
        val error = { -> Timber.e("Unable to parse message from handler: $message")
            dispatch(FableAction.UI.ShowToast(messageRes = co.lanvizo.ui.R.string.error_unable_to_set_as_currently_reading))
        }
        postMessage?.let { post ->
            val postMessageBody = post.body
            // Image downloads and web events have fixed types, and any other type is treated as a
            // navigation request carried in body.url.
            when (post.type) {
                IMAGE_DOWNLOAD -> {
                    val dataUrl = postMessageBody?.dataUrl
                    val dataUrls = postMessageBody?.dataUrls
                    when {
                        // A single dataUrl takes precedence; dataUrls is used only when dataUrl is
                        // absent.
                        dataUrl != null -> {
                            parseImageDataUrl(dataUrl, context)
                        }
                        dataUrls != null -> {
                            parseMultipleImageDataUrl(dataUrls, context)
                        }
                        else -> {
                            FableLog.log("Unable to create image: $postMessageBody")
                            FableLog.e(message = "ImageDownload", WebViewException("ImageDownload"))
                            dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.error_unable_to_download_shelfie))
                        }
                    }
                }

                WEB_EVENT -> {
                    if (postMessageBody?.action == CLOSE_WEB_VIEW) {
                        dispatch(FableNavigation.GoBack)
                    }
                }

                else -> {
                    val url = postMessageBody?.url
                    // Going back first removes the web view before the currently-reading list is
                    // opened. The same URL without close set to true falls through to the deep
                    // link branch.
                    if (url == URL_CURRENTLY_READING && postMessageBody?.close == true) {
                        dispatch(FableNavigation.GoBack)
                        dispatch(
                            FableNavigation.GoToBookStatusList(
                                systemType = UserBookListV2.SystemType.CURRENTLY_READING,
                            ),
                        )
                    } else if (url.isNotNullOrEmpty() && postMessageBody != null && postMessageBody.url != null) {
                        // An analytics origin is overridden only for reading-goal edit links and
                        // is otherwise null.
                        val origin = postMessageBody.url?.let { handleDeepLinkAnalyticOrigin(it) }
                        dispatch(
                            FableNavigation.HandleDeepLink(
                                uriString = postMessageBody.url!!,
                                overrideAnalyticsOrigin = origin,
                            ),
                        )
                    }
                }
            }
        } ?: error()
    }

    private suspend fun parseImageDataUrl(dataUrl: String, context: Context) {
        // A null bitmap means decoding failed, and any snackbar has already been shown, so nothing
        // is shared.
        val bitmap = createImageFromWebView(dataUrl)
            ?: return
        dispatch(
            FableAction.ShareAction.ShareImage(
                title = TextResource.fromStringId(co.lanvizo.ui.R.string.share_screenshot),
                imageInfo = bitmap.toFile(context),
            ),
        )
    }

    private suspend fun parseMultipleImageDataUrl(
        listOfDataUrls: List<String?>,
        context: Context,
    ) {
        // Null entries and failed decodes are dropped, each failure showing its own snackbar. The
        // share is dispatched even when the resulting list is empty.
        val bitmaps = listOfDataUrls.mapNotNull {
            it?.run {
                createImageFromWebView(this)?.toFile(context)
            }
        }
        dispatch(
            FableAction.ShareAction.ShareImages(
                title = TextResource.fromStringId(co.lanvizo.ui.R.string.share_screenshot),
                imageInfo = bitmaps,
            ),
        )
    }

    private fun createImageFromWebView(imageString: String): Bitmap? {
        return try {
            // Takes the text after the first "base64," marker, for example
            // "data:image/png;base64,AAA" yields "AAA". Without the marker, split returns one
            // element, and index 1 throws into the catch below.
            val encodedImage = imageString.split(IMAGE_BASE_64)[1]
            val decodedString: ByteArray? = Base64.decode(encodedImage, Base64.DEFAULT)
            // Bad Base64 throws and is caught. Bytes that are not a decodable image make
            // decodeByteArray return null, which reaches the caller without a snackbar.
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString!!.size)
        } catch (e: Exception) {
            FableLog.log("Unable to create image: $imageString")
            FableLog.log("Unable to create image exception: $e")
            FableLog.e(message = "ImageDownload", WebViewException("ImageDownload"))
            dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.error_unable_to_download_shelfie))
            null
        }
    }

    private fun handleDeepLinkAnalyticOrigin(url: String): AnalyticsOrigin? {
        return if (url.contains(READING_GOALS_EDIT)) {
            AnalyticsOrigin.PublicProfile
        } else null
    }

    private suspend fun emitState() {
        // Snapshots url, userAgent and the loading flag into a new state value for collectors.
        _state.emit(WebViewState(url, userAgent, isWebViewLoading))
    }

    companion object {
        /**
         * Marker that separates the header of a data URL from its Base64 payload.
         */
        private const val IMAGE_BASE_64 = "base64,"
        private const val IMAGE_DOWNLOAD = "image_download"
        private const val WEB_EVENT = "web_event"
        private const val URL_CURRENTLY_READING =
            "https://books.example/app/book-list/current_reading"
        private const val STAGING_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Mobile Safari/537.36"
        /**
         * Only sent as the year in the wrap-opened analytics event.
         */
        private const val EOY_YEAR = 2024
        private const val PLATFORM_ANDROID = "platform=android"
        private const val CLOSE_WEB_VIEW = "close_web_view"
        private const val SHELFIE_URL = "https://books.example/profile/shelfie"
        private const val TBR_URL = "https://books.example/scouts-wtr-pick"
        private const val EOY_URL = "https://books.example/profile/wrap"
        private const val SCOUT_URL = "https://books.example/scout"
        /**
         * Used both as an exact-start prefix test and as a substring test in several places, not
         * only as a host to open.
         */
        private const val STATS_EOY_URL = "https://books.example/profile/stats"
        private const val FIRST_VISIT_PARAM = "is_first_visit"
        private const val READING_GOALS_EDIT = "reading_goals_edit"
    }
}
