/*
 * Declares the Retrofit service for the backend's REST endpoints. Each suspend method binds one
 * HTTP verb and path and builds the request from its parameters: path segments, query values, a
 * JSON or raw body, or multipart form parts. Every endpoint takes the caller's token and sends it
 * verbatim as the Authorization header; nothing here adds a scheme prefix or refreshes it. Most
 * calls return NetworkResponse, with the decoded payload on success and FableError as the failure
 * type, while a few return Retrofit's Response or a raw OkHttp ResponseBody. Several paged reads
 * have an overload that takes a full @Url for later pages. The nested body classes and companion
 * constants at the end supply request shapes, page sizes and endpoint strings for callers.
 */
package co.lanvizo.client

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActionCheckRequest
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.AuthTokenResponse
import co.lanvizo.data.BlockMemberRequest
import co.lanvizo.data.BookListRequest
import co.lanvizo.data.BookPosition
import co.lanvizo.data.BookPositionPostBody
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.data.CreateBookReviewRequest
import co.lanvizo.data.CreateChatRoomResponse
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.CreateEditBookListRequest
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.Highlight
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneRequest
import co.lanvizo.data.ModeratorRequest
import co.lanvizo.data.Post
import co.lanvizo.data.PostRequest
import co.lanvizo.data.Quote
import co.lanvizo.data.Reaction
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReadingGoalRequestBody
import co.lanvizo.data.UserBookListPayloadEntry
import co.lanvizo.data.annotations.AnnotationRequest
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.request.CommentDeletionRequest
import co.lanvizo.data.socialaccount.ConnectSocialAccountRequest
import co.lanvizo.data.socialaccount.ConnectSocialAccountResponse
import co.lanvizo.data.socialaccount.GroupChatRequest
import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import co.lanvizo.core.EmojiItem
import co.lanvizo.data.AppConfig
import co.lanvizo.data.Book
import co.lanvizo.data.BookBlock
import co.lanvizo.data.BookListPayload
import co.lanvizo.data.BookListResponse
import co.lanvizo.data.BookResponse
import co.lanvizo.data.BookSeries
import co.lanvizo.data.BookSummary
import co.lanvizo.data.BooksForUserListV2Payload
import co.lanvizo.data.BooksResponse
import co.lanvizo.data.Chapter
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatUserWithFollowingStatus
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
import co.lanvizo.data.FeedCarousel
import co.lanvizo.data.Folio
import co.lanvizo.data.FolioBook
import co.lanvizo.data.FollowAllRequest
import co.lanvizo.data.Genre
import co.lanvizo.data.GenreListRequest
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupChatInboxResponse
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Licenses
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.ReviewTagsResponse
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.UserSuggestion
import kotlin.Unit
import okhttp3.ResponseBody
import retrofit2.http.Url
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ClubDiscussionSummary
import co.lanvizo.data.ClubListing
import co.lanvizo.data.ClubPastBooksResponse
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.HideFollowSuggestion
import co.lanvizo.data.MediaType
import co.lanvizo.data.MilestoneDiscussionDetail
import co.lanvizo.data.MilestoneWizard
import co.lanvizo.data.MuteBookRequest
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PollData
import co.lanvizo.data.PopularGenre
import co.lanvizo.data.ReadingProgressLog
import co.lanvizo.data.RereadsReadingStatus
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.SeriesBookWrapper
import co.lanvizo.data.SimilarBooksResponse
import co.lanvizo.data.StreakDay
import co.lanvizo.data.StreakHistoryDay
import co.lanvizo.data.Subscription
import co.lanvizo.data.User
import co.lanvizo.data.UserBlock
import co.lanvizo.data.UserBookListV2Payload
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.UserProfile
import co.lanvizo.data.annotations.ParticipantResponse
import co.lanvizo.data.socialaccount.SocialAccountStatus
import co.lanvizo.core.FirebaseCloudMessagingSession
import co.lanvizo.data.ActivitySuggestionRequest
import co.lanvizo.data.BookDownloadRequest
import co.lanvizo.data.BookDownloadResponse
import co.lanvizo.data.BookListPrivacyUpdatePayload
import co.lanvizo.data.BookSeriesResponseWrapper
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.CommentRequest
import co.lanvizo.data.LicensePatchRequest
import co.lanvizo.data.LicensePatchResponse
import co.lanvizo.data.LicenseRequest
import co.lanvizo.data.LicenseResponse
import co.lanvizo.data.PostAuthRequest
import co.lanvizo.data.PostAuthResponse
import co.lanvizo.data.ProfilePatchRequest
import co.lanvizo.data.PurchaseFreeBook
import co.lanvizo.data.ReactionRequest
import co.lanvizo.data.ReadingStatusResponse
import co.lanvizo.data.RereadsReadingStatusRequest
import co.lanvizo.data.RereadsReadingStatusResponse
import co.lanvizo.data.SmsMessageRequest
import co.lanvizo.data.request.ReadingStreaksRequest
import co.lanvizo.data.socialaccount.GroupChatUserResponse
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.data.GoodReadsImportResponse
import co.lanvizo.data.ProfilePicResponse
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.RequestStreakHistory
import kotlinx.serialization.Serializable

/**
 * Retrofit interface for the Fable API endpoints.
 */
