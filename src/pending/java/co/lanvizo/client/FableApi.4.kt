package co.lanvizo.client

import co.lanvizo.core.FirebaseCloudMessagingSession
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivitySuggestionRequest
import co.lanvizo.data.BookDownloadRequest
import co.lanvizo.data.BookDownloadResponse
import co.lanvizo.data.BookListPrivacyUpdatePayload
import co.lanvizo.data.BookListRequest
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookSeriesResponseWrapper
import co.lanvizo.data.BooksForUserListV2Payload
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.Club
import co.lanvizo.data.ClubListing
import co.lanvizo.data.CommentRequest
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.Genre
import co.lanvizo.data.GenreListRequest
import co.lanvizo.data.LicensePatchRequest
import co.lanvizo.data.LicensePatchResponse
import co.lanvizo.data.LicenseRequest
import co.lanvizo.data.LicenseResponse
import co.lanvizo.data.MediaType
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneRequest
import co.lanvizo.data.ModeratorRequest
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.Post
import co.lanvizo.data.PostAuthRequest
import co.lanvizo.data.PostAuthResponse
import co.lanvizo.data.ProfilePatchRequest
import co.lanvizo.data.PurchaseFreeBook
import co.lanvizo.data.Reaction
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionRequest
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReadingStatusResponse
import co.lanvizo.data.RereadsReadingStatusRequest
import co.lanvizo.data.RereadsReadingStatusResponse
import co.lanvizo.data.SmsMessageRequest
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.User
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.annotations.AnnotationRequest
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.request.ReadingStreaksRequest
import co.lanvizo.data.socialaccount.GroupChatUserResponse

import java.util.ArrayList
import kotlin.Unit
import okhttp3.RequestBody

import retrofit2.Response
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

// Retrofit endpoint declarations of the Fable API.
interface FableApi {

    /**
     * limit and offset page the results, ten at a time from zero by default. include defaults to
     * "genres".
     */
    @GET("books/search/")
    suspend fun searchBooks(
        @Header("Authorization") jwt: String,
        @Query("auto") query: String,
        @Query("include") include: String = "genres",
        @Query("type") mediaType: MediaType,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): NetworkResponse<BooksResponseWrapper, FableError>

    @GET("v2/users/{userId}/book_lists/{listId}/books/search")
    suspend fun searchBooksForUserListV2(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0,
        @Query("q") query: String,
        @Query("with_ratings") withRatings: Boolean? = true,
        @Query("rereads") rereads: Boolean? =false,
    ): NetworkResponse<BooksForUserListV2Payload, FableError>

    @GET("book_series/search/")
    suspend fun searchBookSeries(
        @Header("Authorization") jwt: String,
        @Query("q") query: String,
        @Query("type") mediaType: MediaType,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): NetworkResponse<BookSeriesResponseWrapper, FableError>


    @GET("public_clubs/")
    suspend fun searchPublicClubs(
        @Header("Authorization") jwt: String,
        @Query("cursor") cursor: String? = null,
        @Query("page_size") pageSize: Int = 10,
        @Query("search") query: String
    ): NetworkResponse<CursorPayload<ClubListing>, FableError>

    @GET("group_chats/users")
    suspend fun queryGroupChatUsers(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") searchTerm: String
    ): NetworkResponse<GroupChatUserResponse, FableError>

    /**
     * This hits the same endpoint as queryGroupChatUsers but adds group_chat_id and hide_members.
     * The results are filtered against that chat's membership.
     */
    @GET("group_chats/users")
    suspend fun queryExistingGroupChatUsers(
        @Header("Authorization") jwt: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") searchTerm: String,
        @Query("group_chat_id") groupChatId: String,
        @Query("hide_members") hideMembers: Boolean,
    ): NetworkResponse<GroupChatUserResponse, FableError>

    @POST("sms_messages/")
    suspend fun sendSms(
        @Header("Authorization") jwt: String,
        @Body smsRequest: SmsMessageRequest
    ): NetworkResponse<Unit, FableError>

    @POST("v2/books/{bookId}/download/")
    suspend fun requestBookDownload(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body bookDownloadRequest: BookDownloadRequest
    ): NetworkResponse<BookDownloadResponse, FableError>

