package co.lanvizo.client

import co.lanvizo.core.EmojiItem
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AppConfig
import co.lanvizo.data.Book
import co.lanvizo.data.BookBlock
import co.lanvizo.data.BookListPayload
import co.lanvizo.data.BookListResponse
import co.lanvizo.data.BookPosition
import co.lanvizo.data.BookResponse
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookSeries
import co.lanvizo.data.BookSummary
import co.lanvizo.data.BooksForUserListV2Payload
import co.lanvizo.data.BooksResponse
import co.lanvizo.data.Chapter
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatUserWithFollowingStatus
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ClubSlugListRequest
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.ClubTrack
import co.lanvizo.data.CreditBalanceResponse
import co.lanvizo.data.CurrentlyReadingWithStreaks
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.DiscussionActivity
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.FableJob
import co.lanvizo.data.FableOffers
import co.lanvizo.data.Folio
import co.lanvizo.data.FolioBook
import co.lanvizo.data.FollowAllRequest
import co.lanvizo.data.Genre
import co.lanvizo.data.GenreListRequest
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupChatInboxResponse
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Highlight
import co.lanvizo.data.Licenses
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReviewTagsResponse
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListPayloadEntry
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.UserSuggestion
import co.lanvizo.data.annotations.AnnotationResponse
import kotlin.Unit
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every method takes the full Authorization header value and Retrofit sends it unchanged, so any
 * scheme prefix must already be in jwt. Paths without a leading slash resolve against the base
 * URL, so a base URL path prefix applies to them. Trailing slashes are sent exactly as written, so
 * adding or removing one requests a different URL.
 */
interface FableApi {

    // app config
    @GET("app_config/")
    suspend fun getAppConfig(@Header("Authorization") jwt: String): NetworkResponse<AppConfig, FableError>

