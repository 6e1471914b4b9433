package co.lanvizo.client

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.Club
import co.lanvizo.data.ClubDiscussionSummary
import co.lanvizo.data.ClubListing
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPastBooksResponse
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.HideFollowSuggestion
import co.lanvizo.data.Highlight
import co.lanvizo.data.MediaType
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneDiscussionDetail
import co.lanvizo.data.MilestoneWizard
import co.lanvizo.data.MuteBookRequest
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.PollData
import co.lanvizo.data.PopularGenre
import co.lanvizo.data.Post
import co.lanvizo.data.Quote
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReadingProgressLog
import co.lanvizo.data.RereadsReadingStatus
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.SeriesBookWrapper
import co.lanvizo.data.SimilarBooksResponse
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.StreakDay
import co.lanvizo.data.StreakHistoryDay
import co.lanvizo.data.Subscription
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBlock
import co.lanvizo.data.UserBookListV2Payload
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.UserProfile
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.annotations.ParticipantResponse
import co.lanvizo.data.socialaccount.SocialAccountStatus
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call takes the Authorization value as an argument, so it is added per call. Paths have no
 * leading slash, so they resolve under the base URL's path rather than replacing it. Trailing
 * slashes are part of each path and are sent as written.
 */
interface FableApi {

    @GET("reviews/{reviewUuid}/reactions/likes")
    suspend fun getLikeAuthorsForReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") messageId: String,
        @Query("limit") limit: Int
    ): NetworkResponse<UserReactionsResponse, FableError>

    @GET("user_posts/{postUuid}/reactions/likes")
    suspend fun getLikeAuthorsForUserPosts(
        @Header("Authorization") jwt: String,
        @Path("postUuid") messageId: String,
        @Query("limit") limit: Int
    ): NetworkResponse<UserReactionsResponse, FableError>

    @GET("{item_type}/{item_id}/comments/mentions")
    suspend fun getMentionSuggestions(
        @Header("Authorization") jwt: String,
        @Path("item_type") itemType: String,
        @Path("item_id") itemId: String,
        @Query("search") query: String
    ): NetworkResponse<CursorPayload<User>, FableError>

    /**
     * A null limit leaves the parameter out, so the server's default page size applies.
     */
    @GET("user_posts/user_mentions")
    suspend fun getMentionsForPost(
        @Header("Authorization") jwt: String,
        @Query("search") queryString: String,
        @Query("limit") limit: Int?,
    ): NetworkResponse<CursorPayload<User>, FableError>

    @GET("clubs/{clubId}/club_books/{clubBookId}/messages/{uuid}")
    suspend fun getMessage(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Path("uuid") messageId: String,
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * The cursor is required here as well.
     */
    @GET("group_chats/{groupChatId}/comments")
    suspend fun getMessagesForGroupChat(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Query("cursor") cursor: String
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * This uses the same endpoint and query as getMessagesForRoomOrThread, but returns the raw
     * body for the caller to parse.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun getMessagesForRoomOrThreadResponseBody(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Query("room_id") roomId: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("thread_parent_type") threadParentType: String,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("cursor") cursor: String
    ): NetworkResponse<ResponseBody, FableError>

    /**
     * Every query value here is non-null, so all seven query parameters are always sent.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun getMessagesForRoomOrThread(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Query("room_id") roomId: String,
        @Query("thread_parent_id") threadParentId: String,
        @Query("thread_parent_type") threadParentType: String,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("cursor") cursor: String
    ): NetworkResponse<ChatMessagesResponse, FableError>

    @GET("clubs/{clubId}/club_books/{clubBookId}/milestone_discussions/{milestoneId}")
    suspend fun getMilestoneDiscussionDetail(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Path("milestoneId") milestoneId: String
    ): NetworkResponse<MilestoneDiscussionDetail, FableError>

    @GET("v2/clubs/{clubId}/club_books/{clubBookId}/milestone_discussions")
    suspend fun getMilestoneDiscussionPreviews(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String
    ): NetworkResponse<ClubDiscussionSummary, FableError>

    /**
     * The timezone is passed in the query so the server can place the month's boundaries.
     */
    @GET("monthly_wrapup")
    suspend fun getMonthlyWrapAssets(
        @Header("Authorization") jwt: String,
        @Query("timezone") timezone: String
    ): NetworkResponse<EomWrapAssets, FableError>

    /**
     * The cursor is always sent, so the caller must supply a value even for the first page.
     */
    @GET("v2/notifications")
    suspend fun getNotifications(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * The path ends in a slash and is sent as written.
     */
    @GET("v2/books/owned/")
    suspend fun getOwnedBooks(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<OwnedBook>, FableError>

    /**
     * Each id in the list becomes a repeated annotation_id parameter. An empty list sends none, so
     * the request is not filtered by annotation.
     */
    @GET("annotations/participants")
    suspend fun getParticipants(
        @Header("Authorization") jwt: String,
        @Query("annotation_id") annotationIds: List<String>
    ): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError>

    /**
     * This is the same name as the query-based overload but takes a full page URL, such as a next
     * link from an earlier PaginatedPayload. An absolute URL replaces the base URL. The token is
     * still passed explicitly.
     */
    @GET
    suspend fun getParticipants(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError>

    @GET("clubs/{clubId}/club_books/")
    suspend fun getPastClubBooks(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String
    ): NetworkResponse<ClubPastBooksResponse, FableError>

    @GET("clubs/{clubId}/polls/{pollId}")
    suspend fun getPollDetails(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("pollId") pollId: String
    ): NetworkResponse<PollData, FableError>

    @GET("genres?weighted_order=true")
    suspend fun getPopularGenres(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<PopularGenre>, FableError>

    @GET("user_posts/{postId}")
    suspend fun getPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String
    ): NetworkResponse<Post, FableError>

    /**
     * pageSize and offset go out as limit and offset, although the result type is a cursor
     * payload.
     */
    @GET("books/{bookId}/user_posts/")
    suspend fun getPostsForBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String
    ): NetworkResponse<CursorPayload<Post>, FableError>

    @GET("settings/profile/")
    suspend fun getProfile(@Header("Authorization") jwt: String): NetworkResponse<User, FableError>

    /**
     * A null free_ebook, premium or career is left out of the query, so that filter is not
     * applied. false is sent and filters.
     */
    @GET("public_clubs/")
    suspend fun getPublicClubs(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
        @Query("ordering") ordering: String,
        @Query("genre_ids") genreIds: String,
        @Query("type") type: String,
        @Query("free_ebook") freeEbook: Boolean?,
        @Query("premium") premium: Boolean?,
        @Query("career") career: Boolean?,
        @Query("language") language: String
    ): NetworkResponse<CursorPayload<ClubListing>, FableError>

    @GET("quotes/{id}")
    suspend fun getQuote(
        @Header("Authorization") jwt: String,
        @Path("id") id: String,
    ): NetworkResponse<Quote, FableError>

    /**
     * This uses the same endpoint as getQuote, returning the unparsed body instead of a Quote.
     */
    @GET("quotes/{id}")
    suspend fun getQuoteResponseBody(
        @Header("Authorization") jwt: String,
        @Path("id") id: String,
    ): NetworkResponse<ResponseBody, FableError>

    /**
     * Unlike getReactions, the reaction content here is a path value that Retrofit encodes, so the
     * caller passes it unencoded.
     */
    @GET("messages/{messageId}/reactions/{content}")
    suspend fun getReactionAuthorsForMessage(
        @Header("Authorization") jwt: String,
        @Path("messageId") messageId: String,
        @Path("content") content: String
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * The reaction segment is written already percent-encoded and is sent as written. Replacing it
     * with another literal, or with decoded text, changes which reaction's authors come back.
     */
    @GET("timeline/{activityId}/reactions/%F0%9F%98%8D")
    suspend fun getReactions(
        @Header("Authorization") jwt: String,
        @Path("activityId") activityId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    @GET("v2/reading/goals/{goalId}")
    suspend fun getReadingGoalByGoalId(
        @Header("Authorization") jwt: String,
        @Path("goalId") goalId: String
    ): NetworkResponse<ReadingGoal, FableError>

    @GET("reading_logs/{uuid}")
    suspend fun getReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String
    ): NetworkResponse<ReadingProgressLog, FableError>

    @GET("books/top_reviewed_books")
    suspend fun getRecentlyReviewedBooks(
        @Header("Authorization") jwt: String
    ): NetworkResponse<BooksResponseWrapper, FableError>

    @GET("club_recommendations")
    suspend fun getRecommendedClubs(
        @Header("Authorization") jwt: String,
        @Query("genre_id") genreId: String
    ): NetworkResponse<List<Club>, FableError>

    /**
     * myId and otherUserId go into the path in that order. Swapping them asks about the reverse
     * relationship.
     */
    @GET("users/{myId}/followers/{otherUserId}")
    suspend fun getRelationship(
        @Header("Authorization") jwt: String,
        @Path("myId") myId: String,
        @Path("otherUserId") otherUserId: String
    ): NetworkResponse<SocialConnection, FableError>

    @GET("books/{bookId}/reading_status")
    suspend fun getRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("limit") limit: Int
    ): NetworkResponse<PaginatedPayload<RereadsReadingStatus>, FableError>

    /**
     * This overload is scoped to one club book. The two-argument overload covers the whole book.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/review_results")
    suspend fun getReviewResults(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String
    ): NetworkResponse<ReviewResultsSummary, FableError>

    /**
     * This differs from the club overload only by arity. The trailing comma does not change the
     * call.
     */
    @GET("books/{bookId}/review_results")
    suspend fun getReviewResults(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<ReviewResultsSummary, FableError>

    /**
     * includeSeason0 is always sent as true or false.
     */
    @GET("book_series/{series_id}/books")
    suspend fun getSeriesBooks(
        @Header("Authorization") jwt: String,
        @Path("series_id") seriesId: String,
        @Query("include_season_0") includeSeason0: Boolean
    ): NetworkResponse<PaginatedPayload<SeriesBookWrapper>, FableError>

    @GET("books/{bookId}/similar_books/")
    suspend fun getSimilarBooks(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<SimilarBooksResponse, FableError>

    @GET("social_accounts")
    suspend fun getSocialAccountStatus(
        @Header("Authorization") jwt: String,
        @Query("provider") provider: String
    ): NetworkResponse<List<SocialAccountStatus>, FableError>

    @GET("v2/reading/streaks/history")
    suspend fun getStreaksHistory(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<StreakDay>, FableError>

    /**
     * The date is passed as a string and is not formatted here, so the caller must supply the
     * format the server expects.
     */
    @GET("v2/reading/streaks/history/books")
    suspend fun getStreaksHistoryDay(
        @Header("Authorization") jwt: String,
        @Query("date") date: String
    ): NetworkResponse<StreakHistoryDay, FableError>

    @GET("billing/subscriptions")
    suspend fun getSubscriptions(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<Subscription>, FableError>

    @GET("timeline/")
    suspend fun getTimeline(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    @GET("users/{userId}/activities")
    suspend fun getUserActivity(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    @GET("user/blocks")
    suspend fun getUserBlocks(
        @Header("Authorization") jwt: String,
        @Query("level") level: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<UserBlock>, FableError>

    /**
     * Follow-up pages of blocks are fetched by the URL the server returned. The level, limit and
     * offset of the first call are expected to already be in it.
     */
    @GET
    suspend fun getUserBlocksPage(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<UserBlock>, FableError>

    /**
     * A null bookId drops book_uuid, which makes this the same request as getUserBookListsV2.
     */
    @GET("v2/users/{userId}/book_lists")
    suspend fun getUserBookListsForBookV2(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("book_uuid") bookId: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("media_type") mediaType: MediaType
    ): NetworkResponse<UserBookListV2Payload, FableError>

    /**
     * mediaType is sent through Retrofit's string conversion for query values.
     */
    @GET("v2/users/{userId}/book_lists")
    suspend fun getUserBookListsV2(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("media_type") mediaType: MediaType
    ): NetworkResponse<UserBookListV2Payload, FableError>

    @GET("users/{userId}/followers")
    suspend fun getUserFollowers(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<SocialConnection>, FableError>

    @GET("users/{userId}/following")
    suspend fun getUserFollowing(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<SocialConnection>, FableError>

    @GET("users/{userId}/highlights/")
    suspend fun getUserHighlights(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<List<Highlight>, FableError>

    /**
     * pageSize is sent as limit, the same scheme as getPostsForBook.
     */
    @GET("users/{userId}/user_posts/")
    suspend fun getUserPosts(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String
    ): NetworkResponse<CursorPayload<Post>, FableError>

    @GET("v2/users/{userId}/prefs")
    suspend fun getUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<UserPreferences, FableError>

    @GET("v2/users/{userId}/")
    suspend fun getUserProfile(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<UserProfile, FableError>

    @GET("v2/reading/goals/users/{userId}")
    suspend fun getUserReadingGoals(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<List<ReadingGoal>, FableError>

    /**
     * This is a PUT to a status resource, so repeating it sends the same state again.
     */
    @PUT("users/{currentUserId}/follow_suggestions/{otherUserId}/status")
    suspend fun hideFollowSuggestion(
        @Header("Authorization") jwt: String,
        @Path("currentUserId") currentUserId: String,
        @Path("otherUserId") otherUserId: String,
        @Body hideFollowSuggestion: HideFollowSuggestion
    ): NetworkResponse<Unit, FableError>

    /**
     * Joining is a POST to the members collection with no body. The created ClubMember comes back.
     */
    @POST("clubs/{clubId}/members")
    suspend fun joinPublicClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String
    ): NetworkResponse<ClubMember, FableError>

    /**
     * Leaving is a DELETE of the member entry for that user.
     */
    @DELETE("clubs/{clubId}/members/{userId}")
    suspend fun leaveClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * Marking every notification read is a DELETE on the collection. Unit means no body is read on
     * success.
     */
    @DELETE("v2/notifications/")
    suspend fun markAllNotificationsRead(
        @Header("Authorization") jwt: String
    ): NetworkResponse<Unit, FableError>

    /**
     * A single notification is marked read by deleting it by id.
     */
    @DELETE("v2/notifications/{notifId}")
    suspend fun markNotificationRead(
        @Header("Authorization") jwt: String,
        @Path("notifId") notificationId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * The wizard returns the milestones it creates as a list.
     */
    @POST("clubs/{club_uuid}/club_books/{club_book_uuid}/milestones/wizard/")
    suspend fun milestoneWizardCreation(
        @Header("Authorization") jwt: String,
        @Path("club_uuid") clubId: String,
        @Path("club_book_uuid") clubBookId: String,
        @Body wizard: MilestoneWizard
    ): NetworkResponse<List<Milestone>, FableError>

    /**
     * Muting a book is a POST of a block, not a per-book path.
     */
    @POST("book/blocks")
    suspend fun muteBook(
        @Header("Authorization") jwt: String,
        @Body request: MuteBookRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * patchClubAccess, patchClubBook and patchClubInfo PATCH the same club resource. They differ
     * only in body type, and each returns the updated Club.
     */
    @PATCH("clubs/{clubId}/")
    suspend fun patchClubAccess(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Body body: PatchClubAccessRequest
    ): NetworkResponse<Club, FableError>

    /**
     * The uuid path name differs from clubId in patchClubAccess, but both fill the same position
     * in the path.
     */
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubBook(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubBookRequest
    ): NetworkResponse<Club, FableError>

    @Multipart
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubHeroImage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Part imagePart: MultipartBody.Part
    ): NetworkResponse<Club, FableError>

    /**
     * The part name carries a closing quote and a filename on purpose. Retrofit writes it into
     * `form-data; name="…"`, so the server sees a file part named hero_image with filename
     * avatar.jpg. Without the filename it may be read as a plain form field. The Accept header
     * asks for a JSON reply to this multipart request.
     */
    @Headers("Accept: application/json")
    @Multipart
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubImage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Part("hero_image\"; filename=\"avatar.jpg") heroImage: RequestBody
    ): NetworkResponse<Club, FableError>

    @PATCH("clubs/{uuid}/")
    suspend fun patchClubInfo(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubInfoRequest
    ): NetworkResponse<Club, FableError>

    /**
     * Membership is addressed by user and club together, so both ids are required.
     */
    @PATCH("users/{userId}/clubs/{clubId}/membership/")
    suspend fun patchClubMembership(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("clubId") clubId: String,
        @Body body: PatchClubMembershipRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * The updated prefs come back in the same type that was sent.
     */
    @PATCH("clubs/{clubId}/prefs")
    suspend fun patchClubPrefs(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Body prefs: ClubPrefs
    ): NetworkResponse<ClubPrefs, FableError>

    /**
     * The whole Highlight is sent as the body of a PATCH. The server's copy comes back.
     */
    @PATCH("highlights/{highlightId}/")
    suspend fun patchHighlight(
        @Header("Authorization") jwt: String,
        @Path("highlightId") highlightId: String,
        @Body highlight: Highlight
    ): NetworkResponse<Highlight, FableError>

}
