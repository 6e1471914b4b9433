/*
 * Exposes the signed-in user's profile, reading goals, streaks, preferences, follows, auth checks,
 * blocks and mutes as suspend calls. Each one gets the API client from the shared holder and
 * passes the current JWT as the first argument. The client and the token are read from the holder
 * on every call and never cached, so a replaced client or token applies to the next request. Each
 * method returns whatever the API call returns, with no mapping or error handling here.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AuthTokenResponse
import co.lanvizo.data.BlockMemberRequest
import co.lanvizo.data.ClubMember
import co.lanvizo.data.CurrentlyReadingWithStreaks
import co.lanvizo.data.HideFollowSuggestion
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.PostAuthRequest
import co.lanvizo.data.PostAuthResponse
import co.lanvizo.data.ProfilePatchRequest
import co.lanvizo.data.ProfilePicResponse
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReadingGoalRequestBody
import co.lanvizo.data.RequestStreakHistory
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.StreakDay
import co.lanvizo.data.StreakHistoryDay
import co.lanvizo.data.User
import co.lanvizo.data.UserBlock
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.UserProfile
import co.lanvizo.data.request.ReadingStreaksRequest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer
import okio.source

/**
 * The context is used only by postProfileImage to read image bytes; every other method depends
 * only on the API holder.
 */