interface FableApi {
	/**
	 * Adds a book to a list by a user
	 */
	@POST("v2/users/{userId}/book_lists/book")
	suspend fun addBookToBookLists(
		@Header("Authorization") jwt: String,
		@Path("userId") userId: String,
		@Body request: BookListRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Add users to a group chat
	 */
	@POST("group_chats/{groupChatId}/members")
	suspend fun addMembersToGroupChat(
		@Header("Authorization") jwt: String,
		@Path("groupChatId") groupChatId: String,
		@Body userIds: GroupChatRequest,
	): NetworkResponse<GroupChatSummary, FableError>

	/**
	 * Add a club member as a moderator
	 */
	@PATCH("v2/clubs/{clubId}/members/{userId}")
	suspend fun addModerator(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Path("userId") userId: String,
		@Body moderatorRequest: ModeratorRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Gets the user's auth token
	 */
	@GET("auth/token")
	suspend fun authToken(
		@Header("Authorization") jwt: String
	): NetworkResponse<AuthTokenResponse, FableError>

	/**
	 * Removes a user from the club
	 */
	@DELETE("clubs/{clubId}/members/{userId}")
	suspend fun banClubMember(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Path("userId") userId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Block or mute a user
	 */
	@POST("user/blocks")
	suspend fun blockOrMuteUser(
		@Header("Authorization") jwt: String,
		@Body body: BlockMemberRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Change the status of a group chat member
	 */
	@Multipart
	@PATCH("group_chats/{groupChatId}/members/{userId}")
	suspend fun changeGroupChatMemberStatus(
		@Header("Authorization") jwt: String,
		@Path("groupChatId") groupChatId: String,
		@Path("userId") userId: String,
		@Part("state") state: RequestBody,
	): NetworkResponse<Unit, FableError>

	/**
	 * Checks if the logged in user can perform an action
	 */
	@POST("action_check/")
	suspend fun checkAction(
		@Header("Authorization") jwt: String,
		@Body actionCheckRequest: ActionCheckRequest,
	): Response<ActionCheckResponse>

	/**
	 * Connects a social account to a user account
	 */
	@POST("social_accounts")
	suspend fun connectSocialAccount(
		@Header("Authorization") jwt: String,
		@Body connectSocialAccountRequest: ConnectSocialAccountRequest,
	): NetworkResponse<ConnectSocialAccountResponse, FableError>

	/**
	 * Create an annotation
	 */
	@POST("annotations")
	suspend fun createAnnotation(
		@Header("Authorization") jwt: String,
		@Body annotationRequest: AnnotationRequest,
	): NetworkResponse<List<AnnotationResponse>, FableError>

	/**
	 * Creates (adds) a new book list to a user's book lists.
	 */
	@POST("v2/users/{userId}/book_lists")
	suspend fun createBookList(
		@Header("Authorization") jwt: String,
		@Path("userId") userId: String,
		@Body request: CreateEditBookListRequest,
	): NetworkResponse<UserBookListPayloadEntry, FableError>

	/**
	 * Shares its POST path with createPoll; only the body type differs, and here the data field
	 * carries a book-choice poll body. The success type is Unit, so nothing about the created
	 * poll, not even its id, comes back from this call.
	 */
	@POST("clubs/{clubId}/polls/")
	suspend fun createBookPoll(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Body createPollBodyRequest: CreateBookPollBodyRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Creates a new [BookPosition]
	 */
	@POST("users/{userId}/book_positions/{bookId}/{deviceId}")
	suspend fun createBookPosition(
		@Header("Authorization") jwt: String,
		@Path("userId") userId: String,
		@Path("bookId") bookId: String,
		@Path("deviceId") deviceId: String,
		@Body bookPositionPostBody: BookPositionPostBody,
	): NetworkResponse<BookPosition, FableError>

	/**
	 * Create a new book review
	 */
	@POST("books/{book_id}/reviews")
	suspend fun createBookReview(
		@Header("Authorization") jwt: String,
		@Path("book_id") bookId: String,
		@Body createRequest: CreateBookReviewRequest,
	): NetworkResponse<BookReview, FableError>

	@Multipart
	@POST("clubs")
	suspend fun createClub(
		@Header("Authorization") jwt: String,
		@Part title: MultipartBody.Part,
		@Part description: MultipartBody.Part,
		@Part genreIds0: MultipartBody.Part?,
		@Part genreIds1: MultipartBody.Part?,
		@Part genreIds2: MultipartBody.Part?,
		@Part language: List<MultipartBody.Part>,
		@Part theme: MultipartBody.Part,
		@Part currentBookId: MultipartBody.Part?,
		@Part imagePart: MultipartBody.Part?,
		@Part accessType: MultipartBody.Part,
	): NetworkResponse<Club, FableError>

	/**
	 * Create an invite to the Club
	 */
	@POST("clubs/{clubId}/club_invites")
	suspend fun createClubInvite(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
	): NetworkResponse<CreateClubInviteResponse, FableError>

	/**
	 * Create a new milestone
	 */
	@POST("clubs/{clubId}/club_books/{clubBookId}/milestones")
	suspend fun createClubMilestone(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String?,
		@Path("clubBookId") clubBookId: String?,
		@Body request: MilestoneRequest,
	): NetworkResponse<Milestone, FableError>

	/**
	 * Create a new group chat
	 */
	@POST("group_chats")
	suspend fun createGroupChat(
		@Header("Authorization") jwt: String,
		@Body userIds: GroupChatRequest,
	): NetworkResponse<GroupChatSummary, FableError>

	/**
	 * Creates a new Highlight
	 */
	@POST("highlights/")
	suspend fun createHighlight(
		@Header("Authorization") jwt: String,
		@Body highlight: Highlight,
	): NetworkResponse<Highlight, FableError>

	/**
	 * Same endpoint as createBookPoll, but its body is CreatePollBodyRequest. That class's
	 * companion offers the TEXT and BOOK strings for its type field. As with the book variant,
	 * success carries no payload.
	 */
	@POST("clubs/{clubId}/polls/")
	suspend fun createPoll(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Body createPollBodyRequest: CreatePollBodyRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Creates a new post
	 */
	@POST("user_posts")
	suspend fun createPost(
		@Header("Authorization") jwt: String,
		@Body request: PostRequest,
	): NetworkResponse<Post, FableError>

	/**
	 * Each ArrayList<RequestBody> adds one form part per element, all under the same name. Two
	 * book ids therefore give two book_ids parts, and an empty list contributes nothing. A null
	 * text body, club_id or image is skipped. The image part name carries extra text, so the
	 * Content-Disposition header becomes name="image"; filename="image.jpg", which marks the part
	 * as a file upload. The Boolean spoiler flag goes through the configured request-body
	 * converter, while the RequestBody parts are sent as given.
	 */
	@Headers("Accept: application/json")
	@Multipart
	@POST("user_posts")
	suspend fun createPostWithImage(
		@Header("Authorization") jwt: String,
		@Part("body") body: RequestBody?,
		@Part("book_ids") books: ArrayList<RequestBody>,
		@Part("club_id") clubId: RequestBody?,
		@Part("quote_ids") quoteIds: ArrayList<RequestBody>,
		@Part("contains_spoilers") spoilers: Boolean,
		@Part("image\"; filename=\"image.jpg") image: RequestBody?,
		@Part("categories") categories: ArrayList<RequestBody>,
		@Part("audience") audience: ArrayList<RequestBody>,
	): NetworkResponse<Post, FableError>

	/**
	 * Book id, text, theme and image are required here because their RequestBody parameters are
	 * non-null. Heading, key and the parent id/type pair are dropped from the form when null. The
	 * image uses the same filename-in-the-part-name form as createPostWithImage. The Accept header
	 * asks for JSON, and the reply is decoded into Quote.
	 */
	@Headers("Accept: application/json")
	@Multipart
	@POST("quotes")
	suspend fun createQuote(
		@Header("Authorization") jwt: String,
		@Part("book_id") bookId: RequestBody,
		@Part("text") text: RequestBody,
		@Part("theme") theme: RequestBody,
		@Part("image\"; filename=\"image.jpg") image: RequestBody,
		@Part("heading") heading: RequestBody?,
		@Part("key") key: RequestBody?,
		@Part("parent_id") parentId: RequestBody?,
		@Part("parent_type") parentType: RequestBody?,
	): NetworkResponse<Quote, FableError>

	/**
	 * Posts a ReadingGoalRequestBody and returns the stored ReadingGoal. editUserReadingGoal sends
	 * the same body type with PUT to v2/reading/goals/{goalId}, and deleteUserReadingGoal removes
	 * a goal by that same id.
	 */
	@POST("v2/reading/goals")
	suspend fun createUserReadingGoal(
		@Header("Authorization") jwt: String,
		@Body goalRequestBody: ReadingGoalRequestBody,
	): NetworkResponse<ReadingGoal, FableError>

	/**
	 * Delete an annotation
	 */
	@DELETE("annotations/{id}")
	suspend fun deleteAnnotation(
		@Header("Authorization") jwt: String,
		@Path("id") id: String,
	): NetworkResponse<AnnotationResponse, FableError>

	/**
	 * Deletes an entire list of the given user. removeBookFromBookList, by contrast, deletes a
	 * single book under this path's books/{bookId} child. Success carries no payload.
	 */
	@DELETE("v2/users/{userId}/book_lists/{listId}")
	suspend fun deleteBookList(
		@Header("Authorization") jwt: String,
		@Path("userId") userId: String,
		@Path("listId") listId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a message from a club book chat
	 */
	@DELETE("clubs/{clubId}/club_books/{clubBookId}/messages/{messageId}")
	suspend fun deleteChatMessageV2(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Path("clubBookId") clubBookId: String,
		@Path("messageId") messageId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a club
	 */
	@DELETE("clubs/{clubId}/")
	suspend fun deleteClub(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Delete a milestone
	 */
	@DELETE("clubs/{clubId}/club_books/{clubBookId}/milestones/{uuid}")
	suspend fun deleteClubMilestone(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String?,
		@Path("clubBookId") clubBookId: String?,
		@Path("uuid") milestoneId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a comment on a book list
	 */
	@HTTP(method = "DELETE", path = "book_lists/{bookListId}/comments", hasBody = true)
	suspend fun deleteCommentForBookList(
		@Header("Authorization") jwt: String,
		@Path("bookListId") bookListId: String,
		@Body request: CommentDeletionRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a comment on a post
	 */
	@HTTP(method = "DELETE", path = "user_posts/{postId}/comments", hasBody = true)
	suspend fun deleteCommentForPost(
		@Header("Authorization") jwt: String,
		@Path("postId") postId: String,
		@Body request: CommentDeletionRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a comment on a reading log entry
	 */
	@HTTP(method = "DELETE", path = "reading_logs/{uuid}/comments", hasBody = true)
	suspend fun deleteCommentForReadingLog(
		@Header("Authorization") jwt: String,
		@Path("uuid") readingLogId: String,
		@Body request: CommentDeletionRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a comment on a review
	 */
	@HTTP(method = "DELETE", path = "reviews/{reviewUuid}/comments", hasBody = true)
	suspend fun deleteCommentForReview(
		@Header("Authorization") jwt: String,
		@Path("reviewUuid") reviewId: String,
		@Body request: CommentDeletionRequest,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes the Goodreads import
	 */
	@DELETE("import_books/good_reads")
	suspend fun deleteGoodReadsImport(
		@Header("Authorization") jwt: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Delete a group chat
	 */
	@DELETE("/api/group_chats/{groupChatId}")
	suspend fun deleteGroupChat(
		@Header("Authorization") jwt: String,
		@Path("groupChatId") groupChatId: String,
	): NetworkResponse<Unit, FableError>

	@HTTP(method = "DELETE", path = "/api/group_chats/{groupChatId}/comments", hasBody = true)
	suspend fun deleteGroupChatMessage(
		@Header("Authorization") jwt: String,
		@Path("groupChatId") groupChatId: String,
		@Body request: CommentDeletionRequest,
	): NetworkResponse<Unit, FableError>

	@HTTP(method = "DELETE", path = "book_lists/{bookListId}/reactions", hasBody = true)
	suspend fun deleteLikeBookList(
		@Header("Authorization") jwt: String,
		@Path("bookListId") messageId: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>

	/**
	 * The reading-log counterpart of deleteLikeBookList. The ReactionContent body is sent with
	 * DELETE, and the returned ReactionSummary can replace local counts without a re-fetch.
	 * postLikeToReadingLog posts to the same path.
	 */
	@HTTP(method = "DELETE", path = "reading_logs/{uuid}/reactions", hasBody = true)
	suspend fun deleteLikeReadingLog(
		@Header("Authorization") jwt: String,
		@Path("uuid") id: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>

	@HTTP(method = "DELETE", path = "reviews/{reviewUuid}/reactions", hasBody = true)
	suspend fun deleteLikeReview(
		@Header("Authorization") jwt: String,
		@Path("reviewUuid") reviewUuid: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>

	/**
	 * The user-post form of the like removal. The post_uuid segment takes userPostUuid, and the
	 * body names the reaction being removed. postLikeToUserPost and getLikeAuthorsForUserPosts
	 * share this reactions collection, though the latter writes the placeholder as postUuid.
	 */
	@HTTP(method = "DELETE", path = "user_posts/{post_uuid}/reactions", hasBody = true)
	suspend fun deleteLikeUserPost(
		@Header("Authorization") jwt: String,
		@Path("post_uuid") userPostUuid: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>

	/**
	 * Here the reaction content travels in the path rather than a body. Retrofit percent-encodes
	 * it as one segment, since encoded defaults to false, so a slash or space inside it cannot
	 * split or break the URL. postMessageReaction adds to the same messages/{id}/reactions
	 * collection, and getReactionAuthorsForMessage reads the same content path.
	 */
	@DELETE("messages/{messageId}/reactions/{content}")
	suspend fun deleteMessageReaction(
		@Header("Authorization") jwt: String,
		@Path("messageId") messageId: String,
		@Path("content") content: String,
	): NetworkResponse<Reaction, FableError>

	/**
	 * Deletes one poll of a club. The pollId is the same id that getPollDetails, getPollVoters and
	 * voteInPoll take under clubs/{clubId}/polls.
	 */
	@DELETE("clubs/{clubId}/polls/{pollId}")
	suspend fun deletePoll(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Path("pollId") pollId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a post by id on the same user_posts/{postId} path that getPost reads and
	 * updatePostWithImage patches. No body is returned.
	 */
	@DELETE("user_posts/{postId}")
	suspend fun deletePost(
		@Header("Authorization") jwt: String,
		@Path("postId") postId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * statusId picks one reading-status entry of the book. Entries come from
	 * getRereadsReadingStatus or postRereadsReadingStatus, and updateRereadsReadingStatus patches
	 * this same path.
	 */
	@DELETE("books/{bookId}/reading_status/{statusId}")
	suspend fun deleteRereadsReadingStatus(
		@Header("Authorization") jwt: String,
		@Path("bookId") bookId: String,
		@Path("statusId") statusId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes by review id alone on reviews/{review_id}. Creation and update instead go through
	 * books/{book_id}/reviews, so only those two calls need the book id.
	 */
	@DELETE("reviews/{review_id}")
	suspend fun deleteReview(
		@Header("Authorization") jwt: String,
		@Path("review_id") reviewId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Deletes a linked social account from a user account
	 */
	@DELETE("social_accounts")
	suspend fun deleteSocialAccount(
		@Header("Authorization") jwt: String,
		@Query("provider") provider: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * DELETE on the same settings/profile/ path that getProfile reads and patchProfile changes. No
	 * user id is sent, so the token alone decides which account the request targets.
	 */
	@DELETE("settings/profile/")
	suspend fun deleteUser(
		@Header("Authorization") jwt: String
	): NetworkResponse<Unit, FableError>

	/**
	 * Removes a goal by the id found in ReadingGoal results, such as those from
	 * getUserReadingGoals or getCurrentUserReadingGoal. Success carries no payload.
	 */
	@DELETE("v2/reading/goals/{goalId}")
	suspend fun deleteUserReadingGoal(
		@Header("Authorization") jwt: String,
		@Path("goalId") goalId: String,
	): NetworkResponse<Unit, FableError>

	/**
	 * Edits an existing book list of a user
	 */
	@PUT("v2/users/{userId}/book_lists/{listId}")
	suspend fun editBookList(
		@Header("Authorization") jwt: String,
		@Path("userId") userId: String,
		@Path("listId") listId: String,
		@Body request: CreateEditBookListRequest,
	): NetworkResponse<UserBookListPayloadEntry, FableError>

	/**
	 * PUT sends the whole ReadingGoalRequestBody for the goal at goalId, where
	 * createUserReadingGoal POSTs the same type to the collection. Both return the resulting
	 * ReadingGoal.
	 */
	@PUT("v2/reading/goals/{goalId}")
	suspend fun editUserReadingGoal(
		@Header("Authorization") jwt: String,
		@Path("goalId") goalId: String,
		@Body goalRequestBody: ReadingGoalRequestBody,
	): NetworkResponse<ReadingGoal, FableError>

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
     * Reads from the same path that followAllSuggestions posts to. A null jobId drops the job_id
     * query entirely, because Retrofit omits null query values. getInviteSuggestions uses the same
     * shape on the invites path.
     */
    @GET("user_contact_import/follows")
    suspend fun getFollowSuggestions(
        @Header("Authorization") jwt: String,
        @Query("job_id") jobId: String?,
    ): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError>

    /**
     * Follows by POSTing to the other user's followers collection, with no body, and returns the
     * new SocialConnection. unfollowUser reverses it with a DELETE on followers/delete, and
     * getRelationship reads the connection under the same collection.
     */
    @POST("users/{userId}/followers")
    suspend fun followUser(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
    ): NetworkResponse<SocialConnection, FableError>

    /**
     * Sends the GenreListRequest and receives a list of Genre. unfollowGenres posts the same body
     * type to genres/unfollow and returns the same list type.
     */
    @POST("genres/follow")
    suspend fun followGenres(
        @Header("Authorization") jwt: String,
        @Body genreListRequest: GenreListRequest,
    ): NetworkResponse<List<Genre>, FableError>

    /**
     * Returns the genres the token's user follows, with no paging parameters, so the whole list
     * arrives in one response.
     */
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
     * Both queries default to null, and Retrofit leaves null queries out, so a call with defaults
     * sends neither limit nor offset. Later pages go through getBookBlocksPage. Rows here are
     * books hidden with muteBook; unmuteBook removes one by book id.
     */
    @GET("book/blocks")
    suspend fun getBookBlocks(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
    ): NetworkResponse<PaginatedPayload<BookBlock>, FableError>

    // loads a further page from a full URL
    @GET
    suspend fun getBookBlocksPage(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<BookBlock>, FableError>

    /**
     * limit and offset are both required here, unlike the nullable paging of getBookBlocks. For
     * example, offset 40 with limit 20 asks for the third page of 20. PAGINATION_START (0) is the
     * first offset.
     */
    @GET("books/{book_id}/reviews")
    suspend fun getBookReviewsForBook(
        @Header("Authorization") jwt: String,
        @Path("book_id") bookId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError>

    /**
     * Fetches one book by id. getSimilarBooks, getBookChapters and getReviewResults(bookId)
     * address the same books/{bookId} resource.
     */
    @GET("books/{bookId}")
    suspend fun getBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<BookResponse, FableError>

    /**
     * Both filters default to null and are then omitted, so the plain call asks for chapters
     * without chapter_types or club_book_id. Passing a club book id adds club_book_id to the
     * query.
     */
    @GET("books/{bookId}/chapters/")
    suspend fun getBookChapters(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("chapter_types") chapterTypes: String? = null,
        @Query("club_book_id") clubBookId: String? = null,
    ): NetworkResponse<List<Chapter>, FableError>

    /**
     * The id passed is placed directly after clubs/ in the path, though the parameter is named
     * clubBookId. The result is a single unpaged list.
     */
    @GET("clubs/{clubBookId}/grouped_highlights/")
    suspend fun getClubGroupedHighlights(
        @Header("Authorization") jwt: String,
        @Path("clubBookId") clubBookId: String,
    ): NetworkResponse<List<GroupedHighlight>, FableError>

    /**
     * Like getClubGroupedHighlights, it puts its clubBookId straight after clubs/ and returns an
     * unpaged list.
     */
    @GET("clubs/{clubBookId}/discussion_prompts/")
    suspend fun getClubBookDiscussionPrompts(
        @Header("Authorization") jwt: String,
        @Path("clubBookId") clubBookId: String,
    ): NetworkResponse<List<DiscussionPrompt>, FableError>

    /**
     * Reads club suggestions for one book and decodes them into a single ClubSuggestions object
     * rather than a list.
     */
    @GET("books/{bookId}/club_suggestion/")
    suspend fun getClubSuggestionsForBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<ClubSuggestions, FableError>

    /**
     * Fetches series details. getSeriesBooks reads the books of the same series_id, and
     * searchBookSeries finds series ids.
     */
    @GET("book_series/{series_id}")
    suspend fun getBookSeries(
        @Header("Authorization") jwt: String,
        @Path("series_id") seriesId: String,
    ): NetworkResponse<BookSeries, FableError>

    /**
     * Without a device segment, this returns the positions stored for the book as a list. Compare
     * getBookPosition, which reads one device's position, and createBookPosition, which writes it.
     */
    @GET("users/{userId}/book_positions/{bookId}")
    suspend fun getBookPositions(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<List<BookPosition>, FableError>

    /**
     * Adds deviceId as a third segment to address the single position that createBookPosition
     * writes for this user, book and device.
     */
    @GET("users/{userId}/book_positions/{bookId}/{deviceId}")
    suspend fun getBookPosition(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
        @Path("deviceId") deviceId: String,
    ): NetworkResponse<BookPosition, FableError>

    /**
     * archive is non-null, so it is always sent as true or false. limit and offset are omitted
     * when null. TEMP_ARCHIVED_FOLIOS_PAGE_SIZE in the companion holds 100, which a caller can
     * pass as the limit.
     */
    @GET("folios/")
    suspend fun getFolios(
        @Header("Authorization") jwt: String,
        @Query("archive") archive: Boolean,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
    ): NetworkResponse<List<Folio>, FableError>

    /**
     * Lists the books of one folio, with no paging, so the full list comes in one response.
     */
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

    /**
     * Offset-paged reviews written by a user. It has the same limit/offset contract as
     * getBookReviewsForBook, but is keyed by user_id.
     */
    @GET("users/{user_id}/reviews")
    suspend fun getBookReviewsForUser(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError>

    /**
     * Both path values are typed nullable, yet Retrofit throws IllegalArgumentException when a
     * path value is null, so callers must pass both ids. The result is one BookReview, not a list.
     */
    @GET("users/{user_id}/reviews/{book_id}")
    suspend fun getBookReviewByUserOfBook(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String?,
        @Path("book_id") bookId: String?,
    ): NetworkResponse<BookReview, FableError>

    /**
     * Reads one review by id on the same reviews/{review_id} path that deleteReview targets.
     */
    @GET("reviews/{review_id}")
    suspend fun getBookReviewById(
        @Header("Authorization") jwt: String,
        @Path("review_id") reviewId: String,
    ): NetworkResponse<BookReview, FableError>

    /**
     * non_fiction is passed as a String rather than a Boolean, so whatever text the caller
     * supplies is sent unchanged.
     */
    @GET("review/labels")
    suspend fun getBookReviewTags(
        @Header("Authorization") jwt: String,
        @Query("non_fiction") nonFiction: String,
    ): NetworkResponse<ReviewTagsResponse, FableError>

    /**
     * Same path as getUserHighlights, plus the deleted flag, which is always sent as true or
     * false.
     */
    @GET("users/{userId}/highlights/")
    suspend fun getDeletedUserHighlights(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("deleted") deleted: Boolean,
    ): NetworkResponse<List<Highlight>, FableError>

    /**
     * The most heavily filtered read. Nullable filters are omitted when null, and each list
     * becomes one query per element: genreIds ["a","b"] yields genre_id=a&genre_id=b, while an
     * empty list adds nothing. withRatings defaults to null. rereads has no default, so callers
     * must pass it, even as null. Follow-up pages use the overload below that takes a full URL.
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
        @Query("with_ratings") withRatings: Boolean? = null,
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
     * The timezone string is always sent, so the same call can return different results for
     * different timezone values. The reply bundles currently reading books with streak data.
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

    /**
     * Reads one club. The trailing slash is part of the path, as in deleteClub and the
     * clubs/{uuid}/ patch calls.
     */
    @GET("clubs/{clubId}/")
    suspend fun getClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<Club, FableError>

    /**
     * Uses POST for a read: the slugs go in a ClubSlugListRequest body, and the matching clubs
     * come back as a list.
     */
    @POST("clubs/club_list")
    suspend fun getClubsBySlug(
        @Header("Authorization") jwt: String,
        @Body request: ClubSlugListRequest,
    ): NetworkResponse<List<Club>, FableError>

    /**
     * Reads club preferences. patchClubPrefs sends a full ClubPrefs to the same path and returns
     * the stored result.
     */
    @GET("clubs/{clubId}/prefs")
    suspend fun getClubPrefs(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<ClubPrefs, FableError>

    /**
     * The older, unpaged form, where the all flag is always sent. Kotlin picks between this and
     * the paged v2 overload by the argument list: a single Boolean selects this one.
     */
    @GET("clubs/{clubId}/members/")
    suspend fun getClubMembers(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Query("all") getAllMembers: Boolean,
    ): NetworkResponse<List<ClubMember>, FableError>

    /**
     * The paged v2 overload. A null search or ordering is omitted, while limit and offset are
     * required. CLUB_MEMBERS_PAGE_SIZE (100) is available as a limit.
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

    /**
     * Reads one featured list by id from the unversioned featured_book_lists path. The list reads
     * below use the v2 path.
     */
    @GET("featured_book_lists/{listId}/")
    suspend fun getFeaturedBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
    ): NetworkResponse<BookListPayload, FableError>

    /**
     * Returns every featured list from the v2 path, with no filter. getFeaturedBookListsByType
     * adds media_type to the same request.
     */
    @GET("v2/featured_book_lists/")
    suspend fun getFeaturedBookLists(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<BookListPayload>, FableError>

    /**
     * The same v2 path as getFeaturedBookLists, plus a required media_type string.
     */
    @GET("v2/featured_book_lists/")
    suspend fun getFeaturedBookListsByType(
        @Header("Authorization") jwt: String,
        @Query("media_type") type: String,
    ): NetworkResponse<List<BookListPayload>, FableError>

    /**
     * A null year is omitted from the query, so the request then carries no year filter.
     * FINISHED_BOOKS_PAGE_SIZE (100) is available as the limit.
     */
    @GET("users/{user_id}/finished_books")
    suspend fun getFinishedBooks(
        @Header("Authorization") jwt: String,
        @Path("user_id") userId: String,
        @Query("year") year: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<BookSummary>, FableError>

    /**
     * Offset-paged free ebooks. Unlike most lists here, it decodes into BookListResponse rather
     * than PaginatedPayload.
     */
    @GET("books/free_books")
    suspend fun getFreeEbooks(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<BookListResponse, FableError>

    /**
     * Takes no parameters besides the token and returns a plain list of Book.
     */
    @GET("book_recommendations/")
    suspend fun getForYouBookList(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<Book>, FableError>

    /**
     * genre_id, limit and offset are all required, and the result is a bare list, so there is no
     * total count to page against.
     */
    @GET("popular_books_by_genre")
    suspend fun getBooksForGenre(
        @Header("Authorization") jwt: String,
        @Query("genre_id") genreId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<List<Book>, FableError>

    /**
     * Both query and country are always sent, and the result is decoded into FableOffers.
     */
    @GET("billing/offers/")
    suspend fun getClubOffers(
        @Header("Authorization") jwt: String,
        @Query("query") query: String,
        @Query("country") countryCode: String,
    ): NetworkResponse<FableOffers, FableError>

    /**
     * With type left at its null default, the type query is omitted.
     */
    @GET("emojis")
    suspend fun getEmojis(
        @Header("Authorization") jwt: String,
        @Query("type") type: String? = null,
    ): NetworkResponse<PaginatedPayload<EmojiItem>, FableError>

    /**
     * Same annotations path as getAnnotations, but filtered only by club_book_id.
     */
    @GET("annotations")
    suspend fun getAnnotationsByClubBookId(
        @Header("Authorization") jwt: String,
        @Query("club_book_id") clubBookId: String,
    ): NetworkResponse<List<AnnotationResponse>, FableError>

    /**
     * Adds book_id alongside club_book_id. Both are required here, so the request always carries
     * both filters.
     */
    @GET("annotations")
    suspend fun getAnnotations(
        @Header("Authorization") jwt: String,
        @Query("book_id") bookId: String,
        @Query("club_book_id") clubBookId: String,
    ): NetworkResponse<List<AnnotationResponse>, FableError>

    /**
     * Both type and limit are required, and there is no offset, so only one page can be requested.
     */
    @GET("jobs")
    suspend fun getJobs(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("limit") limit: Int,
    ): NetworkResponse<PaginatedPayload<FableJob>, FableError>

    /**
     * The leading slash makes this path resolve from the host root instead of the base URL's path,
     * the same as deleteGroupChat. getAllMembersToGroupChat uses the relative group_chats form.
     */
    @GET("/api/group_chats/{groupChatId}")
    suspend fun getGroupChatById(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
    ): NetworkResponse<GroupChatSummary, FableError>

    /**
     * limit defaults to null and is then omitted, while offset is always sent.
     * getGroupChatListForUserAndState hits the same path filtered by state.
     */
    @GET("group_chats")
    suspend fun getGroupChatListForUser(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int,
    ): NetworkResponse<GroupChatInboxResponse, FableError>

    /**
     * Same path as getGroupChatListForUser, but sends only the state filter and no paging values.
     */
    @GET("group_chats")
    suspend fun getGroupChatListForUserAndState(
        @Header("Authorization") jwt: String,
        @Query("state") state: String,
    ): NetworkResponse<GroupChatInboxResponse, FableError>

    /**
     * Returns the members of a group chat together with their following status. It takes no paging
     * parameters.
     */
    @GET("group_chats/{groupChatId}/members")
    suspend fun getAllMembersToGroupChat(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
    ): NetworkResponse<PaginatedPayload<ChatUserWithFollowingStatus>, FableError>

    /**
     * Threaded comments use cursor paging. A null thread parent id/type, page_size or cursor is
     * omitted. thread_parent_only is non-null and always sent as true or false. For a first page a
     * caller can pass only threadParentOnly, and later requests add the cursor.
     */
    @GET("book_lists/{listId}/comments")
    suspend fun getCommentsForBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
        @Query("thread_parent_id") threadParentId: String? = null,
        @Query("thread_parent_type") threadParentType: String? = null,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Lighter than the other comment reads: no thread_parent_type or thread_parent_only is sent.
     * Null values are left out of the query.
     */
    @GET("reading_logs/{uuid}/comments")
    suspend fun getCommentsForReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Query("thread_parent_id") threadParentId: String? = null,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Follows the same threading and cursor contract as getCommentsForBookList, on a review's
     * comments.
     */
    @GET("reviews/{reviewUuid}/comments")
    suspend fun getCommentsForReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Query("thread_parent_id") threadParentId: String? = null,
        @Query("thread_parent_type") threadParentType: String? = null,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Follows the same threading and cursor contract as getCommentsForBookList, on a post's
     * comments.
     */
    @GET("user_posts/{postId}/comments")
    suspend fun getCommentsForPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Query("thread_parent_id") threadParentId: String? = null,
        @Query("thread_parent_type") threadParentType: String? = null,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Reads the token owner's credit balance, with no parameters.
     */
    @GET("credit/balance")
    suspend fun getCreditBalance(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<CreditBalanceResponse, FableError>

    /**
     * Both path values are nullable in type, but Retrofit throws IllegalArgumentException on a
     * null path value, so both must be set.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/rooms")
    suspend fun getDiscussionUnreadCounts(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String?,
        @Path("clubBookId") clubBookId: String?,
    ): NetworkResponse<List<DiscussionActivity>, FableError>

    /**
     * Fetches one club track by id.
     */
    @GET("club_tracks/{clubTrackId}")
    suspend fun getClubTrack(
        @Header("Authorization") jwt: String,
        @Path("clubTrackId") clubTrackId: String,
    ): NetworkResponse<ClubTrack, FableError>

    /**
     * type is required. count defaults to null and is then omitted. getFilteredClubGenres hits the
     * same genres/ path with extra flags.
     */
    @GET("genres/")
    suspend fun getClubGenres(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("count") count: Boolean? = null,
    ): NetworkResponse<List<GenreWithCount>, FableError>

    /**
     * Each nullable flag (free_ebook, premium, career, count) is sent only when non-null. With all
     * of them null, this request is the same as getClubGenres.
     */
    @GET("genres/")
    suspend fun getFilteredClubGenres(
        @Header("Authorization") jwt: String,
        @Query("type") type: String,
        @Query("free_ebook") freeEbook: Boolean?,
        @Query("premium") premium: Boolean?,
        @Query("career") career: Boolean?,
        @Query("count") count: Boolean? = null,
    ): NetworkResponse<List<GenreWithCount>, FableError>

    /**
     * count is omitted when left at its null default.
     */
    @GET("clubs/languages")
    suspend fun getClubLanguages(
        @Header("Authorization") jwt: String,
        @Query("count") count: Boolean? = null,
    ): NetworkResponse<List<ClubLanguage>, FableError>

    /**
     * Reads the popular_clubs path as a plain list of Club.
     */
    @GET("popular_clubs")
    suspend fun getClubsStartingSoon(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<Club>, FableError>

    /**
     * Reads one list from the unversioned book_lists path and decodes the same
     * UserBookListPayloadEntry type that createBookList and editBookList return.
     */
    @GET("book_lists/{listId}")
    suspend fun getBookList(
        @Header("Authorization") jwt: String,
        @Path("listId") listId: String,
    ): NetworkResponse<UserBookListPayloadEntry, FableError>

    /**
     * Cursor-paged feed. debug, cursor and page_size are non-null, so all three are always sent.
     * The next request passes the cursor obtained from the previous CursorPayload.
     */
    @GET("v2/feed")
    suspend fun getHomeFeed(
        @Header("Authorization") jwt: String,
        @Query("debug") debug: Boolean,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * Takes only the token and returns carousel entries as an unpaged list.
     */
    @GET("v2/feed/friends_carousel")
    suspend fun getHomeFeedFriendsCarousel(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<List<FeedCarousel>, FableError>

    /**
     * Same v2/feed path. Each book id becomes its own search_books query, and a null list omits
     * them. No debug flag is sent here.
     */
    @GET("v2/feed")
    suspend fun getHomeFeedForBooks(
        @Header("Authorization") jwt: String,
        @Query("search_books") bookIds: List<String>?,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * The invites counterpart of getFollowSuggestions. A null jobId drops job_id.
     */
    @GET("user_contact_import/invites")
    suspend fun getInviteSuggestions(
        @Header("Authorization") jwt: String,
        @Query("job_id") jobId: String?,
    ): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError>

    /**
     * Reads the licenses collection. requestLicense posts to the same path, and patchLicense
     * changes one device's entry.
     */
    @GET("licenses/")
    suspend fun getLicenses(
        @Header("Authorization") jwt: String,
    ): NetworkResponse<Licenses, FableError>

    /**
     * The parameter is named messageId but fills the bookListId path segment. limit is omitted
     * when null. DEFAULT_AUTHOR_MAX (100) is a companion value a caller can pass.
     */
    @GET("book_lists/{bookListId}/reactions/likes")
    suspend fun getLikeAuthorsForBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") messageId: String,
        @Query("limit") limit: Int? = null,
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * Unlike the other like-author reads, this one has no limit parameter.
     */
    @GET("reading_logs/{uuid}/reactions/likes")
    suspend fun getLikeAuthorsForReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * Reads who liked a review. The optional limit is omitted when null.
     */
    @GET("reviews/{reviewUuid}/reactions/likes")
    suspend fun getLikeAuthorsForReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") messageId: String,
        @Query("limit") limit: Int? = null
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * Reads who liked a post. The optional limit is omitted when null.
     */
    @GET("user_posts/{postUuid}/reactions/likes")
    suspend fun getLikeAuthorsForUserPosts(
        @Header("Authorization") jwt: String,
        @Path("postUuid") messageId: String,
        @Query("limit") limit: Int? = null
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * item_type selects the collection segment, so one method serves every
     * {type}/{id}/comments/mentions path. Both path values must be non-null, since Retrofit throws
     * on null path values. A null search is omitted.
     */
    @GET("{item_type}/{item_id}/comments/mentions")
    suspend fun getMentionSuggestions(
        @Header("Authorization") jwt: String,
        @Path("item_type") itemType: String?,
        @Path("item_id") itemId: String?,
        @Query("search") query: String?
    ): NetworkResponse<CursorPayload<User>, FableError>

    /**
     * search is required, and limit is left out when null.
     */
    @GET("user_posts/user_mentions")
    suspend fun getMentionsForPost(
        @Header("Authorization") jwt: String,
        @Query("search") queryString: String,
        @Query("limit") limit: Int?,
    ): NetworkResponse<CursorPayload<User>, FableError>

    /**
     * Fetches a single club-book message by id. deleteChatMessageV2 uses the same path.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/messages/{uuid}")
    suspend fun getMessage(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Path("uuid") messageId: String,
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * A null cursor is omitted from the query. Later pages pass the cursor from the previous
     * ChatMessagesResponse.
     */
    @GET("group_chats/{groupChatId}/comments")
    suspend fun getMessagesForGroupChat(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Query("cursor") cursor: String?
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Same endpoint as getMessagesForRoomOrThread, but every query is non-null and always sent.
     * The reply stays as a raw ResponseBody, which the caller must read or close to free the
     * connection.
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
     * The decoded form of the club-book message read. A null room or thread value is omitted.
     * thread_parent_only and cursor are always sent.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun getMessagesForRoomOrThread(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Query("room_id") roomId: String?,
        @Query("thread_parent_id") threadParentId: String?,
        @Query("thread_parent_type") threadParentType: String?,
        @Query("thread_parent_only") threadParentOnly: Boolean,
        @Query("cursor") cursor: String
    ): NetworkResponse<ChatMessagesResponse, FableError>

    /**
     * Both club path values must be non-null at call time, despite their nullable types. The
     * milestone id picks the discussion detail to fetch.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/milestone_discussions/{milestoneId}")
    suspend fun getMilestoneDiscussionDetail(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String?,
        @Path("clubBookId") clubBookId: String?,
        @Path("milestoneId") milestoneId: String
    ): NetworkResponse<MilestoneDiscussionDetail, FableError>

    /**
     * The v2 path returns a summary of every milestone discussion for the club book. The detail
     * call above uses the unversioned path.
     */
    @GET("v2/clubs/{clubId}/club_books/{clubBookId}/milestone_discussions")
    suspend fun getMilestoneDiscussionPreviews(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String?,
        @Path("clubBookId") clubBookId: String?
    ): NetworkResponse<ClubDiscussionSummary, FableError>

    /**
     * timezone is always sent, and the result is decoded into EomWrapAssets.
     */
    @GET("monthly_wrapup")
    suspend fun getMonthlyWrapAssets(
        @Header("Authorization") jwt: String,
        @Query("timezone") timezone: String
    ): NetworkResponse<EomWrapAssets, FableError>

    /**
     * cursor and page_size are always sent. DEFAULT_PAGE_SIZE (20) can serve as page_size.
     * markNotificationRead and markAllNotificationsRead act on the same v2/notifications
     * collection.
     */
    @GET("v2/notifications")
    suspend fun getNotifications(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * Lists owned books. purchaseFreeBook posts to the same path, and removeOwnedBook deletes one
     * entry.
     */
    @GET("v2/books/owned/")
    suspend fun getOwnedBooks(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<OwnedBook>, FableError>

    @GET("annotations/participants")
    suspend fun getParticipants(
        @Header("Authorization") jwt: String,
        @Query("annotation_id") annotationIds: List<String>
    ): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError>

    /**
     * This overload takes a complete URL, or one relative to the base URL, in place of the
     * annotated path.
     */
    @GET
    suspend fun getParticipants(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError>

    /**
     * Note the club_books segment. getClubBooks reads the books path instead and returns a plain
     * list.
     */
    @GET("clubs/{clubId}/club_books/")
    suspend fun getPastClubBooks(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String
    ): NetworkResponse<ClubPastBooksResponse, FableError>

    /**
     * Reads one poll of a club into PollData.
     */
    @GET("clubs/{clubId}/polls/{pollId}")
    suspend fun getPollDetails(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("pollId") pollId: String
    ): NetworkResponse<PollData, FableError>

    /**
     * Only offset is sent; the page size is left to the server.
     */
    @GET("clubs/{clubId}/polls/{pollId}/voters/")
    suspend fun getPollVoters(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("pollId") pollId: String,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<co.lanvizo.data.Voter>, FableError>

    /**
     * The fixed weighted_order query is written into the path string, so every call sends it.
     */
    @GET("genres?weighted_order=true")
    suspend fun getPopularGenres(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<PopularGenre>, FableError>

    /**
     * Reads one post by id.
     */
    @GET("user_posts/{postId}")
    suspend fun getPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String
    ): NetworkResponse<Post, FableError>

    /**
     * The parameter named pageSize fills the limit query. Paging is by offset, although the result
     * type is CursorPayload.
     */
    @GET("books/{bookId}/user_posts/")
    suspend fun getPostsForBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String
    ): NetworkResponse<CursorPayload<Post>, FableError>

    /**
     * Reads the token owner's own profile as User. patchProfile returns the same type.
     */
    @GET("settings/profile/")
    suspend fun getProfile(@Header("Authorization") jwt: String): NetworkResponse<User, FableError>

    /**
     * cursor, page_size and every nullable filter set to null are omitted. The three flags default
     * to null. genre_ids takes one String, so joining several ids into it is up to the caller.
     */
    @GET("public_clubs/")
    suspend fun getPublicClubs(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int,
        @Query("ordering") ordering: String?,
        @Query("genre_ids") genreIds: String?,
        @Query("type") type: String?,
        @Query("free_ebook") freeEbook: Boolean? = null,
        @Query("premium") premium: Boolean? = null,
        @Query("career") career: Boolean? = null,
        @Query("language") language: String?
    ): NetworkResponse<CursorPayload<ClubListing>, FableError>

    /**
     * getQuoteResponseBody requests the same path but skips decoding.
     */
    @GET("quotes/{id}")
    suspend fun getQuote(
        @Header("Authorization") jwt: String,
        @Path("id") id: String,
    ): NetworkResponse<Quote, FableError>

    /**
     * Returns the raw body of the quote, which the caller must consume or close.
     */
    @GET("quotes/{id}")
    suspend fun getQuoteResponseBody(
        @Header("Authorization") jwt: String,
        @Path("id") id: String,
    ): NetworkResponse<ResponseBody, FableError>

    /**
     * Uses the same messages/{id}/reactions/{content} path as deleteMessageReaction, but with GET.
     * content is percent-encoded as one segment.
     */
    @GET("messages/{messageId}/reactions/{content}")
    suspend fun getReactionAuthorsForMessage(
        @Header("Authorization") jwt: String,
        @Path("messageId") messageId: String,
        @Path("content") content: String
    ): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * The last segment is a fixed, already percent-encoded literal, so callers cannot choose
     * another one. removeReaction uses the same literal. limit and offset are always sent.
     */
    @GET("timeline/{activityId}/reactions/%F0%9F%98%8D")
    suspend fun getReactions(
        @Header("Authorization") jwt: String,
        @Path("activityId") activityId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * Reads one goal by id on the same path that editUserReadingGoal and deleteUserReadingGoal
     * target.
     */
    @GET("v2/reading/goals/{goalId}")
    suspend fun getReadingGoalByGoalId(
        @Header("Authorization") jwt: String,
        @Path("goalId") goalId: String
    ): NetworkResponse<ReadingGoal, FableError>

    /**
     * Reads one reading log as ReadingProgressLog. The comment and reaction calls for the same
     * uuid use reading_logs/{uuid}/....
     */
    @GET("reading_logs/{uuid}")
    suspend fun getReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String
    ): NetworkResponse<ReadingProgressLog, FableError>

    /**
     * Takes only the token and decodes into the same BooksResponseWrapper type that searchBooks
     * returns.
     */
    @GET("books/top_reviewed_books")
    suspend fun getRecentlyReviewedBooks(
        @Header("Authorization") jwt: String
    ): NetworkResponse<BooksResponseWrapper, FableError>

    /**
     * A null genreId is omitted, leaving an unfiltered request.
     */
    @GET("club_recommendations")
    suspend fun getRecommendedClubs(
        @Header("Authorization") jwt: String,
        @Query("genre_id") genreId: String?
    ): NetworkResponse<List<Club>, FableError>

    /**
     * Reads the connection under the first user's followers collection, keyed by the other user.
     */
    @GET("users/{myId}/followers/{otherUserId}")
    suspend fun getRelationship(
        @Header("Authorization") jwt: String,
        @Path("myId") myId: String,
        @Path("otherUserId") otherUserId: String
    ): NetworkResponse<SocialConnection, FableError>

    /**
     * limit is omitted when null. The entries returned carry the ids that
     * updateRereadsReadingStatus and deleteRereadsReadingStatus take.
     */
    @GET("books/{bookId}/reading_status")
    suspend fun getRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Query("limit") limit: Int? = null
    ): NetworkResponse<PaginatedPayload<RereadsReadingStatus>, FableError>

    /**
     * The club-book overload. Kotlin picks it over the book overload because it has three String
     * arguments.
     */
    @GET("clubs/{clubId}/club_books/{clubBookId}/review_results")
    suspend fun getReviewResults(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String
    ): NetworkResponse<ReviewResultsSummary, FableError>

    /**
     * The book overload, which reads results for a book outside any club context.
     */
    @GET("books/{bookId}/review_results")
    suspend fun getReviewResults(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<ReviewResultsSummary, FableError>

    /**
     * include_season_0 is non-null, so it is always sent as true or false.
     */
    @GET("book_series/{series_id}/books")
    suspend fun getSeriesBooks(
        @Header("Authorization") jwt: String,
        @Path("series_id") seriesId: String,
        @Query("include_season_0") includeSeason0: Boolean
    ): NetworkResponse<PaginatedPayload<SeriesBookWrapper>, FableError>

    /**
     * Reads similar books for one book id.
     */
    @GET("books/{bookId}/similar_books/")
    suspend fun getSimilarBooks(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<SimilarBooksResponse, FableError>

    /**
     * Returns a list even for a single provider. deleteSocialAccount sends the same provider
     * query.
     */
    @GET("social_accounts")
    suspend fun getSocialAccountStatus(
        @Header("Authorization") jwt: String,
        @Query("provider") provider: String
    ): NetworkResponse<List<SocialAccountStatus>, FableError>

    /**
     * limit and offset are omitted while they stay at their null defaults. updateStreaksHistory
     * posts to this same path.
     */
    @GET("v2/reading/streaks/history")
    suspend fun getStreaksHistory(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null
    ): NetworkResponse<PaginatedPayload<StreakDay>, FableError>

    /**
     * date is required, and its format is whatever string the caller supplies.
     */
    @GET("v2/reading/streaks/history/books")
    suspend fun getStreaksHistoryDay(
        @Header("Authorization") jwt: String,
        @Query("date") date: String
    ): NetworkResponse<StreakHistoryDay, FableError>

    /**
     * Lists the token owner's subscriptions.
     */
    @GET("billing/subscriptions")
    suspend fun getSubscriptions(
        @Header("Authorization") jwt: String
    ): NetworkResponse<List<Subscription>, FableError>

    /**
     * Both cursor and page_size are always sent.
     */
    @GET("timeline/")
    suspend fun getTimeline(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * A cursor-paged activity list for one user, with the same contract as getTimeline.
     */
    @GET("users/{userId}/activities")
    suspend fun getUserActivity(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): NetworkResponse<CursorPayload<UserActivity>, FableError>

    /**
     * Only offset is sent, so the page size is left to the server.
     */
    @GET("users/{userId}/likes")
    suspend fun getUserLikes(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<UserActivity>, FableError>

    /**
     * A null level is omitted. Later pages go through getUserBlocksPage with a full URL.
     */
    @GET("user/blocks")
    suspend fun getUserBlocks(
        @Header("Authorization") jwt: String,
        @Query("level") level: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): NetworkResponse<PaginatedPayload<UserBlock>, FableError>

    /**
     * The full URL replaces the annotated path. Entries here are removed with unblockOrUnmuteUser
     * and added with blockOrMuteUser.
     */
    @GET
    suspend fun getUserBlocksPage(
        @Header("Authorization") jwt: String,
        @Url url: String,
    ): NetworkResponse<PaginatedPayload<UserBlock>, FableError>

    /**
     * When bookId is null, book_uuid is dropped and the request matches getUserBookListsV2.
     * LISTS_FOR_BOOK_PAGE_SIZE (100) is available as the limit.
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
     * media_type is required. The enum is turned into query text by Retrofit's string conversion.
     */
    @GET("v2/users/{userId}/book_lists")
    suspend fun getUserBookListsV2(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("media_type") mediaType: MediaType
    ): NetworkResponse<UserBookListV2Payload, FableError>

    /**
     * Offset-paged followers of a user, returned as SocialConnection entries.
     */
    @GET("users/{userId}/followers")
    suspend fun getUserFollowers(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<SocialConnection>, FableError>

    /**
     * Uses the same paging contract as getUserFollowers, on the following collection.
     */
    @GET("users/{userId}/following")
    suspend fun getUserFollowing(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<PaginatedPayload<SocialConnection>, FableError>

    /**
     * The same path as getDeletedUserHighlights, but with no deleted flag.
     */
    @GET("users/{userId}/highlights/")
    suspend fun getUserHighlights(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<List<Highlight>, FableError>

    /**
     * The parameter named pageSize fills the limit query. Paging is by offset, although the result
     * type is CursorPayload.
     */
    @GET("users/{userId}/user_posts/")
    suspend fun getUserPosts(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String
    ): NetworkResponse<CursorPayload<Post>, FableError>

    /**
     * Reads preferences. setUserPreferences (PUT) and patchUserPreferences (PATCH) write the same
     * body type to this path.
     */
    @GET("v2/users/{userId}/prefs")
    suspend fun getUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<UserPreferences, FableError>

    /**
     * Reads another user's profile from the v2 path, unlike getProfile, which reads the token
     * owner's settings/profile/.
     */
    @GET("v2/users/{userId}/")
    suspend fun getUserProfile(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<UserProfile, FableError>

    /**
     * Returns all of a user's goals. getCurrentUserReadingGoal reads the current one under
     * .../current.
     */
    @GET("v2/reading/goals/users/{userId}")
    suspend fun getUserReadingGoals(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String
    ): NetworkResponse<List<ReadingGoal>, FableError>

    /**
     * PUT on the status of one suggestion. The HideFollowSuggestion body carries the new state.
     */
    @PUT("users/{currentUserId}/follow_suggestions/{otherUserId}/status")
    suspend fun hideFollowSuggestion(
        @Header("Authorization") jwt: String,
        @Path("currentUserId") currentUserId: String,
        @Path("otherUserId") otherUserId: String,
        @Body hideFollowSuggestion: HideFollowSuggestion
    ): NetworkResponse<Unit, FableError>

    /**
     * The path equals CLUB_JOIN_ENDPOINT_URI in the companion. The reply is the new ClubMember
     * record.
     */
    @POST("clubs/{clubId}/members")
    suspend fun joinPublicClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String
    ): NetworkResponse<ClubMember, FableError>

    /**
     * Sends exactly the same request as banClubMember. removeClubMember adds remove=true to the
     * same DELETE.
     */
    @DELETE("clubs/{clubId}/members/{userId}")
    suspend fun leaveClub(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * DELETE on the whole notification collection, with no body.
     */
    @DELETE("v2/notifications/")
    suspend fun markAllNotificationsRead(
        @Header("Authorization") jwt: String
    ): NetworkResponse<Unit, FableError>

    /**
     * DELETE on one notification by id.
     */
    @DELETE("v2/notifications/{notifId}")
    suspend fun markNotificationRead(
        @Header("Authorization") jwt: String,
        @Path("notifId") notificationId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * A single POST creates several milestones and returns them all as a list. Both club path
     * values must be non-null at call time.
     */
    @POST("clubs/{club_uuid}/club_books/{club_book_uuid}/milestones/wizard/")
    suspend fun milestoneWizardCreation(
        @Header("Authorization") jwt: String,
        @Path("club_uuid") clubId: String?,
        @Path("club_book_uuid") clubBookId: String?,
        @Body wizard: MilestoneWizard
    ): NetworkResponse<List<Milestone>, FableError>

    /**
     * Adds a book block from a MuteBookRequest body. unmuteBook deletes by book id.
     */
    @POST("book/blocks")
    suspend fun muteBook(
        @Header("Authorization") jwt: String,
        @Body request: MuteBookRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * PATCH on clubs/{clubId}/, the same resource that patchClubBook, patchClubInfo and the image
     * patches target. Only access_type is sent here.
     */
    @PATCH("clubs/{clubId}/")
    suspend fun patchClubAccess(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Body body: PatchClubAccessRequest
    ): NetworkResponse<Club, FableError>

    /**
     * Sends only current_book_id and returns the updated Club.
     */
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubBook(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubBookRequest
    ): NetworkResponse<Club, FableError>

    /**
     * An unnamed MultipartBody.Part carries its own name and headers. This patches the club with
     * that part and returns the updated Club.
     */
    @Multipart
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubHeroImage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Part imagePart: MultipartBody.Part
    ): NetworkResponse<Club, FableError>

    /**
     * The part name holds hero_image with an avatar.jpg filename inside the Content-Disposition
     * header. The RequestBody supplies the bytes.
     */
    @Headers("Accept: application/json")
    @Multipart
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubImage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Part("hero_image\"; filename=\"avatar.jpg") heroImage: RequestBody
    ): NetworkResponse<Club, FableError>

    /**
     * Sends PatchClubInfoRequest with PATCH. updateClubLanguage sends the same body type with PUT.
     */
    @PATCH("clubs/{uuid}/")
    suspend fun patchClubInfo(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubInfoRequest
    ): NetworkResponse<Club, FableError>

    /**
     * Lists a club's rooms as PaginatedPayload of ClubRoomResponse.
     */
    @GET("clubs/{clubId}/rooms/")
    suspend fun getClubRooms(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
    ): NetworkResponse<PaginatedPayload<ClubRoomResponse>, FableError>

    /**
     * Creates a room from CustomRoomRequest. All three of its fields are non-null, so all three
     * are sent.
     */
    @POST("clubs/{clubId}/rooms/")
    suspend fun createCustomRoom(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Body body: CustomRoomRequest
    ): NetworkResponse<CreateChatRoomResponse, FableError>

    /**
     * Uses the same CustomRoomRequest body and response type as createCustomRoom, addressed to one
     * room.
     */
    @PATCH("clubs/{clubId}/rooms/{roomId}/")
    suspend fun updateClubRoomById(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("roomId") roomId: String,
        @Body body: CustomRoomRequest
    ): NetworkResponse<CreateChatRoomResponse, FableError>

    /**
     * Deletes one room. Success carries no payload.
     */
    @DELETE("clubs/{clubId}/rooms/{roomId}/")
    suspend fun deleteClubRoomById(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("roomId") roomId: String,
    ): NetworkResponse<Unit, FableError>

    /**
     * Sends last_access_at from PatchClubMembershipRequest. The text format is whatever the caller
     * supplies.
     */
    @PATCH("users/{userId}/clubs/{clubId}/membership/")
    suspend fun patchClubMembership(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("clubId") clubId: String,
        @Body body: PatchClubMembershipRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * Sends a whole ClubPrefs and decodes the stored prefs.
     */
    @PATCH("clubs/{clubId}/prefs")
    suspend fun patchClubPrefs(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Body prefs: ClubPrefs
    ): NetworkResponse<ClubPrefs, FableError>

    /**
     * Sends the full Highlight object with PATCH and returns the stored Highlight.
     */
    @PATCH("highlights/{highlightId}/")
    suspend fun patchHighlight(
        @Header("Authorization") jwt: String,
        @Path("highlightId") highlightId: String,
        @Body highlight: Highlight
    ): NetworkResponse<Highlight, FableError>

    /**
     * Kotlin defaults apply at the call site: include=genres, limit 10 and offset 0 are always
     * sent, while filters and type are omitted when null. The search text goes in the query named
     * auto.
     */
    @GET("books/search/")
    suspend fun searchBooks(
        @Header("Authorization") jwt: String,
        @Query("auto") query: String,
        @Query("include") include: String = "genres",
        @Query("filters") filters: String? = null,
        @Query("type") mediaType: MediaType? = null,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): NetworkResponse<BooksResponseWrapper, FableError>

    /**
     * The explicit encoded = false matches Retrofit's default, so the user id is percent-encoded.
     * with_ratings defaults to true and rereads to false, so both are sent unless set to null. A
     * null q is omitted.
     */
    @GET("v2/users/{userId}/book_lists/{listId}/books/search")
    suspend fun searchBooksForUserListV2(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0,
        @Query("q") query: String?,
        @Query("with_ratings") withRatings: Boolean? = true,
        @Query("rereads") rereads: Boolean? =false,
    ): NetworkResponse<BooksForUserListV2Payload, FableError>

    /**
     * q is required. type is omitted when null, and limit and offset default to 10 and 0.
     */
    @GET("book_series/search/")
    suspend fun searchBookSeries(
        @Header("Authorization") jwt: String,
        @Query("q") query: String,
        @Query("type") mediaType: MediaType? = null,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): NetworkResponse<BookSeriesResponseWrapper, FableError>

    /**
     * Same path as getPublicClubs. The cursor is omitted when null, page_size defaults to 10, and
     * search is always sent.
     */
    @GET("public_clubs/")
    suspend fun searchPublicClubs(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String? = null,
        @Query("page_size") pageSize: Int = 10,
        @Query("search") query: String
    ): NetworkResponse<CursorPayload<ClubListing>, FableError>

    /**
     * offset is required, while limit and search are omitted when null.
     */
    @GET("group_chats/users")
    suspend fun queryGroupChatUsers(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int,
        @Query("search") searchTerm: String?
    ): NetworkResponse<GroupChatUserResponse, FableError>

    /**
     * Adds group_chat_id and hide_members, both always sent, to the same users path.
     */
    @GET("group_chats/users")
    suspend fun queryExistingGroupChatUsers(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int,
        @Query("search") searchTerm: String?,
        @Query("group_chat_id") groupChatId: String,
        @Query("hide_members") hideMembers: Boolean,
    ): NetworkResponse<GroupChatUserResponse, FableError>

    /**
     * Posts an SmsMessageRequest. Success carries no payload.
     */
    @POST("sms_messages/")
    suspend fun sendSms(
        @Header("Authorization") jwt: String,
        @Body smsRequest: SmsMessageRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * The BookDownloadRequest body is answered with a BookDownloadResponse.
     */
    @POST("v2/books/{bookId}/download/")
    suspend fun requestBookDownload(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body bookDownloadRequest: BookDownloadRequest
    ): NetworkResponse<BookDownloadResponse, FableError>

    /**
     * POSTs to the owned collection and returns the resulting OwnedBook.
     */
    @POST("v2/books/owned/")
    suspend fun purchaseFreeBook(
        @Header("Authorization") jwt: String,
        @Body purchaseFreeBook: PurchaseFreeBook
    ): NetworkResponse<OwnedBook, FableError>

    /**
     * Deletes one owned book by id.
     */
    @DELETE("v2/books/owned/{bookId}")
    suspend fun removeOwnedBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * PATCH counterpart of createPostWithImage. It follows the same repeated-part and
     * null-skipping rules, but sends no categories part.
     */
    @PATCH("user_posts/{postId}")
    @Multipart
    @Headers("Accept: application/json")
    suspend fun updatePostWithImage(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Part("body") body: RequestBody?,
        @Part("book_ids") books: ArrayList<RequestBody>,
        @Part("club_id") clubId: RequestBody?,
        @Part("quote_ids") quotes: ArrayList<RequestBody>,
        @Part("contains_spoilers") spoilers: Boolean,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("audience") audience: ArrayList<RequestBody>,
    ): NetworkResponse<Post, FableError>

    /**
     * Creates a status entry whose id is then used by updateRereadsReadingStatus and
     * deleteRereadsReadingStatus.
     */
    @POST("books/{bookId}/reading_status")
    suspend fun postRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body request: RereadsReadingStatusRequest
    ): NetworkResponse<RereadsReadingStatusResponse, FableError>

    /**
     * Same path and body type as addBookToBookLists. Only the BookListRequest contents distinguish
     * the two requests.
     */
    @POST("v2/users/{userId}/book_lists/book")
    suspend fun removeBookFromLibrary(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Body request: BookListRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * Deletes one book from one list. The user id is percent-encoded, since encoded = false.
     */
    @DELETE("v2/users/{userId}/book_lists/{listId}/books/{bookId}")
    suspend fun removeBookFromBookList(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * Patches only privacy through BookListPrivacyUpdatePayload, unlike editBookList's PUT.
     */
    @PATCH("v2/users/{userId}/book_lists/{listId}")
    suspend fun updateBookListPrivacy(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Body privacyPayload: BookListPrivacyUpdatePayload
    ): NetworkResponse<Unit, FableError>

    /**
     * PATCH without a body. The room is named only by its path id.
     */
    @PATCH("rooms/{room_uuid}/read_status")
    suspend fun updateLastReadMessage(
        @Header("Authorization") jwt: String,
        @Path("room_uuid") roomId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * A bodyless PATCH marking a group chat's read status.
     */
    @PATCH("group_chats/{groupChatId}/read_status")
    suspend fun updateGroupChatReadStatus(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * The RequestBody is sent unconverted, so the caller sets its media type and bytes.
     */
    @PATCH("books/{book_id}/reviews/{review_id}")
    suspend fun updateBookReview(
        @Header("Authorization") jwt: String,
        @Path("book_id") bookId: String,
        @Path("review_id") reviewId: String,
        @Body updateRequest: RequestBody,
    ): NetworkResponse<BookReview, FableError>

    /**
     * Returns Retrofit's Response rather than NetworkResponse, so the caller checks isSuccessful,
     * and the body can be null on failure.
     */
    @POST("devices/")
    suspend fun registerFirebaseCloudMessagingToken(
        @Header("Authorization") jwt: String,
        @Body fcmDevice: FirebaseCloudMessagingSession,
    ): Response<FirebaseCloudMessagingSession>

    /**
     * Same path and body type as addModerator. Only the ModeratorRequest contents differ.
     */
    @PATCH("v2/clubs/{clubId}/members/{userId}")
    suspend fun removeModerator(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String,
        @Body moderatorRequest: ModeratorRequest
    ) : NetworkResponse<Unit, FableError>

    /**
     * remove defaults to true and is then always sent, which sets it apart from banClubMember and
     * leaveClub.
     */
    @DELETE("clubs/{clubId}/members/{userId}")
    suspend fun removeClubMember(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String,
        @Query("remove") remove: Boolean = true
    ): NetworkResponse<Unit, FableError>

    /**
     * Posts an ActivitySuggestionRequest on a timeline item.
     */
    @POST("timeline/{activityId}/suggestion")
    suspend fun postActivitySuggestion(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String,
        @Body suggestion: ActivitySuggestionRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * PUT replaces a milestone by uuid. Both club path values must be non-null at call time.
     */
    @PUT("clubs/{clubId}/club_books/{clubBookId}/milestones/{uuid}")
    suspend fun updateClubMilestone(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String?,
        @Path("clubBookId") clubBookId: String?,
        @Path("uuid") milestoneId: String,
        @Body milestoneRequest: MilestoneRequest
    ) : NetworkResponse<Milestone, FableError>

    /**
     * Sends a SurveyAnswer, which holds one question and a list of answers.
     */
    @POST("users/{userId}/survey_answers/")
    suspend fun postFteSurveyAnswers(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body surveyAnswer: SurveyAnswer,
    ): NetworkResponse<Unit, FableError>

    /**
     * PUT with a raw RequestBody, so the caller prepares content type and bytes.
     */
    @PUT("user_posts/{postId}")
    suspend fun updatePost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Body request: RequestBody,
    ): NetworkResponse<Post, FableError>

    /**
     * PUT on the collection path with no id in the URL, so the AnnotationRequest body itself must
     * identify the annotation.
     */
    @PUT("annotations")
    suspend fun updateAnnotation(
        @Header("Authorization") jwt: String,
        @Body annotationRequest: AnnotationRequest
    ):NetworkResponse<AnnotationResponse, FableError>

    /**
     * Patches the license of one device.
     */
    @PATCH("licenses/{deviceId}/")
    suspend fun patchLicense(
        @Header("Authorization") jwt: String,
        @Path("deviceId") deviceId: String,
        @Body licensePatchRequest: LicensePatchRequest
    ): NetworkResponse<LicensePatchResponse, FableError>

    /**
     * Requests a license from LicenseRequest.
     */
    @POST("licenses/")
    suspend fun requestLicense(
        @Header("Authorization") jwt: String,
        @Body licenseRequest: LicenseRequest
    ): NetworkResponse<LicenseResponse, FableError>

    /**
     * Posts a reaction with no body, so the server decides what kind of reaction it is.
     */
    @POST("timeline/{activityId}/reactions")
    suspend fun postReaction(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String
    ): NetworkResponse<Reaction, FableError>

    /**
     * Uses the same fixed, pre-encoded final segment as getReactions.
     */
    @DELETE("timeline/{activityId}/reactions/%F0%9F%98%8D")
    suspend fun removeReaction(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String
    ): NetworkResponse<Reaction, FableError>

    /**
     * Returns the updated User.
     */
    @PATCH("settings/profile/")
    suspend fun patchProfile(
        @Header("Authorization") jwt: String,
        @Body ppr: ProfilePatchRequest
    ): NetworkResponse<User, FableError>

    /**
     * Posts a PostAuthRequest and returns PostAuthResponse.
     */
    @POST("post_auth/")
    suspend fun postAuth(
        @Header("Authorization") jwt: String,
        @Body request: PostAuthRequest
    ): NetworkResponse<PostAuthResponse, FableError>

    /**
     * The counterpart of followGenres, returning the resulting genre list.
     */
    @POST("genres/unfollow")
    suspend fun unfollowGenres(
        @Header("Authorization") jwt: String,
        @Body genreListRequest: GenreListRequest
    ): NetworkResponse<List<Genre>, FableError>

    /**
     * Removes a block or mute by user id.
     */
    @DELETE("user/blocks/{userId}")
    suspend fun unblockOrUnmuteUser(
        @Header("Authorization") jwt: String,
        @Path(value = "userId") userId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * Removes a book block by book id.
     */
    @DELETE("book/blocks/{bookId}")
    suspend fun unmuteBook(
        @Header("Authorization") jwt: String,
        @Path(value = "bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * id and client_message_id are String parts. They go through the request-body converter and
     * are skipped while null, their default. Each RequestBody part is sent as given and omitted
     * when null. The image uses the filename-in-name form.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postImageChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Part("id") id: String? = null,
        @Part("client_message_id") clientMessageId: String? = null,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody?,
        @Part("thread_parent_id") threadParentId: RequestBody?,
        @Part("thread_parent_type") threadParentType: RequestBody?,
        @Part("room_id") roomId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * A bodyless PUT on the book's did_not_finish path.
     */
    @PUT("v2/reading/books/{bookId}/did_not_finish")
    suspend fun setCurrentlyReadingBookAsDNF(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<Unit, FableError>

    /**
     * A bodyless PUT on the book's finished path.
     */
    @PUT("v2/reading/books/{bookId}/finished")
    suspend fun setCurrentlyReadingBookAsFinished(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<Unit, FableError>

    /**
     * Posts a ReadingStreaksRequest to the book's streaks path.
     */
    @POST("v2/reading/books/{bookId}/streaks")
    suspend fun setCurrentlyReadingBookAsRead(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body readingStreaksRequest: ReadingStreaksRequest
    ): NetworkResponse<Unit, FableError>

    /**
     * The raw RequestBody is passed through unconverted.
     */
    @PATCH("users/{userId}/books/{bookId}/reading_status")
    suspend fun patchReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
        @Body request: RequestBody
    ) : NetworkResponse<ReadingStatusResponse, FableError>

    /**
     * PUT sends the whole UserPreferences object and returns the stored version.
     */
    @PUT("v2/users/{userId}/prefs")
    suspend fun setUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body userPreferences: UserPreferences,
    ) : NetworkResponse<UserPreferences, FableError>

    /**
     * The same body type as setUserPreferences, sent with PATCH.
     */
    @PATCH("v2/users/{userId}/prefs")
    suspend fun patchUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body userPreferences: UserPreferences,
    ) : NetworkResponse<UserPreferences, FableError>

    /**
     * Its undo is deleteLikeBookList, which sends the same ReactionContent.
     */
    @POST("book_lists/{bookListId}/reactions")
    suspend fun postLikeToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    /**
     * The image is required. message and thread_parent_id are omitted when null.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("book_lists/{bookListId}/comments")
    suspend fun postImageCommentToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * PUT on the club with the same PatchClubInfoRequest that patchClubInfo sends with PATCH.
     */
    @PUT("clubs/{uuid}/")
    suspend fun updateClubLanguage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubInfoRequest
    ): NetworkResponse<Club, FableError>

    /**
     * Uses CommentRequest, while the other text comment calls send ChatPostRequestV2.
     */
    @POST("reading_logs/{uuid}/comments")
    suspend fun postCommentToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") readingLogId: String,
        @Body request: CommentRequest
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * deleteLikeReadingLog removes a like through the same path.
     */
    @POST("reading_logs/{uuid}/reactions")
    suspend fun postLikeToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    /**
     * deleteLikeUserPost reverses it with the same body type.
     */
    @POST("user_posts/{post_uuid}/reactions")
    suspend fun postLikeToUserPost(
        @Header("Authorization") jwt: String,
        @Path("post_uuid") userPostUuid: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    /**
     * Both image and message are required here. thread_parent_id defaults to null and is then
     * omitted.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("reading_logs/{uuid}/comments")
    suspend fun postImageCommentToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody? = null
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * All three parts are nullable, so each is sent only when present.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("reviews/{reviewUuid}/comments")
    suspend fun postImageCommentToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody?,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * The review counterpart of postLikeToUserPost.
     */
    @POST("reviews/{reviewUuid}/reactions")
    suspend fun postLikeToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    /**
     * DELETE on followers/delete, returning the updated SocialConnection.
     */
    @DELETE("users/{userId}/followers/delete")
    suspend fun unfollowUser(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
    ): NetworkResponse<SocialConnection, FableError>

    /**
     * The image is required, while message and thread parent are optional parts.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("user_posts/{postId}/comments")
    suspend fun postImageCommentToPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Adds a reaction from a ReactionRequest body.
     */
    @POST("messages/{messageId}/reactions")
    suspend fun postMessageReaction(
        @Header("Authorization") jwt: String,
        @Path("messageId") messageId: String,
        @Body request: ReactionRequest
    ): NetworkResponse<Reaction, FableError>

    /**
     * The JSON ChatPostRequestV2 form of a club-book message, with the same path as
     * postImageChatMessageV2.
     */
    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Uses a relative path, unlike the root-relative deleteGroupChatMessage.
     */
    @POST("group_chats/{groupChatId}/comments")
    suspend fun postGroupChatMessage(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Same path and body type as postChatMessageV2, plus an Accept header asking for JSON.
     */
    @Headers("Accept: application/json")
    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postQuoteChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Image and message are both optional parts.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("group_chats/{groupChatId}/comments")
    suspend fun postImageGroupChatMessage(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody?,
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Posts a ChatPostRequestV2 as a post comment.
     */
    @POST("user_posts/{postId}/comments")
    suspend fun postCommentToPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Posts a ChatPostRequestV2 as a review comment.
     */
    @POST("reviews/{reviewUuid}/comments")
    suspend fun postCommentToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * Posts a ChatPostRequestV2 as a book-list comment.
     */
    @POST("book_lists/{bookListId}/comments")
    suspend fun postCommentToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * The body for createPoll. The property names, including snake_case room_id, are the JSON
     * field names. It also implements java.io.Serializable.
     */
    @Serializable
    data class CreatePollBodyRequest(
        val type: String,
        val question: String,
        val room_id: String,
        val data: ChatMessageRepository.CreatePollBody
    ) : java.io.Serializable {
        // Holds the poll type strings a caller can pass as type.
        companion object {
            /**
             * Text-choice poll type.
             */
            const val TEXT = "multipleTextChoice"
            /**
             * Book-choice poll type.
             */
            const val BOOK = "multipleBookChoice"
        }
    }

    /**
     * The body for createBookPoll, the same as CreatePollBodyRequest except for its data type.
     */
    @Serializable
    data class CreateBookPollBodyRequest(
        val type: String,
        val question: String,
        val room_id: String,
        val data: ChatMessageRepository.CreateBookPollBody
    ) : java.io.Serializable

    /**
     * Posts a ReadingProgress for the book. Success carries no payload.
     */
    @POST("books/{bookId}/reading_progress")
    suspend fun updateReadingProgress(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body readingProgress: ReadingProgress
    ): NetworkResponse<Unit, FableError>

    /**
     * Each MultipartBody.Part in the list becomes its own form part.
     */
    @Multipart
    @POST("import_contacts/good_reads")
    suspend fun uploadGoodReadsFriends(
        @Header("Authorization") jwt: String,
        @Part files: List<MultipartBody.Part>
    ): NetworkResponse<GoodReadsImportResponse, FableError>

    @Multipart
    @POST("import_books/good_reads")
    suspend fun uploadGoodReadsImport(
        @Header("Authorization") jwt: String,
        @Part files: @JvmSuppressWildcards List<MultipartBody.Part>
    ): NetworkResponse<GoodReadsImportResponse, FableError>

    // The part name also carries the file name the server receives.
    @Headers("Accept: application/json")
    @Multipart
    @POST("settings/profile/update_pic/")
    suspend fun updateProfilePic(
        @Header("Authorization") jwt: String,
        @Part("pic\"; filename=\"avatar.jpg") pic: RequestBody
    ): NetworkResponse<ProfilePicResponse, FableError>

    /**
     * Posts to the same path that getStreaksHistory reads.
     */
    @POST("v2/reading/streaks/history")
    suspend fun updateStreaksHistory(
        @Header("Authorization") jwt: String,
        @Body requestStreakHistory: RequestStreakHistory
    ): NetworkResponse<Unit, FableError>

    /**
     * Sends the whole RereadsReadingStatus with PATCH.
     */
    @PATCH("books/{bookId}/reading_status/{statusId}")
    suspend fun updateRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Path("statusId") statusId: String,
        @Body request: RereadsReadingStatus
    ): NetworkResponse<Unit, FableError>

    /**
     * The Vote body holds only choice_id.
     */
    @POST("clubs/{clubId}/polls/{pollId}/vote")
    suspend fun voteInPoll(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("pollId") pollId: String,
        @Body vote: Vote
    ): NetworkResponse<Unit, FableError>

    /**
     * Constants for callers. None of them is referenced by the annotations above.
     */
    companion object {
        // The default page_size value.
        const val DEFAULT_PAGE_SIZE = 20
        // The default limit for like authors.
        const val DEFAULT_AUTHOR_MAX = 100
        // The default page size for list reads per book.
        const val LISTS_FOR_BOOK_PAGE_SIZE = 100
        // The first offset for offset paging.
        const val PAGINATION_START = 0
        // The default page size for finished books.
        const val FINISHED_BOOKS_PAGE_SIZE = 100
        // The default page size for archived folios.
        const val TEMP_ARCHIVED_FOLIOS_PAGE_SIZE = 100

        // A general page size of 100.
        const val NETWORK_PAGE_SIZE = 100

        // The default page size for club members.
        const val CLUB_MEMBERS_PAGE_SIZE = 100

        // Errors
        const val CODE_NOT_FOUND = 404

        // Club
        const val CLUB_CREATE_ENDPOINT_URI = "clubs"
        // The same text as the joinPublicClub path. Changing that annotation does not update this
        // constant.
        const val CLUB_JOIN_ENDPOINT_URI = "clubs/{clubId}/members"
        // Matches the createClubInvite path.
        const val SEND_INVITE_ENDPOINT_URI = "clubs/{clubId}/club_invites"
    }

    // Updates the info of a club
    @Serializable
    data class PatchClubInfoRequest(
        val title: String?,
        val about_us: String?,
        val theme: String?,
        val genre_ids: List<String>?,
        val language: List<String>?,
    ) : java.io.Serializable

    // Updates the access of a club
    @Serializable
    data class PatchClubAccessRequest(
        val access_type: String,
    ) : java.io.Serializable

    // Updates the current book of a club
    @Serializable
    data class PatchClubBookRequest(
        val current_book_id: String,
    ) : java.io.Serializable

    /**
     * All three fields are required in both directions.
     */
    @Serializable data class CustomRoomRequest(val name: String, val emoji: String, val description: String) : java.io.Serializable
    /**
     * Every field is nullable with a null default, so missing fields decode as null.
     */
    @Serializable data class ClubRoomResponse(val room_id: String? = null, val name: String? = null, val emoji: String? = null, val unread_count: Int? = null, val last_activity: String? = null, val created_manually: Boolean? = null) : java.io.Serializable
    /**
     * Holds the access time as caller-formatted text.
     */
    @Serializable data class PatchClubMembershipRequest(val last_access_at: String) : java.io.Serializable
    /**
     * Names one poll choice.
     */
    @Serializable data class Vote(val choice_id: String) : java.io.Serializable
    /**
     * Pairs a question with a list of answers.
     */
    @Serializable data class SurveyAnswer(val question: String, val answer: List<String>) : java.io.Serializable
}