    @POST("v2/books/owned/")
    suspend fun purchaseFreeBook(
        @Header("Authorization") jwt: String,
        @Body purchaseFreeBook: PurchaseFreeBook
    ): NetworkResponse<OwnedBook, FableError>

    @DELETE("v2/books/owned/{bookId}")
    suspend fun removeOwnedBook(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    @PATCH("user_posts/{postId}")
    @Multipart
    @Headers("Accept: application/json")
    suspend fun updatePostWithImage(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Part("body") body: RequestBody,
        @Part("book_ids") books: ArrayList<RequestBody>,
        @Part("club_id") clubId: RequestBody?,
        @Part("quote_ids") quotes: ArrayList<RequestBody>,
        @Part("contains_spoilers") spoilers: Boolean,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("audience") audience: ArrayList<RequestBody>,
    ): NetworkResponse<Post, FableError>

    @POST("books/{bookId}/reading_status")
    suspend fun postRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body request: RereadsReadingStatusRequest
    ): NetworkResponse<RereadsReadingStatusResponse, FableError>

    /**
     * Despite the name, this is a POST with a BookListRequest body, not a DELETE. The books and
     * lists involved travel in the body, not the path.
     */
    @POST("v2/users/{userId}/book_lists/book")
    suspend fun removeBookFromLibrary(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Body request: BookListRequest
    ): NetworkResponse<Unit, FableError>