open class UserRepository(
    val context: Context,
    private var apiInstance: FableApiInstance
) {
    /**
     * Because getApi() is the receiver, it is evaluated before the jwtToken argument in each call
     * below.
     */
    private suspend fun getApi() = apiInstance.get()
    /**
     * This getter has no backing field, so each access asks the holder for the token at that
     * moment.
     */
    private val jwtToken
        get(): String {
            return apiInstance.getJwtToken()
        }

    //region Profile

    suspend fun findUsers(
        searchTerm: String,
        limit: Int = 20,
        offset: Int = 0
    ) = getApi().findUsers(jwtToken, searchTerm, limit = limit, offset = offset)

    /**
     * Takes no user id; only the JWT is sent, unlike getUserProfile.
     */
    suspend fun getProfile() = getApi().getProfile(jwtToken)

    open suspend fun getUserProfile(userId: String) = getApi().getUserProfile(jwtToken, userId)

    //endregion

    //region User CRUD

    open suspend fun setCurrentlyReadingBookAsRead(timezone: String, bookId: String) = getApi().setCurrentlyReadingBookAsRead(jwtToken, bookId, ReadingStreaksRequest(timezone))

    /**
     * The timezone is sent as a plain argument here, whereas setCurrentlyReadingBookAsRead wraps
     * it in a ReadingStreaksRequest body.
     */
    open suspend fun getCurrentlyReadingBooksWithStreaks(timezone: String) = getApi().getCurrentlyReadingBooksWithStreaks(jwtToken, timezone)
    open suspend fun setCurrentlyReadingBookAsFinished(bookId: String) = getApi().setCurrentlyReadingBookAsFinished(jwtToken, bookId)
    open suspend fun setCurrentlyReadingBookAsDNF(bookId: String) = getApi().setCurrentlyReadingBookAsDNF(jwtToken, bookId)

    open suspend fun getUserReadingGoal(userId: String) = getApi().getUserReadingGoals(jwtToken, userId)

    open suspend fun getCurrentUserReadingGoal(userId: String) = getApi().getCurrentUserReadingGoal(jwtToken, userId)

    open suspend fun getReadingGoalByGoalId(goalId: String) = getApi().getReadingGoalByGoalId(jwtToken, goalId)

    /**
     * A null year is passed through unchanged as goal_year.
     */
    open suspend fun createUserReadingGoal(year: Int?, numberOfBooks: Int) = getApi().createUserReadingGoal(jwtToken, ReadingGoalRequestBody(goal_year = year, number_books = numberOfBooks))

    /**
     * The body sets only number_books; the goal is chosen by the separate goalId argument.
     */
    open suspend fun editExistingReadingGoal(numberOfBooks: Int, goalId: String) = getApi().editUserReadingGoal(jwtToken, goalId, ReadingGoalRequestBody(number_books = numberOfBooks))
    open suspend fun deleteUserReadingGoal(goalId: String) = getApi().deleteUserReadingGoal(jwtToken, goalId)

    open suspend fun getReadingStreaksHistory() = getApi().getStreaksHistory(jwtToken)

    open suspend fun getReadingStreaksHistoryDay(date: String) = getApi().getStreaksHistoryDay(jwtToken, date)

    /**
     * The date and the book ids go together in one RequestStreakHistory body, for example a date
     * with two book ids.
     */
    open suspend fun updateReadingStreaksHistory(date: String, bookIds: List<String>) = getApi().updateStreaksHistory(jwtToken, RequestStreakHistory(date, bookIds))

    /**
     * Reads the whole image into memory before uploading. If openInputStream returns null, the
     * buffer stays empty and a zero-byte body is still sent.
     */
    suspend fun postProfileImage(uri: Uri) = run {
        val buffered = Buffer()
        context.contentResolver.openInputStream(uri)?.use { input ->
            buffered.writeAll(input.source())
        }
        getApi().updateProfilePic(jwtToken, buffered.readByteString()
            .toRequestBody("image/*".toMediaType()))
    }

    /**
     * Copies each listed User field into the patch, including ones that did not change.
     */
    suspend fun patchProfile(user: User) = getApi().patchProfile(jwtToken, ProfilePatchRequest(id = user.id, pic = user.pic, username = user.username, pronouns = user.pronouns, display_name = user.display_name, website = user.website, bio = user.bio, email = user.email, goodreads_url = user.goodreads_url, instagram_url = user.instagram_url, linkedin_url = user.linkedin_url, tiktok_url = user.tiktok_url, twitter_url = user.twitter_url, youtube_url = user.youtube_url, birthday = user.birthday))
    /**
     * Sets only birthday, so the other patch fields keep ProfilePatchRequest's defaults.
     */
    suspend fun patchBirthday(birthday: String?) = getApi().patchProfile(jwtToken, ProfilePatchRequest(birthday = birthday))
    suspend fun deleteUser() = getApi().deleteUser(jwtToken)

    //endregion

    //region User Preferences

    suspend fun getUserPreferences(userId: String) = getApi().getUserPreferences(jwtToken, userId)
    suspend fun setUserPreferences(userId: String, userPreferences: UserPreferences) = getApi().setUserPreferences(jwtToken, userId, userPreferences)
    /**
     * Takes the same arguments as setUserPreferences but calls the patch endpoint instead of the
     * set endpoint.
     */
    suspend fun patchUserPreferences(userId: String, userPreferences: UserPreferences) = getApi().patchUserPreferences(jwtToken, userId, userPreferences)

    //endregion

    //region User Social
    suspend fun getUserFollowers(userId: String, limit: Int = 20, offset: Int = 0) = getApi().getUserFollowers(jwtToken, userId, limit, offset)
    /**
     * Paging is offset-based. With the default limit of 20, the third page is offset 40.
     */
    suspend fun getUserFollowing(userId: String, limit: Int = 20, offset: Int = 0) = getApi().getUserFollowing(jwtToken, userId, limit, offset)
    suspend fun followUser(userId: String) = getApi().followUser(jwtToken, userId)
    suspend fun unfollowUser(userId: String) = getApi().unfollowUser(jwtToken, userId)
    /**
     * The body always carries true, so this call can only hide a suggestion, never restore one.
     */
    suspend fun hideFollowSuggestion(currentUserId: String, otherUserId: String) = getApi().hideFollowSuggestion(jwtToken, currentUserId, otherUserId, HideFollowSuggestion(true))
    open suspend fun getRelationship(myId: String, otherUserId: String) = getApi().getRelationship(jwtToken, myId, otherUserId)
    suspend fun getUserBlocks(limit: Int = 20, offset: Int = 0) = getApi().getUserBlocks(jwtToken, limit = limit, offset = offset)
    /**
     * Continues from an earlier page's next value instead of taking a limit and an offset.
     */
    suspend fun getUserBlocksPage(next: String) = getApi().getUserBlocksPage(jwtToken, next)

    //endregion

    //region Auth
    suspend fun postAuthCheck(accessToken: String? = "", countryCode: String? = null) = getApi().postAuth(jwtToken, PostAuthRequest(accessToken, countryCode))
    suspend fun authToken() = getApi().authToken(jwtToken)
    //endregion

    //region Blocks & Mutes

    suspend fun blockUser(userId: String) = getApi().blockOrMuteUser(jwtToken, BlockMemberRequest(userId, "full"))
    /**
     * Uses the same endpoint as blockUser; only the type string differs, "suggestion" here versus
     * "full".
     */
    suspend fun muteUser(userId: String) = getApi().blockOrMuteUser(jwtToken, BlockMemberRequest(userId, "suggestion"))
    /**
     * unmuteUser and unBlockorUnmuteUser make the same call, so the request does not say whether a
     * mute or a block is being lifted.
     */
    suspend fun unmuteUser(userId: String) = getApi().unblockOrUnmuteUser(jwtToken, userId)
    suspend fun unBlockorUnmuteUser(userId: String) = getApi().unblockOrUnmuteUser(jwtToken, userId)

    //endregion
}