    // search
    @GET("v2/users")
    suspend fun findUsers(
        @Header("Authorization") jwt: String,
        @Query("search") searchTerm: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<List<ClubMember>, FableError>

    // social / follows
    @POST("user_contact_import/follows")
    suspend fun followAllSuggestions(
        @Header("Authorization") jwt: String,
        @Body followAllRequest: FollowAllRequest,
    ): NetworkResponse<Unit, FableError>

    /**
     * A null jobId omits the job_id key.
     */
    @GET("user_contact_import/follows")
    suspend fun getFollowSuggestions(
        @Header("Authorization") jwt: String,
        @Query("job_id") jobId: String?,
    ): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError>

    @POST("users/{userId}/followers")
    suspend fun followUser(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
    ): NetworkResponse<SocialConnection, FableError>

    /**
     * The request body is serialized by the configured converter. The response lists genres rather
     * than echoing the request.
     */
    @POST("genres/follow")
    suspend fun followGenres(
        @Header("Authorization") jwt: String,
        @Body genreListRequest: GenreListRequest,
    ): NetworkResponse<List<Genre>, FableError>

    @GET("genres/following")
    suspend fun followingGenres(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<Genre>, FableError>

    // chat
    @POST("push_token_request")
    suspend fun getAblyToken(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<ResponseBody, FableError>

    // books
    @GET("books/")
    suspend fun getBooks(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<BooksResponse, FableError>

    /**
     * limit and offset select the first page. Later pages are fetched with getBookBlocksPage.
     */
    @GET("book/blocks")
    suspend fun getBookBlocks(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookBlock>, FableError>

    // loads a further page from a full URL
    @GET
    suspend fun getBookBlocksPage(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<BookBlock>, FableError>

    @GET("books/{book_id}/reviews")
    suspend fun getBookReviewsForBook(
        @Header("Authorization") jwt: String,
        @Path("book_id") bookId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError>

    @GET("books/{bookId}")
    suspend fun getBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<BookResponse, FableError>

    /**
     * Both query values are always sent. chapterTypes goes out as a single query value, so any
     * list of types must already be packed into that string.
     */
    @GET("books/{bookId}/chapters/")
    suspend fun getBookChapters(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("chapter_types") chapterTypes: String,
        @Query("club_book_id") clubBookId: String,
    ): NetworkResponse<List<Chapter>, FableError>

    @GET("clubs/{clubBookId}/grouped_highlights/")
    suspend fun getClubGroupedHighlights(
        @Header("Authorization") jwt: String,
        @Path("clubBookId") clubBookId: String,
    ): NetworkResponse<List<GroupedHighlight>, FableError>

    @GET("clubs/{clubBookId}/discussion_prompts/")
    suspend fun getClubBookDiscussionPrompts(
        @Header("Authorization") jwt: String,
        @Path("clubBookId") clubBookId: String,
    ): NetworkResponse<List<DiscussionPrompt>, FableError>

    @GET("books/{bookId}/club_suggestion/")
    suspend fun getClubSuggestionsForBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<ClubSuggestions, FableError>

    @GET("book_series/{series_id}")
    suspend fun getBookSeries(
        @Header("Authorization") jwt: String,
        @Path("series_id") seriesId: String,
    ): NetworkResponse<BookSeries, FableError>

    @GET("users/{userId}/book_positions/{bookId}")
    suspend fun getBookPositions(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<List<BookPosition>, FableError>

    /**
     * The same user and book as the listing above, narrowed to one device, so a single
     * BookPosition comes back instead of a list.
     */
    @GET("users/{userId}/book_positions/{bookId}/{deviceId}")
    suspend fun getBookPosition(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
        @Path("deviceId") deviceId: String,
    ): NetworkResponse<BookPosition, FableError>

    /**
     * archive is always sent. A null limit or offset leaves that key out, so the request carries
     * no paging for it.
     */
    @GET("folios/")
    suspend fun getFolios(
        @Header("Authorization") jwt: String,
        @Query("archive") archive: Boolean,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): NetworkResponse<List<Folio>, FableError>

    @GET("folios/{folioId}/books/")
    suspend fun getFolioBooks(
        @Header("Authorization") jwt: String,
        @Path("folioId") id: String,
    ): NetworkResponse<List<FolioBook>, FableError>

    // users
    @GET("users/{userId}/clubs/")
    suspend fun getClubs(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
    ): NetworkResponse<List<Club>, FableError>

    @GET("users/{user_id}/reviews")
    suspend fun getBookReviewsForUser(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError>

    @GET("users/{user_id}/reviews/{book_id}")
    suspend fun getBookReviewByUserOfBook(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String,
        @Path("book_id") bookId: String,
    ): NetworkResponse<BookReview, FableError>

    @GET("reviews/{review_id}")
    suspend fun getBookReviewById(
        @Header("Authorization") jwt: String,
        @Path("review_id") reviewId: String,
    ): NetworkResponse<BookReview, FableError>

    /**
     * nonFiction is a String, not a Boolean, so the query value is sent exactly as the caller
     * gives it.
     */
    @GET("review/labels")
    suspend fun getBookReviewTags(
        @Header("Authorization") jwt: String,
        @Query("non_fiction") nonFiction: String,
    ): NetworkResponse<ReviewTagsResponse, FableError>

    /**
     * deleted is always sent, as "true" or "false", so the same path also serves non-deleted
     * highlights.
     */
    @GET("users/{userId}/highlights/")
    suspend fun getDeletedUserHighlights(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("deleted") deleted: Boolean,
    ): NetworkResponse<List<Highlight>, FableError>

    /**
     * A null for any optional parameter leaves that query key out. Each list element becomes its
     * own repeated key, so ["3", "7"] sends genre_id=3&genre_id=7, and an empty list sends no
     * genre_id at all. limit and offset are always sent.
     */
    @GET("v2/users/{userId}/book_lists/{listId}/books")
    suspend fun getBooksForUserListV2(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("listId") listId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String?,
        @Query("finished_reading") finishedReading: String?,
        @Query("genre_id") genreIds: List<String>?,
        @Query("series_genre_id") seriesGenreIds: List<String>?,
        @Query("with_ratings") withRatings: Boolean?,
        @Query("rereads") rereads: Boolean?,
    ): NetworkResponse<BooksForUserListV2Payload, FableError>

    // loads a further page from a full URL
    @GET
    suspend fun getBooksForUserListV2(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<BooksForUserListV2Payload, FableError>

    // reading
    @GET("v2/reading/goals/users/{userId}/current")
    suspend fun getCurrentUserReadingGoal(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
    ): NetworkResponse<ReadingGoal, FableError>

    /**
     * The timezone string is URL-encoded by Retrofit and passed through. Callers supply the zone
     * the streaks are computed for.
     */
    @GET("v2/reading")
    suspend fun getCurrentlyReadingBooksWithStreaks(
        @Header("Authorization") jwt: String,
        @Query("timezone") timezone: String,
    ): NetworkResponse<CurrentlyReadingWithStreaks, FableError>

    // clubs
    @GET("clubs/{clubId}/books/")
    suspend fun getClubBooks(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<List<ClubBook>, FableError>

    @GET("clubs/{clubId}/")
    suspend fun getClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<Club, FableError>

    /**
     * Clubs are looked up by the slug list in the request body, not by a path segment, so this is
     * a POST despite only reading.
     */
    @POST("clubs/club_list")
    suspend fun getClubsBySlug(
        @Header("Authorization") jwt: String,
        @Body request: ClubSlugListRequest,
    ): NetworkResponse<List<Club>, FableError>

    @GET("clubs/{clubId}/prefs")
    suspend fun getClubPrefs(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<ClubPrefs, FableError>

    /**
     * This returns a plain, unpaged list. getAllMembers is always sent, as "true" or "false".
     */
    @GET("clubs/{clubId}/members/")
    suspend fun getClubMembers(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Query("all") getAllMembers: Boolean,
    ): NetworkResponse<List<ClubMember>, FableError>

    /**
     * This overload is told apart from the one above by its parameters. It pages with limit and
     * offset, and a null search or ordering is omitted from the query.
     */
    @GET("v2/clubs/{clubId}/members")
    suspend fun getClubMembers(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Query("search") searchTerm: String?,
        @Query("ordering") ordering: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<ClubMember>, FableError>

    @GET("featured_book_lists/{listId}/")
    suspend fun getFeaturedBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
    ): NetworkResponse<BookListPayload, FableError>

    @GET("v2/featured_book_lists/")
    suspend fun getFeaturedBookLists(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<BookListPayload>, FableError>

    /**
     * This is the same endpoint as getFeaturedBookLists with a media_type filter added. The type
     * string is passed through unchanged.
     */
    @GET("v2/featured_book_lists/")
    suspend fun getFeaturedBookListsByType(
        @Header("Authorization") jwt: String,
        @Query("media_type") type: String,
    ): NetworkResponse<List<BookListPayload>, FableError>

    /**
     * A null year omits the year key. limit and offset are always sent.
     */
    @GET("users/{user_id}/finished_books")
    suspend fun getFinishedBooks(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String,
        @Query("year") year: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookSummary>, FableError>

    @GET("books/free_books")
    suspend fun getFreeEbooks(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<BookListResponse, FableError>

    @GET("book_recommendations/")
    suspend fun getForYouBookList(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<Book>, FableError>

    @GET("popular_books_by_genre")
    suspend fun getBooksForGenre(
        @Header("Authorization") jwt: String,
        @Query("genre_id") genreId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<List<Book>, FableError>

    /**
     * Both query values are always sent, and countryCode goes out under the key "country".
     */
    @GET("billing/offers/")
    suspend fun getClubOffers(
        @Header("Authorization") jwt: String,
        @Query("query") query: String,
        @Query("country") countryCode: String,
    ): NetworkResponse<FableOffers, FableError>

    @GET("emojis")
    suspend fun getEmojis(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
    ): NetworkResponse<PaginatedPayload<EmojiItem>, FableError>

    /**
     * Only club_book_id is sent here, and no book_id.
     */
    @GET("annotations")
    suspend fun getAnnotationsByClubBookId(
        @Header("Authorization") jwt: String,
        @Query("club_book_id") clubBookId: String,
    ): NetworkResponse<List<AnnotationResponse>, FableError>

    /**
     * This shares the "annotations" endpoint with the club-book-only lookup above. It differs only
     * in also sending book_id.
     */
    @GET("annotations")
    suspend fun getAnnotations(
        @Header("Authorization") jwt: String,
        @Query("book_id") bookId: String,
        @Query("club_book_id") clubBookId: String,
    ): NetworkResponse<List<AnnotationResponse>, FableError>

    /**
     * type and limit are always sent, and no offset is available.
     */
    @GET("jobs")
    suspend fun getJobs(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("limit") limit: Int,
    ): NetworkResponse<PaginatedPayload<FableJob>, FableError>

    /**
     * The leading slash makes this path resolve from the host root. Any path in the base URL is
     * dropped and replaced by "/api/", unlike every other relative path here.
     */
    @GET("/api/group_chats/{groupChatId}")
    suspend fun getGroupChatById(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
    ): NetworkResponse<GroupChatSummary, FableError>

    /**
     * This pages with limit and offset, while the state-filtered call below uses the same path
     * without paging.
     */
    @GET("group_chats")
    suspend fun getGroupChatListForUser(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<GroupChatInboxResponse, FableError>

    /**
     * This is the same endpoint as the paged listing above. It filters by state and sends no limit
     * or offset.
     */
    @GET("group_chats")
    suspend fun getGroupChatListForUserAndState(
        @Header("Authorization") jwt: String,
        @Query("state") state: String,
    ): NetworkResponse<GroupChatInboxResponse, FableError>

    @GET("group_chats/{groupChatId}/members")
    suspend fun getAllMembersToGroupChat(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
    ): NetworkResponse<PaginatedPayload<ChatUserWithFollowingStatus>, FableError>

    /**
     * Comment lookups page by cursor and page_size, not by limit and offset. thread_parent_only is
     * always sent as "true" or "false".
     */
    @GET("book_lists/{listId}/comments")
    suspend fun getCommentsForBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("thread_parent_type") threadParentType: String,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: String,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Unlike the other comment lookups, this sends no thread_parent_type or thread_parent_only.
     * Paging is by cursor and page_size.
     */
    @GET("reading_logs/{uuid}/comments")
    suspend fun getCommentsForReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: String,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    @GET("reviews/{reviewUuid}/comments")
    suspend fun getCommentsForReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("thread_parent_type") threadParentType: String,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: String,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    @GET("user_posts/{postId}/comments")
    suspend fun getCommentsForPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("thread_parent_type") threadParentType: String,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: String,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    @GET("credit/balance")
    suspend fun getCreditBalance(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<CreditBalanceResponse, FableError>

    @GET("clubs/{clubId}/club_books/{clubBookId}/rooms")
    suspend fun getDiscussionUnreadCounts(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
    ): NetworkResponse<List<DiscussionActivity>, FableError>

    @GET("club_tracks/{clubTrackId}")
    suspend fun getClubTrack(
        @Header("Authorization") jwt: String,
        @Path("clubTrackId") clubTrackId: String,
    ): NetworkResponse<ClubTrack, FableError>

    /**
     * count is always sent, as "true" or "false".
     */
    @GET("genres/")
    suspend fun getClubGenres(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("count") count: Boolean,
    ): NetworkResponse<List<GenreWithCount>, FableError>

    /**
     * Each null filter is omitted from the query, so only the filters that were given narrow the
     * genres. count is always sent.
     */
    @GET("genres/")
    suspend fun getFilteredClubGenres(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("free_ebook") freeEbook: Boolean?,
        @Query("premium") premium: Boolean?,
        @Query("career") career: Boolean?,
        @Query("count") count: Boolean,
    ): NetworkResponse<List<GenreWithCount>, FableError>

    /**
     * count is always sent, as "true" or "false".
     */
    @GET("clubs/languages")
    suspend fun getClubLanguages(
        @Header("Authorization") jwt: String,
        @Query("count") count: Boolean,
    ): NetworkResponse<List<ClubLanguage>, FableError>

    @GET("popular_clubs")
    suspend fun getClubsStartingSoon(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<Club>, FableError>

    @GET("book_lists/{listId}")
    suspend fun getBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
    ): NetworkResponse<UserBookListPayloadEntry, FableError>

    /**
     * debug is always sent, as "true" or "false", along with cursor and page_size.
     */
    @GET("v2/feed")
    suspend fun getHomeFeed(
        @Header("Authorization") jwt: String,
        @Query("debug") debug: Boolean,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * Each book id becomes a repeated search_books key, and a null list omits the key. cursor and
     * page_size are always sent.
     */
    @GET("v2/feed")
    suspend fun getHomeFeedForBooks(
        @Header("Authorization") jwt: String,
        @Query("search_books") bookIds: List<String>?,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * A null jobId omits the job_id key, as in getFollowSuggestions.
     */
    @GET("user_contact_import/invites")
    suspend fun getInviteSuggestions(
        @Header("Authorization") jwt: String,
        @Query("job_id") jobId: String?,
    ): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError>

    @GET("licenses/")
    suspend fun getLicenses(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<Licenses, FableError>

    /**
     * Only limit bounds the result, and the id fills the {bookListId} segment.
     */
    @GET("book_lists/{bookListId}/reactions/likes")
    suspend fun getLikeAuthorsForBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") messageId: String,
        @Query("limit") limit: Int,
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * Unlike the book list variant, this sends no limit.
     */
    @GET("reading_logs/{uuid}/reactions/likes")
    suspend fun getLikeAuthorsForReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
    ): NetworkResponse<UserReactionsResponse, FableError>
}
