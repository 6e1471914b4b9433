package co.lanvizo.client

import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.GoodReadsImportResponse
import co.lanvizo.data.ProfilePicResponse
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.RequestStreakHistory
import co.lanvizo.data.RereadsReadingStatus
import kotlinx.serialization.Serializable
import kotlin.Unit
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface FableApi {

    @Serializable
    data class CreatePollBodyRequest(
        val type: String,
        val question: String,
        val room_id: String,
        val data: ChatMessageRepository.CreatePollBody
    ) : java.io.Serializable {
        companion object {
            /**
             * Values for the type field of a poll request.
             */
            const val TEXT = "multipleTextChoice"
            const val BOOK = "multipleBookChoice"
        }
    }

    @Serializable
    data class CreateBookPollBodyRequest(
        val type: String,
        val question: String,
        val room_id: String,
        val data: ChatMessageRepository.CreateBookPollBody
    ) : java.io.Serializable

    /**
     * The token goes through the per-call Authorization header unchanged. A Unit body type means
     * success carries no payload, and failures arrive as FableError.
     */
    @POST("books/{bookId}/reading_progress")
    suspend fun updateReadingProgress(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Body readingProgress: ReadingProgress
    ): NetworkResponse<Unit, FableError>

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

    @POST("v2/reading/streaks/history")
    suspend fun updateStreaksHistory(
        @Header("Authorization") jwt: String,
        @Body requestStreakHistory: RequestStreakHistory
    ): NetworkResponse<Unit, FableError>

    /**
     * Both path segments must be filled. The PATCH sends only the fields present in
     * RereadsReadingStatus.
     */
    @PATCH("books/{bookId}/reading_status/{statusId}")
    suspend fun updateRereadsReadingStatus(
        @Header("Authorization") jwt: String,
        @Path("bookId") bookId: String,
        @Path("statusId") statusId: String,
        @Body request: RereadsReadingStatus
    ): NetworkResponse<Unit, FableError>

    /**
     * The club and poll IDs are both path parameters, and the choice travels in the Vote body.
     */
    @POST("clubs/{clubId}/polls/{pollId}/vote")
    suspend fun voteInPoll(
        @Header("Authorization") jwt: String,
        @Path("clubId") clubId: String,
        @Path("pollId") pollId: String,
        @Body vote: Vote
    ): NetworkResponse<Unit, FableError>

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val DEFAULT_AUTHOR_MAX = 100
        const val LISTS_FOR_BOOK_PAGE_SIZE = 100
        const val PAGINATION_START = 0
        const val FINISHED_BOOKS_PAGE_SIZE = 100
        const val TEMP_ARCHIVED_FOLIOS_PAGE_SIZE = 100

        const val NETWORK_PAGE_SIZE = 100

        const val CLUB_MEMBERS_PAGE_SIZE = 100

        // Errors
        const val CODE_NOT_FOUND = 404

        // Club
        const val CLUB_CREATE_ENDPOINT_URI = "clubs"
        // These are compile-time constants, so they can be used as annotation paths. Any method
        // using them must bind {clubId} with @Path("clubId").
        const val CLUB_JOIN_ENDPOINT_URI = "clubs/{clubId}/members"
        const val SEND_INVITE_ENDPOINT_URI = "clubs/{clubId}/club_invites"
    }
}
