/*
 * Drives a Goodreads friends-list scrape through a web view and uploads the captured pages. UI
 * events enter through handleEvent, and each finished page goes to processHtml. That method
 * decides whether the user is logged in and hands the page to handleLoggedInHtml, which either
 * requests another URL or scrapes a friends page. Scraped pages are saved as temp files, next-page
 * links are followed up to a limit, and then uploadFriendsFiles sends them and ends in
 * onImportSuccess or onImportFailed. The mutable fields carry progress between page loads, and
 * every URL to open is published through state together with the current overlay.
 */
package co.lanvizo.goodreads.contacts

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FlagManager
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.fableErrorMessage
import co.lanvizo.data.FableJob
import co.lanvizo.data.GoodReadsImportResponse
import co.lanvizo.goodreads.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.FileService
import co.lanvizo.utils.doesNotContain
import co.lanvizo.utils.isNotNullOrEmpty
import java.io.File
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.serializer
import timber.log.Timber

/**
 * Each dependency defaults to the app-wide graph, so it can be built without arguments or given
 * replacements.
 */
class GoodReadsImportContactsViewModel(
    private val fileService: FileService = FableGraph.app.fileService,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
    private val dispatch: (Any) -> Unit = { action -> FableGraph.app.dispatch(action) },
    private val track: (FableAnalytics) -> Unit = { e -> FableGraph.app.track(e) },
    private val contactImportModule: ContactImportModule = ContactImportModule(),
) : ViewModel() {
    // Set once the friends page has been requested. A later logged-in page that is not a friends
    // page then counts as a failure instead of being requested again.
    private var navigatedToFriendsPage = false
    // Null until OnProfileSlugLoaded arrives; while null or empty, the slugless basic friends URL
    // is used instead.
    private var profileSlug: String? = null
    private var startTime: Long = 0L
    // Only reaches the UI on the next emitState, because the overlay is copied into each emitted
    // state.
    private var overlay = GoodReadsContactImportOverlay.NONE
    // One-based number of the page being scraped, also used in the temp file name.
    private var friendsPageCount = 1
    private val friendsHtmlFiles = mutableListOf<File>()
    // Titles of one-shot analytics events already tracked, so login success and scrape start are
    // reported at most once per view model.
    private var sentEvent = setOf<String>()

    // Starts with no URL, so nothing is requested until OnStart emits the login page.
    private val mutableState = MutableStateFlow(GoodReadsContactImportState(url = null))
    val state: StateFlow<GoodReadsContactImportState> = mutableState.asStateFlow()

    suspend fun handleEvent(event: GoodReadsImportContactsEvent) {
        when (event) {
            is GoodReadsImportContactsEvent.OnStart -> {
                /**
                 * User triggered the import, we need to:
                 * 1. Check if there is an import currently running and block
                 * 2. Take them to goodreads login page
                 */
                goodReadsImportRepository.clearFollowSuggestions()
                goodReadsImportRepository.clearInviteSuggestions()
                // Asks for only the most recent contact-import job, on the IO dispatcher.
                val latestJob = withContext(Dispatchers.IO) {
                    goodReadsImportRepository.getJobs(FableJob.TYPE.CONTACT_IMPORT.value, 1)
                }
                // Blocks only on a successful response whose first job is running; an error or
                // empty result falls through to starting the login.
                if (latestJob is NetworkResponse.Success && latestJob.body.results.isNotEmpty() && latestJob.body.results[0].isRunning) {
                    dispatch(FableAction.UI.ShowAlertDialog(R.string.goodreads_contact_import_currently_running))
                    dispatch(FableNavigation.GoBack)
                } else {
                    startTime = DateUtils.getCurrentTime()
                    // Log into goodreads
                    emitState(GOODREADS_START_URL)
                }
            }
            is GoodReadsImportContactsEvent.OnProfileSlugLoaded -> {
                // Strips quotes and the profile path, e.g. "\"/user/show/123-abc\"" becomes
                // 123-abc.
                profileSlug = event.profileSlug
                    .replace("\"", "")
                    .replace("/user/show/", "")
            }
            is GoodReadsImportContactsEvent.OnPageFinished -> {
                processHtml(event.url, event.html)
            }
            is GoodReadsImportContactsEvent.OnBackToFableClick -> {
                dispatch(FableNavigation.GoBack)
            }
            is GoodReadsImportContactsEvent.OnBackToLoginClick -> {
                overlay = GoodReadsContactImportOverlay.NONE
                emitState(GOODREADS_START_URL)
            }
            is GoodReadsImportContactsEvent.OnLoadResource -> {
                // Any resource from Facebook shows the unsupported overlay; emitState with no
                // argument sets the published URL to null.
                if (event.url?.contains(FACEBOOK_URL) == true) {
                    overlay = GoodReadsContactImportOverlay.FACEBOOK_UNSUPPORTED
                    emitState()
                }
            }
        }
    }

    private suspend fun processHtml(currentUrl: String, html: String) {
        // The HTML arrives JSON-encoded (the scrape methods decode it as a JSON string), so the
        // literal text null means there is no page content.
        val isGoodReadsUrl = currentUrl.contains(GOODREADS_DOMAIN) && html != NULL
        // Substring matches on path fragments, so "user/sign" covers both user/sign_in and
        // user/sign_up style paths.
        val isAuthUrl =
            currentUrl.contains(AP_REGISTER_URL)
                    || currentUrl.contains(AP_SIGNIN_URL)
                    || currentUrl.contains(AP_NEW)
                    || currentUrl.contains(USER_REGISTER_URL)
                    || currentUrl.contains(USER_SIGNIN_URL)
                    || currentUrl.contains(USER_NEW)
        
        when {
            isGoodReadsUrl && !html.contains(SIGNUP_WITH_EMAIL) && !html.contains(ALREADY_A_MEMBER) && !isAuthUrl && !currentUrl.contains(APPLE_URL) && !currentUrl.contains(FACEBOOK_URL) && !html.contains(LOG_INTO_FACEBOOK) -> {
                sendLoginEvent()
                handleLoggedInHtml(currentUrl, html)
            }
            // Tracked on every Facebook page that finishes loading, not just the first.
            !isGoodReadsUrl && currentUrl.contains(FACEBOOK_URL) -> {
                overlay = GoodReadsContactImportOverlay.FACEBOOK_UNSUPPORTED
                track(FableAnalytics.GoodReadsImport.FacebookLoginAttempt)
                emitState()
            }
        }
    }

    /**
     * 1) user has logged in
     *  - after logging in, we may immediately get redirected to their friends page, so we check for that. If it's not the case, we navigate to the friends page.
     */
    private suspend fun handleLoggedInHtml(currentUrl: String, html: String) {
        // Set before branching, so every state emitted from here on shows the loading overlay.
        overlay = GoodReadsContactImportOverlay.IMPORT_LOADING
        when {
            // The mobile layout is switched first; the page loaded after the toggle comes back
            // through processHtml and is routed again.
            html.contains(HTML_MOBILE_CSS_CLASS) -> emitState(GOODREADS_TOGGLE_VERSION_URL)
            currentUrl.contains(GOODREADS_FRIENDS_URL) -> scrapeProfileFriends(html)
            currentUrl.contains(GOODREADS_BASIC_FRIENDS_URL) -> scrapeBasicFriends(html)
            navigatedToFriendsPage -> {
                onImportFailed("Couldn't navigate to friends page (profile $profileSlug), current url: $currentUrl")
            }
            else -> {
                navigatedToFriendsPage = true
                if (profileSlug.isNotNullOrEmpty()) {
                    emitState(String.format(Locale.getDefault(), GOODREADS_FRIENDS_URL_FULL_FORMAT, profileSlug))
                } else {
                    emitState(GOODREADS_BASIC_FRIENDS_URL)
                }
            }
        }
    }

    private suspend fun scrapeProfileFriends(html: String) {
        sendScrapeStartEvent()

        Timber.i("Successfully have friends list html for page $friendsPageCount")

        // Decodes the JSON string literal into raw HTML; malformed input throws from
        // decodeFromString and is not caught here.
        val friendsHtml = Common.json.decodeFromString(String.serializer(), html)
        val file = saveHtmlToFile(friendsHtml)
        friendsHtmlFiles.add(file)

        // check if there's a next page
        val nextLink = String.format(
            Locale.ROOT,
            GOODREADS_NEXT_HTML_FORMAT,
            profileSlug,
            friendsPageCount + 1
        )
        // On page 3 with slug 123-abc, this looks for the anchor to
        // /friend/user/123-abc?page=4&amp;skip_mutual_friends=false. If the anchor is missing or
        // page 20 is reached, it stops and uploads.
        if (!friendsHtml.contains(nextLink) || friendsPageCount >= GOODREADS_FRIENDS_PAGE_LIMIT) {
            Timber.i("Finished GoodReads friends scrape with $friendsPageCount pages")
            uploadFriendsFiles(friendsHtmlFiles)
        } else {
            // Incremented before the delay and emit, so the next URL and the next temp file name
            // use the new page number.
            friendsPageCount++
            // next friends page
            delay(100.milliseconds)
            // The requested page comes back through OnPageFinished and lands here again via the
            // friends-URL branch.
            emitState(String.format(Locale.ROOT, GOODREADS_FRIENDS_URL_FULL_NEXT_FORMAT, profileSlug, friendsPageCount))
        }
    }

    // Same loop as scrapeProfileFriends, but with slugless URLs and a next anchor that must be
    // followed by a closing div.
    private suspend fun scrapeBasicFriends(html: String) {
        sendScrapeStartEvent()

        Timber.i("Successfully have friends list html for page $friendsPageCount")

        val friendsHtml = Common.json.decodeFromString(String.serializer(), html)
        val file = saveHtmlToFile(friendsHtml)
        friendsHtmlFiles.add(file)

        // check if there's a next page
        val nextLink = String.format(Locale.ROOT, GOODREADS_BASIC_FRIENDS_NEXT_HTML_FORMAT, friendsPageCount + 1)
        // On page 2 this looks for the anchor to /friend?page=3; the same 20-page cap applies.
        if (!friendsHtml.contains(nextLink) || friendsPageCount >= GOODREADS_FRIENDS_PAGE_LIMIT) {
            Timber.i("Finished GoodReads friends scrape with $friendsPageCount pages")
            uploadFriendsFiles(friendsHtmlFiles)
        } else {
            friendsPageCount++
            // next friends page
            delay(100.milliseconds)
            emitState(String.format(Locale.ROOT, GOODREADS_BASIC_FRIENDS_URL_NEXT_FORMAT, friendsPageCount))
        }
    }

    // Produces names such as friends1.html, written on the IO dispatcher.
    private suspend fun saveHtmlToFile(html: String) = withContext(Dispatchers.IO) {
        fileService.writeTempFile("friends$friendsPageCount", ".html", html)
    }

    private suspend fun uploadFriendsFiles(friendsFiles: List<File>) {
        // Exceptions are turned into UnknownError, so they take the same failure path as error
        // responses.
        val response: NetworkResponse<GoodReadsImportResponse, FableError> = try {
            goodReadsImportRepository.uploadGoodReadsFriendsFiles(friendsFiles)
        } catch (e: Exception) {
            Timber.e(e, "Failed to upload friends zip file")
            NetworkResponse.UnknownError(e)
        }

        // Temp files are deleted whatever the outcome, before success or failure is handled.
        friendsHtmlFiles.forEach {
            fileService.deleteFile(it)
        }

        when (response) {
            is NetworkResponse.Success -> {
                onImportSuccess(response.body.id)
            }
            else -> {
                // Prefers the server's error message, then the exception message, then a fixed
                // fallback.
                onImportFailed(response.fableErrorMessage ?: response.exception?.message ?: "Unknown error")
            }
        }
    }

    // Replaces the whole state on each call; the URL defaults to null.
    private fun emitState(url: String? = null) {
        Timber.i("Emitting $url for the contact import")
        mutableState.value = GoodReadsContactImportState(url = url, overlay = overlay)
    }

    // Records the duration, sets the dismissed-or-finished flag and hands the job id to
    // contactImportModule; no navigation happens here.
    private suspend fun onImportSuccess(jobId: String?) {

        track(FableAnalytics.GoodReadsContactImport.ScrapeSuccess(getDurationInSeconds()))
        flagManager.updateFlag(FableFlag.GOODREADS_CONTACT_IMPORT_DISMISSED_OR_FINISHED, true)
        contactImportModule.monitorContactImport(jobId)
    }

    // Tracks, logs and flags the failure, then navigates to the import error screen.
    private suspend fun onImportFailed(reason: String) {
        track(FableAnalytics.GoodReadsContactImport.ScrapeFailed(getDurationInSeconds(), reason))
        FableLog.e("Contact import scrape failed", null, "contact-import-scrape-failed", reason)
        flagManager.updateFlag(FableFlag.GOODREADS_CONTACT_IMPORT_FAILED, true)
        dispatch(FableNavigation.GoToImportErrorFragment())
    }

    // Elapsed time since startTime, which is set on OnStart.
    private fun getDurationInSeconds(): Int = DateUtils.millisToSeconds(DateUtils.getCurrentTime() - startTime).also { Timber.i("Initial upload took $it seconds") }

    // Adds the title before tracking, so repeated logged-in pages do not send the event again.
    private fun sendLoginEvent() {
        if (sentEvent.doesNotContain(FableAnalytics.GoodReadsContactImport.LoginSuccess.title)) {
            sentEvent = sentEvent + FableAnalytics.GoodReadsContactImport.LoginSuccess.title
            track(FableAnalytics.GoodReadsContactImport.LoginSuccess)
        }
    }

    private fun sendScrapeStartEvent() {
        if (sentEvent.doesNotContain(FableAnalytics.GoodReadsContactImport.ScrapeStart.title)) {
            sentEvent = sentEvent + FableAnalytics.GoodReadsContactImport.ScrapeStart.title
            track(FableAnalytics.GoodReadsContactImport.ScrapeStart)
        }
    }

    // The next-page anchors are matched as exact substrings, so attribute order, the &amp; entity
    // and the » character must match the page text.
    companion object {
        const val GOODREADS_FRIENDS_URL = "https://www.goodreads.com/friend/user"
        const val GOODREADS_FRIENDS_URL_FULL_FORMAT = "https://www.goodreads.com/friend/user/%s"
        const val GOODREADS_FRIENDS_URL_FULL_NEXT_FORMAT = "https://www.goodreads.com/friend/user/%s?page=%d"
        const val GOODREADS_NEXT_HTML_FORMAT = "<a class=\"next_page\" rel=\"next\" href=\"/friend/user/%s?page=%d&amp;skip_mutual_friends=false\">next \u00bb</a>"
        const val GOODREADS_BASIC_FRIENDS_URL = "https://www.goodreads.com/friend"
        const val GOODREADS_BASIC_FRIENDS_URL_NEXT_FORMAT = "https://www.goodreads.com/friend?page=%d"
        const val GOODREADS_BASIC_FRIENDS_NEXT_HTML_FORMAT = "<a class=\"next_page\" rel=\"next\" href=\"/friend?page=%d\">next \u00bb</a></div>"
        const val GOODREADS_TOGGLE_VERSION_URL = "https://www.goodreads.com/toggle_mobile"
        const val ALREADY_A_MEMBER = "Already a member"
        const val SIGNUP_WITH_EMAIL = "Sign up with email"

        private const val APPLE_URL = "apple.com"
        private const val FACEBOOK_URL = "facebook.com"
        private const val HTML_MOBILE_CSS_CLASS = "html.mobile"
        private const val GOODREADS_DOMAIN = "goodreads.com"
        private const val GOODREADS_START_URL = "https://www.goodreads.com/user/sign_in"

        private const val AP_REGISTER_URL = "ap/register"
        private const val AP_SIGNIN_URL = "ap/sign"
        private const val AP_NEW = "ap/new"
        private const val USER_SIGNIN_URL = "user/sign"
        private const val USER_NEW = "user/new"
        private const val USER_REGISTER_URL = "user/register"

        private const val NULL = "null"
        
        /**
         * Maximum number of friends pages scraped before uploading.
         */
        private const val GOODREADS_FRIENDS_PAGE_LIMIT = 20

        private const val LOG_INTO_FACEBOOK = "Log into Facebook"
    }
}
