/*
 * Drives a WebView-based import of a user's Goodreads shelves: the screen passes page and UI
 * events to handleEvent, and the view model answers through state with the next URL and overlay.
 * After checking that no BOOK_IMPORT job is running, it loads sign-in, classifies each finished
 * page by URL and HTML fragments, and steers a logged-in user to the desktop review list. There it
 * scrapes the shelves RSS link, uploads it, downloads the paged feed into files and uploads those,
 * ending on a success or error overlay. Fields changed along the way reach the UI only when
 * emitState runs.
 */
package co.lanvizo.goodreads.data

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FlagManager
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.FableJob
import co.lanvizo.goodreads.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.FileService
import com.fleeksoft.ksoup.Ksoup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.File

/**
 * Every collaborator defaults to FableGraph, so tests can pass fakes. maxWebViewRetries bounds all
 * WebView navigation retries through webViewRetryCount and also the unknown-page restarts through
 * unknownRetryCount. maxNetworkRetries limits upload retry snackbars and maxDownloadRetries limits
 * download retry snackbars.
 */
class GoodReadsImportSubmitViewModel(
    private val client: OkHttpClient = FableGraph.api.client,
    private val fileService: FileService = FableGraph.app.fileService,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val repository: FableRepository = FableGraph.repository.fableRepository,
    private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
    private val sharedPreferences: SharedPreferences = FableGraph.data.sharedPreferences,
    private val maxNetworkRetries: Int = 2,
    private val maxWebViewRetries: Int = 10,
    private val maxDownloadRetries: Int = 2,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    // Starts with no URL, so the WebView has nothing to load until OnStart passes the running-job
    // check.
    private val _state = MutableStateFlow(GoodReadsImportState(url = null))

    // Read-only view handed to the screen; every update goes through emitState.
    val state: StateFlow<GoodReadsImportState> get() = _state

    // Current overlay. It also gates lifecycle analytics, and as IMPORT_LOADING it marks a scrape
    // in progress for checkAuthenticatedState.
    private var overlay: GoodReadsOverlay = GoodReadsOverlay.NONE

    // Set only when OnStart lets the import begin; getDurationInSeconds measures from it, so it
    // stays 0 until then.
    private var startTime = 0L
    // Next URL the WebView should load; null after success, after failure and under the
    // FACEBOOK_URL overlay.
    private var webViewUrl: String? = null
    // Result of the most recent isUserLoggedIn call; processHtmlString reads it to pick a retry
    // path when the page HTML is missing.
    private var isUserSignedIn = false
    // True from the first logged-in page until success or failure; it changes how not-logged-in
    // and unknown pages are handled.
    private var isScrapeStarted = false
    private var showSupportMessage = false

    // Shared by the retries in processHtmlString, processUserLoggedIn and processRssLinkFromHtml
    // and never reset, so together they are bounded by maxWebViewRetries, plus one extra sign-in
    // attempt in processRssLinkFromHtml.
    private var webViewRetryCount = 0 // track this when we get blank page from webview
    // Counts failed uploads of the RSS files; internal so tests can read or preset it.
    internal var networkRetryCount = 0 // track this when we get excep/error from uploading
    // Counts failed download passes, each of which was answered with a retry snackbar.
    private var downloadRetryCount = 0
    // Raised only when an unknown page forces a restart during a scrape; at maxWebViewRetries such
    // pages are only logged.
    private var unknownRetryCount = 0 // track this when we get unknown errors from webview
    // Lets the first OnLoginError go untracked, so only repeated login page failures reach
    // analytics.
    private var hasSeenInitialPageFailure = false

    // navigatedUrl used in event to inject into webView
    private var navigatedUrl: String? = null

    // Ensure DesktopHomePageLoaded and ReviewsPageLoaded are tracked at most once per view model.
    private var isDesktopTracked = false
    private var isReviewsLoadedTracked = false


    // Single entry point for WebView and UI events. Only the OnStart branch suspends, for the job
    // lookup; the other branches update fields and then emit state or dispatch actions.
    suspend fun handleEvent(event: GoodReadsImportSubmitEvent) {
        when (event) {
            is GoodReadsImportSubmitEvent.OnStart -> {
                FableLog.log("GR event: ${event::class.java.simpleName}")

                // Looks up the most recent BOOK_IMPORT job on IO before anything is shown; 1 is
                // passed as the second argument and only results[0] is inspected.
                val runningJobs = withContext(Dispatchers.IO) {
                    goodReadsImportRepository.getJobs(FableJob.TYPE.BOOK_IMPORT.value, 1)
                }
                if (runningJobs is NetworkResponse.Success) {
                    val results = runningJobs.body.results
                    // An empty result list counts as nothing running.
                    if (results.isNotEmpty() && results[0].isRunning) {
                        val errorId = "ImportAlreadyRunning"
                        FableLog.log("Another GR Import running ")
                        FableLog.e(errorId, GoodReadsFailedException(errorId))
                        dispatch(FableAction.UI.ShowAlertDialog(R.string.goodreads_import_currently_running))
                        dispatch(FableNavigation.GoBack)
                    } else {
                        FableLog.log("No GR Import running")
                        // The import clock and the first navigation start only here.
                        startTime = DateUtils.getCurrentTime()
                        webViewUrl = GOODREADS_START_URL
                        emitState()
                    }
                } else {
                    // Any non-success response, HTTP error or exception alike, leaves the screen,
                    // so the import never starts without a successful job lookup.
                    FableLog.log(
                        "Error fetching GR Import Running job: " + getHttpCodeTag(
                            runningJobs
                        ) + " " + getException(runningJobs)?.message
                    );
                    dispatch(FableAction.UI.ShowAlertDialog(R.string.goodreads_import_job_failure))
                    dispatch(FableNavigation.GoBack)
                }
            }

            is GoodReadsImportSubmitEvent.OnPageFinished -> {
                FableLog.log("GR event: ${event::class.java.simpleName} with url ${event.url}")
                // Events without a URL are dropped. navigatedUrl is stored before processing so
                // getRetryUrl can decide from the page that just finished.
                event.url?.let {
                    navigatedUrl = event.url
                    processHtmlString(url = it, event.html)
                }
            }

            is GoodReadsImportSubmitEvent.OnBackToFableClick -> {
                FableLog.log("GR event: ${event::class.java.simpleName}")
                dispatch(FableNavigation.GoBack)
            }

            is GoodReadsImportSubmitEvent.OnBackToLoginClick -> {
                FableLog.log("GR event: ${event::class.java.simpleName}")
                overlay = GoodReadsOverlay.NONE
                webViewUrl = GOODREADS_START_URL
                emitState()
            }

            is GoodReadsImportSubmitEvent.OnLoadResource -> {
                // Catches a FACEBOOK_URL resource request even before the page finishes and hides
                // the WebView behind FACEBOOK_UNSUPPORTED by clearing the URL.
                val facebookUrl = event.url
                if (facebookUrl != null && facebookUrl.contains(FACEBOOK_URL)) {
                    FableLog.log("GR event contains fb_url: ${event::class.java.simpleName}")
                    overlay = GoodReadsOverlay.FACEBOOK_UNSUPPORTED
                    webViewUrl = null
                    emitState()
                }
            }

            is GoodReadsImportSubmitEvent.OnError -> {
                FableLog.log(event.message)
            }

            is GoodReadsImportSubmitEvent.OnLoginError -> {
                // track second page failure
                if (hasSeenInitialPageFailure) {
                    track(FableAnalytics.GoodReadsImport.ImportLoadingLoginPageFailed)
                } else {
                    hasSeenInitialPageFailure = true
                }
            }

            is GoodReadsImportSubmitEvent.OnSupportTapped -> {

                FableLog.log("GR event: ${event::class.java.simpleName}")

                // The prefilled message depends on whether the import timed out; only a timeout
                // also leaves this screen.
                dispatch(
                    FableNavigation.GoToSupportPage(
                        page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
                        subject = GOODREADS_SUBJECT,
                        message = if (event.hasTimedOut) GOODREADS_MESSAGE_TIMEOUT else GOODREADS_MESSAGE_FAILED
                    )
                )

                if (event.hasTimedOut) {
                    dispatch(FableNavigation.GoBack)
                }
            }
        }
    }

    // Reports backgrounding, foregrounding and destruction only while the loading overlay is up,
    // that is, while a scrape is under way.
    fun handleLifecycleEvent(event: GoodReadsImportSubmitLifecycleEvent) {
        when (event) {
            is GoodReadsImportSubmitLifecycleEvent.OnPause -> {
                if (overlay == GoodReadsOverlay.IMPORT_LOADING)
                    track(FableAnalytics.GoodReadsImport.AppBackground)
            }

            is GoodReadsImportSubmitLifecycleEvent.OnResume -> {
                if (overlay == GoodReadsOverlay.IMPORT_LOADING)
                    track(FableAnalytics.GoodReadsImport.AppForeground)
            }

            is GoodReadsImportSubmitLifecycleEvent.OnDestroy -> {
                if (overlay == GoodReadsOverlay.IMPORT_LOADING)
                    track(FableAnalytics.GoodReadsImport.AppDestroyed)
            }
        }
    }

    // Routes a finished page. Real HTML goes to checkAuthenticatedState; the literal text null,
    // which is a JSON-encoded null, triggers a retry instead. A signed-in user is retried toward
    // the review list or home page with the loading overlay kept, and a signed-out user is sent
    // back to sign-in with no overlay. Both paths share webViewRetryCount; once it reaches
    // maxWebViewRetries the page is only logged and the state is left as it was.
    private fun processHtmlString(url: String, html: String) {
        if (html != "null") {
            checkAuthenticatedState(url = url, html = html)
        } else if (isUserSignedIn) {
            if (webViewRetryCount < maxWebViewRetries) {
                overlay = GoodReadsOverlay.IMPORT_LOADING
                webViewUrl = getRetryUrl(navigatedUrl)
                webViewRetryCount++
                FableLog.log("Retrying with authenticated: $webViewRetryCount")
                emitState()
            } else {
                FableLog.log("Exceeded max retry navigation count")
                FableLog.log("url: $url")
                FableLog.log("processHtmlString html: $html")
                FableLog.e("onHtmlEmpty", GoodReadsFailedException("onHtmlEmpty"))
            }
        } else {
            FableLog.log("Retrying due to html being null")
            FableLog.log("url: $url")
            FableLog.log("html: $html")
            if (webViewRetryCount < maxWebViewRetries) {
                overlay = GoodReadsOverlay.NONE
                // getStartUrl alternates the two sign-in URLs, so consecutive retries never
                // request the same string twice in a row.
                webViewUrl = getStartUrl(webViewUrl)
                webViewRetryCount++
                FableLog.log("Retrying with authenticated: $webViewRetryCount")
                emitState()
            } else {
                FableLog.log("Exceeded max retry navigation count")
                FableLog.log("url: $url")
                FableLog.log("processHtmlString html: $html")
                FableLog.e("onHtmlEmpty", GoodReadsFailedException("onHtmlEmpty"))
            }
        }
    }

    // Chooses by URL first: any Goodreads page is checked for login, a FACEBOOK_URL page gets the
    // unsupported overlay, and every other host falls to the unknown-navigation handling. Because
    // the domain test runs first, a Goodreads URL never reaches the FACEBOOK_URL branch.
    private fun checkAuthenticatedState(url: String, html: String) {
        when {
            url.contains(GOODREADS_DOMAIN) -> {
                if (isUserLoggedIn(url, html)) {
                    FableLog.log("User is authenticated: $url")
                    processUserLoggedIn(url = url, html = html)
                } else {
                    FableLog.log("User is not authenticated: $url")

                    // After a scrape has begun, landing back on the sign-in page means the session
                    // is gone, so the WebView is sent to the alternate sign-in URL.
                    if (isScrapeStarted) {
                        if (url.contains(GOODREADS_START_URL)) {
                            FableLog.log("scrape has started, but user is no longer logged in")
                            webViewUrl = getStartUrl(webViewUrl)
                        }
                    }

                    // A not-logged-in Goodreads page always clears the overlay, so the page itself
                    // is shown to the user.
                    overlay = GoodReadsOverlay.NONE
                    emitState()
                }
            }

            // Same overlay as OnLoadResource, but here it is also tracked as a login attempt and
            // logged as an import failure.
            url.contains(FACEBOOK_URL) -> {
                FableLog.log("GR Url contains unsupported fb_url")
                FableLog.e("onImportFailed", GoodReadsFailedException("onImportFailed"))
                overlay = GoodReadsOverlay.FACEBOOK_UNSUPPORTED
                track(FableAnalytics.GoodReadsImport.FacebookLoginAttempt)
                emitState()
            }

            else -> {

                FableLog.log("GR unknown navigation: $url")
                FableLog.log("overlay: $overlay")

                // filter out sign-in navigation errors unless scrape has started
                if ((url.contains(AP_SIGNIN_URL) || url.contains(AMAZON_ACCOUNT_DOMAIN)) && !isScrapeStarted) {
                    // do nothing
                } else {
                    // Before a scrape starts, sign-in and account pages of other hosts are part of
                    // logging in, so only other unknown pages are reported; once scraping, every
                    // unknown page is reported.
                    FableLog.e(
                        "UnknownNavigation",
                        GoodReadsFailedException("UnknownNavigation")
                    )
                }

                // not auth state, we are retry
                if (isUserLoggedIn(url, html) || unknownRetryCount >= maxWebViewRetries) {
                    // No state change here: either the page passed isUserLoggedIn, which also
                    // overwrote isUserSignedIn for this URL, or the unknown retries are used up.
                    FableLog.log("not in auth state: logged url: $url")
                    FableLog.log("not in auth state: logged html: $html")
                    FableLog.log("unknown retries: $unknownRetryCount")
                } else {
                    // Only a scrape in progress, meaning the flag is set and the loading overlay
                    // is up, is restarted from sign-in, using one unknown retry each time;
                    // otherwise the page is only logged.
                    val isScrapeInProgress =
                        (isScrapeStarted && overlay == GoodReadsOverlay.IMPORT_LOADING)
                    if (isScrapeInProgress) {
                        overlay = GoodReadsOverlay.NONE

                        FableLog.log("User is not authenticated: $url")
                        FableLog.e(
                            "UnknownStateNavigation",
                            GoodReadsFailedException("UnknownStateNavigation")
                        )

                        // If we are in this condition, then load GoodReads start url
                        webViewUrl = getStartUrl(webViewUrl)
                        unknownRetryCount++
                        emitState()
                    } else {
                        FableLog.log("not in auth state: url: $url")
                        FableLog.log("not in auth state: html: $html")
                        FableLog.log("not in auth state: scrape: $isScrapeStarted")
                        FableLog.log("not in auth state: overlay: $overlay")
                        FableLog.log("unknown retries: $unknownRetryCount")
                    }
                }
            }
        }
    }

    // Decides login by exclusion: true only when the URL matches none of the undesired, sub-site,
    // sign-in, APPLE_URL or FACEBOOK_URL fragments and the HTML contains none of the sign-up,
    // member or LOG_INTO_FACEBOOK texts. The tests are plain substrings, so the start URL, which
    // contains user/sign, always counts as logged out, and any URL containing book/ counts as a
    // sub-site. It also stores the answer in isUserSignedIn and tracks LoginPageLoaded whenever
    // the URL contains ap/sign.
    private fun isUserLoggedIn(url: String, html: String): Boolean {
        // Each group is an OR of substring tests; a single hit in any group makes the result
        // false.
        val isUserInUnDesiredState =
            (url.contains(AP_FORGOT_PASS) || url.contains(ABOUT_TERMS) || url.contains(ABOUT_PRIVACY) || url.contains(
                GOODREADS_HELP
            )
                    || url.contains(GOODREADS_VERIFICATION) || url.contains(AP_OA) || url.contains(
                AMAZON_DOMAIN
            ) || url.contains(
                GOOGLE_ACCOUNT_DOMAIN
            )
                    || url.contains(AP_HANDLER) || url.contains(AP_HANDLER_SIGN) || url.contains(
                USER_CREATE_P2
            ) || url.contains(USER_RECOMMENDATIONS)
                    || url.contains(USER_CHALLENGE) || url.contains(USER_RATE_BOOKS) || url.contains(
                USER_FAV_GENRES
            ))

        val isUserOnSubSite =
            (url.contains(BLOG) || url.contains(BOOK_SHOW) || url.contains(LIST_SHOW)
                    || url.contains(ABOUT_PAGES) || url.contains(COMMUNITY) || url.contains(
                GUIDELINES
            )
                    || url.contains(GROUP) || url.contains(ASK_AUTHOR) || url.contains(QUOTES) || url.contains(
                GIVEAWAY_TERMS
            )
                    || url.contains(GENRES) || url.contains(NEWS) || url.contains(CHOICE_AWARDS) || url.contains(
                LIST_REF
            ) || url.contains(SITE_BANNER))

        val isGoodReadsSignInUrl =
            (url.contains(AP_REGISTER_URL) || url.contains(AP_SIGNIN_URL)
                    || url.contains(AP_NEW) || url.contains(USER_REGISTER_URL)
                    || url.contains(USER_SIGNIN_URL) || url.contains(USER_NEW))

        val signUpWithEmail = html.contains(SIGNUP_WITH_EMAIL)
        val alreadyMember = html.contains(ALREADY_A_MEMBER)
        val appleUrl = url.contains(APPLE_URL)
        val facebookUrl = url.contains(FACEBOOK_URL)
        val logInfoFacebook = html.contains(LOG_INTO_FACEBOOK)

        val isLoggedIntoGoodReads =
            (!signUpWithEmail && !alreadyMember && !isGoodReadsSignInUrl && !appleUrl && !facebookUrl && !logInfoFacebook && !isUserInUnDesiredState && !isUserOnSubSite)

        // Side effect read later by processHtmlString, so the last classified page decides its
        // retry path.
        isUserSignedIn = isLoggedIntoGoodReads

        FableLog.log("url: $url")
        FableLog.log("isUserInUnDesiredState: $isUserInUnDesiredState")
        FableLog.log("isGoodReadsSignInUrl: $isGoodReadsSignInUrl")
        FableLog.log("isLoggedIntoGoodReads: $isLoggedIntoGoodReads")
        FableLog.log("isUserOnSubSite: $isUserOnSubSite")

        // track login page loaded
        if (url.contains(AP_SIGNIN_URL)) {
            track(FableAnalytics.GoodReadsImport.LoginPageLoaded)
        }

        return isLoggedIntoGoodReads
    }

    // Handles a logged-in Goodreads page. It marks the scrape as started once, raises the loading
    // overlay, then JSON-decodes the HTML string handed over by the WebView. A mobile page is
    // switched to desktop, a desktop review list is scraped for the RSS link, and another desktop
    // page is sent to the review list. An unclassified page is scraped if it is the review list
    // and retried otherwise. If decoding fails, errors are logged and no new state is emitted.
    private fun processUserLoggedIn(url: String, html: String) {

        if (!isScrapeStarted) {
            track(FableAnalytics.GoodReadsImport.ScrapeStart)
            isScrapeStarted = true
        }
        // This assignment becomes visible only when a later branch calls emitState.
        overlay = GoodReadsOverlay.IMPORT_LOADING

        // the webView hands over the page as a JSON encoded string
        val htmlString: String? = try {
            Common.json.decodeFromString(String.serializer(), html)
        } catch (e: Exception) {
            FableLog.log("processUserLoggedIn decodeHtml: ${e.message}")
            null
        }

        htmlString?.let { html ->

            if (html.contains(HTML_MOBILE_CSS_CLASS) || html.contains(HTML_MOBILE_CLASS)) {
                // if we encounter a mobile css ('html.mobile'), then attempt to switch to desktop. ('html class="mobile')
                webViewUrl = GOODREADS_TOGGLE_VERSION_URL
                FableLog.log("Found mobile css, navigate to desktop")
                emitState()
            } else if (html.contains(HTML_DESKTOP_CLASS)) {
                // The review list is recognised by its URL only once the desktop marker is
                // present; a mobile page never gets here.
                if (url.contains(REVIEW_LIST)) {
                    if (!isReviewsLoadedTracked) {
                        track(FableAnalytics.GoodReadsImport.ReviewsPageLoaded)
                        isReviewsLoadedTracked = true
                    }
                    FableLog.log("Found review list url, parse RSS")
                    processRssLinkFromHtml(url = url, htmlString = html)
                } else {
                    if (!isDesktopTracked) {
                        track(FableAnalytics.GoodReadsImport.DesktopHomePageLoaded)
                        isDesktopTracked = true
                    }
                    FableLog.log("Found desktop css, navigate to review/list")
                    // navigate to review/list
                    webViewUrl = GOODREADS_REVIEWS_URL
                    emitState()
                }

            } else {
                // If we encounter a page without css classification, then attempt to retry until we hit limit
                FableLog.log("html does not contain mobile or desktop")
                if (url.contains(REVIEW_LIST)) {
                    FableLog.log("No css classification, attempt to process RSS")
                    // Used only as a presence check; processRssLinkFromHtml extracts the link
                    // again from the same HTML. A hit here also saves the link to shared
                    // preferences if it contains list_rss.
                    val rssLink = extractRSSUsingKSoup(html, url)
                    if (rssLink != null) {
                        FableLog.log("Found RSS through retry")
                        processRssLinkFromHtml(url = url, htmlString = html)
                    } else {
                        // Uses the shared webViewRetryCount. After maxWebViewRetries the attempt
                        // ends with PreScrapeFailed tracked, no further navigation and no error
                        // overlay.
                        fun retry() {
                            if (webViewRetryCount < maxWebViewRetries) {
                                webViewUrl = getRetryUrl(navigatedUrl)
                                webViewRetryCount++
                                emitState()
                            } else {
                                FableLog.log("Exceeded max retry navigation count")
                                FableLog.log("url: $url")
                                FableLog.log("processUserLoggedIn html: $html")
                                track(FableAnalytics.GoodReadsImport.PreScrapeFailed)
                                FableLog.e(
                                    "PreScrapeFailed",
                                    GoodReadsFailedException("PreScrapeFailed")
                                )
                            }
                        }
                        retry()
                    }
                } else {
                    FableLog.log("User not on Review screen, attempt to retry")
                    // Same retry rule as on the review list page above, applied to any other
                    // unclassified page.
                    fun retry() {
                        if (webViewRetryCount < maxWebViewRetries) {
                            webViewUrl = getRetryUrl(navigatedUrl)
                            webViewRetryCount++
                            emitState()
                        } else {
                            FableLog.log("Exceeded max retry navigation count")
                            FableLog.log("url: $url")
                            FableLog.log("processUserLoggedIn html: $html")
                            track(FableAnalytics.GoodReadsImport.PreScrapeFailed)
                            FableLog.e(
                                "PreScrapeFailed",
                                GoodReadsFailedException("PreScrapeFailed")
                            )
                        }
                    }
                    retry()
                }
            }
        } ?: kotlin.run {
            // Reached when decoding throws; the import then stays on its current state.
            FableLog.log("ProcessUserLoggedIn Unable to parse html: $html")
            FableLog.e("PreScrapeFailed", GoodReadsFailedException("PreScrapeFailed"))
        }
    }

    // Runs in viewModelScope because the upload and download suspend. The link comes from the page
    // or else from the copy saved by an earlier extraction. Without any link, the WebView is
    // retried while webViewRetryCount is below maxWebViewRetries; exactly at the limit the sign-in
    // URL is loaded once more and the counter passes the limit; the next miss fails the import.
    // With the default of 10, counts 0 to 9 retry, 10 goes to sign-in and 11 fails.
    private fun processRssLinkFromHtml(url: String, htmlString: String) {
        viewModelScope.launch {
            val extractedRss = extractRSSUsingKSoup(htmlString, url) ?: getRSSFromSharedPreference()

            if (extractedRss != null) {
                FableLog.log("Downloading from $extractedRss")
                // Duration from OnStart until the link was found.
                track(FableAnalytics.GoodReadsImport.RssLinkScraped(getDurationInSeconds()))
                // The link upload only logs its failures, so downloading goes ahead whether it
                // succeeded or not.
                uploadRssLink(extractedRss)
                downloadRssFilesAndUploadToFable(url = url, rssLink = extractedRss)
            } else {
                if (webViewRetryCount < maxWebViewRetries) {
                    FableLog.log("Retrying because RSS link is missing ")
                    webViewUrl = getRetryUrl(navigatedUrl)
                    webViewRetryCount++
                    emitState()

                } else if (webViewRetryCount == maxWebViewRetries) {
                    FableLog.log("Exceed retries, trying sign-in url")
                    webViewUrl = GOODREADS_START_URL
                    webViewRetryCount++
                    emitState()
                } else {
                    FableLog.log("Cannot find RSS link: $url")
                    track(FableAnalytics.GoodReadsImport.PreScrapeFailed)
                    FableLog.e("PreScrapeFailed", GoodReadsFailedException("PreScrapeFailed"))
                    onImportFailed("Cannot find RSS link", url, "RSS link is null")
                }
            }
        }
    }

    // Toggles between the home page and the review list, based on the page that just finished and
    // the URL last requested. For a page ending in review/list, or a null or foreign URL, it
    // returns the home page unless webViewUrl already is the home page, in which case it returns
    // GOODREADS_REVIEWS_URL. For other Goodreads URLs, including review/list with more after it,
    // it returns the home page only when webViewUrl was the review list, and the review list
    // otherwise.
    private fun getRetryUrl(url: String?): String {
        return if ((url != null) && url.endsWith((REVIEW_LIST))) {
            if (webViewUrl != GOODREADS_HOMEPAGE_URL) GOODREADS_HOMEPAGE_URL else GOODREADS_REVIEWS_URL
        } else if ((url != null) && url.contains(REVIEW_LIST)) {
            if (webViewUrl == GOODREADS_REVIEWS_URL) GOODREADS_HOMEPAGE_URL else GOODREADS_REVIEWS_URL
        } else if ((url != null) && url.contains(GOODREADS_DOMAIN)) {
            if (webViewUrl == GOODREADS_REVIEWS_URL) GOODREADS_HOMEPAGE_URL else GOODREADS_REVIEWS_URL
        } else {
            return if (webViewUrl != GOODREADS_HOMEPAGE_URL) GOODREADS_HOMEPAGE_URL else GOODREADS_REVIEWS_URL
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun extractRSSUsingKSoup(html: String, url: String): String? {
        var rssLink: String? = null
        var doc = Ksoup.parse(html)

        // find link elements from Ksoup
        val linkElements = doc.getElementsByTag(LINK_TAG)
        for (element in linkElements) {
            FableLog.log("Link elements $element")
            if (element.getElementsByAttributeValueContaining(
                    TITLE_TAG,
                    BOOKSHELVES
                ).isNotEmpty()
            ) {
                val preRSSLink = element.attr(HREF_TAG)
                // removeSurrounding strips only when both ends carry the escaped quote; otherwise
                // the href is kept unchanged.
                rssLink = preRSSLink.removeSurrounding(ESCAPE_QUOTES)
            }
        }
        FableLog.log("RSS link from KSoup: $rssLink")

        // remove shelf ids from url
        val shelfIndex = rssLink?.indexOf(SHELF)
        if (shelfIndex != null) {
            if (shelfIndex > -1) {
                rssLink = rssLink?.substring(0, shelfIndex - 1)
            }
        }
        FableLog.log("RSS link from KSoup: $rssLink")

        if (rssLink == null) {
            FableLog.log("Cannot find RSS link: $url")
            FableLog.log("html: $html")
        } else {
            // Store RSS link in shared preference in case we error out
            if (rssLink.contains(LIST_RSS)) {
                sharedPreferences.edit().putString(KEY_RSS_URL, rssLink).apply()
            }
        }

        return rssLink
    }

    // Returns the link saved by extractRSSUsingKSoup, or null if none was saved or it was removed
    // when an import ended.
    private fun getRSSFromSharedPreference(): String? {
        val rssLink = sharedPreferences.getString(KEY_RSS_URL, null)
        FableLog.log("Get RSS Link from shared preference: $rssLink")
        return rssLink
    }

    // Wraps the link in a JSON object under rss_url, writes it to a temporary file on IO and
    // uploads it as application/json. Failures to build the file or to upload are only logged, and
    // the temporary file is deleted after the upload attempt either way.
    private suspend fun uploadRssLink(rssLink: String) {
        val file: File? = try {
            val json = JSONObject()
            json.put(RSS_URL, rssLink)
            val jsonString = json.toString()
            saveRSSToFile(rss = jsonString)
        } catch (e: Exception) {
            FableLog.log("Unable to create JSON and file: $e")
            FableLog.e("onUploadFailure", GoodReadsFailedException("onUploadFailure"))
            null
        }

        file?.let {
            val repsonse = goodReadsImportRepository.uploadGoodReadsFiles(
                contentType = "application/json".toMediaType(),
                files = listOf(it)
            )
            if (repsonse is NetworkResponse.Success) {
                FableLog.log("Successfully uploaded RSS")
            } else {
                FableLog.log("Unable to upload RSS: ${getException(repsonse)}")
                FableLog.log("Unable to upload RSS code: ${getHttpCode(repsonse)}")
                FableLog.log("Unable to upload RSS message: ${getException(repsonse)?.message}")
                FableLog.e("onUploadFailure", GoodReadsFailedException("onUploadFailure"))
            }
            fileService.deleteFile(file)
        }
    }

    private suspend fun saveRSSToFile(rss: String): File {
        return withContext(Dispatchers.IO) {
            fileService.writeTempFile(
                prefix = "goodreads_rss",
                suffix = ".json",
                text = rss
            )
        }
    }

    // Toggles between the sign-in URL and the same URL with a trailing ?, so a repeated restart
    // never asks for the same URL as last time; any other current URL yields the plain sign-in
    // URL.
    private fun getStartUrl(url: String?): String {
        return if (url == GOODREADS_START_URL) {
            GOODREADS_START_URL_PARAM
        } else {
            GOODREADS_START_URL
        }
    }

    // Downloads RSS pages 1, 2, 3 and on, each on IO, until a file shorter than
    // EMPTY_FILE_LENGTH_ESTIMATE bytes arrives; that short file is kept as the last page. For
    // example, pages of 5000, 4800 and 1200 bytes give three files and page ends at 3. All files
    // are then uploaded together. A failed page drops everything and offers a retry snackbar up to
    // maxDownloadRetries times, a failed upload does so up to maxNetworkRetries times, and past
    // either limit the import fails.
    @VisibleForTesting
    internal suspend fun downloadRssFilesAndUploadToFable(url: String, rssLink: String) {

        // Runs on Main; only the downloads and the file reads switch to IO.
        withContext(Dispatchers.Main) {
            var page = 0 // the GoodReads pager starts at page 1
            val rssFiles = mutableListOf<File>()
            var isEmpty = false
            while (!isEmpty) {
                page++

                FableLog.log("RSS Download page: $page")
                // The page number is added with &, so the link is expected to carry a query
                // already.
                val rssUrl = "$rssLink&page=$page"
                val file = withContext(Dispatchers.IO) { downloadRssFiles(page, rssUrl) }

                if (file == null) {
                    FableLog.log("RSS File is null, break")
                    rssFiles.clear()
                    break
                }

                rssFiles.add(file)
                FableLog.log("RSS Files added: " + rssFiles.size)
                track(FableAnalytics.GoodReadsImport.RssFileScraped(page))

                // A page under the size estimate is taken to hold no further entries, which ends
                // the loop after it has been added.
                isEmpty = (file.length() < EMPTY_FILE_LENGTH_ESTIMATE)
                FableLog.log("RSS isEmpty: $isEmpty, length: " + file.length())
            }


            // The list is empty when any page failed to download, since the pages fetched before
            // it are dropped then.
            if (rssFiles.isEmpty()) {
                FableLog.log("RSS link: $rssLink")
                // The snackbar action reruns the whole download. After maxDownloadRetries runs
                // with a failed page, the import fails.
                if (downloadRetryCount < maxDownloadRetries) {
                    FableLog.log("User has been shown retry snackbar for download RSS")
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = co.lanvizo.ui.R.string.error_uploading_import,
                            actionRes = co.lanvizo.ui.R.string.error_uploading_retry,
                            duration = LENGTH_INDEFINITE,
                            actionFunc = {
                                viewModelScope.launch {
                                    downloadRssFilesAndUploadToFable(url, rssLink)
                                }
                            }
                        )
                    )
                    // Counted when the snackbar is shown, not when its action is used; with the
                    // default of 2, the first two failed passes show a snackbar and the third
                    // fails the import.
                    downloadRetryCount += 1
                } else {
                    FableLog.e("onDownloadRSSFailed", GoodReadsFailedException("onDownloadRSSFailed"))
                    onImportFailed(
                        "Cannot download RSS files",
                        url,
                        "RSS files are empty, page retrieved: $page"
                    )
                }
            } else {
                // The whole set of pages goes up in one request as application/rss+xml.
                val requestBody =
                    goodReadsImportRepository.uploadGoodReadsFiles(
                        contentType = "application/rss+xml".toMediaType(),
                        files = rssFiles
                    )
                if (requestBody is NetworkResponse.Success) {
                    track(FableAnalytics.GoodReadsImport.RssScrapeComplete(page))
                    onImportSuccess()
                } else {
                    // With the default of 2, the first two failed uploads show a retry snackbar
                    // and the third fails the import; the counter is raised after either branch.
                    if (networkRetryCount < maxNetworkRetries) {
                        FableLog.log("User has been shown retry snackbar")
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.ui.R.string.error_uploading_import,
                                actionRes = co.lanvizo.ui.R.string.error_uploading_retry,
                                duration = LENGTH_INDEFINITE,
                                actionFunc = {
                                    viewModelScope.launch {
                                        downloadRssFilesAndUploadToFable(url, rssLink)
                                    }
                                }
                            )
                        )
                    } else {
                        FableLog.log("Error uploading RSS files: ${getFableErrorMessage(requestBody)}}")
                        FableLog.log("Error uploading RSS files: ${getHttpCode(requestBody)}")
                        FableLog.log("Error uploading RSS files: ${getException(requestBody)}")
                        FableLog.log("Error uploading RSS files: ${getHttpCodeTag(requestBody)}")
                        FableLog.log("Error uploading RSS files: ${getException(requestBody)?.message}")
                        FableLog.log("Response: $requestBody")
                        if (getException(requestBody)?.message?.contains(TIMEOUT) == true) {
                            track(FableAnalytics.GoodReadsImport.GlobalTimeout)
                        }

                        // Diagnostics only. Splitting on <item> yields one more part than there
                        // are items, so a file with 3 items gives 4 parts.
                        rssFiles.forEach {
                            val content = withContext(Dispatchers.IO) { it.bufferedReader().use { reader -> reader.readText() } }
                            // split by <item> to count the number of items in the file
                            val items = content.split("<item>")
                            val numberOfItems = items.size - 1 // subtract 1 to exclude the content before the first item

                            FableLog.log("RSS items: $numberOfItems")
                        }

                        FableLog.log("Files: $rssFiles")
                        // The exception message is preferred as the description, falling back to
                        // getFableErrorMessage or an empty string.
                        onImportFailed(
                            "Error uploading RSS files: ${getHttpCodeTag(requestBody)}",
                            url,
                            getException(requestBody)?.message
                                ?: getFableErrorMessage(requestBody).orEmpty()
                        )
                    }
                    networkRetryCount += 1
                }
            }
        }
    }

    // Returns null on any exception or unsuccessful response, which the caller treats as a failed
    // download: the pages fetched so far are dropped and a retry is offered.
    private fun downloadRssFiles(page: Int, rssUrl: String): File? {
        FableLog.log("Downloading RSS file")
        // Stays null if the request throws, which sends it into the failure branch below.
        var response: Response? = null
        try {
            response = repository.downloadUrl(rssUrl, client)
        } catch (e: Exception) {
            FableLog.log("Download RSS file exception ${e.message}")
            Timber.d(e.message)
            // Every exception is logged, but only one whose message contains timeout is tracked as
            // PageTimeout.
            if (e.message?.contains(TIMEOUT) == true) {
                track(FableAnalytics.GoodReadsImport.PageTimeout)
            }
            FableLog.e(
                "Failed to download RSS file from $rssUrl, ${e.message}",
                null, // throwable
                "RSSDownload"
            )
        }

        if (response?.isSuccessful == true) {
            // Each page gets its own name in the goodreads-import directory, such as
            // goodreads1.xml for page 1.
            val filename = "goodreads$page.xml"
            return fileService.writeFile(
                dirName = "goodreads-import",
                fileName = filename,
                inputStream = response.body!!.byteStream()
            )
        } else {
            FableLog.log("Download RSS file response failure: ${response?.message}")
            // The unsuccessful response is closed here; a successful one is passed to writeFile
            // through its body stream.
            response?.close()
            return null
        }
    }

    // Builds a fresh state from overlay, webViewUrl and showSupportMessage; every visible change
    // in this class passes through here.
    private fun emitState() {
        FableLog.log("GR State: overlay $overlay, url $webViewUrl")
        _state.value =
            GoodReadsImportState(url = webViewUrl, overlay = overlay, showSupportMessage = showSupportMessage)
    }

    // Marks the import as finished in the flags and resets both the success and failure prompts to
    // not dismissed. It then clears the saved RSS link and ends the scrape with the success
    // overlay and no URL.
    private suspend fun onImportSuccess() {
        track(FableAnalytics.GoodReadsImport.ScrapeSuccess(getDurationInSeconds()))
        flagManager.updateFlag(FableFlag.GOODREADS_DATA_IMPORT_DISMISSED_OR_FINISHED, true)
        flagManager.updateFlag(FableFlag.GOODREADS_DATA_IMPORT_SUCCESS_PROMPT_DISMISSED, false)
        flagManager.updateFlag(FableFlag.GOODREADS_DATA_IMPORT_FAILED_PROMPT_DISMISSED, false)
        removeSavedRSS()
        overlay = GoodReadsOverlay.IMPORT_SUCCESS
        isScrapeStarted = false
        showSupportMessage = false
        webViewUrl = null
        emitState()
    }

    // Failure counterpart of onImportSuccess: tracks ScrapeFailed with reason, URL and
    // description, clears the saved link, resets isScrapeStarted and shows IMPORT_ERROR with no
    // URL. The retry counters are left as they are.
    private fun onImportFailed(reason: String, url: String, errorDescription: String) {
        track(
            FableAnalytics.GoodReadsImport.ScrapeFailed(
                durationInSeconds = getDurationInSeconds(),
                reason = reason,
                url = url,

                errorDescription = errorDescription
            )
        )
        removeSavedRSS()
        overlay = GoodReadsOverlay.IMPORT_ERROR
        isScrapeStarted = false

        FableLog.log("GR overlay: $overlay")
        FableLog.log("GR failure reason: $reason")
        FableLog.e("onImportFailed", GoodReadsFailedException("onImportFailed"))

        showSupportMessage = false
        webViewUrl = null
        emitState()
    }

    // Removes the link only if present, so both outcomes leave no saved link behind for a later
    // run.
    private fun removeSavedRSS() {
        if (sharedPreferences.contains(KEY_RSS_URL)) {
            sharedPreferences.edit().remove(KEY_RSS_URL).apply()
        }
    }

    // Elapsed milliseconds since startTime, converted by DateUtils.millisToSeconds.
    private fun getDurationInSeconds(): Int {
        val nowtime = DateUtils.getCurrentTime()
        return DateUtils.millisToSeconds(nowtime - startTime)
    }

    // URL and HTML fragments are matched with contains, so each also matches any longer path or
    // text that includes it.
    companion object {
        private const val BOOK_SHOW = "book/" //used as blacklist
        private const val LIST_SHOW = "list/show"
        /**
         * Start of the shelf parameter that is cut off the RSS link.
         */
        private const val SHELF = "shelf"
        private const val BOOKSHELVES = "Bookshelves"
        private const val REVIEW_LIST = "review/list"

        /**
         * Only links containing this fragment are saved for reuse.
         */
        private const val LIST_RSS = "list_rss"

        /**
         * Texts searched in the page HTML; either one marks the page as not logged in.
         */
        const val ALREADY_A_MEMBER = "Already a member"
        const val SIGNUP_WITH_EMAIL = "Sign up with email"


        private const val LINK_TAG = "link"
        private const val HREF_TAG = "href"
        private const val TITLE_TAG = "title"
        /**
         * Shared-preferences key of the saved RSS link; RSS_URL is the JSON field name of the
         * uploaded link.
         */
        private const val KEY_RSS_URL = "key_rss_url"
        private const val RSS_URL = "rss_url"

        private const val GOODREADS_DOMAIN = "goodreads.com"
        private const val FACEBOOK_URL = "facebook.com"
        private const val GOODREADS_VERIFICATION = "ap/cvf"
        private const val AMAZON_ACCOUNT_DOMAIN = "account.amazon"
        private const val AMAZON_DOMAIN = "amazon.com"
        private const val AP_REGISTER_URL = "ap/register"
        /**
         * Also matches longer sign-in paths, and it is the fragment that triggers LoginPageLoaded
         * tracking.
         */
        private const val AP_SIGNIN_URL = "ap/sign"
        private const val AP_NEW = "ap/new"
        private const val AP_OA = "ap/oa"
        private const val AP_FORGOT_PASS = "ap/forgotpassword"
        private const val AP_HANDLER = "ap-handler"
        private const val AP_HANDLER_SIGN = "ap-handler/sign-in"
        private val GOOGLE_ACCOUNT_DOMAIN = "accounts.google.com"
        private val APPLE_URL = "apple.com"
        private const val LOG_INTO_FACEBOOK = "Log into Facebook"
        /**
         * Mobile markers send the WebView to GOODREADS_TOGGLE_VERSION_URL; the desktop marker
         * allows the review-list steps.
         */
        private const val HTML_MOBILE_CSS_CLASS = "html.mobile" // use css class 'html.mobile'
        private const val HTML_MOBILE_CLASS = "html class=\"mobile"
        private const val HTML_DESKTOP_CLASS = "html class=\"desktop"

        private const val USER_REGISTER_URL = "user/register"

        private const val COMMUNITY = "community/"
        private const val GUIDELINES = "guidelines"
        private const val GROUP = "group"
        private const val ASK_AUTHOR = "ask_the_author"
        private const val BLOG = "blog/"
        private const val ABOUT_PAGES = "about/"
        private const val ABOUT_TERMS = "about/terms"
        private const val ABOUT_PRIVACY = "about/privacy"
        private const val GIVEAWAY_TERMS = "giveaway"
        private const val GENRES = "genres"
        private const val QUOTES = "quotes"
        private const val NEWS = "news"
        private const val USER_SIGNIN_URL = "user/sign"
        private const val USER_NEW = "user/new"
        private const val SITE_BANNER = "site_banner_suppress"
        private const val CHOICE_AWARDS = "choiceawards"
        private const val LIST_REF = "goodreads.com/list?ref"
        private const val GOODREADS_HELP = "help.goodreads"
        private const val USER_CHALLENGE = "user/reading_challenge_reg"
        private const val USER_FAV_GENRES = "user/edit_fav_genres"
        private const val USER_RATE_BOOKS = "user/rate_books"
        private const val USER_CREATE_P2 = "user/create_p2"
        private const val USER_RECOMMENDATIONS = "recommendations"

        /**
         * Byte size below which a downloaded RSS page is taken as the last one.
         */
        private const val EMPTY_FILE_LENGTH_ESTIMATE = 2_000
        private const val GOODREADS_SUBJECT = "Problem with my Goodreads import"
        private const val GOODREADS_MESSAGE_FAILED =
            "[ANDROID] My Goodreads import failed. Can you help me look into why it failed?"
        private const val GOODREADS_MESSAGE_TIMEOUT =
            "[ANDROID] I’m importing my Goodreads data, but it’s taking too long. Can you help me resolve my problem?"

        /**
         * A backslash followed by a quote, stripped from both ends of the scraped href.
         */
        private const val ESCAPE_QUOTES = "\\\""
        /**
         * Lower-case text searched for in exception messages to track timeouts.
         */
        private const val TIMEOUT = "timeout"
        /**
         * Passed as the duration of both retry snackbars.
         */
        private const val LENGTH_INDEFINITE = -2
        private const val NULL = "null"

        const val GOODREADS_HOMEPAGE_URL = "https://www.goodreads.com/"
        const val GOODREADS_REVIEWS_URL = "https://www.goodreads.com/review/list"
        const val GOODREADS_TOGGLE_VERSION_URL = "https://www.goodreads.com/toggle_mobile"
        /**
         * The two sign-in URLs differ only in the trailing ?, and getStartUrl alternates between
         * them.
         */
        private const val GOODREADS_START_URL = "https://www.goodreads.com/user/sign_in"
        private const val GOODREADS_START_URL_PARAM = "https://www.goodreads.com/user/sign_in?"
    }
}
