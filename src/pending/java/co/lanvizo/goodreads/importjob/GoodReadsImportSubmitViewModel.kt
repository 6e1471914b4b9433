/*
 * Runs a web-view import of a user's book shelves. On start it checks whether an import job is
 * already running, then steers the page through sign-in, a switch to the desktop version and the
 * review list by emitting URLs to load. Once the review-list HTML arrives, it cuts an RSS link out
 * of it, downloads numbered RSS pages to files on the IO dispatcher and uploads them in one
 * repository call. The state flow pairs the next URL with the overlay. The overlay, startTime and
 * rssDownloadFailed fields are shared mutable state across these steps.
 */
package co.lanvizo.goodreads.importjob

import androidx.lifecycle.ViewModel

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.FableJob
import co.lanvizo.goodreads.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.FileService

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import timber.log.Timber

class GoodReadsImportSubmitViewModel(
    private val client: OkHttpClient = FableGraph.api.client,
    private val fileService: FileService = FableGraph.app.fileService,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val repository: FableRepository = FableGraph.repository.fableRepository,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) },
) : ViewModel() {
    // Set in onStart and subtracted in getDurationInSeconds; it stays 0 until OnStart has been
    // handled.
    private var startTime = 0L
    // Reset at the start of each download loop and set by downloadRssFiles only when a request
    // throws; it is read once the loop ends.
    private var rssDownloadFailed = false
    // Held apart from the flow so emitState can pair the current overlay with any URL; it persists
    // across emits until reassigned.
    private var overlay = GoodReadsOverlay.NONE
    // Starts with no URL, so nothing is loaded until onStart emits the sign-in URL.
    private val mutableState = MutableStateFlow(GoodReadsImportState(null))
    val state: StateFlow<GoodReadsImportState> = mutableState

    companion object {
        private const val GOODREADS_START_URL = "https://www.goodreads.com/user/sign_in"
        const val GOODREADS_REVIEWS_URL = "https://www.goodreads.com/review/list"
        const val GOODREADS_TOGGLE_VERSION_URL = "https://www.goodreads.com/toggle_mobile"
        private const val HTML_MOBILE_CSS_CLASS = "html.mobile"
        /**
         * Added by extractRssLink to the index of BOOKSHELVES to find where the link text begins.
         */
        private const val RSS_LINK_POSITION_AFTER_BOOKSHELVES = 21
        private const val SHELF = "shelf"
        const val SIGNUP_WITH_EMAIL = "Sign up with email"
        const val ALREADY_A_MEMBER = "Already a member"
        private const val NULL = "null"
        private const val GOODREADS_DOMAIN = "goodreads.com"
        private const val BOOKSHELVES = "Bookshelves"
        private const val APPLE_URL = "apple.com"
        private const val FACEBOOK_URL = "facebook.com"
        private const val LOG_INTO_FACEBOOK = "Log into Facebook"
        private const val AP_REGISTER_URL = "ap/register"
        private const val AP_SIGNIN_URL = "ap/sign"
        private const val AP_NEW = "ap/new"
        private const val USER_REGISTER_URL = "user/register"
        private const val USER_SIGNIN_URL = "user/sign"
        private const val USER_NEW = "user/new"
        /**
         * Compared with File.length in bytes: a page smaller than this ends the download loop, but
         * that page is still kept and uploaded.
         */
        private const val EMPTY_FILE_LENGTH_ESTIMATE = 2000
    }

    // Single entry point from the screen; each event is routed to one private handler.
    suspend fun handleEvent(event: GoodReadsImportSubmitEvent) {
        when (event) {
            is GoodReadsImportSubmitEvent.OnStart -> onStart()
            is GoodReadsImportSubmitEvent.OnPageFinished -> processHtml(event.url, event.html)
            is GoodReadsImportSubmitEvent.OnBackToFableClick -> dispatch(FableNavigation.GoBack)
            is GoodReadsImportSubmitEvent.OnBackToLoginClick -> backToLogin()
            is GoodReadsImportSubmitEvent.OnLoadResource -> {
                // The URL may be null, and comparing with true treats null as no match.
                if (event.url?.contains(FACEBOOK_URL) == true) {
                    overlay = GoodReadsOverlay.FACEBOOK_UNSUPPORTED
                    emitState()
                }
            }
        }
    }

    // Only the first returned job is checked. An error response or an empty list falls through to
    // starting the sign-in flow, so a failed query does not block the import.
    private suspend fun onStart() {
        val jobs = withContext(Dispatchers.IO) {
            repository.getJobs(FableJob.TYPE.BOOK_IMPORT.value, 1)
        }
        if (jobs is NetworkResponse.Success && jobs.body.results.isNotEmpty() && jobs.body.results.first().isRunning) {
            dispatch(FableAction.UI.ShowAlertDialog(R.string.goodreads_import_currently_running))
            dispatch(FableNavigation.GoBack)
        } else {
            startTime = DateUtils.currentTime
            emitState(GOODREADS_START_URL)
        }
    }

    // Pages outside the domain are ignored, except social-login pages. So is HTML equal to the
    // literal string "null". Sign-in, register and signup pages are also ignored, so the user can
    // finish logging in; any other page on the domain is treated as logged in.
    private suspend fun processHtml(url: String, html: String) {
        if (url.contains(GOODREADS_DOMAIN) && html != NULL) {
            val isRegisterOrSigninPage = url.contains(AP_REGISTER_URL) ||
                url.contains(AP_SIGNIN_URL) ||
                url.contains(AP_NEW) ||
                url.contains(USER_REGISTER_URL) ||
                url.contains(USER_SIGNIN_URL) ||
                url.contains(USER_NEW)

            if (!html.contains(SIGNUP_WITH_EMAIL) &&
                !html.contains(ALREADY_A_MEMBER) &&
                !isRegisterOrSigninPage &&
                !url.contains(APPLE_URL) &&
                !url.contains(FACEBOOK_URL) &&
                !html.contains(LOG_INTO_FACEBOOK)
            ) {
                handleLoggedInHtml(url, html)
            }
        } else if (url.contains(FACEBOOK_URL)) {
            overlay = GoodReadsOverlay.FACEBOOK_UNSUPPORTED
            track(FableAnalytics.GoodReadsImport.FacebookLoginAttempt)
            emitState()
        }
    }

    // The overlay is set to loading before branching, so each emitted state below carries it. The
    // branches run in order: a mobile page is first toggled to desktop, then any other page is
    // sent to the review list, and only the review list is scraped.
    private suspend fun handleLoggedInHtml(url: String, html: String) {
        overlay = GoodReadsOverlay.IMPORT_LOADING
        when {
            html.contains(HTML_MOBILE_CSS_CLASS) -> emitState(GOODREADS_TOGGLE_VERSION_URL)
            !url.contains(GOODREADS_REVIEWS_URL) -> emitState(GOODREADS_REVIEWS_URL)
            else -> { //load review html contents
                val rssLink = extractRssLink(html)
                if (rssLink != null) {
                    downloadRssFilesAndUploadToFable(rssLink)
                } else {
                    onImportFailed(reason = "Cannot find RSS link")
                }
            }
        }
    }

    // For example, "Bookshelves" at index 100 gives startPos 121, and the link runs to the next
    // ">". If "shelf" appears at index 30 of that slice, the link is cut to its first 25
    // characters. A missing "Bookshelves" returns null.
    private fun extractRssLink(html: String): String? {
        val bookshelvesPos = html.indexOf(BOOKSHELVES)
        val startPos = if (bookshelvesPos < 0) -1 else RSS_LINK_POSITION_AFTER_BOOKSHELVES + bookshelvesPos
        val endPos = html.indexOf(">", startPos)
        return if (startPos >= 0 && endPos >= 0) {
            var rssLink = html.substring(startPos, endPos)
            val shelfPos = rssLink.indexOf(SHELF)
            if (shelfPos > -1) rssLink = rssLink.substring(0, -5 + shelfPos)
            return rssLink
        } else {
            null
        }
    }

    private suspend fun downloadRssFilesAndUploadToFable(rssLink: String) {
        withContext(Dispatchers.IO) {
            val fileList = mutableListOf<File>()
            var index = 0
            rssDownloadFailed = false
            // Keep fetching pages until a download fails or a page looks empty
            do {
                // The pre-increment makes the first page 1. If pages 1 and 2 are large and page 3
                // is 800 bytes, the loop adds page 3 and stops.
                val file = downloadRssFiles(++index, rssLink + "&page=" + index)
                if (file != null) {
                    fileList.add(file)
                }
            } while (file != null && file.length() >= EMPTY_FILE_LENGTH_ESTIMATE)

            // This means page 1 itself failed to download, or a request for some page threw.
            if (fileList.isEmpty() || rssDownloadFailed) {
                onImportFailed(reason = "Cannot download RSS files")
                return@withContext
            }

            // All downloaded pages go up in a single call, tagged with the RSS media type.
            val result = repository.uploadGoodReadsFiles(
                "application/rss+xml".toMediaType(),
                fileList
            )

            if (result is NetworkResponse.Success) {
                onImportSuccess()
            } else {
                onImportFailed(reason = "Error uploading RSS files")
                // The error message is logged after the failure overlay has already been emitted.
                val message = result.getFableErrorMessage()
                FableLog.e(message.orEmpty(), logTag = "GoodReadsImport")
            }
        }
    }

    // Returns null in two ways. A thrown request sets the failure flag; a non-successful response
    // does not, so the loop ends but earlier pages still upload. The response is closed by use,
    // and the file name carries the page index.
    private fun downloadRssFiles(index: Int, rssUrl: String): File? {
        val response = try {
            repository.downloadUrl(rssUrl, client)
        } catch (e: Exception) {
            Timber.d(e.message)
            rssDownloadFailed = true
            null
        }
        return response?.use {
            if (it.isSuccessful) {
                val rssFileName = "goodreads$index.xml"
                fileService.writeFile(
                    "goodreads-import",
                    rssFileName,
                    it.body!!.byteStream()
                )
            } else {
                null
            }
        }
    }

    // Clears any overlay and reloads the sign-in page so the user can try another login.
    private fun backToLogin() {
        overlay = GoodReadsOverlay.NONE
        emitState(GOODREADS_START_URL)
    }

    // With the default null URL, only the overlay change is emitted and no page load is requested.
    private fun emitState(loadUrl: String? = null) {
        mutableState.value = GoodReadsImportState(loadUrl, overlay)
    }

    // Marks the import as finished and re-arms both the success and failed prompts before showing
    // the success overlay.
    private suspend fun onImportSuccess() {
        track(FableAnalytics.GoodReadsImport.ScrapeSuccess(getDurationInSeconds()))
        flagManager.updateFlag(FableFlag.GOODREADS_IMPORT_DISMISSED_OR_FINISHED, true)
        flagManager.updateFlag(FableFlag.GOODREADS_IMPORT_SUCCESS_PROMPT_DISMISSED, false)
        flagManager.updateFlag(FableFlag.GOODREADS_IMPORT_FAILED_PROMPT_DISMISSED, false)
        overlay = GoodReadsOverlay.IMPORT_SUCCESS
        emitState()
    }

    // Not suspending, so it can be called both from the main flow and from inside the IO context.
    private fun onImportFailed(reason: String) {
        track(FableAnalytics.GoodReadsImport.ScrapeFailed(getDurationInSeconds(), reason))
        overlay = GoodReadsOverlay.IMPORT_ERROR
        emitState()
    }

    // For example, a startTime of 10000 ms and a current time of 75000 ms pass 65000 ms to
    // millisToSeconds.
    private fun getDurationInSeconds(): Int {
        return DateUtils.millisToSeconds(DateUtils.currentTime - startTime)
    }
}
