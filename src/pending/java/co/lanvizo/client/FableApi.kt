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
	 * This posts to the same URL as createPoll and differs only in the body type, so the server
	 * has to tell the two apart from the JSON. The trailing slash is part of the path as sent.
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
	
	/**
	 * These MultipartBody.Part values carry their own names and headers, so the caller builds each
	 * one. Parts go into the body in parameter order. Exactly three genre parts are always
	 * required, while every language entry becomes its own part and an empty list sends none.
	 */
	@Multipart
	@POST("clubs")
	suspend fun createClub(
		@Header("Authorization") jwt: String,
		@Part title: MultipartBody.Part,
		@Part description: MultipartBody.Part,
		@Part genreIds0: MultipartBody.Part,
		@Part genreIds1: MultipartBody.Part,
		@Part genreIds2: MultipartBody.Part,
		@Part language: List<MultipartBody.Part>,
		@Part theme: MultipartBody.Part,
		@Part currentBookId: MultipartBody.Part,
		@Part imagePart: MultipartBody.Part,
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
		@Path("clubId") clubId: String,
		@Path("clubBookId") clubBookId: String,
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
	 * This shares its endpoint with createBookPoll. The request body decides which kind of poll
	 * gets created.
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
	 * Each ArrayList part is sent as one form part per element, all under the same name, and an
	 * empty list sends no part at all. The quotes inside the image part name are passed through
	 * into the Content-Disposition header, so it reads name="image"; filename="image.jpg" and the
	 * image is sent as a file upload. The Boolean spoilers flag goes through the converter rather
	 * than as raw text. The Accept header asks for a JSON reply so it can be read into a Post.
	 */
	@Headers("Accept: application/json")
	@Multipart
	@POST("user_posts")
	suspend fun createPostWithImage(
		@Header("Authorization") jwt: String,
		@Part("body") body: RequestBody,
		@Part("book_ids") books: ArrayList<RequestBody>,
		@Part("club_id") clubId: RequestBody,
		@Part("quote_ids") quoteIds: ArrayList<RequestBody>,
		@Part("contains_spoilers") spoilers: Boolean,
		@Part("image\"; filename=\"image.jpg") image: RequestBody,
		@Part("categories") categories: ArrayList<RequestBody>,
		@Part("audience") audience: ArrayList<RequestBody>,
	): NetworkResponse<Post, FableError>
	
	/**
	 * The image part uses the same filename trick as createPostWithImage so the server receives it
	 * as a file. Each RequestBody becomes a named form part, so an optional field still has to be
	 * passed as a body.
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
		@Part("heading") heading: RequestBody,
		@Part("key") key: RequestBody,
		@Part("parent_id") parentId: RequestBody,
		@Part("parent_type") parentType: RequestBody,
	): NetworkResponse<Quote, FableError>
	
	/**
	 * Creating a goal uses POST under v2. The reply is the stored ReadingGoal, which carries the
	 * id that editUserReadingGoal and deleteUserReadingGoal need.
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
	 * Book lists live under the v2 per-user path, so both the owner id and the list id are needed.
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
		@Path("clubId") clubId: String,
		@Path("clubBookId") clubBookId: String,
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
	 * This works like deleteLikeBookList for reading logs and returns the new ReactionSummary.
	 */
	@HTTP(method = "DELETE", path = "reading_logs/{uuid}/reactions", hasBody = true)
	suspend fun deleteLikeReadingLog(
		@Header("Authorization") jwt: String,
		@Path("uuid") id: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>
	
	/**
	 * This works like deleteLikeBookList for reviews and returns the new ReactionSummary.
	 */
	@HTTP(method = "DELETE", path = "reviews/{reviewUuid}/reactions", hasBody = true)
	suspend fun deleteLikeReview(
		@Header("Authorization") jwt: String,
		@Path("reviewUuid") reviewUuid: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>
	
	/**
	 * This works like deleteLikeBookList for user posts and returns the new ReactionSummary.
	 */
	@HTTP(method = "DELETE", path = "user_posts/{post_uuid}/reactions", hasBody = true)
	suspend fun deleteLikeUserPost(
		@Header("Authorization") jwt: String,
		@Path("post_uuid") userPostUuid: String,
		@Body reaction: ReactionContent,
	): NetworkResponse<ReactionSummary, FableError>
	
	/**
	 * The reaction content is put into the URL as a path segment. Retrofit percent-encodes it, so
	 * characters such as emoji are sent safely. The response returns the Reaction.
	 */
	@DELETE("messages/{messageId}/reactions/{content}")
	suspend fun deleteMessageReaction(
		@Header("Authorization") jwt: String,
		@Path("messageId") messageId: String,
		@Path("content") content: String,
	): NetworkResponse<Reaction, FableError>
	
	/**
	 * A poll is addressed inside its club, so both ids are required.
	 */
	@DELETE("clubs/{clubId}/polls/{pollId}")
	suspend fun deletePoll(
		@Header("Authorization") jwt: String,
		@Path("clubId") clubId: String,
		@Path("pollId") pollId: String,
	): NetworkResponse<Unit, FableError>
	
	/**
	 * Only the post id is needed. Success returns no body.
	 */
	@DELETE("user_posts/{postId}")
	suspend fun deletePost(
		@Header("Authorization") jwt: String,
		@Path("postId") postId: String,
	): NetworkResponse<Unit, FableError>
	
	/**
	 * The book id and the id of one reading-status entry together pick which read to remove.
	 */
	@DELETE("books/{bookId}/reading_status/{statusId}")
	suspend fun deleteRereadsReadingStatus(
		@Header("Authorization") jwt: String,
		@Path("bookId") bookId: String,
		@Path("statusId") statusId: String,
	): NetworkResponse<Unit, FableError>
	
	/**
	 * This deletes the review itself. Its comments and reactions are removed through their own
	 * endpoints.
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
	 * Only the Authorization header names the account, so this deletes whoever owns the token. The
	 * trailing slash is part of the path as sent.
	 */
	@DELETE("settings/profile/")
	suspend fun deleteUser(
		@Header("Authorization") jwt: String
	): NetworkResponse<Unit, FableError>
	
	/**
	 * This takes the goal id from the ReadingGoal returned on create or edit.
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
	 * PUT sends the full ReadingGoalRequestBody again, the same type used for creation, rather
	 * than a partial patch.
	 */
	@PUT("v2/reading/goals/{goalId}")
	suspend fun editUserReadingGoal(
		@Header("Authorization") jwt: String,
		@Path("goalId") goalId: String,
		@Body goalRequestBody: ReadingGoalRequestBody,
	): NetworkResponse<ReadingGoal, FableError>
	
}
