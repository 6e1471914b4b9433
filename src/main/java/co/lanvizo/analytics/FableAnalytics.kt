/*
 * Defines the app's analytics events as one sealed hierarchy. Each subclass fixes an event title
 * string and builds its property map from its constructor arguments once, when it is constructed.
 * A caller creates an event and passes it to a FableAnalyticsTracker through log, which forwards
 * the stored title and properties unchanged. Events are grouped by feature under nested sealed
 * classes whose companions hold the title and key strings; groups without their own key constants
 * read shared ones from the outer companion. Reader events also capture the current book position
 * from FableReaderRedux at construction, so the moment an event object is built decides what it
 * reports.
 */
package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import co.lanvizo.data.ContentType
import co.lanvizo.data.BookSeries
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.includeOriginDetails
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserActivity
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.redux.ClubData
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.ReadingStatus

/**
 * Root of the event classes. title is the name passed to the tracker and properties is the
 * payload. Neither is recomputed later, so every value in the map is the one read while the event
 * was being constructed. Values may be null in this base type; subgroups declared with Map<String,
 * Any> rule nulls out at compile time, so their builders swap missing strings for empty ones.
 */
sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any?> = emptyMap()
) {
    /**
     * A string identity for the event that is the title by default, so two events with the same
     * title share a key whatever their properties hold. Events that must be told apart by one
     * property override it and append that value, for example AttemptedJoinClub,
     * AttemptedFlagSubmission, BookViewed and CarouselSwiped.
     */
    open val exclusionKey: String
        get() = title

    /**
     * Shared text form for logs and debugging. Data class and data object subclasses get a
     * generated toString instead, which shows their constructor properties or object name rather
     * than the title and map.
     */
    override fun toString(): String = "FableAnalytics { title=$title properties=$properties }"

    /**
     * Two events are equal when they have the same runtime class, title and property map. Map
     * equality compares entries, so the insertion order of the different builders does not matter.
     * Because this override is not final, data class and data object subclasses generate their own
     * equals from their primary constructor properties, and that replaces this one for them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps events of two different subclasses unequal even when
        // their title and properties match. The safe call also makes a null argument fall through
        // to false.
        if (javaClass != other?.javaClass) return false

        other as FableAnalytics

        if (title != other.title) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Mixes title and properties with the usual 31 multiplier so the result agrees with equals:
     * two events that are equal here always hash the same. Data subclasses generate their own
     * hashCode alongside their own equals.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    /**
     * Keys shared by nested groups that declare no constant of their own, for example Club, Sms,
     * StatsEntrypointAnalytics, StartFinishedDateAnalytics, FriendsCarouselAnalytics and Reading.
     * A nested companion constant with the same name shadows these, as BookDetail's private
     * STARTING_FROM and ManageStreaksAnalytics' BOOK_ID do.
     */
    companion object {
        const val ORIGIN = "origin"

        const val STARTING_FROM = "starting_from"

        const val BOOK_ID = "book_id"

        const val CLUB_DATA = "club_data"

        /**
         * Key that AttemptedFlagSubmission uses both for its flag list and for the value appended
         * to its exclusionKey. Changing this text changes both the payload and the key.
         */
        const val ENABLED_FLAGS = "available_flags"
    }

    /**
     * Sign-in events. Both carry one property, the chosen method's apiName under auth_method.
     */
    sealed class Auth(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        /**
         * Maps each of the three sign-in methods to the string sent in the payload, so GOOGLE is
         * sent as "google". A new method needs its own apiName constant in the companion below.
         */
        enum class AuthMethod(val apiName: String) {
            PASSWORD(METHOD_PASSWORD),
            GOOGLE(METHOD_GOOGLE),
            MICROSOFT(METHOD_MICROSOFT)
        }

        /**
         * Login(AuthMethod.PASSWORD) yields title user_login with {auth_method=password}. Login is
         * not a data class, so two instances with the same method are equal through the base
         * equals.
         */
        class Login(method: AuthMethod) :
            Auth(
                EVENT_LOGIN,
                mapOf(PROP_METHOD to method.apiName)
            )

        /**
         * Same shape as Login under user_signup, so a login and a signup by the same method differ
         * only in title and in runtime class.
         */
        class Signup(method: AuthMethod) :
            Auth(
                EVENT_SIGNUP,
                mapOf(PROP_METHOD to method.apiName)
            )

        companion object {
            const val EVENT_LOGIN = "user_login"
            const val EVENT_SIGNUP = "user_signup"

            const val PROP_METHOD = "auth_method"

            const val METHOD_PASSWORD = "password"
            const val METHOD_GOOGLE = "google"
            const val METHOD_MICROSOFT = "microsoft"
        }
    }

    /**
     * App-level events. Only the rate-the-app attempt is defined here.
     */
    sealed class App(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        /**
         * Sends where the rating prompt was attempted from as the origin's apiName under
         * starting_from. The private PROP_STARTING_FROM has the same text as the outer
         * STARTING_FROM.
         */
        class AttemptedRateTheApp(origin: AnalyticsOrigin) : App(
            EVENT_ATTEMPTED_RATING_DIALOG,
            mapOf(PROP_STARTING_FROM to origin.apiName)
        )

        companion object {
            private const val EVENT_ATTEMPTED_RATING_DIALOG = "attempted_rate_the_app"

            private const val PROP_STARTING_FROM = "starting_from"
        }
    }

    sealed class BirthDateAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        /**
         * Sends the birth date text as passed in, the current age and whether this happened during
         * onboarding. A null currentAge stays in the map as a null value under current_age rather
         * than being left out.
         */
        data class BirthDateConfirmationYes(
            val birthDate: String,
            val currentAge: Int?,
            val onboarding: Boolean
        ) : FableAnalytics(
            BIRTH_DATE_CONFIRMATION_YES,
            mapOf(
                BIRTH_DATE to birthDate,
                CURRENT_AGE to currentAge,
                ONBOARDING to onboarding
            )
        )

        /**
         * Carries no properties. As a data object it has one instance, and its toString prints the
         * object name.
         */
        data object BirthDatePickerViewed : FableAnalytics(
            BIRTH_DATE_PICKER_VIEWED,
            emptyMap()
        )

        companion object {
            private const val BIRTH_DATE = "birthdate"
            private const val BIRTH_DATE_CONFIRMATION_YES = "birthdate_confirmation_yes"
            private const val BIRTH_DATE_PICKER_VIEWED = "birthdate_picker_viewed"
            private const val CURRENT_AGE = "current_age"
            private const val ONBOARDING = "onboarding"
        }
    }

    /**
     * Cultural club events. CLUB_DATA, STARTING_FROM, ORIGIN and ENABLED_FLAGS resolve to the
     * outer companion because Club declares no companion of its own.
     */
    sealed class Club(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        /**
         * Only the first club in the list is reported, and only when formatJoinedClub returns
         * non-null; an empty list sends just starting_from. buildList collects the pairs and toMap
         * turns them into the payload, keeping the last pair if a key repeats.
         */
        class AttemptedShareByProfile(culturalClubs: List<CulturalClubData>, origin: AnalyticsOrigin) : Club(
            "attempted_share",
            buildList {
                /**
                 * firstOrNull returns null on an empty list, so the chain skips the add instead of
                 * throwing.
                 */
                culturalClubs.firstOrNull()?.formatJoinedClub()?.let { add(CLUB_DATA to it) }
                add(STARTING_FROM to origin.apiName)
            }.toMap()
        )
        /**
         * Same title and club handling as AttemptedShareByProfile, but the origin goes under the
         * origin key instead of starting_from. The two events share a title while their payloads
         * differ in shape.
         */
        class AttemptedShareMembershipDetail(culturalClubs: List<CulturalClubData>, origin: AnalyticsOrigin) : Club(
            "attempted_share",
            buildList {
                culturalClubs.firstOrNull()?.formatJoinedClub()?.let { add(CLUB_DATA to it) }
                add(ORIGIN to origin.apiName)
            }.toMap()
        )
        /**
         * The whole payload comes from club.asProperties(), converted to a map. A key repeated in
         * that sequence keeps its last value.
         */
        class AttemptedJoinClub(club: ScopedCulturalClub) : Club(
            "attempted_join_cultural_club",
            club.asProperties().toMap()
        ) {
            // Appends the value stored under CLUBS_KEY, so join attempts on different clubs get
            // different keys, for example attempted_join_cultural_club/<that value>. If the map
            // has no such entry, the string template writes null, and all such attempts then share
            // one key.
            override val exclusionKey: String = "${super.exclusionKey}/${properties[CLUBS_KEY]}"
        }
        /**
         * Same payload source and key scheme as AttemptedJoinClub, under the joined_cultural_club
         * title.
         */
        class JoinedClub(club: ScopedCulturalClub) : Club(
            "joined_cultural_club",
            club.asProperties().toMap()
        ) {
            /**
             * Keyed per club value exactly as in AttemptedJoinClub, so a join and an attempt for
             * the same club still differ by their title prefix.
             */
            override val exclusionKey: String = "${super.exclusionKey}/${properties[CLUBS_KEY]}"
        }
        /**
         * The flags list is always sent. The clubs list is sent whole, not passed through
         * formatJoinedClub, and only when it has at least one entry.
         */
        class AttemptedFlagSubmission(
            flags: List<String>,
            clubs: List<CulturalClubData>
        ) : Club("flagged_cultural_representation", buildList {
            add(ENABLED_FLAGS to flags)
            /**
             * takeIf returns null for an empty list, which skips the add, so no empty club list
             * reaches the payload.
             */
            clubs.takeIf { it.isNotEmpty() }?.let { add(CLUB_DATA to it) }
        }.toMap()) {
            // The flag list's toString is appended, so flags ["a", "b"] give
            // flagged_cultural_representation/[a, b]. The same flags in another order give a
            // different key.
            override val exclusionKey: String = "${super.exclusionKey}/${properties[ENABLED_FLAGS]}"
        }

    }

    /**
     * Media detail screen events. Most events here send the id under media_id and the type string
     * under media_type. The companion exposes MEDIA_ID, MEDIA_TYPE and a few other keys publicly,
     * and Reading.MediaViewed reuses them.
     */
    sealed class BookDetail protected constructor(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(title, properties) {

        /**
         * bookId is sent under media_id, so one key covers both books and shows. mediaType is
         * passed through as given, with no mapping.
         */
        data class TappedMediaPostsTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_POSTS_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Same payload as the posts-tab event under the reviews-subtab title. As a data class, its
         * equality comes from bookId and mediaType.
         */
        data class TappedMediaReviewsTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_REVIEWS_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Same payload again for the similar-titles subtab.
         */
        data class TappedMediaSimilarTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_SIMILAR_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Sent when the create-club action is tapped on a media page, with the usual id and type.
         */
        data class TappedMediaCreateClub(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_CREATE_CLUB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * The suggested-club tap uses the EVENT_MEDIA_TAPPED_CLUB title and the same two
         * properties.
         */
        data class TappedSuggestedClub(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_CLUB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Share from the media page. The payload is the id and type only, with no share target.
         */
        data class DetailShare(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_DETAIL_SHARE,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Author tap on the media page, with the same two properties.
         */
        data class AuthorTapped(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_DETAIL_TAPPED_AUTHOR,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * The only event in this group without a media_type entry; it carries just the id.
         */
        data class TropeSpoilerCtaTapped(
            val bookId: String
        ) : BookDetail(
            title = EVENT_MEDIA_TROPE_SPOILER_CTA_TAPPED,
            properties = mapOf(
                MEDIA_ID to bookId,
            )
        )

        /**
         * Fixed keys are written first; spice and trope are added only when they apply. With the
         * defaults, spice and trope are left out and starting_from carries
         * AnalyticsOrigin.Unknown's apiName.
         */
        class MediaDetailOpened(
            book: Book,
            mediaType: String,
            isPreview: Boolean,
            spice: Boolean? = null,
            trope: Boolean? = null,
            origin: AnalyticsOrigin = AnalyticsOrigin.Unknown,
        ) : BookDetail(
            title = MEDIA_DETAIL_OPENED,
            properties = buildMap<String, Any?> {
                put(MEDIA_ID, book.id)
                put(MEDIA_TYPE, mediaType)
                put(IS_PREVIEW, isPreview)
                // A missing price is sent as an empty string, not as null.
                put(PRICE, book.price_usd.orEmpty())
                // is_free is true only when the book's flag is exactly true; null and false both
                // send false.
                put(FREE, book.is_free == true)
                // Uses BookDetail's private STARTING_FROM, which shadows the outer one with the
                // same text.
                put(STARTING_FROM, origin.apiName)
                // Spice is only reported for books.
                spice
                    .takeIf { mediaType == "book" }
                    ?.let {
                        // Spice is also dropped when it is null. For mediaType "book" with spice
                        // false, spice=false is still sent, because takeIf tests the media type
                        // and not the value.
                        put(SPICE, it)
                    }
                // Trope is sent whenever it is non-null, whatever the media type, unlike spice.
                trope?.let { put(TROPE, it) }
            }
        )

        /**
         * Shares the tapped_book title text with BookStore.BookTapped, but sends media_id and
         * starting_from instead of book_id, book_name and the origin details.
         */
        class TappedBook(
            val bookId: String,
            origin: AnalyticsOrigin
        ) : BookDetail(
            title = EVENT_TAPPED_BOOK,
            properties = mapOf(
                MEDIA_ID to bookId,
                STARTING_FROM to origin.apiName,
            )
        )

        /**
         * The subtab and share titles are private. MEDIA_DETAIL_OPENED, the author title and the
         * property keys are public.
         */
        companion object {
            private const val EVENT_MEDIA_TAPPED_POSTS_TAB = "media_detail_tapped_posts_subtab"
            private const val EVENT_MEDIA_TAPPED_REVIEWS_TAB = "media_detail_tapped_reviews_subtab"
            private const val EVENT_MEDIA_TAPPED_SIMILAR_TAB = "media_detail_tapped_similar_subtab"
            private const val EVENT_MEDIA_TAPPED_CREATE_CLUB = "media_detail_tapped_create_new_club"
            private const val EVENT_MEDIA_TAPPED_CLUB = "media_detail_tapped_suggested_club"
            private const val EVENT_MEDIA_DETAIL_SHARE = "media_detail_share"
            private const val EVENT_MEDIA_TROPE_SPOILER_CTA_TAPPED = "trope_spoiler_cta_tapped"

            const val MEDIA_DETAIL_OPENED = "media_detail_opened"

            const val EVENT_MEDIA_DETAIL_TAPPED_AUTHOR = "media_detail_tapped_author"


            const val MEDIA_ID = "media_id"
            const val MEDIA_TYPE = "media_type"
            const val IS_PREVIEW = "is_preview"
            const val PRICE = "price"
            const val FREE = "is_free"
            const val SPICE = "spice"
            private const val STARTING_FROM = "starting_from"
            private const val TROPE = "trope"

            private const val EVENT_TAPPED_BOOK = "tapped_book"
        }
    }

    /**
     * Analytics events for the book review flow.
     */
    sealed class BookReview(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {
        /**
         * clubId may be null and is then sent as a null value under club_id. isRomance is sent as
         * a boolean under romance.
         */
        class CreateStarted(
            clubId: String?,
            isRomance: Boolean,
            startingFrom: AnalyticsOrigin,
        ) : BookReview(
            title = EVENT_CREATE_STARTED,
            properties = mapOf(
                PROP_CLUB_ID to clubId,
                PROP_ROMANCE to isRomance,
                PROP_STARTING_FROM to startingFrom.apiName,
            ),
        )

        /**
         * Takes a non-null club id, unlike CreateStarted, so a created review always reports one.
         */
        class CreateSuccess(clubId: String) : BookReview(
            title = EVENT_REVIEW_CREATED,
            properties = mapOf(
                PROP_CLUB_ID to clubId,
            ),
        )

        /**
         * A single shared instance with no payload, printed through the base toString because it
         * is a plain object.
         */
        object UpdateStarted : BookReview(
            title = EVENT_UPDATE_STARTED,
        )

        object UpdateSuccess : BookReview(
            title = EVENT_REVIEW_UPDATED,
        )

        /**
         * As a data class, two ReviewOpened events are equal exactly when their origins are equal.
         */
        data class ReviewOpened(val origin: AnalyticsOrigin) : BookReview(
            title = EVENT_REVIEW_OPENED,
            properties = mapOf(PROP_STARTING_FROM to origin.apiName),
        )

        /**
         * stepAnalyticsName is whatever name the caller gives the current review step. It is sent
         * under step, and TappedNext and TappedSkip use the same key.
         */
        class TappedExit(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_EXIT,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        /**
         * Same step key as TappedExit under the next-tapped title.
         */
        class TappedNext(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_NEXT,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        /**
         * Same step key under the skip title.
         */
        class TappedSkip(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_SKIP,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        /**
         * With neither id, the payload is only starting_from. bookId "b1" alone gives {book_id=b1,
         * starting_from=<origin apiName>}.
         */
        class ViewedHistogram(
            clubId: String? = null,
            bookId: String? = null,
            origin: AnalyticsOrigin,
        ) : BookReview(
            title = EVENT_HISTOGRAM_VIEWED,
            // Club and book ids are only reported when present
            properties = buildMap {
                clubId?.let {
                    this.put(PROP_CLUB_ID, clubId)
                }

                bookId?.let {
                    this.put(PROP_BOOK_ID, bookId)
                }

                // Written last and unconditionally, so every histogram event carries
                // starting_from.
                this.put(PROP_STARTING_FROM, origin.apiName)
            },
        )

        /**
         * The five step-viewed objects from here on carry no properties. Each is one shared
         * instance, told apart only by title.
         */
        object StarRatingViewed : BookReview(
            title = EVENT_STAR_RATING_VIEWED,
        )

        object EmojiStepViewed : BookReview(
            title = EVENT_EMOJI_STEP_VIEWED,
        )

        object SpiceLevelViewed : BookReview(
            title = EVENT_SPICE_LEVEL_VIEWED,
        )

        object ReviewTagsViewed : BookReview(
            title = EVENT_REVIEW_TAGS_VIEWED,
        )

        object OpenTextViewed : BookReview(
            title = EVENT_OPEN_TEXT_VIEWED,
        )

        /**
         * EVENT_CREATE_STARTED, the step-viewed titles and three keys are public. The rest are
         * private to BookReview.
         */
        companion object {
            const val EVENT_CREATE_STARTED = "review_create_started"
            private const val EVENT_REVIEW_CREATED = "review_created"
            private const val EVENT_UPDATE_STARTED = "review_edit_started"
            private const val EVENT_REVIEW_UPDATED = "review_updated"
            private const val EVENT_REVIEW_OPENED = "review_opened"
            private const val EVENT_TAPPED_SKIP = "review_tapped_skip"
            private const val EVENT_TAPPED_NEXT = "review_tapped_next"
            private const val EVENT_TAPPED_EXIT = "review_tapped_exit"
            private const val EVENT_HISTOGRAM_VIEWED = "review_tapped_results"
            const val EVENT_STAR_RATING_VIEWED = "review_star_rating_step_viewed"
            const val EVENT_EMOJI_STEP_VIEWED = "review_emoji_step_viewed"
            const val EVENT_SPICE_LEVEL_VIEWED = "review_spice_level_step_viewed"
            const val EVENT_REVIEW_TAGS_VIEWED = "review_tags_step_viewed"
            const val EVENT_OPEN_TEXT_VIEWED = "review_open_text_step_viewed"

            const val PROP_CLUB_ID = "club_id"
            // BookStore.BookSearchOpened also uses this key, so changing its text changes that
            // event too.
            const val PROP_STARTING_FROM = "starting_from"
            private const val PROP_BOOK_ID = "book_id"
            private const val PROP_STEP = "step"
            const val PROP_ROMANCE = "romance"
        }
    }

    /**
     * Analytics events for the book store.
     */
    sealed class BookStore(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {
        /**
         * Takes its starting_from key from BookReview's companion rather than a BookStore
         * constant.
         */
        data class BookSearchOpened(val origin: AnalyticsOrigin) : BookStore(
            title = EVENT_BOOK_SEARCHED_OPENED,
            properties = mapOf(BookReview.PROP_STARTING_FROM to origin.apiName),
        )

        /**
         * searchResult is sent as the list itself under search_results, not joined into a string.
         * searchString and totalBooksTapped go in as given.
         */
        data class BookSearchDismissed(
            val searchResult: List<String>,
            val searchString: String,
            val totalBooksTapped: Int,
        ) : BookStore(
            title = EVENT_BOOK_SEARCH_DISMISSED,
            properties = mapOf(
                PROP_KEY_SEARCH_RESULT to searchResult,
                PROP_KEY_SEARCH_STRING to searchString,
                PROP_KEY_TOTAL_BOOKS_TAPPED to totalBooksTapped,
            ),
        )

        /**
         * Same keys as BookSearchDismissed plus book_id for the tapped book. As a data class, its
         * equality covers all four fields.
         */
        data class BookSearchTappedBook(
            val bookId: String,
            val searchResult: List<String>,
            val searchString: String,
            val totalBooksTapped: Int,
        ) : BookStore(
            title = EVENT_BOOK_SEARCH_TAPPED_BOOK,
            properties = mapOf(
                PROP_KEY_BOOK_ID to bookId,
                PROP_KEY_SEARCH_RESULT to searchResult,
                PROP_KEY_SEARCH_STRING to searchString,
                PROP_KEY_TOTAL_BOOKS_TAPPED to totalBooksTapped,
            ),
        )

        /**
         * The event classes below spell several of these keys and titles as string literals
         * instead of referencing them, so changing a constant here does not change those payloads.
         */
        companion object {
            const val EVENT_BOOK_SEARCHED_OPENED = "bookSearchOpened"

            const val EVENT_BOOK_SEARCH_DISMISSED = "bookSearchDismissed"

            const val EVENT_BOOK_SEARCH_TAPPED_BOOK = "bookSearchTappedBook"

            const val EVENT_CAROUSEL_SWIPED = "bookstore_swiped_carousel"

            const val EVENT_SHOW_SEARCHED_OPENED = "showSearchOpened"

            const val EVENT_SHOW_SEARCH_DISMISSED = "showSearchDismissed"

            const val EVENT_SHOW_SEARCH_TAPPED_BOOK = "showSearchTappedShow"

            const val EVENT_TAPPED_BOOK = "tapped_book"

            const val EVENT_TAPPED_SERIES = "tapped_series"

            const val PROP_KEY_TOTAL_BOOKS_TAPPED = "total_books_tapped"

            const val PROP_KEY_SEARCH_STRING = "search_string"

            const val PROP_KEY_SEARCH_RESULT = "search_results"

            const val PROP_KEY_BOOK_ID = "book_id"

            const val PROP_KEY_BOOK_NAME = "book_name"

            const val PROP_KEY_CAROUSEL_TYPE = "carousel_type"

            const val PROP_KEY_LIST_ID = "list_id"

            const val PROP_KEY_LIST_NAME = "list_name"

            const val PROP_KEY_MEDIA_TYPE = "media_type"

            const val PROP_KEY_POSITION_IN_STORE = "position_in_store"

            const val PROP_KEY_SERIES_ID = "series_id"

            const val PROP_KEY_SERIES_NAME = "series_name"

            /**
             * Maps a content type to its lower-case analytics property value.
             */
            fun transformContentTypeToProperty(contentType: ContentType): String =
                when (contentType) {
                    // There is no else branch, so a new ContentType value will not compile here
                    // until it gets its own mapping.
                    ContentType.BOOK -> "BOOK"
                    ContentType.TV_SERIES -> "TV_SERIES"
                    ContentType.TV_SEASON -> "TV_SEASON"
                    // TV_COMBINED maps to a fixed name instead of its enum spelling. The others
                    // are their enum names passed through lowercase, so TV_SEASON gives tv_season.
                    ContentType.TV_COMBINED -> "tv_series_and_season"
                }.lowercase()
        }

    /**
     * The title and keys are literals with the same text as EVENT_SHOW_SEARCHED_OPENED and the
     * PROP_KEY_ constants. mediaType is sent before starting_from, which does not matter for map
     * equality.
     */
    data class ShowSearchOpened(
      val origin: AnalyticsOrigin,
      val mediaType: String,
    ) : BookStore(
      title = "showSearchOpened",
      properties = mapOf(
        "media_type" to mediaType,
        "starting_from" to origin.apiName,
      ),
    )

    /**
     * bookId carries the tapped show's id under the book_id key. The search list, string and tap
     * count match the book search events.
     */
    data class ShowSearchTappedShow(
      val bookId: String,
      val mediaType: String,
      val searchResult: List<String>,
      val searchString: String,
      val totalBooksTapped: Int,
    ) : BookStore(
      title = "showSearchTappedShow",
      properties = mapOf(
        "media_type" to mediaType,
        "book_id" to bookId,
        "search_results" to searchResult,
        "search_string" to searchString,
        "total_books_tapped" to totalBooksTapped,
      ),
    )

    /**
     * Same as the tapped-show event without the id. It shares the search_results, search_string
     * and total_books_tapped keys with BookSearchDismissed.
     */
    data class ShowSearchDismissed(
      val mediaType: String,
      val searchResult: List<String>,
      val searchString: String,
      val totalBooksTapped: Int,
    ) : BookStore(
      title = "showSearchDismissed",
      properties = mapOf(
        "media_type" to mediaType,
        "search_results" to searchResult,
        "search_string" to searchString,
        "total_books_tapped" to totalBooksTapped,
      ),
    )

    /**
     * A series without a title sends an empty series_name. includeOriginDetails runs in the same
     * builder after the id and name, so whatever it writes follows them in the map.
     */
    data class BookSeriesTapped(
      val series: BookSeries,
      val origin: AnalyticsOrigin,
    ) : BookStore(
      title = "tapped_series",
      properties = buildMap<String, Any> {
        /**
         * buildMap<String, Any> allows no null values, which is why the missing title is replaced
         * with an empty string.
         */
        put("series_id", series.id)
        put("series_name", series.title ?: "")
        /**
         * Runs last in the builder. If it writes series_id or series_name, the later put replaces
         * the earlier value.
         */
        includeOriginDetails(origin)
      },
    )

    /**
     * Book version of BookSeriesTapped: the id and title with an empty-string fallback, then the
     * origin details.
     */
    data class BookTapped(
      val book: Book,
      val origin: AnalyticsOrigin,
    ) : BookStore(
      title = "tapped_book",
      properties = buildMap<String, Any> {
        put("book_id", book.id)
        put("book_name", book.title ?: "")
        includeOriginDetails(origin)
      },
    )

    /**
     * Identifies a store carousel by apiValue. Only FeaturedList carries data; CarouselSwiped adds
     * that data to its payload and its exclusionKey.
     */
    sealed class CarouselType(
      val apiValue: String,
    ) {
      object RecentlyReviewed : CarouselType("recently_reviewed")

      object ForYou : CarouselType("for_you")

      object ValueProp : CarouselType("value_prop")

      object Folios : CarouselType("folios")

      // Every featured list shares the apiValue featured_list, so listId is what tells two
      // featured lists apart.
      data class FeaturedList(val listId: String, val listName: String) : CarouselType("featured_list")

      object Genres : CarouselType("genres")

            object CuratedPicks : CarouselType("curated_picks")

            object MostPopular : CarouselType("most_popular")
    }

        /**
         * Inside with(book), id and title resolve to the book's properties. Bare type resolves to
         * the constructor's CarouselType, because parameters take priority over receiver members,
         * so this.type is needed to reach the book's own type.
         */
        data class BookViewed(
            val type: CarouselType,
            val book: Book,
            val index: Int
        ) : BookStore("viewed_book_cover", with(book) {
            /**
             * media_type goes through MediaType.fromDbName and then transformMediaTypeToProperty.
             * A type that parses to MediaType.book gives book, watch gives tv_series, and anything
             * else, including null, gives an empty string.
             */
            mapOf(
                "book_id" to id,
                "book_name" to (title ?: ""),
                "carousel_type" to type.apiValue,
                "book_index" to index,
                "media_type" to ExploreStoreAnalytics.transformMediaTypeToProperty(MediaType.fromDbName(this.type))
            )
        }) {
            // The key includes the carousel but not the book or its index, so every cover viewed
            // in one carousel shares it. For the for_you carousel it reads
            // viewed_book_cover::"for_you", with the quotes as part of the key.
            override val exclusionKey get() = "${title}::\"${type.apiValue}\""
        }
    }

    /**
     * The two sample-modal events carry no properties. Their titles live in this companion.
     */
    sealed class BookSampleModal(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {
        // The sample modal events are reported as book detail events
        object Shown : BookDetail(
            title = EVENT_BOOK_SAMPLE_SHOWN,
            properties = emptyMap(),
        )

        /**
         * Pairs with Shown: one marks the modal appearing, the other its dismissal, both with
         * empty payloads.
         */
        object Dismissed : BookDetail(
            title = EVENT_BOOK_SAMPLE_DISMISSED,
            properties = emptyMap(),
        )

        /**
         * Public so other code can match these titles.
         */
        companion object {
            const val EVENT_BOOK_SAMPLE_SHOWN = "club_onboarding_displayed_sample_modal"
            const val EVENT_BOOK_SAMPLE_DISMISSED = "club_onboarding_dismissed_sample_modal"
        }
    }

  sealed class Bookshelf(title: String, properties: Map<String, Any?>) : FableAnalytics(title, properties) {
    /**
     * is_sample is true only when the owned book's status is OwnedBook.Status.Sample. is_free is
     * true only when is_free is exactly true, so null counts as false.
     */
    class RemovedOwnedBook(book: OwnedBook) : Bookshelf(
      title = EVENT_BOOKSHELF_REMOVED_BOOK,
      properties = mapOf(
        PROP_BOOK_ID to book.id,
        PROP_SAMPLE to (book.status == co.lanvizo.data.OwnedBook.Status.Sample),
        PROP_FREE to (book.is_free == true)
      )
    )

    companion object {
      const val EVENT_BOOKSHELF_REMOVED_BOOK = "library_removed_ebook"
      const val PROP_BOOK_ID = "book_id"
      const val PROP_SAMPLE = "is_sample"
      const val PROP_FREE = "is_free"
    }
  }

    /**
     * Genre onboarding and category setting events. mediaType and category are sent exactly as the
     * caller passes them.
     */
    sealed class CategorySettingsAnalytics(title: String, property: Map<String, Any?>) :
        FableAnalytics(title, property) {
        /**
         * Sends the media type whose genre screen was viewed under the private media_type key.
         */
        data class OnboardingGenreViewed(val mediaType: String) : FableAnalytics(
            ONBOARDING_GENRES_VIEWED, mapOf<String, Any?>(MEDIA_TYPE to mediaType)
        )

        data class OnboardingGenreSaved(val mediaType: String) : FableAnalytics(
            ONBOARDING_GENRES_SAVED, mapOf<String, Any?>(MEDIA_TYPE to mediaType)
        )

        /**
         * With no origin given, starting_from carries AnalyticsOrigin.Unknown's apiName.
         */
        data class CategorySettingViewed(val origin: AnalyticsOrigin = AnalyticsOrigin.Unknown) :
            FableAnalytics(
                CATEGORY_SETTING_VIEWED, mapOf<String, Any?>(
                    "starting_from" to
                            origin.apiName
                )
            )

        /**
         * origin has a default but comes before the required category, so a caller that omits
         * origin has to pass category by name.
         */
        data class CategorySettingSaved(
            val origin: AnalyticsOrigin = AnalyticsOrigin.Unknown,
            val category: String
        ) : FableAnalytics(
            CATEGORY_SETTING_SAVED, mapOf<String, Any?>(
                "starting_from" to origin.apiName,
                CATEGORY to category
            )
        )

        companion object {
            const val BOOKS_TYPE: String = "books"
            const val BOTH_TYPE: String = "both"
            const val TV_TYPE: String = "tv_series"
            const val BOOK_TYPE: String = "book"

            private const val CATEGORY: String = "category"

            private const val MEDIA_TYPE = "media_type"
            private const val ONBOARDING_GENRES_VIEWED: String = "onboarding_genres_viewed"
            private const val ONBOARDING_GENRES_SAVED: String = "onboarding_genres_saved"
            private const val CATEGORY_SETTING_VIEWED: String = "category_setting_viewed"
            private const val CATEGORY_SETTING_SAVED: String = "category_setting_saved"
        }
    }

    /**
     * Club chat events. Because properties is Map<String, Any>, ids default to empty strings, and
     * an unknown id is sent as "" rather than left out.
     */
    sealed class Chat(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val ROOM_ID = "room_id"
            const val THREAD_ID = "thread_id"
            const val MESSAGE_ID = "message_id"
            const val IS_CLUB_LOBBY = "club_lobby"
            const val POST_TYPE = "post_type"
            const val PARENT_TYPE = "parent_type"
            const val REACTION_TYPE = "reaction_type"

            const val IS_OPEN = "is_open"
            const val IS_PREMIUM = "is_premium"

            // Events
            const val ROOM_SELECTED = "club_chat_rooms_selector_selected"
            const val GUIDELINES_SHOWN = "club_chat_guidelines_shown"
            const val GUIDELINES_ACCEPTED = "club_chat_guidelines_accepted"
            const val ROOM_SELECTOR_OPENED = "club_chat_opened_rooms_selector"
            const val CHAT_VIEWED = "club_chat_viewed"
            const val MESSAGE_POSTED = "club_posted_to_chat"
            const val CHAT_THREAD_VIEWED = "club_chat_opened_thread"
            const val URL_OPENED = "club_chat_tapped_url"

            const val CLUB_MENTION_SELECTED = "composer_bar_tapped_mention_user"
            const val CLUB_MENTION_STARTED = "composer_bar_did_mention"

            const val HOME_MENTION_SELECTED = "object_chat_tapped_mention_user"
            const val HOME_MENTION_STARTED = "object_chat_did_mention"
            const val HOME_MENTION_TAPPED = "object_chat_tapped_user_mention"

            const val AVATAR_TAPPED = "club_chat_tapped_user_avatar"
            const val MENTION_TAPPED = "club_chat_tapped_user_mention"
        }

        /**
         * Room pick from the selector; sends club, club book and room ids.
         */
        class RoomSelected(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = ""
        ) : Chat(
            title = ROOM_SELECTED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId
            )
        )

        /**
         * Acceptance of the chat guidelines, with the club and club book ids only.
         */
        class GuidelinesAccepted(
            val clubId: String = "",
            val clubBookId: String = ""
        ) : Chat(
            title = GUIDELINES_ACCEPTED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId
            )
        )

        class GuidelinesShown(
            val clubId: String = "",
            val clubBookId: String = ""
        ) : Chat(
            title = GUIDELINES_SHOWN,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId
            )
        )

        /**
         * mediaType is sent under post_type, not media_type. isClubLobby is the only argument
         * without a default, so every call must state it.
         */
        class PostMessage(
            val mediaType: String = "",
            val parentType: String = "",
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = MESSAGE_POSTED,
            properties = mapOf(
                POST_TYPE to mediaType,
                PARENT_TYPE to parentType,
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * The opened thread's id goes under thread_id, alongside the room and lobby flag.
         */
        class RoomThreadViewed(
            val clubId: String = "",
            val clubBookId: String = "",
            val threadId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = CHAT_THREAD_VIEWED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                THREAD_ID to threadId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * Same as RoomThreadViewed without a thread id.
         */
        class RoomViewed(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = CHAT_VIEWED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * A shared object with no payload.
         */
        object HomeMentionTapped : Chat(
            title = HOME_MENTION_TAPPED,
            properties = emptyMap()
        )

        /**
         * Sends the four ids of the message whose avatar was tapped. All default to empty strings.
         */
        class UserAvatarTapped(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = AVATAR_TAPPED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )

        /**
         * Same four ids as UserAvatarTapped under the mention-tapped title.
         */
        class UserMentionTapped(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = MENTION_TAPPED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )

        /**
         * The four mention objects from here on carry no properties. The club composer and home
         * object-chat versions differ only by title.
         */
        object ChatMentionSelected : Chat(
            title = CLUB_MENTION_SELECTED,
            properties = emptyMap()
        )

        object ChatMentionStarted : Chat(
            title = CLUB_MENTION_STARTED,
            properties = emptyMap()
        )

        object HomeMentionSelected : Chat(
            title = HOME_MENTION_SELECTED,
            properties = emptyMap()
        )

        object HomeMentionStarted : Chat(
            title = HOME_MENTION_STARTED,
            properties = emptyMap()
        )

        /**
         * Opening the rooms selector, with the room current at that moment.
         */
        class RoomSelectorOpened(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = ""
        ) : Chat(
            title = ROOM_SELECTOR_OPENED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId
            )
        )

        /**
         * URL tap inside a chat message. Only the ids are sent, not the URL.
         */
        class OpenUrl(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = URL_OPENED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )

        /**
         * A shared object whose title is a literal rather than a companion constant.
         */
        object DeleteCommentOnChat : Chat(title = "club_chat_deleted_comment", properties = emptyMap())
    }

    /**
     * Club screen events with non-null values. MEDIA_TYPE is private, while the MEDIA_TYPE_
     * strings are public.
     */
    sealed class ClubAnalytics(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            const val CLUB_ID = "club_id"
            const val STARTING_FROM = "starting_from"
            const val OLD_BOOK_SELECTION_ID = "old_book_selection_id"
            const val NEW_BOOK_SELECTION_ID = "new_book_selection_id"
            private const val MEDIA_TYPE = "media_type"

            const val MEDIA_TYPE_BOOK = "book"
            const val MEDIA_TYPE_TV_SEASON = "tv_season"
            const val MEDIA_TYPE_TV_SERIES = "tv_show"

            // Events
            private const val CLUB_JOINED = "club_joined"
            const val CLUB_TAPPED_BOOKSHELF = "club_tapped_bookshelf"
            const val CAREER_UPSELL_MODAL_DISPLAYED = "career_upsell_modal_displayed"
            const val CLUB_CHANGE_MEDIA_STARTED = "club_change_media_flow_started"
            const val CLUB_CHANGE_MEDIA_COMPLETED = "club_change_media_flow_completed"
        }

        /**
         * Sends only the club id.
         */
        class BookshelfTapped(
            clubId: String
        ) : ClubAnalytics(
            title = CLUB_TAPPED_BOOKSHELF,
            properties = mapOf(
                CLUB_ID to clubId
            )
        )

        class CareerUpsellModalDisplayed(
            clubId: String
        ) : ClubAnalytics(
            title = CAREER_UPSELL_MODAL_DISPLAYED,
            properties = mapOf(
                CLUB_ID to clubId
            )
        )

        /**
         * Pairs with ChangeMediaFlowStarted: the start records the old selection id, the
         * completion the new one and its media type, each with the club id.
         */
        class ChangeMediaFlowCompleted(
            clubId: String,
            newBookId: String,
            mediaType: String
        ) : ClubAnalytics(
            title = CLUB_CHANGE_MEDIA_COMPLETED,
            properties = mapOf(
                CLUB_ID to clubId,
                NEW_BOOK_SELECTION_ID to newBookId,
                MEDIA_TYPE to mediaType
            )
        )

        /**
         * Records the selection being replaced under old_book_selection_id.
         */
        class ChangeMediaFlowStarted(
            clubId: String,
            oldBookId: String
        ) : ClubAnalytics(
            title = CLUB_CHANGE_MEDIA_STARTED,
            properties = mapOf(
                CLUB_ID to clubId,
                OLD_BOOK_SELECTION_ID to oldBookId
            )
        )

        /**
         * Its title club_joined comes from a private constant and differs from Club.JoinedClub's
         * joined_cultural_club.
         */
        class Joined(
            clubId: String,
            startingFrom: AnalyticsOrigin
        ) : ClubAnalytics(
            title = CLUB_JOINED,
            properties = mapOf(
                CLUB_ID to clubId,
                STARTING_FROM to startingFrom.apiName
            )
        )
    }

    /**
     * Sends the stored title and properties fields, not the open title() and properties()
     * functions, so overriding those does not change what log sends.
     */
    fun log(tracker: FableAnalyticsTracker) {
        tracker.log(title, properties)
    }

    /**
     * Explore tab events plus the helpers that turn book and media types into the media_type
     * value.
     */
    sealed class ExploreStoreAnalytics(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(
            title = title,
            properties = properties
        ) {
        companion object {
            const val BOOK = "book"
            const val TV_SERIES = "tv_series"
            private const val MEDIA_TYPE = "media_type"
            private const val EXPLORE_BOOKS_VIEWED = "explore_viewed_books_subtab"
            private const val EXPLORE_SHOWS_VIEWED = "explore_viewed_tv_subtab"
            private const val EVENT_VALUE_PROP_DISMISSED = "explore_prop_carousel_closed"
            private const val EVENT_TAPPED_BOOK = "tapped_media"
            const val EVENT_CAROUSEL_SWIPED = "explore_swiped_carousel"

            /**
             * A null book falls to else because book?.type is then null. A type equal to
             * Book.Type.BOOK.text gives book, one equal to TV_SHOW's text gives tv_series, and
             * anything else gives an empty string.
             */
            fun transformBookTypeToProperty(book: Book?): String =
                when (book?.type) {
                    Book.Type.BOOK.text -> BOOK
                    Book.Type.TV_SHOW.text -> TV_SERIES
                    else -> ""
                }

            /**
             * Same mapping for a raw type string, so an unmatched string also yields an empty
             * string.
             */
            fun transformBookTypeToProperty(book: String): String =
                when (book) {
                    Book.Type.BOOK.text -> BOOK
                    Book.Type.TV_SHOW.text -> TV_SERIES
                    else -> ""
                }

            /**
             * MediaType.book gives book and MediaType.watch gives tv_series; null and any other
             * value give an empty string.
             */
            fun transformMediaTypeToProperty(mediaType: MediaType?): String =
                when (mediaType) {
                    MediaType.book -> BOOK
                    MediaType.watch -> TV_SERIES
                    else -> ""
                }

            /**
             * Matches the literal names book and watch, case-sensitively. "watch" gives tv_series,
             * while "Watch" gives an empty string.
             */
            fun transformMediaTypeToProperty(mediaType: String): String =
                when (mediaType) {
                    "book" -> BOOK
                    "watch" -> TV_SERIES
                    else -> ""
                }
        }

        /**
         * The books and shows subtab views carry no properties.
         */
        data object ExploreBooksTabViewed : FableAnalytics(
            title = EXPLORE_BOOKS_VIEWED,
            properties = emptyMap()
        )

        data object ExploreShowsTabViewed : FableAnalytics(
            title = EXPLORE_SHOWS_VIEWED,
            properties = emptyMap()
        )

        /**
         * mediaType defaults to the book value, so the no-argument form reports the books
         * carousel.
         */
        data class ValuePropCarouselDismissed(
            val mediaType: String = BOOK
        ) : FableAnalytics(
            title = EVENT_VALUE_PROP_DISMISSED,
            properties = mapOf(MEDIA_TYPE to mediaType)
        )

        /**
         * Title tapped_media, unlike BookStore.BookTapped's tapped_book. mediaType is passed in
         * rather than taken from the book, and a missing title is sent as "".
         */
        data class BookTapped(val book: Book, val origin: AnalyticsOrigin, val mediaType: String) :
            FableAnalytics(
                title = EVENT_TAPPED_BOOK,
                properties = mapOf(
                    "book_id" to book.id,
                    "book_name" to (book.title ?: ""),
                    "starting_from" to origin.apiName,
                    MEDIA_TYPE to mediaType
                )
            )

        /**
         * list_id and list_name are added only for FeaturedList. position_in_store is the index
         * passed in.
         */
        data class CarouselSwiped(
            val type: BookStore.CarouselType,
            val index: Int,
            val mediaType: String
        ) : FableAnalytics(
            title = EVENT_CAROUSEL_SWIPED,
            properties = buildMap<String, Any?> {
                put("carousel_type", type.apiValue)
                put("position_in_store", index)
                put(MEDIA_TYPE, mediaType)
                /**
                 * The smart cast to FeaturedList works because type is a constructor parameter
                 * here, so listId and listName are readable inside the branch.
                 */
                if (type is BookStore.CarouselType.FeaturedList) {
                    put("list_id", type.listId)
                    put("list_name", type.listName)
                }
            }
        ) {
            // A featured list's key adds its listId, so swipes on two different featured lists
            // stay apart: explore_swiped_carousel::featured_list::L1 versus
            // explore_swiped_carousel::for_you for a plain carousel.
            override val exclusionKey: String get() =
                if (type is BookStore.CarouselType.FeaturedList) {
                    "${title}::${type.apiValue}::${type.listId}"
                } else {
                    "${title}::${type.apiValue}"
                }
        }
    }

    sealed class Directory(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        /**
         * Reads whether the books and TV quick filters are enabled, the sort's analyticsName and
         * the enabled genres, converted to an array. results is sent as num_results.
         */
        class AppliedNewFilter(filters: ClubFilters, results: Int) : Directory(
            EVENT_APPLIED_NEW_FILTER,
            mapOf(
                PROP_BOOKS to filters.books.enabled,
                PROP_TV_SHOWS to filters.tvShows.enabled,
                PROP_SORT to filters.sort.ordering.analyticsName,
                PROP_GENRES to filters.genres.enabled.toTypedArray(),
                PROP_NUM_RESULTS to results
            )
        )

        /**
         * A shared object with no payload.
         */
        object TappedCreateClub : Directory(
            EVENT_TAPPED_CREATE_CLUB,
            emptyMap()
        )

        companion object {
            const val EVENT_APPLIED_NEW_FILTER = "club_directory_applied_new_filter"
            const val EVENT_TAPPED_CREATE_CLUB = "clubs_tapped_create_new_club"

            const val PROP_BOOKS = "books_quickfilter"
            const val PROP_TV_SHOWS = "tv_shows_quickfilter"
            const val PROP_SORT = "sort_order"
            const val PROP_GENRES = "genres"
            const val PROP_NUM_RESULTS = "num_results"
        }
    }

  /**
   * Contact import flow events. Values are non-null, so optional data is left out instead of being
   * sent as null.
   */
  sealed class GoodReadsContactImport(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
    /**
     * User tapped done on the invite suggestions
     */
    data object InviteSuggestionsDone : GoodReadsContactImport(
      title = INVITE_SUGGESTIONS_DONE,
      properties = emptyMap()
    )

    /**
     * User tapped next on the follow suggestions
     */
    data object FollowSuggestionsNext : GoodReadsContactImport(
      title = FOLLOW_SUGGESTIONS_NEXT,
      properties = emptyMap()
    )

    /**
     * Profile tap from the follow suggestions, with no payload.
     */
    data object TappedProfile : GoodReadsContactImport(
      title = FOLLOW_TAPPED_PROFILE,
      properties = emptyMap()
    )

    /**
     * skipped_follow_suggestions is left out when null, so the payload holds one or two keys. For
     * example, (null, 3) gives {num_suggestions=3}.
     */
    data class InviteSuggestionsShown(
      val skippedFollowSuggestions: Boolean?,
      val numSuggestions: Int
    ) : GoodReadsContactImport(
      title = INVITE_SUGGESTIONS_SHOWN,
      properties = buildMap {
        /**
         * Compared against null directly because the map accepts no null values.
         */
        if (skippedFollowSuggestions != null) {
          put(SKIPPED_FOLLOW_SUGGESTIONS, skippedFollowSuggestions)
        }
        put(NUM_SUGGESTIONS, numSuggestions)
      }
    )

    /**
     * Sends the followed and unfollowed counts as two separate keys.
     */
    data class FollowSuggestionsShown(
      val numSuggestionsFollowed: Int,
      val numSuggestionsUnfollowed: Int,
    ) : GoodReadsContactImport(
      title = FOLLOW_SUGGESTIONS_SHOWN,
      properties = mapOf(
        NUM_SUGGESTIONS_FOLLOWED to numSuggestionsFollowed,
        NUM_SUGGESTIONS_UNFOLLOWED to numSuggestionsUnfollowed,
      )
    )

    /**
     * Uses the same num_suggestions key as InviteSuggestionsShown.
     */
    data class FollowedAll(
      val numSuggestions: Int
    ) : GoodReadsContactImport(
      title = FOLLOWED_ALL,
      properties = mapOf(
        NUM_SUGGESTIONS to numSuggestions,
      )
    )

    /**
     * Contact scrape started
     */
    data object ScrapeStart : GoodReadsContactImport(
      title = SCRAPE_START,
      properties = emptyMap()
    )

    /**
     * Contact scrape finished
     */
    data class ScrapeSuccess(val durationInSeconds: Int) : GoodReadsContactImport(
      title = SCRAPE_SUCCESS,
      properties = mapOf(DURATION to durationInSeconds)
    )

    /**
     * Sends the duration and the reason text under keys with the same text as GoodReadsImport's
     * scrape keys.
     */
    data class ScrapeFailed(
      val durationInSeconds: Int,
      val reason: String,
    ) : GoodReadsContactImport(
      title = SCRAPE_FAILED,
      properties = mapOf(
        DURATION to durationInSeconds,
        REASON to reason,
      )
    )

    /**
     * User tapped on the Goodreads contact import entry point in settings
     */
    data object SettingsEntrypoint : GoodReadsContactImport(
      title = SETTINGS_ENTRYPOINT,
      properties = emptyMap()
    )

    /**
     * User tapped the invite button
     */
    data object InviteTapped : GoodReadsContactImport(
      title = INVITED_TAPPED,
      properties = emptyMap()
    )

    /**
     * User tapped a profile from the invite suggestions
     */
    data object InviteTappedProfile : GoodReadsContactImport(
      title = INVITE_TAPPED_PROFILE,
      properties = emptyMap(),
    )

    /**
     * Goodreads -> logged in
     */
    data object LoginSuccess : GoodReadsContactImport(
      title = LOGIN_SUCCESS,
      properties = emptyMap()
    )

    /**
     * All private, so other code cannot reference these titles or keys.
     */
    companion object {
      private const val INVITE_SUGGESTIONS_DONE = "goodreads_contact_import_invite_suggestions_tapped_done"
      private const val FOLLOW_SUGGESTIONS_NEXT = "goodreads_contact_import_follow_suggestions_tapped_next"
      private const val SKIPPED_FOLLOW_SUGGESTIONS = "skipped_follow_suggestions"
      private const val FOLLOW_TAPPED_PROFILE = "goodreads_contact_import_follow_suggestions_tapped_profile"
      private const val INVITE_SUGGESTIONS_SHOWN = "goodreads_contact_import_invite_suggestions_shown"
      private const val NUM_SUGGESTIONS = "num_suggestions"
      private const val FOLLOW_SUGGESTIONS_SHOWN = "goodreads_contact_import_follow_suggestions_shown"
      private const val NUM_SUGGESTIONS_FOLLOWED = "num_suggestions_followed"
      private const val NUM_SUGGESTIONS_UNFOLLOWED = "num_suggestions_unfollowed"
      private const val FOLLOWED_ALL = "goodreads_contact_import_followed_all"
      private const val SCRAPE_START = "goodreads_contacts_scrape_start"
      private const val SCRAPE_SUCCESS = "goodreads_contacts_scrape_success"
      private const val SCRAPE_FAILED = "goodreads_contacts_scrape_failed"
      private const val DURATION = "goodreads_scrape_duration_seconds"
      private const val REASON = "goodreads_scrape_failed_reason"
      private const val SETTINGS_ENTRYPOINT = "settings_user_tapped_goodreads_contact_import"
      private const val INVITED_TAPPED = "goodreads_contact_import_invite_tapped"
      private const val INVITE_TAPPED_PROFILE = "goodreads_contact_import_invite_profile_tapped"
      private const val LOGIN_SUCCESS = "goodreads_contact_import_login_success"
    }
  }

    // region Quote
    sealed class Quote protected constructor(
        title: String,
        properties: Map<String, Any>,
    ) : FableAnalytics(title, properties) {
        // region vars
        companion object {
            /**
             * Quote's own event title, used by Shared.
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
             * The only public constant in this companion. Everything else is private to
             * GoodReadsImport.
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
         * The FAQ and contextual prompt events carry no properties.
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
         * The app foreground, background and destroyed events carry no properties. As data
         * objects, each prints by name.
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

        /**
         * A plain object, not a data object, so its toString comes from the base class.
         */
        object FacebookLoginAttempt : Quote(
            title = GOODREADS_FACEBOOK_LOGIN_ATTEMPT,
            properties = emptyMap(),
        )

        /**
         * Timeout for a single page. GlobalTimeout below covers the overall limit under its own
         * title.
         */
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
         * The origin's apiName goes under starting_from through the private
         * GOODREADS_SCRAPE_STARTING_FROM key.
         */
        data class ImportStart(val startingFrom: AnalyticsOrigin) : Quote(
            title = GOODREADS_IMPORT_START,
            properties = mapOf(GOODREADS_SCRAPE_STARTING_FROM to startingFrom.apiName),
        )

        /**
         * rssPages is sent under rss_pages once the RSS scrape finishes.
         */
        data class RssScrapeComplete(
            val rssPages: Int,
        ) : Quote(
            title = GOODREADS_RSS_SCRAPE_COMPLETE,
            properties = mapOf(RSS_PAGES to rssPages),
        )

        /**
         * rss_page carries the page number passed in for each scraped file.
         */
        data class RssFileScraped(
            val rssPage: Int,
        ) : Quote(
            title = GOODREADS_RSS_FILE_SCRAPED,
            properties = mapOf(RSS_PAGE to rssPage),
        )

        /**
         * Sends the duration under the shared goodreads_scrape_duration_seconds key.
         */
        data class RssLinkScraped(
            val durationInSeconds: Int,
        ) : Quote(
            title = GOODREADS_RSS_LINK_SCRAPED,
            properties = mapOf(SCRAPE_DURATION to durationInSeconds),
        )

        /**
         * Four properties. The url and errorDescription are sent as given, with no truncation,
         * unlike the Sms summary fields.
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

        /**
         * Carries only the duration, under the same key as the failure.
         */
        data class ScrapeSuccess(
            val durationInSeconds: Int,
        ) : Quote(
            title = GOODREADS_SCRAPE_SUCCESS,
            properties = mapOf(SCRAPE_DURATION to durationInSeconds),
        )
    }

    // endregion

    public sealed class GroupChat(title: String, props: Map<String, Any?>) : FableAnalytics(title, props) {
        // region vars
        companion object {
            private const val CONVERSATION_ID = "conversation_id"

            private const val EVENT_CONVERSATION_CREATED = "DM_conversation_created"

            private const val EVENT_CONVERSATION_DELETED = "DM_conversation_deleted"

            private const val EVENT_CONVERSATION_VIEWED = "DM_conversation_viewed"

            private const val EVENT_CONVERSATION_LEFT = "DM_conversation_left"

            private const val EVENT_INBOX_VIEWED = "DM_inbox_viewed"

            private const val EVENT_HOMEFEED_TAP = "DM_HF_entrypoint_tapped"

            private const val EVENT_SEARCH_EMPTY = "DM_user_search_zero_results"

            private const val EVENT_MEMBER_ADDED = "DM_member_added"

            private const val EVENT_MEMBER_LIMIT = "DM_member_limit_reached"

            private const val EVENT_MEMBER_LIST_OPENED = "DM_view_members_opened"

            private const val EVENT_MESSAGE_DELETE = "DM_deleted_message"

            private const val EVENT_MESSAGE_SEND = "DM_sent"

            private const val EVENT_REACTION_SENT = "DM_message_reacted"

            private const val EVENT_REACTION_MODAL = "DM_open_reaction_modal"

            private const val EVENT_REACTION_REMOVED = "DM_message_removed"

            private const val EVENT_REPORT_MESSAGE = "DM_report_message"

            private const val EVENT_URL_TAPPED = "DM_tapped_url"

            private const val EVENT_USER_AVATAR_TAPPED = "DM_tapped_user_avatar"

            private const val POST_TYPE = "post_type"

            private const val MEMBERS = "members"

            private const val TOTAL_CONVERSATIONS = "total_conversations"

            private const val UNREAD_CONVERSATIONS = "unread_conversations"

            private const val REACTION_TYPE = "reaction_type"

            private const val NUMBER_ADDED = "number_added"
        }

        // endregion


        /**
         * When a user creates a group chat.
         */
        public data class ConversationCreated(
            val groupChatId: String,
            val members: Int
        ) : GroupChat(
            title = EVENT_CONVERSATION_CREATED,
            props = mapOf(
                "conversation_id" to groupChatId,
                MEMBERS to members
            )
        )

        /**
         * When a group chat is deleted
         */
        public data object ConversationDeleted : GroupChat(
            title = EVENT_CONVERSATION_DELETED,
            props = emptyMap()
        )

        /**
         * When a user opens a group chat.
         */
        public data class ConversationViewed(
            val groupChatId: String,
            val members: Int
        ) : GroupChat(
            title = EVENT_CONVERSATION_VIEWED,
            props = mapOf("conversation_id" to groupChatId, MEMBERS to members)
        )

        /**
         * When you leave the group chat
         */
        public data object ConversationLeft : GroupChat(
            title = EVENT_CONVERSATION_LEFT,
            props = emptyMap()
        )

        /**
         * A member reacts to a message
         */
        public data class GroupChatReacted(val groupChatId: String, val reaction: String) : GroupChat(
            title = EVENT_REACTION_SENT,
            props = mapOf("conversation_id" to groupChatId, REACTION_TYPE to reaction)
        )

        /**
         * When the reaction modal is opened
         */
        public data object ReactionModal : GroupChat(
            title = EVENT_REACTION_MODAL,
            props = emptyMap()
        )

        /**
         * When a reaction is removed from a message
         */
        public data class GroupChatReactionRemove(val groupChatId: String, val reaction: String) : GroupChat(
            title = EVENT_REACTION_REMOVED,
            props = mapOf("conversation_id" to groupChatId, REACTION_TYPE to reaction)
        )

        /**
         * When members are added to a group chat. Sends the number
         * of members added.
         */
        public data class MembersAdded(
            val groupChatId: String,
            val numberAdded: Int
        ) : GroupChat(
            title = EVENT_MEMBER_ADDED,
            props = mapOf("conversation_id" to groupChatId, NUMBER_ADDED to numberAdded)
        )

        /**
         * When a user reaches the member limit.
         */
        public data object MemberLimitReached : GroupChat(
            title = EVENT_MEMBER_LIMIT,
            props = emptyMap()
        )

        /**
         * When a user views the member list of the group chat.
         */
        public data object MemberListViewed : GroupChat(
            title = EVENT_MEMBER_LIST_OPENED,
            props = emptyMap()
        )

        /**
         * When a message is deleted
         */
        public data object MessageDeleted : GroupChat(
            title = EVENT_MESSAGE_DELETE,
            props = emptyMap()
        )

        /**
         * When a message is sent. Sends the post type in the payload.
         */
        public data class MessageSent(val groupChatId: String, val postType: String) : GroupChat(
            title = EVENT_MESSAGE_SEND,
            props = mapOf("conversation_id" to groupChatId, POST_TYPE to postType)
        )

        /**
         * When a URL in a message is tapped.
         */
        public data object MessageUrlTapped : GroupChat(
            title = EVENT_URL_TAPPED,
            props = emptyMap()
        )

        /**
         * When a user reports a message
         */
        public data object ReportComment : GroupChat(
            title = EVENT_REPORT_MESSAGE,
            props = emptyMap()
        )

        /**
         * Literal title with the same text as EVENT_HOMEFEED_TAP.
         */
        data object TappedHomeFeedEntry : GroupChat(
            "DM_HF_entrypoint_tapped",
            emptyMap(),
        )

        data object UserSearchEmpty : GroupChat(
            "DM_user_search_zero_results",
            emptyMap(),
        )

        /**
         * Sends the total and unread conversation counts under literal keys.
         */
        data class ViewedInbox(
            val total: Int,
            val unread: Int,
        ) : GroupChat(
            title = "DM_inbox_viewed",
            props = mapOf(
                "total_conversations" to total,
                "unread_conversations" to unread
            )
        )

        data object UserAvatarTapped : GroupChat(
            "DM_tapped_user_avatar",
            emptyMap(),
        )
    }

    /**
     * Open accessor for the title field. Nothing in this class overrides it, and log reads the
     * field directly.
     */
    open fun title(): String = title

    /**
     * Open accessor for the properties field, with the same relation to log as title().
     */
    open fun properties(): Map<String, Any?> = properties

    /**
     * Launch-time events for campaigns, experiment buckets and feature flags.
     */
    sealed class Launch(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            private const val PROP_EXPERIMENT_NAME = "experiment_name"
            private const val PROP_STATE = "state"
            private const val CAMPAIGN_NAME = "name"
            private const val CAMPAIGN_MEDIUM = "medium"
            private const val CAMPAIGN_SOURCE = "source"
            private const val CAMPAIGN_CONTENT = "content"
            private const val VALUE_DISABLED = "control"
            private const val VALUE_ENABLED = "treatment"
            private const val EXPERIMENT_BUCKETED = "local_experiment_bucketing"
            private const val FLAGS_INITIALIZED = "flags_initialized"
            private const val SET_TRACKING_CAMPAIGN = "campaign"
        }

        /**
         * Sends the four campaign strings under name, medium, source and content.
         */
        data class SetTrackingCampaign(
            val name: String,
            val medium: String,
            val source: String,
            val content: String,
        ) : Launch(
            SET_TRACKING_CAMPAIGN,
            mapOf(CAMPAIGN_NAME to name, CAMPAIGN_MEDIUM to medium, CAMPAIGN_SOURCE to source, CAMPAIGN_CONTENT to content)
        )
        /**
         * enabled true sends state=treatment and false sends state=control, along with the
         * experiment name.
         */
        data class ExperimentBucketed(val experimentName: String, val enabled: Boolean) : Launch(
            EXPERIMENT_BUCKETED,
            mapOf(PROP_EXPERIMENT_NAME to experimentName, PROP_STATE to if (enabled) VALUE_ENABLED else VALUE_DISABLED)
        )

        /**
         * A shared object with no payload.
         */
        object FeatureFlagsInitialized : Launch(FLAGS_INITIALIZED, emptyMap())
    }

    /**
     * List detail screen events. Several titles here have the same text as events in other groups,
     * so they count as those events downstream.
     */
    sealed class ListDetail(title: String, properties: Map<String, Any>): FableAnalytics(title, properties) {
        companion object {
            const val LIST_DETAIL_OVERFLOW = "list_detail_overflow"
            const val LIST_DETAIL_OPENED_COMMENTS = "object_opened_comments"
            const val LIST_DETAIL_OPENED_LIKES = "object_opened_likes"
            private const val LIST_DETAIL = "list_detail"
            private const val LIST_DETAIL_FINISHED_LIST = "finished_list"
            private const val LIST_DETAIL_FILTER = "filter"
            private const val LIST_DETAIL_SORT_ORDER = "sort_order"
            private const val LIST_DETAIL_REVIEW_CREATE_STARTED = "review_create_started"
            private const val LIST_DETAIL_REVIEW_EDIT_STARTED = "review_edit_started"
            private const val LIST_DETAIL_BOOK_SEARCH_OPENED = "bookSearchOpened"
            private const val LIST_DETAIL_VIEW_NEW_FILTER = "list_detail_view_new_filter"
            private const val LIST_DETAIL_VIEW_NEW_SORT = "list_detail_view_new_sort"
        }

        /**
         * Reuses the review_create_started title with starting_from fixed to finished_list.
         */
        object ReviewCreateStarted : ListDetail(
            LIST_DETAIL_REVIEW_CREATE_STARTED,
            mapOf("starting_from" to LIST_DETAIL_FINISHED_LIST)
        )

        object ReviewEditStarted : ListDetail(
            LIST_DETAIL_REVIEW_EDIT_STARTED,
            mapOf("starting_from" to LIST_DETAIL_FINISHED_LIST)
        )

        /**
         * joinToString uses ", " as the separator, so ["Fiction", "Poetry"] becomes "Fiction,
         * Poetry", and an empty list sends an empty string.
         */
        data class NewFiltersSelected(val filters: List<String>) : ListDetail(
            LIST_DETAIL_VIEW_NEW_FILTER,
            mapOf(LIST_DETAIL_FILTER to filters.joinToString())
        )

        /**
         * The chosen sort option goes out as given under sort_order.
         */
        data class NewSortSelected(val newSortOption: String) : ListDetail(
            LIST_DETAIL_VIEW_NEW_SORT,
            mapOf(LIST_DETAIL_SORT_ORDER to newSortOption)
        )

        /**
         * starting_from is fixed to list_detail_overflow, the text of the public
         * LIST_DETAIL_OVERFLOW constant.
         */
        data object ListDetailOpenedLikes : ListDetail(
            LIST_DETAIL_OPENED_LIKES,
            mapOf("starting_from" to LIST_DETAIL_OVERFLOW)
        )

        data object ListDetailOpenedComments : ListDetail(
            LIST_DETAIL_OPENED_COMMENTS,
            mapOf("starting_from" to LIST_DETAIL_OVERFLOW)
        )

        /**
         * Shares the bookSearchOpened title with BookStore.BookSearchOpened, with starting_from
         * fixed to list_detail.
         */
        data object BookSearchOpened : ListDetail(
            LIST_DETAIL_BOOK_SEARCH_OPENED,
            mapOf("starting_from" to LIST_DETAIL)
        )
    }

    /**
     * Streak management events. BOOK_ID here shadows the outer constant with the same text.
     */
    sealed class ManageStreaksAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {

        /**
         * No payload.
         */
        data object ManageStreakListViewed : FableAnalytics(STREAK_MANAGEMENT_LIST_VIEWED, emptyMap())

        data class ManageStreakListDateTapped(val date: String) :
            FableAnalytics(STREAK_MANAGEMENT_LIST_DATE_TAPPED, mapOf(STREAK_DATE to date))

        data class ManageStreakBooksViewed(val date: String) :
            FableAnalytics(STREAK_MANAGEMENT_BOOKS_VIEWED, mapOf(STREAK_DATE to date))

        /**
         * Sends the selected book id under book_id.
         */
        data class ManageStreakBooksSelected(val bookId: String) :
            FableAnalytics(STREAK_MANAGEMENT_BOOK_SELECTED, mapOf(BOOK_ID to bookId))

        data class ManageStreakBookSearchAdded(val date: String, val bookId: String) : FableAnalytics(
            STREAK_MANAGEMENT_BOOK_SEARCH_ADDED,
            mapOf(
                STREAK_DATE to date,
                BOOK_ID to bookId
            )
        )

        /**
         * bookIds is sent as the list itself under book_ids, together with the streak date.
         */
        data class ManageStreakUpdated(val date: String, val bookIds: List<String>) : FableAnalytics(
            STREAK_MANAGEMENT_STREAK_UPDATED,
            mapOf(
                STREAK_DATE to date,
                BOOK_IDS to bookIds
            )
        )

        companion object {
            const val BOOK_ID = "book_id"
            const val BOOK_IDS = "book_ids"
            const val STREAK_DATE = "streak_date"
            const val STREAK_MANAGEMENT_BOOKS_VIEWED = "streak_management_books_viewed"
            const val STREAK_MANAGEMENT_BOOK_SEARCH_ADDED = "streak_management_book_search_added"
            const val STREAK_MANAGEMENT_BOOK_SELECTED = "streak_management_book_selected"
            const val STREAK_MANAGEMENT_LIST_DATE_TAPPED = "streak_management_list_date_tapped"
            const val STREAK_MANAGEMENT_LIST_VIEWED = "streak_management_list_viewed"
            const val STREAK_MANAGEMENT_STREAK_UPDATED = "streak_management_streak_updated"
        }
    }

    /**
     * Bottom navigation events. Both send the section string under nav_section.
     */
    sealed class Navigation(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        /**
         * section is expected to be one of the NAV_SECTION_ strings below, but any string is
         * accepted.
         */
        class NavTap(section: String) : Navigation(NAV_TAP, mapOf(NAV_SECTION to section))
        /**
         * Uses the same nav_section key as NavTap under the default_tab title.
         */
        class DefaultTab(tab: String) : Navigation(DEFAULT_TAB, mapOf(NAV_SECTION to tab))

        companion object {
            private const val NAV_TAP = "nav_tap"
            private const val DEFAULT_TAB = "default_tab"
            const val NAV_SECTION_HOME_FEED = "home_feed"
            const val NAV_SECTION_BOOKS = "books"
            const val NAV_SECTION_READING_CLUBS = "reading_clubs"
            const val NAV_SECTION_PROFILE = "profile"
            const val NAV_SECTION = "nav_section"
        }
    }

    /**
     * Notification events. Values are non-null.
     */
    sealed class Notification(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        object NotificationSettingsOpened : Notification(NOTIFICATION_SETTINGS_OPENED, mapOf())

        object NotificationCenterOpened : Notification(NOTIFICATION_CENTER_OPENED, mapOf())

        object PushAuthorizationGranted : Notification(PUSH_AUTHORIZATION_GRANTED, mapOf())

        object PushAuthorizationRejected : Notification(PUSH_AUTHORIZATION_REJECTED, mapOf())

        /**
         * The type string is sent under notification_type.
         */
        class TurnedOffNotificationChannel(type: String) : Notification(
            TURNED_OFF_NOTIFICATION_CHANNEL, mapOf(
                NOTIFICATION_TYPE to type
            )
        )

        /**
         * Same single key as TurnedOffNotificationChannel under the push tap title.
         */
        class PushNotificationTapped(type: String) : Notification(
            PUSH_NOTIFICATION_TAPPED,
            properties = mapOf(
                NOTIFICATION_TYPE to type
            )
        )

        /**
         * notification_type uses metadata.notification_type and falls back to item.type when
         * metadata or that field is null. post_id is the activity item's id.
         */
        class NotificationTapped(item: UserActivity, destinationId: String, destinationType: String) : Notification(
            NOTIFICATION_TAPPED,
            properties = mapOf(
                POST_ID to item.id,
                NOTIFICATION_TYPE to (item.metadata?.notification_type ?: item.type),
                DESTINATION_ID to destinationId,
                DESTINATION_TYPE to destinationType
            )
        )

        companion object {
            private const val NOTIFICATION_SETTINGS_OPENED = "notification_settings_opened"
            private const val NOTIFICATION_CENTER_OPENED = "notification_center_opened"
            private const val PUSH_AUTHORIZATION_GRANTED = "push_authorization_granted"
            private const val PUSH_AUTHORIZATION_REJECTED = "push_authorization_rejected"
            private const val TURNED_OFF_NOTIFICATION_CHANNEL = "settings_user_turned_off_notification"
            private const val NOTIFICATION_TAPPED = "notification_tapped"
            private const val PUSH_NOTIFICATION_TAPPED = "push_notification_tapped"

            private const val NOTIFICATION_TYPE = "notification_type"
            private const val POST_ID = "post_id"
            private const val DESTINATION_TYPE = "destination_type"
            private const val DESTINATION_ID = "destination_id"
        }
    }

    /**
     * The private constructor limits construction to the nested types. Properties default to
     * empty, so most events here send none.
     */
    sealed class NuxAnalytics private constructor(
        title: String, properties: Map<String, Any> = emptyMap()
    ) : FableAnalytics(title, properties) {
        /**
         * A class with no state: separate instances compare equal through the base equals, since
         * their title and empty properties match.
         */
        class ClubJoinNuxShown :
            NuxAnalytics(CLUB_JOIN_NUX_SHOWN)

        /**
         * currentPage is sent under the key step.
         */
        class ClubJoinNuxPaged(currentPage: Int) :
            NuxAnalytics(CLUB_JOIN_NUX_ADVANCED, mapOf(STEP_COUNT to currentPage))

        class ClubJoinNuxDismissed :
            NuxAnalytics(CLUB_JOIN_NUX_DISMISSED)

        class ChatNuxShown :
            NuxAnalytics(CHAT_NUX_SHOWN)

        class ChatNuxPaged(currentPage: Int) :
            NuxAnalytics(CHAT_NUX_ADVANCED, mapOf(STEP_COUNT to currentPage))

        class ChatNuxDismissed :
            NuxAnalytics(CHAT_NUX_DISMISSED)

        class NotificationsNuxShown :
            NuxAnalytics(NOTIFICATIONS_NUDGE_SHOWN)

        class NotificationsNuxDismissed :
            NuxAnalytics(NOTIFICATIONS_NUDGE_DISMISSED)

        class ReferralNuxShown :
            NuxAnalytics(REFERRAL_NUDGE_SHOWN)

        class ReferralNuxDismissed :
            NuxAnalytics(REFERRAL_NUDGE_DISMISSED)

        /**
         * The onboarding video play, with no payload.
         */
        class NuxYoutubeVideoPlayed :
            NuxAnalytics(VIDEO_VIEWED)

        /**
         * PAGE and STEP_COUNT are the only property keys for the NuxAnalytics events. The public
         * constants below are title and screen strings available to other code.
         */
        companion object {
            private const val PAGE = "page"
            private const val STEP_COUNT = "step"
            private const val CLUB_JOIN_NUX_SHOWN = "club_join_displayed_modals"
            private const val CHAT_NUX_SHOWN = "chat_onboarding_displayed_modals"
            private const val NOTIFICATIONS_NUDGE_SHOWN = "club_onboarding_displayed_notifications_modal"
            private const val REFERRAL_NUDGE_SHOWN = "club_onboarding_displayed_referrals_modal"
            private const val CLUB_JOIN_NUX_ADVANCED =
                "club_join_advanced_modals" // sends the current page as step
            private const val CLUB_JOIN_NUX_DISMISSED =
                "club_join_dismissed_modals" // no properties sent
            private const val CHAT_NUX_ADVANCED =
                "chat_onboarding_advanced_modals" // event while paging modals, sends the current page as step
            private const val CHAT_NUX_DISMISSED =
                "chat_onboarding_dismissed_modals" // no properties sent
            private const val NOTIFICATIONS_NUDGE_DISMISSED =
                "club_onboarding_dismissed_notifications_modal" // no properties sent
            private const val REFERRAL_NUDGE_DISMISSED =
                "club_onboarding_dismissed_referrals_modal" // no properties sent
            private const val VIDEO_VIEWED =
                "club_onboarding_video_played"  // the onboarding YouTube video is played

            // Currently Reading
            const val CURRENTLY_READING_VIEWED = "onboarding_current_read_viewed"
            const val CANT_FIND_BOOK_SKIP = "onboarding_current_read_not_found"
            const val CURRENTLY_READING_NEXT = "onboarding_current_read_list_saved"
            const val CURRENTLY_READING_BOOK_ADDED = "onboarding_current_read_add"
            const val CURRENTLY_READING_SEARCHED = "onboarding_current_read_search"
            const val NOT_READING_ANYTHING_TAPPED = "onboarding_current_read_none"

            // Intent Quiz
            const val ONBOARDING_LIST_VIEWED = "onboarding_lists_screen_viewed"
            private const val INTENTION = "intention"
            private const val INTENT_QUIZ_SHOWN = "onboarding_quiz_intent_shown"
            private const val SET_INTENTION = "onboarding_quiz_set_intention"
            private const val INTENT_QUIZ_DISMISSED = "onboarding_quiz_dismissed"

            // Sign Up
            const val BIRTHDATE = "birthdate"
            const val CURRENTLY_READING = "currently_reading"
            const val GENRES = "genres"
            const val GOODREADS = "import"
            const val INTENT = "intent"
            const val INTENT_BOOKS = "books"
            const val INTENT_CLUBS = "clubs"
            const val INTENT_LISTS = "lists"
            const val INTENT_NONE = "none"
            const val LIST_BUILDER = "builder"
            const val ADDING_CURRENTLY_READING = "adding_currently_reading"
            const val CONTENT_SELECTION = "category_setting"
            const val QUOTE = "quote"
            const val GENRES_TV = "genres_tv"
        }


        /**
         * The currently-reading objects from here on carry no properties and differ only by title.
         */
        data object CurrentlyReadingViewed :
            NuxAnalytics(CURRENTLY_READING_VIEWED)

        data object CurrentlyReadingBookNotFound :
            NuxAnalytics(CANT_FIND_BOOK_SKIP)

        data object CurrentReadingSearchingBook :
            NuxAnalytics(CURRENTLY_READING_SEARCHED)

        data object CurrentlyReadingNext :
            NuxAnalytics(CURRENTLY_READING_NEXT)

        data object CurrentlyReadingBookAdded :
            NuxAnalytics(CURRENTLY_READING_BOOK_ADDED)

        data object NotReadingAnything :
            NuxAnalytics(NOT_READING_ANYTHING_TAPPED)

        /**
         * Onboarding lists screen view, with no payload.
         */
        data object ListsScreenViewed : NuxAnalytics(ONBOARDING_LIST_VIEWED)

        /**
         * Uses the quiz-shown title and carries no properties.
         */
        class IntentQuizInteraction : NuxAnalytics(INTENT_QUIZ_SHOWN)
        /**
         * The chosen intention string is sent under intention.
         */
        class SetIntention(intention: String) : NuxAnalytics(SET_INTENTION, mapOf(INTENTION to intention))
        /**
         * The screen shown at dismissal is sent under page.
         */
        class IntentQuizDismissed(currentScreen: String) : NuxAnalytics(INTENT_QUIZ_DISMISSED, mapOf(PAGE to currentScreen))
    }

    /**
     * Timing events. elapsedTime is a Float sent under elapsed_time_in_secs, and the data classes
     * compare by every field, elapsedTime included.
     */
    sealed class Performance private constructor(
        title: String, properties: Map<String, Any>
    ) : FableAnalytics(title, properties) {
        /**
         * Start of an add-to-list action: user id, active flag and elapsed time.
         */
        data class AddBookToListStart(
            val userId: String,
            val isActive: Boolean,
            val elapsedTime: Float
        ) : Performance(
            PERFORMANCE_ADD_BOOK_TO_LIST_START,
            mapOf(USER_ID to userId, IS_ACTIVE to isActive, ELAPSED_TIME_IN_SECONDS to elapsedTime)
        )

        /**
         * Adds the HTTP status code of the save alongside the start fields.
         */
        data class AddBookToListPerformSave(
            val userId: String,
            val isActive: Boolean,
            val httpCode: Int,
            val elapsedTime: Float
        ) : Performance(
            PERFORMANCE_ADD_BOOK_TO_LIST_PERFORM_SAVE, mapOf(
                USER_ID to userId,
                IS_ACTIVE to isActive,
                HTTP_CODE to httpCode,
                ELAPSED_TIME_IN_SECONDS to elapsedTime
            )
        )

        /**
         * The classes below spell the same titles and keys as literals, so these constants and
         * those literals must change together.
         */
        companion object {
            const val PERFORMANCE_ADD_BOOK_TO_LIST_START = "performance_add_book_to_list_start"

            const val PERFORMANCE_ADD_BOOK_TO_LIST_PERFORM_SAVE =
                "performance_add_book_to_list_perform_save"

            const val PERFORMANCE_HOME_FEED_EVENT_ON_START =
                "performance_home_feed_event_on_start"

            const val PERFORMANCE_HOME_FEED_GET_ITEMS = "performance_home_feed_get_items"

            const val PERFORMANCE_LIST_EVENT_START = "performance_list_event_start"

            const val PERFORMANCE_LIST_REFRESH_BOOKS = "performance_list_refresh_books"

            const val PERFORMANCE_PROFILE_START =
                "performance_profile_start"

            const val PERFORMANCE_READING_STREAKS_START =
                "performance_reading_streaks_start"

            const val USER_ID = "user_id"

            const val PROFILE_USER_ID = "profile_user_id"

            const val LIST_ID = "list_id"

            const val IS_ACTIVE = "is_active"

            const val FROM_SEARCH = "from_search"

            const val HTTP_CODE = "http_code"

            const val ELAPSED_TIME_IN_SECONDS = "elapsed_time_in_secs"
        }

        /**
         * Adds the list id and whether it was opened from search to the usual user and timing
         * fields.
         */
        public data class BookListDetailsStart(
            public val userId: String,
            public val listId: String,
            public val fromSearch: Boolean,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_list_event_start",
            properties = mapOf("user_id" to userId, "list_id" to listId,
                "from_search" to fromSearch, "is_active" to isActive, "elapsed_time_in_secs" to
                elapsedTime)
        )

        /**
         * Same as BookListDetailsStart plus the refresh's HTTP code.
         */
        public data class BookListDetailsRefreshBooks(
            public val userId: String,
            public val listId: String,
            public val fromSearch: Boolean,
            public val isActive: Boolean,
            public val httpCode: Int,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_list_refresh_books",
            properties = mapOf("user_id" to userId, "list_id" to listId,
                "from_search" to fromSearch, "is_active" to isActive, "http_code" to httpCode,
                "elapsed_time_in_secs" to elapsedTime)
        )

        public data class HomeFeedEventOnStart(
            public val userId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_home_feed_event_on_start",
            properties = mapOf("user_id" to userId, "is_active" to isActive,
                "elapsed_time_in_secs" to elapsedTime)
        )

        /**
         * Home feed fetch timing, with its HTTP code.
         */
        public data class HomeFeedGetItems(
            public val userId: String,
            public val isActive: Boolean,
            public val httpCode: Int,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_home_feed_get_items",
            properties = mapOf("user_id" to userId, "is_active" to isActive, "http_code" to
                httpCode, "elapsed_time_in_secs" to elapsedTime)
        )

        /**
         * Sends both the viewer's id and the viewed profile's id.
         */
        public data class ProfileStart(
            public val userId: String,
            public val profileUserId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_profile_start",
            properties = mapOf("user_id" to userId, "profile_user_id" to profileUserId, "is_active"
                to isActive, "elapsed_time_in_secs" to elapsedTime)
        )

        public data class ReadingStreaksStart(
            public val userId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_reading_streaks_start",
            properties = mapOf("user_id" to userId, "is_active" to isActive,
                "elapsed_time_in_secs" to elapsedTime)
        )
    }

    /**
     * Holds the poll titles and the two poll events. Those events are built on Chat, and their
     * titles have the same text as POLL_CREATED and POLL_VOTE_SUBMITTED.
     */
    public abstract class Poll private constructor(
        title: String,
        properties: Map<String, Any>
    ) : FableAnalytics(title, properties) {
        public companion object {
            public const val POLL_CREATED: String = "poll_created"

            public const val POLL_VOTE_SUBMITTED: String = "poll_vote_submitted"

            public const val TYPE: String = "type"
        }

        /**
         * The poll's type string is sent under type.
         */
        public class PollCreated(
            public val type: String
        ) : co.lanvizo.analytics.FableAnalytics.Chat(
            title = "poll_created",
            properties = mapOf("type" to type)
        )

        /**
         * A shared object with no payload.
         */
        public object PollVoted : co.lanvizo.analytics.FableAnalytics.Chat(
            title = "poll_vote_submitted",
            properties = mapOf()
        )
    }

  /**
   * Post detail events with non-null values.
   */
  sealed class PostDetailAnalytics(
      title: String,
      properties: Map<String, Any>,
  ) : FableAnalytics(title, properties) {

    companion object {
      private const val HAS_IMAGE = "has_image"
      private const val HAS_QUOTE = "has_quote"
    }

    /**
     * hasImage and hasQuote default to false, so a plain post sends both as false.
     */
    data class PostCreated(
        val origin: AnalyticsOrigin,
        val hasImage: Boolean = false,
        val hasQuote: Boolean = false,
    ) : PostDetailAnalytics(
        title = "post_created",
        properties =
            mapOf(
                "starting_from" to origin.apiName,
                HAS_IMAGE to hasImage,
                HAS_QUOTE to hasQuote,
            ),
    )

    /**
     * Sends the post id and type with the origin's apiName.
     */
    data class PostDetailOpened(
        val postId: String,
        val postType: String,
        val origin: AnalyticsOrigin,
    ) : PostDetailAnalytics(
        title = "post_detail_opened",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "starting_from" to origin.apiName,
            ),
    )

    /**
     * The tapped destination goes out as object_id and object_type.
     */
    data class PostDetailTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
    ) : PostDetailAnalytics(
        title = "post_detail_tap",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "object_id" to destinationId,
                "object_type" to destinationType,
            ),
    )

    /**
     * A data object with no payload.
     */
    data object PostImageWarningShown :
        PostDetailAnalytics(title = "heif_image_warning_shown", properties = emptyMap()) {

    }
  }

  /**
   * PostTap below picks its title from the origin: AnalyticsOrigin.PublicProfile gives
   * post_profile_tap and any other origin gives post_book_detail_tap. Its payload has the same
   * keys as PostDetailTap.
   */
  sealed class PostAnalytics(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
    // Reported as a post detail event; the title depends on where the post was tapped.
    data class PostTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
        val origin: AnalyticsOrigin
    ) : PostDetailAnalytics(
        title = if (origin is AnalyticsOrigin.PublicProfile) {
          "post_profile_tap"
        } else "post_book_detail_tap",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "object_id" to destinationId,
                "object_type" to destinationType,
            ),
    )
  }

  /**
   * Profile screen events with non-null values.
   */
  sealed class Profile(title: String, properties: Map<String, Any>) :
      FableAnalytics(title, properties) {
    /**
     * The tab-view objects from here on carry no properties and differ only by title.
     */
    object OpenedClubsTab : Profile("profile_viewed_clubs_tab", emptyMap()) {

    }
    object OpenedListsTab : Profile(EVENT_OPENED_LISTS_TAB, emptyMap()) {

    }
    object OpenedPostsTab : Profile("profile_viewed_posts_tab", emptyMap()) {

    }
    object OpenedReviewsTab : Profile("profile_viewed_reviews_tab", emptyMap()) {

    }
    /**
     * Open base for the per-platform buttons below, each of which fixes platform. The link and the
     * tapped user's id are sent as given.
     */
    open class TappedSocialButton(
        platform: String,
        link: String,
        userId: String,
    ) : Profile(
        title = EVENT_SOCIAL_LINK_TAPPED,
        properties =
            mapOf(
                PROP_SOCIAL_PLATFORM to platform,
                PROP_SOCIAL_PLATFORM_LINK to link,
                PROP_USER_ID to userId,
            ),
    )

    /**
     * The three Displayed classes have no state, so their instances compare equal through the base
     * equals.
     */
    class DisplayedModerator : Profile(title = DISPLAYED_MODERATOR, properties = emptyMap()) {

    }
    class DisplayedEditor : Profile(title = DISPLAYED_EDITOR, properties = emptyMap()) {

    }
    class DisplayedMatch : Profile(title = DISPLAYED_MATCH, properties = emptyMap()) {

    }

    /**
     * Fixes platform to youtube. The per-platform classes after it differ only in the platform
     * string they pass up.
     */
    class TappedYouTubeButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_YOUTUBE, link, userId) {

    }
    class TappedGoodreadsButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_GOODREADS, link, userId) {

    }
    class TappedLinkedInButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_LINKEDIN, link, userId) {

    }
    class TappedTwitterButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_TWITTER, link, userId) {

    }
    class TappedInstagramButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_INSTAGRAM, link, userId) {

    }

    /**
     * Fixes platform to tiktok.
     */
    class TappedTikTokButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_TIKTOK, link, userId) {

    }

    companion object {
      private const val EVENT_OPENED_LISTS_TAB = "profile_viewed_lists_tab"
      private const val EVENT_SOCIAL_LINK_TAPPED = "profile_tapped_social_link"
      private const val PROP_SOCIAL_PLATFORM = "social_platform"
      private const val PROP_SOCIAL_PLATFORM_LINK = "social_platform_link"
      private const val PROP_USER_ID = "tapped_user_id"
      private const val SOCIAL_PLATFORM_YOUTUBE = "youtube"
      private const val SOCIAL_PLATFORM_GOODREADS = "goodreads"
      private const val SOCIAL_PLATFORM_LINKEDIN = "linkedin"
      private const val SOCIAL_PLATFORM_TWITTER = "twitter"
      private const val SOCIAL_PLATFORM_INSTAGRAM = "instagram"
      private const val SOCIAL_PLATFORM_TIKTOK = "tiktok"
      private const val DISPLAYED_MODERATOR = "profile_onboarding_displayed_moderator"
      private const val EVENT_OPENED_REVIEWS_TAB = "profile_viewed_reviews_tab"
      private const val EVENT_OPENED_POSTS_TAB = "profile_viewed_posts_tab"
      private const val EVENT_OPENED_CLUBS_TAB = "profile_viewed_clubs_tab"
      private const val DISPLAYED_EDITOR = "profile_onboarding_displayed_editor"
      private const val DISPLAYED_MATCH = "profile_onboarding_displayed_match"
    }
  }

    /**
     * Chat reaction events. The private constructor limits subclasses to the nested types.
     */
    sealed class Reaction private constructor(eventName: String, properties: Map<String, Any?>) :
        FableAnalytics(eventName, properties) {

        /**
         * Every argument has a default, so AddReaction() sends empty ids, an empty reaction type
         * and club_lobby=false.
         */
        class AddReaction(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = "",
            val reactionContent: String = "",
            val isClubLobby: Boolean = false,
        ) : Reaction(
            eventName = REACT,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                REACTION_TYPE to reactionContent,
                MESSAGE_ID to messageId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * Same keys as AddReaction under the removal title.
         */
        class RemoveReaction(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = "",
            val reactionContent: String = "",
            val isClubLobby: Boolean = false,
        ) : Reaction(
            eventName = REMOVE_REACTION,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                REACTION_TYPE to reactionContent,
                MESSAGE_ID to messageId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        companion object {
            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val ROOM_ID = "room_id"
            const val IS_CLUB_LOBBY = "club_lobby"
            const val IS_PREMIUM = "is_premium"
            const val MESSAGE_ID = "message_id"
            const val IS_OPEN = "is_open"

            const val REACTION_TYPE = "reaction_type"

            const val REACT = "club_chat_reacted"
            const val REMOVE_REACTION = "club_chat_reaction_removed"
        }

    }

    /**
     * Reader events start from the payload built by the companion buildMap, which reads live
     * reader state, and add event-specific keys with +.
     */
    sealed class Reader private constructor(eventName: String, properties: Map<String, Any?>) :
        FableAnalytics(eventName, properties) {

        /**
         * origin may be null, and starting_from is then a null value. The display settings and
         * matching club ids are added with + listOf, which returns a new map in which later keys
         * win.
         */
        class Opened(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            bookSettings: BookSettings,
            associatedClubIds: List<String>,
            origin: AnalyticsOrigin?,
        ) : Reader(
            eventName = OPENED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                READER_DARK_MODE to bookSettings.isNightMode,
                READER_FONT_SIZE to bookSettings.readerFontSize,
                READER_FONT_FACE to bookSettings.readerFontName,
                READER_SOCIAL_MODE to bookSettings.socialMode,
                READER_CLUB_IDS_MATCHING_BOOK to associatedClubIds,
                "starting_from" to origin?.apiName
            )
        )

        /**
         * timeInSeconds is added as a single pair with +.
         */
        class BookLoadTime(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            timeInSeconds: Long,
        ) : Reader(
            eventName = BOOK_LOAD_TIME,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                TIME_IN_SECONDS to timeInSeconds
            )
        )

        /**
         * Same shape as BookLoadTime under the session length title.
         */
        class SessionLength(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            timeInSeconds: Long,
        ) : Reader(
            eventName = SESSION_LENGTH,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                TIME_IN_SECONDS to timeInSeconds
            )
        )

        /**
         * The prompt, highlight and HUD events from here on send only the shared reader payload,
         * unless they add a key with +.
         */
        class PromptDisplayed(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_DISPLAYED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class PromptCommented(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_COMMENTED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class PromptTapped(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_TAPPED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        /**
         * Discuss tapped from a highlight, with the shared payload only.
         */
        class HighlightTappedDiscuss(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_TAPPED_DISCUSS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightTappedShare(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_TAPPED_SHARE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightCreated(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_CREATED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightSharedStylizedQuote(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_SHARED_STYLIZED_QUOTE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        /**
         * The chosen colour string is added under reader_highlight_color.
         */
        class HighlightSetColor(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            color: String,
        ) : Reader(
            eventName = HIGHLIGHT_SET_COLOR,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                HIGHLIGHT_COLOR to color
            )
        )

        class HighlightDeleted(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_DELETED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudTappedGetHelp(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_TAPPED_GET_HELP,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedHighlights(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_HIGHLIGHTS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedDiscussion(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_DISCUSSION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedToc(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_TOC,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedDisplaySettings(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_DISPLAY_SETTINGS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        /**
         * Sends dark mode, font size and font face but not social mode, which has its own event
         * below.
         */
        class HudChangedDisplaySettings(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            bookSettings: BookSettings,
        ) : Reader(
            eventName = HUD_CHANGED_DISPLAY_SETTINGS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                READER_DARK_MODE to bookSettings.isNightMode,
                READER_FONT_SIZE to bookSettings.readerFontSize,
                READER_FONT_FACE to bookSettings.readerFontName,
            )
        )

        /**
         * The new social mode value is sent under reader_social_mode.
         */
        class HudSocialModeChanged(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            newSocialMode: Boolean,
        ) : Reader(
            eventName = HUD_CHANGED_SOCIAL_MODE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                READER_SOCIAL_MODE to newSocialMode
            )
        )

        class ClickMarginReaction(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_CLICK_MARGINREACTION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class ClickReactionsMenu(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_CLICK_REACT_MENU,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        /**
         * reactionCfi is sent as reader_location, together with the reaction type.
         */
        class SelectQuickReaction(
            reactionType: String,
            reactionCfi: String,
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_SELECT_QUICKREACTION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                REACTION_TYPE to reactionType,
                READER_LOCATION to reactionCfi
            )
        )

        /**
         * Titles and keys for reader events. Some position keys are filled in by buildMap from
         * live state.
         */
        companion object {

            const val OPENED = "reader_opened"
            const val BOOK_LOAD_TIME = "reader_book_load_time"
            const val SESSION_LENGTH = "reader_session_length"

            const val HIGHLIGHT_CREATED = "reader_highlight_created"
            const val HIGHLIGHT_SHARED_STYLIZED_QUOTE = "reader_highlight_shared_stylized_quote"
            const val HIGHLIGHT_TAPPED_SHARE = "reader_highlight_tapped_share"
            const val HIGHLIGHT_TAPPED_DISCUSS = "reader_highlight_tapped_discuss"
            const val HIGHLIGHT_SET_COLOR = "reader_highlight_set_color"
            const val HIGHLIGHT_DELETED = "reader_highlight_deleted"
            const val OPENED_HIGHLIGHT_MENU = "reader_highlight_menu_opened"

            const val PROMPT_DISPLAYED = "reader_prompt_displayed"
            const val PROMPT_COMMENTED = "reader_prompt_commented"
            const val PROMPT_TAPPED = "reader_prompt_tapped"

            const val HUD_OPENED_TOC = "reader_hud_opened_toc"
            const val HUD_OPENED_DISCUSSION = "reader_hud_opened_discussion"
            const val HUD_OPENED_HIGHLIGHTS = "reader_hud_opened_highlights"
            const val HUD_OPENED_DISPLAY_SETTINGS = "reader_hud_opened_display_settings"
            const val HUD_CHANGED_DISPLAY_SETTINGS = "reader_hud_changed_display_settings"
            const val HUD_CHANGED_SOCIAL_MODE = "reader_hud_changed_social_mode"
            const val HUD_TAPPED_GET_HELP = "reader_hud_tapped_get_help"

            const val READER_SELECT_QUICKREACTION = "reader_select_quickreaction"
            const val READER_CLICK_REACT_MENU = "reader_click_react_menu"
            const val READER_CLICK_MARGINREACTION = "reader_click_marginreaction"

            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val IS_PREVIEW = "is_preview"

            const val READER_DARK_MODE = "reader_dark_mode"
            const val READER_FONT_SIZE = "reader_font_size"
            const val READER_FONT_FACE = "reader_font_face"
            const val READER_SOCIAL_MODE = "reader_social_mode"
            const val READER_CLUB_IDS_MATCHING_BOOK = "reader_club_ids_matching_book"
            const val READER_POSITION_TOC_HREF = "reader_position_toc_href"
            const val READER_POSITION_TOC_CFI = "reader_position_toc_cfi"
            const val READER_POSITION_TOTAL_PERCENTAGE = "reader_position_total_percentage"
            const val READER_POSITION_RESOURCE_PERCENTAGE = "reader_position_resource_percentage"
            const val READER_POSITION_CFI = "reader_position_cfi"
            const val READER_SELECTION_CFI = "reader_selection_cfi"
            const val READER_LOCATION = "reader_location"
            const val HIGHLIGHT_COLOR = "reader_highlight_color"
            const val REACTION_TYPE = "reaction_type"

            const val TIME_IN_SECONDS = "time_in_seconds"

            // Inside, the unqualified buildMap call resolves to the standard library builder,
            // because this function takes three arguments and not a lambda.
            fun buildMap(
                bookId: String,
                clubData: ClubData?,
                isPreview: Boolean,
            ): Map<String, Any?> = buildMap {
                // book_id is spelled as a literal. No BOOK_ID constant is declared in this
                // companion.
                put("book_id", bookId)
                put(IS_PREVIEW, isPreview)
                // Club keys appear only with club data, so an event without it has no club_id or
                // club_book_id.
                if (clubData != null) {
                    put(CLUB_ID, clubData.clubId)
                    put(CLUB_BOOK_ID, clubData.clubBookId)
                }

                // Position is read from FableReaderRedux.bookState when the event is constructed,
                // so an event built after the reader moves reports the newer position. The cfi is
                // added only when it is non-null.
                FableReaderRedux.bookState.currentPosition?.let { put(READER_POSITION_CFI, it) }
                // Total percentage is written unconditionally, whatever bookProgress holds.
                put(READER_POSITION_TOTAL_PERCENTAGE, FableReaderRedux.bookState.bookProgress)
                // The TOC href here and the cfi below are each added only when the current TOC
                // item and that field are both non-null.
                FableReaderRedux.bookState.tocItem?.href?.let { put(READER_POSITION_TOC_HREF, it) }
                FableReaderRedux.bookState.tocItem?.cfi?.let { put(READER_POSITION_TOC_CFI, it) }
            }
        }
    }

    /**
     * Reading goal events. Values may be null.
     */
    sealed class ReadingGoalAnalytics(
        title: String,
        properties: Map<String, Any?>,
    ) : FableAnalytics(title, properties) {

        /**
         * The literal title has the same text as the private GOAL_HIDDEN.
         */
        class GoalHidden : ReadingGoalAnalytics("goals_hidden", emptyMap())

        class GoalRemoved(val goalId: String) : ReadingGoalAnalytics(GOAL_REMOVED, mapOf(GOAL_ID to goalId))

        /**
         * originalGoal, goalId and year may be null, and each null is sent as a null value rather
         * than left out. source goes under starting_from.
         */
        class GoalSetupSaved(
            val newGoal: Int,
            val originalGoal: String?,
            val goalId: String?,
            val year: Int? = null,
            val source: String,
        ) : ReadingGoalAnalytics(
            GOAL_SAVED,
            mapOf(
                "starting_from" to source,
                NEW_GOAL to newGoal,
                ORIGINAL_GOAL to originalGoal,
                GOAL_ID to goalId,
                YEAR to year,
            )
        )

        /**
         * year defaults to null, and then the payload holds year=null.
         */
        class GoalSetupViewed(
            val source: String,
            val year: Int? = null,
        ) : ReadingGoalAnalytics(GOAL_SETUP, mapOf("starting_from" to source, YEAR to year))

        companion object {
            const val GOAL_SETUP = "goals_setup_viewed"
            const val YEAR = "year"

            private const val GOAL_HIDDEN = "goals_hidden"
            private const val GOAL_REMOVED = "goals_removed"
            private const val GOAL_SAVED = "goals_setup_saved"
            private const val NEW_GOAL = "goal"
            private const val ORIGINAL_GOAL = "original"
            private const val GOAL_ID = "goal_id"
        }
    }

    /**
     * Reading progress events, including a helper that derives an Update from a ReadingProgress.
     */
    sealed class ReadingProgressAnalytics(
        title: String,
        properties: Map<String, Any?>,
    ) : FableAnalytics(title, properties) {
        // Builds the progress update event for this reading progress, started from the library.
        fun ReadingProgress.getAnalytics(): ReadingProgressAnalytics {
            // FINISHED takes priority, so a finished book reports done even with a percentage set.
            // Otherwise a non-null current_percentage gives percent and a null one gives pages.
            val progressType = when (status) {
                ReadingStatus.FINISHED -> PROGRESS_TYPE_DONE
                else -> if (current_percentage != null) PROGRESS_TYPE_PERCENT else PROGRESS_TYPE_PAGES
            }
            // twitterEnabled is true when social_accounts contains "twitter.com". The origin here
            // is always Library. As a member extension, this function can only be called with a
            // ReadingProgressAnalytics in scope as receiver.
            return Update(progressType, social_accounts.contains("twitter.com"), AnalyticsOrigin.Library)
        }

        /**
         * Occurs when a user updates the reading progress of a book
         */
        data class Update(val updateType: String, val twitterEnabled: Boolean, val origin: AnalyticsOrigin) :
            ReadingProgressAnalytics(
                PROGRESS_UPDATED,
                mapOf(PROGRESS_TYPE to updateType, UPDATE_TO_TWITTER to twitterEnabled,
                    "starting_from" to origin.apiName)
            )

        /**
         * Bookshelf percentage tap, with no payload.
         */
        object BookshelfPercentageTap : ReadingProgressAnalytics(BOOKSHELF_PERCENTAGE_TAP, emptyMap())

        /**
         * The overflow tap uses the book_progress_update_started title.
         */
        object BookshelfOverflowTap : ReadingProgressAnalytics(BOOKSHELF_OVERFLOW_TAP, emptyMap())

        companion object {
            private const val BOOKSHELF_PERCENTAGE_TAP = "bookshelf_tapped_percentage"
            private const val BOOKSHELF_OVERFLOW_TAP = "book_progress_update_started"

            private const val PROGRESS_UPDATED = "book_progress_updated"

            private const val PROGRESS_TYPE_PAGES = "pages"
            private const val PROGRESS_TYPE_PERCENT = "percent"
            private const val PROGRESS_TYPE_DONE = "done"
            private const val PROGRESS_TYPE = "progress_type"
            private const val UPDATE_TO_TWITTER = "update_to_twitter"
        }
    }

    /**
     * Reading streak events. The data classes below declare FableAnalytics as their supertype and
     * pass nullable values through.
     */
    sealed class ReadingStreaksAnalytics(eventName: String, props: Map<String, Any?>) : FableAnalytics(eventName, props) {
        /**
         * Shares the book_progress_updated title with ReadingProgressAnalytics.Update, but sends
         * book_id and the caller's progress type instead of update_to_twitter.
         */
        data class StreaksBookProgressUpdated(
            val progressType: String,
            val bookId: String,
            val origin: AnalyticsOrigin,
        ) : FableAnalytics(
            STREAKS_BOOK_PROGRESS_UPDATED,
            mapOf(
                "starting_from" to origin.apiName,
                "book_id" to bookId,
                PROGRESS_TYPE to progressType
            )
        )

        /**
         * Missing carousel and day details are sent as null values.
         */
        data class StreaksCurrentlyReadingSelectedBookChanged(
            val bookId: String,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
        ) : FableAnalytics(
            STREAKS_CHANGED_CURRENTLY_READING,
            mapOf(
                CAROUSEL_COUNT to carouselCount,
                CAROUSEL_INDEX to carouselIndex,
                "book_id" to bookId,
                DAY_OF_WEEK to dayOfWeek,
                WEEK_CLEARED to weekCleared
            )
        )

        companion object {
            const val OPENED = "opened"
            const val DAYS = "days"
            const val OPENED_IN_READER = "opened_in_reader"
            const val IS_OWNED = "is_owned"
            const val CAROUSEL_COUNT = "carousel_count"
            const val CAROUSEL_INDEX = "carousel_index"
            const val DAY_OF_WEEK = "day_of_week"
            const val WEEK_CLEARED = "week_cleared"

            const val PROGRESS_TYPE = "progress_type"
            const val PROGRESS_TYPE_PAGES = "pages"
            const val PROGRESS_TYPE_PERCENT = "percent"

            const val STREAKS_BOOK_PROGRESS_UPDATED = "book_progress_updated"
            const val STREAKS_TAPPED_CURRENTLY_READING = "streaks_currently_reading_opened_book"
            const val STREAKS_CHANGED_CURRENTLY_READING = "streaks_currently_reading_selected_book_changed"
            const val STREAKS_READ_TODAY = "streaks_currently_reading_mark_as_read_today"
            const val STREAKS_MARK_FINISHED = "streaks_currently_reading_mark_as_finished"
            const val STREAKS_PROGRESS_TOGGLED = "streaks_track_progress_toggled"
        }

        /**
         * Literal keys with the same text as the companion constants. openedInReader may be null.
         */
        data class StreaksTappedCurrentlyReading(
            val bookId: String,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val openedInReader: Boolean?
        ) : FableAnalytics(
            title = "streaks_currently_reading_opened_book",
            properties = mapOf(
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "opened_in_reader" to openedInReader,
            )
        )

        /**
         * Adds the days count to the carousel and day fields, all nullable.
         */
        data class StreaksReadToday(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
        ) : FableAnalytics(
            title = "streaks_currently_reading_mark_as_read_today",
            properties = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared
            )
        )

        /**
         * Same as StreaksReadToday plus the opened flag.
         */
        data class StreaksProgressToggled(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
            val opened: Boolean?,
        ) : FableAnalytics(
            title = "streaks_track_progress_toggled",
            properties = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared,
                "opened" to opened
            )
        )

        /**
         * Same as StreaksReadToday plus is_owned.
         */
        data class StreaksMarkFinished(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
            val isOwned: Boolean?,
        ) : FableAnalytics(
            title = "streaks_currently_reading_mark_as_finished",
            properties = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared,
                "is_owned" to isOwned
            )
        )
    }

    /**
     * Yearly wrap events.
     */
    sealed class ReadingWrapAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val WRAP_PRODUCT_MARKETING_MODAL =
                "wrap_product_marketing_modal"
            const val WRAP_WEBVIEW_OPENED =
                "wrap_webview_opened"

            const val YEAR = "year"
        }

        /**
         * Sends the origin under starting_from and the year as an Int.
         */
        data class WrapWebViewOpened(
            val origin: AnalyticsOrigin,
            val year: Int
        ) :
            FableAnalytics(
                WRAP_WEBVIEW_OPENED,
                mapOf(
                    "starting_from" to origin.apiName,
                    YEAR to year,
                )
            )

        /**
         * No payload.
         */
        data object WrapProductModal :
            FableAnalytics(
                WRAP_PRODUCT_MARKETING_MODAL,
                emptyMap()
            )
    }

    /**
     * Shelfie web view event.
     */
    sealed class ShelfieAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val SHELFIE_WEBVIEW_OPENED =
                "shelfie_webview_opened"
        }

        /**
         * Only starting_from is sent.
         */
        data class ShelfieWebViewOpened(
            val origin: AnalyticsOrigin,
        ) :
            FableAnalytics(
                SHELFIE_WEBVIEW_OPENED,
                mapOf(
                    "starting_from" to origin.apiName
                )
            )
    }

    /**
     * Scout web view event.
     */
    sealed class ScoutAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            private const val SCOUT_WEBVIEW_OPENED =
                "scout_webview_opened"
        }

        /**
         * Only starting_from is sent.
         */
        data class ScoutWebViewOpened(
            val origin: AnalyticsOrigin,
        ) : FableAnalytics(
            SCOUT_WEBVIEW_OPENED,
            mapOf(
                "starting_from" to origin.apiName
            )
        )
    }

    /**
     * The TBR web view event, whose title is public.
     */
    sealed class ScoutTBRAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val SCOUT_WTR_WEBVIEW_OPENED =
                "scout_wtr_webview_opened"
        }

        /**
         * No payload.
         */
        data object ScoutTBRWebViewOpened :
            FableAnalytics(
                SCOUT_WTR_WEBVIEW_OPENED,
                emptyMap()
            )
    }

    /**
     * Series detail events. The keys are public constants.
     */
    sealed class SeriesDetail(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val EVENT_SERIES_DETAIL_OPENED: String =
                "series_detail_opened"
            const val PROP_SERIES_ID: String =
                "series_id"
            const val PROP_STARTING_FROM: String =
                "starting_from"
            const val EVENT_SERIES_TAPPED_POSTS_TAB: String =
                "series_tapped_posts_tab"
        }

        /**
         * Sends the series id and the origin's apiName.
         */
        data class PageOpened(
            val series: BookSeries,
            val origin: AnalyticsOrigin
        ) :
            SeriesDetail(
                EVENT_SERIES_DETAIL_OPENED,
                mapOf(
                    PROP_SERIES_ID to series.id,
                    PROP_STARTING_FROM to origin.apiName,
                )
            )

        /**
         * A plain object with no payload.
         */
        object TappedPostsTab :
            SeriesDetail(
                EVENT_SERIES_TAPPED_POSTS_TAB,
                emptyMap()
            )
    }

    /**
     * Settings screen events. None of them has properties.
     */
    sealed class Settings(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            private const val OPENED = "opened_settings_screen"
            private const val EDIT_PROFILE = "opened_edit_profile_screen"
            private const val MANAGED_GENRES = "settings_user_tapped_manage_genres"
            private const val OPENED_READING_GOAL = "settings_user_opened_reading_goal"
            private const val EDITED_READING_GOAL = "settings_user_edited_goal"
            private const val TURNED_OFF_READING_GOAL_NOTIFICATIONS =
                "settings_user_turned_off_notifications"
            private const val MANAGE_BLOCKED_AND_MUTED = "settings_user_tapped_unmute"
            private const val EDITED_READING_REMINDER = "settings_user_edited_reminder"
        }

        /**
         * Each settings event is a data object with one instance that prints by name.
         */
        data object Opened :
            Settings(
                OPENED,
                emptyMap()
            )

        data object EditProfile :
            Settings(
                EDIT_PROFILE,
                emptyMap()
            )

        data object ManagedGenres :
            Settings(
                MANAGED_GENRES,
                emptyMap()
            )

        data object OpenReadingGoal :
            Settings(
                OPENED_READING_GOAL,
                emptyMap()
            )

        data object EditedReadingGoal :
            Settings(
                EDITED_READING_GOAL,
                emptyMap()
            )

        data object TurnedOffGoalNotifications :
            Settings(
                TURNED_OFF_READING_GOAL_NOTIFICATIONS,
                emptyMap()
            )

        data object ManageBlockedAndMuted :
            Settings(
                MANAGE_BLOCKED_AND_MUTED,
                emptyMap()
            )

        data object EditedReadingReminder :
            Settings(
                EDITED_READING_REMINDER,
                emptyMap()
            )
    }

    /**
     * Referral sharing events.
     */
    sealed class Sharing(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(
        title,
        properties
    ) {
        companion object {
            private const val EVENT_OPENED_REFERRALS_MODAL: String =
                "referrals_opened_modal"
            private const val EVENT_REFERRALS_TAPPED_ACTION: String =
                "referrals_tapped_copy_share"
            private const val KEY_REFERRALS_FLOW_TYPE: String = "type"
            private const val VALUE_REFERRALS_FLOW_USER: String = "user_invite"
            private const val VALUE_REFERRALS_FLOW_CLUB: String = "club_invite"
            private const val KEY_REFERRALS_ORIGIN: String = "starting_from"
        }

        /**
         * clubPresent true sends type=club_invite and false sends type=user_invite, along with the
         * origin's apiName under starting_from.
         */
        class TappedReferralAction(clubPresent: Boolean, startedFrom: AnalyticsOrigin) :
            Sharing(
                EVENT_REFERRALS_TAPPED_ACTION,
                mapOf(
                    KEY_REFERRALS_FLOW_TYPE to (if (clubPresent) VALUE_REFERRALS_FLOW_CLUB else VALUE_REFERRALS_FLOW_USER),
                    KEY_REFERRALS_ORIGIN to startedFrom.apiName
                ),
            )

        /**
         * Same mapping as TappedReferralAction under the opened-modal title.
         */
        class OpenedReferralModal(clubPresent: Boolean, startedFrom: AnalyticsOrigin) : Sharing(
            EVENT_OPENED_REFERRALS_MODAL,
            mapOf(
                KEY_REFERRALS_FLOW_TYPE to if (clubPresent) VALUE_REFERRALS_FLOW_CLUB else VALUE_REFERRALS_FLOW_USER,
                KEY_REFERRALS_ORIGIN to startedFrom.apiName
            )
        )
    }

    /**
     * Stats web view events. STARTING_FROM comes from the outer companion.
     */
    sealed class StatsEntrypointAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        /**
         * Close, dismiss and unhide events use literal titles with no payload.
         */
        data object StatsWebViewClosed : FableAnalytics("stats_webview_closed", mapOf())
        data object StatsEntrypointDismissed :
            FableAnalytics("stats_webview_entrypoint_dismissed", mapOf())

        data object StatsEntrypointUnHidden :
            FableAnalytics("stats_webview_entrypoint_unhidden", mapOf())

        /**
         * viewType is sent as given. VIEW_TYPE_SELF and VIEW_TYPE_OTHER are the two values defined
         * for it.
         */
        data class StatsWebViewOpened(
            val origin: AnalyticsOrigin,
            val viewType: String,
        ) : FableAnalytics(
            "stats_webview_opened",
            mapOf(STARTING_FROM to origin.apiName, VIEW_TYPE to viewType),
        )


        companion object {
            const val VIEW_TYPE_SELF = "self"
            const val VIEW_TYPE_OTHER = "other"
            private const val STATS_WEBVIEW_OPENED = "stats_webview_opened"
            private const val STATS_WEBVIEW_CLOSED = "stats_webview_closed"
            private const val STATS_ENTRYPOINT_UNHIDDEN = "stats_webview_entrypoint_unhidden"
            private const val STATS_ENTRYPOINT_DISMISSED = "stats_webview_entrypoint_dismissed"
            private const val VIEW_TYPE = "view_type"
        }
    }

    /**
     * Read dates events. STARTING_FROM comes from the outer companion.
     */
    sealed class StartFinishedDateAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        data object DatesReadComplete : FableAnalytics("dates_read_complete", mapOf())
        /**
         * Edit, delete and create each send only the origin's apiName.
         */
        data class ReadDatesEdit(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_EDIT, mapOf(STARTING_FROM to origin.apiName))

        data class ReadDatesDelete(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_DELETE, mapOf(STARTING_FROM to origin.apiName))

        data class ReadDatesCreate(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_CREATE, mapOf(STARTING_FROM to origin.apiName))

        companion object {
            private const val DATES_READ_COMPLETE = "dates_read_complete"
            private const val READ_DATES_EDIT = "read_dates_edit"
            private const val READ_DATES_DELETE = "read_dates_delete"
            private const val READ_DATES_CREATE = "read_dates_create"
        }
    }

    /**
     * Text message events. STARTING_FROM comes from the outer companion.
     */
    sealed class Sms(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        /**
         * successful chooses between the success and failure titles. Only the last four characters
         * of phoneNumber are sent, so "0123456789" gives "6789", and a shorter string is sent
         * whole.
         */
        class BookSmsSent(
            val bookTitle: String = "",
            val phoneNumber: String,
            val successful: Boolean,
            val origin: AnalyticsOrigin
        ) : Sms(
            title = if (successful) SMS_SENT_SUCCESS else SMS_SENT_FAILURE,
            properties = mapOf(BOOK_NAME to bookTitle, PHONE_LAST_4 to phoneNumber.takeLast(ANALYTICS_PHONE_DIGITS), STARTING_FROM to origin.apiName)
        )

        /**
         * book_id and starting_from are always sent. The other book fields are left out when null.
         */
        class PurchaseBookModalDisplayed(
            book: Book,
            origin: AnalyticsOrigin
        ) : Sms(
            title = PURCHASE_MODAL_DISPLAYED,
            properties = buildMap {
                put(BOOK_ID, book.id)
                put(STARTING_FROM, origin.apiName)
                /**
                 * A missing title is left out here, unlike other events that send an empty string.
                 */
                book.title?.let { put(BOOK_TITLE, it) }
                /**
                 * The summary is cut to its first 250 characters with take, and so is the
                 * description on the next line. Shorter text is sent whole.
                 */
                book.fable_summary?.take(MAX_TEXT_LENGTH)?.let { put(BOOK_FABLE_SUMMARY, it) }
                book.description?.take(MAX_TEXT_LENGTH)?.let { put(BOOK_DESCRIPTION, it) }
                /**
                 * The url and the resized cover are sent as given when present.
                 */
                book.url?.let { put(BOOK_URL, it) }
                book.cover_image_resize?.let { put(BOOK_COVER_IMAGE_RESIZE, it) }
            }
        )

        companion object {
            // Number of trailing phone characters kept by BookSmsSent.
            private const val ANALYTICS_PHONE_DIGITS = 4
            private const val MAX_TEXT_LENGTH = 250
            private const val PURCHASE_MODAL_DISPLAYED = "book_purchase_backup_modal_displayed"
            private const val BOOK_ID = "book_id"
            private const val BOOK_TITLE = "book_title"
            private const val BOOK_FABLE_SUMMARY = "book_fable_summary"
            private const val BOOK_DESCRIPTION = "book_description"
            private const val BOOK_URL = "book_url"
            private const val BOOK_COVER_IMAGE_RESIZE = "book_cover_image_resize"
            private const val BOOK_NAME = "book_name"
            private const val PHONE_LAST_4 = "phone_last_4"
            private const val SMS_SENT_FAILURE = "text_message_sent_failure"
            private const val SMS_SENT_SUCCESS = "text_message_sent_success"
        }
    }

    /**
     * Monthly wrap events.
     */
    sealed class WrapAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        companion object {
            private const val EOM_MODAL_EDIT_FINISHED = "monthly_wrap_intro_edit_finished"
            private const val EOM_MODAL_INTRO_VIEWED = "monthly_wrap_intro_viewed"
            private const val EOM_WRAP_BOOK_SELECTION_VIEWED = "wrap_book_selection_viewed"
            private const val EOM_WRAP_EDITOR_BACKGROUNDS_VIEWED = "wrap_editor_themes_viewed"
            private const val EOM_WRAP_EDITOR_BACKGROUND_CHANGED = "wrap_editor_theme_changed"
            private const val EOM_WRAP_EDITOR_VIEWED = "wrap_editor_viewed"
            private const val EOM_WRAP_DOWNLOADED = "wrap_downloaded"
            private const val EOM_WRAP_HF_POST_STARTED = "wrap_hf_post_started"
            private const val EOM_WRAP_SHARE_SHEET_OPENED = "wrap_share_sheet_opened"
            private const val EOM_WRAP_SHARE_VIEWED = "wrap_share_viewed"

            private const val EOM_WRAP_PROP_BACKGROUND = "background"
            private const val EOM_WRAP_PROP_BOOK_COUNT = "book_count"
            private const val EOM_WRAP_PROP_SOURCE = "source"
            private const val EOM_WRAP_PROP_STICKER_COUNT = "sticker_count"
            private const val EOM_WRAP_PROP_TEXT_COUNT = "text_sticker_count"
        }

        /**
         * The intro, edit-finished and downloaded events carry no properties.
         */
        data object EomModalIntroViewed :
            FableAnalytics(
                title = EOM_MODAL_INTRO_VIEWED,
                properties = emptyMap()
            )

        data object EomModalEditFinishedList :
            FableAnalytics(
                title = EOM_MODAL_EDIT_FINISHED,
                properties = emptyMap()
            )

        data object EomWrapDownloaded :
            FableAnalytics(
                title = EOM_WRAP_DOWNLOADED,
                properties = emptyMap()
            )

        /**
         * The origin's apiName goes under source, not starting_from.
         */
        data class EomBookSelectionViewed(
            val origin: AnalyticsOrigin
        ) : FableAnalytics(
            title = EOM_WRAP_BOOK_SELECTION_VIEWED,
            properties = mapOf(EOM_WRAP_PROP_SOURCE to origin.apiName)
        )

        /**
         * numBooks is sent as book_count.
         */
        data class EomEditorViewed(
            val numBooks: Int
        ) : FableAnalytics(
            title = EOM_WRAP_EDITOR_VIEWED,
            properties = mapOf(EOM_WRAP_PROP_BOOK_COUNT to numBooks)
        )

        /**
         * The hf post, share sheet and share viewed events send the same three counts under the
         * same keys.
         */
        data class EomFeedPostStarted(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_HF_POST_STARTED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        data class EomShareSheetOpened(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_SHARE_SHEET_OPENED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        data class EomShareViewed(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_SHARE_VIEWED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        data object EomBackgroundDrawerViewed :
            FableAnalytics(
                title = EOM_WRAP_EDITOR_BACKGROUNDS_VIEWED,
                properties = emptyMap()
            )

        /**
         * The chosen background string is sent under background.
         */
        data class EomBackgroundChanged(
            val background: String
        ) : FableAnalytics(
            title = EOM_WRAP_EDITOR_BACKGROUND_CHANGED,
            properties = mapOf(EOM_WRAP_PROP_BACKGROUND to background)
        )
    }

    /**
     * Custom room and milestone events for clubs.
     */
    sealed class CustomRoomAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        /**
         * The new room's name is sent under room_name.
         */
        data class ClubCreatedCustomRoom(val name: String) :
            CustomRoomAnalytics("club_created_custom_room", mapOf(ROOM_NAME to name))

        /**
         * The edit, delete and milestone events carry no properties.
         */
        data object ClubEditedCustomRoom : CustomRoomAnalytics("club_edited_custom_room", emptyMap())

        data object ClubDeletedCustomRoom : CustomRoomAnalytics("club_deleted_custom_room", emptyMap())

        data object ClubMilestoneAddMilestone : CustomRoomAnalytics("club_milestone_add_milestone", emptyMap())

        data object ClubMilestoneEditMilestone : CustomRoomAnalytics("club_milestone_edit_milestone", emptyMap())

        /**
         * blockName is the title of the milestone or room block that was folded or unfolded.
         */
        data class ClubBlockCollapsed(val blockName: String) :
            CustomRoomAnalytics("club_block_collapsed", mapOf(BLOCK_NAME to blockName))

        /**
         * Uses the same block_name key as ClubBlockCollapsed.
         */
        data class ClubBlockExpanded(val blockName: String) :
            CustomRoomAnalytics("club_block_expanded", mapOf(BLOCK_NAME to blockName))

        /**
         * roomCount is sent under room_count.
         */
        data class ClubTappedShowAll(val roomCount: Int) :
            CustomRoomAnalytics("club_tapped_show_all", mapOf(ROOM_COUNT to roomCount))

        companion object {
            private const val ROOM_NAME = "room_name"
            private const val BLOCK_NAME = "block_name"
            private const val ROOM_COUNT = "room_count"
        }
    }

    /**
     * Friends carousel events. STARTING_FROM comes from the outer companion.
     */
    sealed class FriendsCarouselAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        /**
         * Sends only the origin's apiName.
         */
        data class CarouselSwiped(val origin: AnalyticsOrigin) :
            FriendsCarouselAnalytics("friends_carousel_swiped", mapOf(STARTING_FROM to origin.apiName))

        data class CarouselGoodReadsContacts(val origin: AnalyticsOrigin) :
            FriendsCarouselAnalytics("friends_carousel_tapped_goodreads_contacts", mapOf(STARTING_FROM to origin.apiName))

        /**
         * No payload.
         */
        data object CarouselProfileTapped : FriendsCarouselAnalytics("friends_carousel_tapped_profile", emptyMap())
    }

    /**
     * Media viewing events.
     */
    sealed class Reading(title: String, properties: Map<String, Any?>) : FableAnalytics(title, properties) {
        /**
         * Reuses BookDetail's public MEDIA_ID and MEDIA_TYPE keys, so this payload has the same
         * key names as the media detail events.
         */
        data class MediaViewed(val mediaId: String, val mediaType: String, val origin: AnalyticsOrigin) :
            Reading(
                "media_viewed",
                mapOf(
                    BookDetail.MEDIA_ID to mediaId,
                    BookDetail.MEDIA_TYPE to mediaType,
                    STARTING_FROM to origin.apiName
                )
            )
    }
}