    @DELETE("v2/users/{userId}/book_lists/{listId}/books/{bookId}")
    suspend fun removeBookFromBookList(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Path("bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    @PATCH("v2/users/{userId}/book_lists/{listId}")
    suspend fun updateBookListPrivacy(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
        @Path("listId") listId: String,
        @Body privacyPayload: BookListPrivacyUpdatePayload
    ): NetworkResponse<Unit, FableError>

    /**
     * No body is sent. The read position is identified only by the room in the path.
     */
    @PATCH("rooms/{room_uuid}/read_status")
    suspend fun updateLastReadMessage(
        @Header("Authorization") jwt: String,
        @Path("room_uuid") roomId: String
    ): NetworkResponse<Unit, FableError>

    @PATCH("group_chats/{groupChatId}/read_status")
    suspend fun updateGroupChatReadStatus(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String
    ): NetworkResponse<Unit, FableError>

    @PATCH("books/{book_id}/reviews/{review_id}")
    suspend fun updateBookReview(
        @Header("Authorization") jwt: String,
        @Path("book_id") bookId: String,
        @Path("review_id") reviewId: String,
        @Body updateRequest: RequestBody,
    ): NetworkResponse<BookReview, FableError>

    /**
     * This returns a plain Retrofit Response rather than NetworkResponse. The caller must check
     * isSuccessful itself, error bodies are not turned into FableError, and as a suspend call a
     * network failure is thrown rather than returned.
     */
    @POST("devices/")
    suspend fun registerFirebaseCloudMessagingToken(
        @Header("Authorization") jwt: String,
        @Body fcmDevice: FirebaseCloudMessagingSession,
    ): Response<FirebaseCloudMessagingSession>

    /**
     * Moderator removal is a PATCH to the member resource, and the change is described by
     * ModeratorRequest. removeClubMember removes the membership instead.
     */
    @PATCH("v2/clubs/{clubId}/members/{userId}")
    suspend fun removeModerator(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String,
        @Body moderatorRequest: ModeratorRequest
    ) : NetworkResponse<Unit, FableError>

    /**
     * remove is sent as a query flag alongside the DELETE.
     */
    @DELETE("clubs/{clubId}/members/{userId}")
    suspend fun removeClubMember(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("userId") userId: String,
        @Query("remove") remove: Boolean
    ): NetworkResponse<Unit, FableError>

    @POST("timeline/{activityId}/suggestion")
    suspend fun postActivitySuggestion(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String,
        @Body suggestion: ActivitySuggestionRequest
    ): NetworkResponse<Unit, FableError>

    @PUT("clubs/{clubId}/club_books/{clubBookId}/milestones/{uuid}")
    suspend fun updateClubMilestone(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Path("uuid") milestoneId: String,
        @Body milestoneRequest: MilestoneRequest
    ) : NetworkResponse<Milestone, FableError>

    @POST("users/{userId}/survey_answers/")
    suspend fun postFteSurveyAnswers(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body surveyAnswer: SurveyAnswer,
    ): NetworkResponse<Unit, FableError>

    /**
     * The caller builds the RequestBody, including its media type, so the payload format is set
     * where the body is created, not here.
     */
    @PUT("user_posts/{postId}")
    suspend fun updatePost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Body request: RequestBody,
    ): NetworkResponse<Post, FableError>

    @PUT("annotations")
    suspend fun updateAnnotation(
        @Header("Authorization") jwt: String,
        @Body annotationRequest: AnnotationRequest
    ):NetworkResponse<AnnotationResponse, FableError>

    /**
     * Trailing slashes are sent exactly as written, so they must match the server's route.
     */
    @PATCH("licenses/{deviceId}/")
    suspend fun patchLicense(
        @Header("Authorization") jwt: String,
        @Path("deviceId") deviceId: String,
        @Body licensePatchRequest: LicensePatchRequest
    ): NetworkResponse<LicensePatchResponse, FableError>

    @POST("licenses/")
    suspend fun requestLicense(
        @Header("Authorization") jwt: String,
        @Body licenseRequest: LicenseRequest
    ): NetworkResponse<LicenseResponse, FableError>

    /**
     * No body is sent, so nothing in this request chooses which reaction is added. It pairs with
     * removeReaction, which targets a single fixed reaction.
     */
    @POST("timeline/{activityId}/reactions")
    suspend fun postReaction(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String
    ): NetworkResponse<Reaction, FableError>

    /**
     * The reaction is fixed in the path as already percent-escaped bytes, and Retrofit leaves
     * existing escapes in static path text as written. This call can only remove that one
     * reaction, and no parameter selects another.
     */
    @DELETE("timeline/{activityId}/reactions/%F0%9F%98%8D")
    suspend fun removeReaction(
        @Header("Authorization") jwt: String,
        @Path(value = "activityId") activityId: String
    ): NetworkResponse<Reaction, FableError>

    @PATCH("settings/profile/")
    suspend fun patchProfile(
        @Header("Authorization") jwt: String,
        @Body ppr: ProfilePatchRequest
    ): NetworkResponse<User, FableError>

    @POST("post_auth/")
    suspend fun postAuth(
        @Header("Authorization") jwt: String,
        @Body request: PostAuthRequest
    ): NetworkResponse<PostAuthResponse, FableError>

    @POST("genres/unfollow")
    suspend fun unfollowGenres(
        @Header("Authorization") jwt: String,
        @Body genreListRequest: GenreListRequest
    ): NetworkResponse<List<Genre>, FableError>

    @DELETE("user/blocks/{userId}")
    suspend fun unblockOrUnmuteUser(
        @Header("Authorization") jwt: String,
        @Path(value = "userId") userId: String
    ): NetworkResponse<Unit, FableError>

    @DELETE("book/blocks/{bookId}")
    suspend fun unmuteBook(
        @Header("Authorization") jwt: String,
        @Path(value = "bookId") bookId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * Unlike the other parts, id and client_message_id are plain Strings. They go through the
     * configured request-body converter instead of being passed as prepared RequestBody parts.
     * Null image, thread or room parts are left out.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postImageChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Part("id") id: String,
        @Part("client_message_id") clientMessageId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody?,
        @Part("thread_parent_type") threadParentType: RequestBody?,
        @Part("room_id") roomId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    @PUT("v2/reading/books/{bookId}/did_not_finish")
    suspend fun setCurrentlyReadingBookAsDNF(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<Unit, FableError>

    @PUT("v2/reading/books/{bookId}/finished")
    suspend fun setCurrentlyReadingBookAsFinished(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
    ): NetworkResponse<Unit, FableError>

    /**
     * The date or streak details travel in ReadingStreaksRequest. The book is identified only by
     * the path.
     */
    @POST("v2/reading/books/{bookId}/streaks")
    suspend fun setCurrentlyReadingBookAsRead(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body readingStreaksRequest: ReadingStreaksRequest
    ): NetworkResponse<Unit, FableError>

    @PATCH("users/{userId}/books/{bookId}/reading_status")
    suspend fun patchReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Path("bookId") bookId: String,
        @Body request: RequestBody
    ) : NetworkResponse<ReadingStatusResponse, FableError>

    /**
     * PUT and PATCH take the same UserPreferences type. Under HTTP semantics PUT replaces the
     * stored preferences, while PATCH applies only the supplied fields.
     */
    @PUT("v2/users/{userId}/prefs")
    suspend fun setUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body userPreferences: UserPreferences,
    ) : NetworkResponse<UserPreferences, FableError>

    @PATCH("v2/users/{userId}/prefs")
    suspend fun patchUserPreferences(
        @Header("Authorization") jwt: String,
        @Path("userId") userId: String,
        @Body userPreferences: UserPreferences,
    ) : NetworkResponse<UserPreferences, FableError>

    @POST("book_lists/{bookListId}/reactions")
    suspend fun postLikeToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    /**
     * Here the image is non-null, so a comment sent through this call always carries an image
     * part. Use postCommentToBookList for text only.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("book_lists/{bookListId}/comments")
    suspend fun postImageCommentToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    @PUT("clubs/{uuid}/")
    suspend fun updateClubLanguage(
        @Header("Authorization") jwt: String,
        @Path("uuid") clubId: String,
        @Body body: PatchClubInfoRequest
    ): NetworkResponse<Club, FableError>

    @POST("reading_logs/{uuid}/comments")
    suspend fun postCommentToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") readingLogId: String,
        @Body request: CommentRequest
    ): NetworkResponse<ChatMessage, FableError>

    @POST("reading_logs/{uuid}/reactions")
    suspend fun postLikeToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    @POST("user_posts/{post_uuid}/reactions")
    suspend fun postLikeToUserPost(
        @Header("Authorization") jwt: String,
        @Path("post_uuid") userPostUuid: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    @Headers("Accept: application/json")
    @Multipart
    @POST("reading_logs/{uuid}/comments")
    suspend fun postImageCommentToReadingLog(
        @Header("Authorization") jwt: String,
        @Path("uuid") id: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * The image may be null here, so this call can also send a text-only multipart comment.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("reviews/{reviewUuid}/comments")
    suspend fun postImageCommentToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    @POST("reviews/{reviewUuid}/reactions")
    suspend fun postLikeToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Body reaction: ReactionContent
    ): NetworkResponse<ReactionSummary, FableError>

    @DELETE("users/{userId}/followers/delete")
    suspend fun unfollowUser(
        @Header("Authorization") jwt: String,
        @Path("userId", encoded = false) userId: String,
    ): NetworkResponse<SocialConnection, FableError>

    @Headers("Accept: application/json")
    @Multipart
    @POST("user_posts/{postId}/comments")
    suspend fun postImageCommentToPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody,
        @Part("message") message: RequestBody,
        @Part("thread_parent_id") threadParentId: RequestBody?
    ): NetworkResponse<ChatMessage, FableError>

    @POST("messages/{messageId}/reactions")
    suspend fun postMessageReaction(
        @Header("Authorization") jwt: String,
        @Path("messageId") messageId: String,
        @Body request: ReactionRequest
    ): NetworkResponse<Reaction, FableError>

    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    @POST("group_chats/{groupChatId}/comments")
    suspend fun postGroupChatMessage(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    /**
     * This uses the same endpoint and body as postChatMessageV2 and differs only in asking for a
     * JSON response.
     */
    @Headers("Accept: application/json")
    @POST("clubs/{clubId}/club_books/{clubBookId}/messages")
    suspend fun postQuoteChatMessageV2(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("clubBookId") clubBookId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    @Headers("Accept: application/json")
    @Multipart
    @POST("group_chats/{groupChatId}/comments")
    suspend fun postImageGroupChatMessage(
        @Header("Authorization") jwt: String,
        @Path("groupChatId") groupChatId: String,
        @Part("image\"; filename=\"image.jpg") image: RequestBody?,
        @Part("message") message: RequestBody,
    ): NetworkResponse<ChatMessage, FableError>

    @POST("user_posts/{postId}/comments")
    suspend fun postCommentToPost(
        @Header("Authorization") jwt: String,
        @Path("postId") postId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    @POST("reviews/{reviewUuid}/comments")
    suspend fun postCommentToReview(
        @Header("Authorization") jwt: String,
        @Path("reviewUuid") reviewId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>

    @POST("book_lists/{bookListId}/comments")
    suspend fun postCommentToBookList(
        @Header("Authorization") jwt: String,
        @Path("bookListId") bookListId: String,
        @Body request: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError>
}
