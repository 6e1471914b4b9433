package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

/**
 * The constructor is private, so only classes nested in this file can define events. title and
 * properties are private too, so only code inside this class can read them. Property values are
 * typed Any, so a null value cannot be put in.
 */
sealed class FableAnalytics private constructor(
    private val title: String,
    private val properties: Map<String, Any>,
) {

    // region Quote
    sealed class Quote protected constructor(
        title: String,
        properties: Map<String, Any>,
    ) : FableAnalytics(title, properties) {
        // region vars
        companion object {
            /**
             * This is private, so only Shared can use this event name.
             */
            private const val EVENT_QUOTE_SHARED = "quote_shared"
        }
        // endregion

        object Shared : Quote(
            title = EVENT_QUOTE_SHARED,
            properties = emptyMap(),
        )
    }
    // endregion

    // region GoodReads import
    sealed class GoodReadsImport protected constructor(
        title: String,
        properties: Map<String, Any>,
    ) : FableAnalytics(title, properties) {
        // region vars
        companion object {
            /**
             * This is the only public constant here, so callers outside this class can refer to it
             * by name.
             */
            const val GOODREADS_SCRAPE_STARTING_FROM_NUE = "nue"
            private const val GOODREADS_FAQ_OPENED = "library_tapped_import_faq"
            private const val GOODREADS_CONTEXTUAL_PROMPT = "library_import_contextual_prompt"
            private const val GOODREADS_APP_ENTERED_FOREGROUND =
                "goodreads_app_entered_foreground"
            private const val GOODREADS_APP_ENTERED_BACKGROUND =
                "goodreads_app_entered_background"
            private const val GOODREADS_APP_DESTROYED = "goodreads_app_destroyed"
            private const val GOODREADS_SCRAPE_START = "goodreads_scrape_start"
            private const val GOODREADS_REVIEWS_PAGE_LOADED = "goodreads_reviews_page_loaded"
            private const val GOODREADS_DESKTOP_AUTHENTICATED_LOADED =
                "goodreads_desktop_authenticated_homepage_loaded"
            private const val GOODREADS_PRE_SCRAPE_FAILED = "goodreads_pre_scrape_failed"
            private const val GOODREADS_PAGE_TIMEOUT = "goodreads_page_timeout"
            private const val GOODREADS_GLOBAL_TIMEOUT = "goodreads_global_timeout"
            private const val GOODREADS_IMPORT_START = "goodreads_import_start"
            private const val GOODREADS_SCRAPE_STARTING_FROM = "starting_from"
            private const val GOODREADS_LOADING_LOGIN_PAGE_FAILED =
                "goodreads_import_loading_login_page_failed"
            private const val GOODREADS_LOGIN_PAGE_LOADED = "goodreads_login_page_loaded"
            private const val GOODREADS_RSS_SCRAPE_COMPLETE = "goodreads_rss_scrape_complete"
            private const val GOODREADS_RSS_FILE_SCRAPED = "goodreads_rss_file_scraped"
            private const val GOODREADS_RSS_LINK_SCRAPED = "goodreads_rss_link_scraped"
            private const val GOODREADS_SCRAPE_FAILED = "goodreads_scrape_failed"
            private const val GOODREADS_SCRAPE_FAILED_REASON = "goodreads_scrape_failed_reason"
            private const val SCRAPE_DURATION = "goodreads_scrape_duration_seconds"
            private const val GOODREADS_SCRAPE_DURATION_IN_SECONDS = "goodreads_scrape_duration_seconds"
            private const val GOODREADS_SCRAPE_SUCCESS = "goodreads_scrape_success"
            private const val ERROR_DESCRIPTION = "error_description"
            private const val RSS_PAGES = "rss_pages"
            private const val RSS_PAGE = "rss_page"
            private const val URL = "url"

            private const val GOODREADS_FACEBOOK_LOGIN_ATTEMPT =
                "goodreads_android_fb_login_attempt"
        }

        /**
         * This is a plain object, so its toString shows the class name with a hash. The data
         * objects below print just their name.
         */
        object FAQOpened : Quote(
            title = GOODREADS_FAQ_OPENED,
            properties = emptyMap(),
        )

        object ContextualPromptSeen : Quote(
            title = GOODREADS_CONTEXTUAL_PROMPT,
            properties = emptyMap(),
        )

        /**
         * As a data object, toString returns "AppForeground", which keeps logs readable.
         */
        data object AppForeground : Quote(
            title = GOODREADS_APP_ENTERED_FOREGROUND,
            properties = emptyMap(),
        )

        data object AppBackground : Quote(
            title = GOODREADS_APP_ENTERED_BACKGROUND,
            properties = emptyMap(),
        )

        data object AppDestroyed : Quote(
            title = GOODREADS_APP_DESTROYED,
            properties = emptyMap(),
        )

        data object ScrapeStart : Quote(
            title = GOODREADS_SCRAPE_START,
            properties = emptyMap(),
        )

        data object ReviewsPageLoaded : Quote(
            title = GOODREADS_REVIEWS_PAGE_LOADED,
            properties = emptyMap(),
        )

        data object DesktopHomePageLoaded : Quote(
            title = GOODREADS_DESKTOP_AUTHENTICATED_LOADED,
            properties = emptyMap(),
        )

        data object PreScrapeFailed : Quote(
            title = GOODREADS_PRE_SCRAPE_FAILED,
            properties = emptyMap(),
        )

        object FacebookLoginAttempt : Quote(
            title = GOODREADS_FACEBOOK_LOGIN_ATTEMPT,
            properties = emptyMap(),
        )

        data object PageTimeout : Quote(
            title = GOODREADS_PAGE_TIMEOUT,
            properties = emptyMap(),
        )

        data object GlobalTimeout : Quote(
            title = GOODREADS_GLOBAL_TIMEOUT,
            properties = emptyMap(),
        )

        data object ImportLoadingLoginPageFailed : Quote(
            title = GOODREADS_LOADING_LOGIN_PAGE_FAILED,
            properties = emptyMap(),
        )

        data object LoginPageLoaded : Quote(
            title = GOODREADS_LOGIN_PAGE_LOADED,
            properties = emptyMap(),
        )

        /**
         * The origin is sent by its apiName under the key starting_from, not by its enum name.
         * Renaming an AnalyticsOrigin constant leaves the reported value unchanged.
         */
        data class ImportStart(val startingFrom: AnalyticsOrigin) : Quote(
            title = GOODREADS_IMPORT_START,
            properties = mapOf(GOODREADS_SCRAPE_STARTING_FROM to startingFrom.apiName),
        )

        /**
         * rssPages is sent as an Int under rss_pages, so the value's type is kept rather than
         * turned into text.
         */
        data class RssScrapeComplete(
            val rssPages: Int,
        ) : Quote(
            title = GOODREADS_RSS_SCRAPE_COMPLETE,
            properties = mapOf(RSS_PAGES to rssPages),
        )

        data class RssFileScraped(
            val rssPage: Int,
        ) : Quote(
            title = GOODREADS_RSS_FILE_SCRAPED,
            properties = mapOf(RSS_PAGE to rssPage),
        )

        /**
         * The duration uses the same key as ScrapeSuccess and ScrapeFailed, so all three can be
         * compared on one column.
         */
        data class RssLinkScraped(
            val durationInSeconds: Int,
        ) : Quote(
            title = GOODREADS_RSS_LINK_SCRAPED,
            properties = mapOf(SCRAPE_DURATION to durationInSeconds),
        )

        /**
         * All four values go into one map. For example, ScrapeFailed(12, reason, url, description)
         * sends goodreads_scrape_duration_seconds = 12 along with the reason, url and
         * error_description keys. As a data class, two failures are equal only when all four
         * fields match.
         */
        data class ScrapeFailed(
            val durationInSeconds: Int,
            val reason: String,
            val url: String,
            val errorDescription: String,
        ) : Quote(
            title = GOODREADS_SCRAPE_FAILED,
            properties = mapOf(
                SCRAPE_DURATION to durationInSeconds,
                GOODREADS_SCRAPE_FAILED_REASON to reason,
                URL to url,
                ERROR_DESCRIPTION to errorDescription,
            ),
        )

        data class ScrapeSuccess(
            val durationInSeconds: Int,
        ) : Quote(
            title = GOODREADS_SCRAPE_SUCCESS,
            properties = mapOf(SCRAPE_DURATION to durationInSeconds),
        )
    }
    // endregion

    sealed class GroupChat protected constructor(
        title: String,
        properties: Map<String, Any>,
    ) : FableAnalytics(title, properties) {
        // region vars
        companion object {
            private const val CONVERSATION_ID = "conversation_id"
        }
        // endregion

    }
}
