/*
 * Gives the app suspending calls for clubs, their members, moderators, books, rooms and
 * preferences, all made on FableApi. Each method gets the API from apiInstance and passes the
 * current JWT. Most methods hand back the NetworkResponse as received. createClubWithImage turns
 * its arguments into multipart form parts before sending. patchClubInfo chains two requests,
 * sending the text fields first and the hero image only after that succeeds. No results are
 * cached, so every call goes to the network.
 */
package co.lanvizo.core

import android.net.Uri
import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.NetworkUtils
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.CreateChatRoomResponse
import co.lanvizo.data.ModeratorRequest
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPastBooksResponse
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ClubSlugListRequest
import co.lanvizo.data.ClubTrack
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.FableOffers
import co.lanvizo.data.Genre
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.UserOrdering
import okhttp3.MultipartBody

/**
 * The class is open, and so are both getClubMembers overloads, so a subclass can replace member
 * lookups while the other methods stay final.
 */
open class ClubRepository(
    private var apiInstance: FableApiInstance
) {
    /**
     * Called anew for each request rather than stored, so whatever apiInstance.get() returns at
     * that moment is used.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()
    /**
     * A getter, not a stored value, so a token changed on apiInstance is used by the very next
     * request.
     */
    private val jwtToken: String get() = apiInstance.jwtToken

    suspend fun deleteClub(
        clubId: String
    ): NetworkResponse<Unit, FableError> {
        return getApi().deleteClub(
            jwt = jwtToken,
            clubId = clubId
        )
    }

    suspend fun getClub(
        clubId: String
    ): NetworkResponse<Club, FableError> {
        return getApi().getClub(
            jwt = jwtToken,
            clubId = clubId
        )
    }

    suspend fun getClubsForUser(
        userId: String
    ): NetworkResponse<List<Club>, FableError> {
        return getApi().getClubs(
            jwt = jwtToken,
            userId = userId
        )
    }

    suspend fun createClubInvite(
        clubId: String
    ): NetworkResponse<CreateClubInviteResponse, FableError> {
        return getApi().createClubInvite(
            jwt = jwtToken,
            clubId = clubId
        )
    }

    suspend fun leaveClub(
        clubId: String,
        userId: String
    ): NetworkResponse<Unit, FableError> {
        return getApi().leaveClub(
            jwt = jwtToken,
            clubId = clubId,
            userId = userId
        )
    }

    suspend fun getPrefsForClub(
        clubId: String,
    ): NetworkResponse<ClubPrefs, FableError> {
        return getApi().getClubPrefs(jwtToken, clubId)
    }

    suspend fun patchPrefsForClub(
        clubId: String,
        clubPrefs: ClubPrefs,
    ): NetworkResponse<ClubPrefs, FableError> {
        return getApi().patchClubPrefs(jwtToken, clubId, prefs = clubPrefs)
    }

    /**
     * Returns a plain list rather than a page; getAllMembers defaults to true and is forwarded
     * unchanged.
     */
    open suspend fun getClubMembers(
        clubId: String,
        getAllMembers: Boolean = true
    ): NetworkResponse<List<ClubMember>, FableError> {
        return getApi().getClubMembers(
            jwtToken,
            clubId,
            getAllMembers = getAllMembers
        )
    }

    /**
     * Paged and searchable variant: ordering is sent as its apiValue string. With the defaults
     * limit 20 and offset 0 it asks for the first page, and offset 20 would ask for the second.
     */
    open suspend fun getClubMembers(
        clubId: String,
        searchTerm: String?,
        ordering: UserOrdering,
        limit: Int = 20,
        offset: Int = 0
    ): NetworkResponse<PaginatedPayload<ClubMember>, FableError> {
        return getApi().getClubMembers(
            jwtToken,
            clubId,
            searchTerm,
            ordering.apiValue,
            limit,
            offset
        )
    }

    suspend fun addModerator(
        clubId: String,
        userId: String
    ): NetworkResponse<Unit, FableError> {
        // Promotion sends the role name taken from ModeratorType.MODERATOR.apiName in the request
        // body.
        return getApi().addModerator(
            jwtToken,
            clubId,
            userId,
            ModeratorRequest(ModeratorType.MODERATOR.apiName)
        )
    }

    suspend fun removeModerator(
        clubId: String,
        userId: String
    ): NetworkResponse<Unit, FableError> {
        // Demotion uses the same request shape as addModerator but sends the literal role "member"
        // instead of an enum value.
        return getApi().removeModerator(
            jwtToken,
            clubId,
            userId,
            ModeratorRequest("member")
        )
    }

    suspend fun banClubMember(
        clubId: String,
        userId: String
    ): NetworkResponse<Unit, FableError> {
        return getApi().banClubMember(
            jwtToken,
            clubId,
            userId
        )
    }

    suspend fun removeClubMember(
        clubId: String,
        userId: String
    ): NetworkResponse<Unit, FableError> {
        return getApi().removeClubMember(
            jwtToken,
            clubId,
            userId
        )
    }

    suspend fun joinPublicClub(
        clubId: String
    ): NetworkResponse<ClubMember, FableError> {
        return getApi().joinPublicClub(
            jwtToken,
            clubId
        )
    }

    suspend fun getReadingClubBooks(
        clubId: String,
    ): NetworkResponse<List<ClubBook>, FableError> {
        return getApi().getClubBooks(
            jwt = jwtToken,
            clubId = clubId
        )
    }

    suspend fun getPastClubBooks(
        clubId: String,
    ): NetworkResponse<ClubPastBooksResponse, FableError> {
        return getApi().getPastClubBooks(
            jwt = jwtToken,
            clubId = clubId
        )
    }

    suspend fun getClubTrack(
        clubTrackId: String,
    ): NetworkResponse<ClubTrack, FableError> {
        return getApi().getClubTrack(
            jwt = jwtToken,
            clubTrackId = clubTrackId
        )
    }

    suspend fun getClubOffers(
        clubId: String,
        countryCode: String
    ): NetworkResponse<FableOffers, FableError> {
        // The offer query is built from the club id, so clubId "abc" becomes "club:abc".
        return getApi().getClubOffers(
            jwt = jwtToken,
            query = "club:$clubId",
            countryCode = countryCode
        )
    }

    suspend fun getClubRooms(clubId: String): NetworkResponse<PaginatedPayload<FableApi.ClubRoomResponse>, FableError> {
        return getApi().getClubRooms(jwtToken, clubId)
    }

    suspend fun createCustomRoom(
        clubId: String,
        roomName: String,
        emoji: String,
        description: String
    ): NetworkResponse<CreateChatRoomResponse, FableError> {
        return getApi().createCustomRoom(jwtToken, clubId, FableApi.CustomRoomRequest(roomName, emoji, description))
    }

    suspend fun updateClubRoomById(
        clubId: String,
        roomId: String,
        roomName: String,
        emoji: String,
        description: String
    ): NetworkResponse<CreateChatRoomResponse, FableError> {
        return getApi().updateClubRoomById(jwtToken, clubId, roomId, FableApi.CustomRoomRequest(roomName, emoji, description))
    }

    suspend fun deleteClubRoomById(clubId: String, roomId: String): NetworkResponse<Unit, FableError> {
        return getApi().deleteClubRoomById(jwtToken, clubId, roomId)
    }

    suspend fun patchClubMembership(
        userId: String,
        clubId: String,
        lastAccess: String
    ): NetworkResponse<Unit, FableError> {
        // userId and clubId are passed by position here, in the reverse of the order most methods
        // use, so swapping them would send each value in the other's place. lastAccess is passed
        // through without any reformatting.
        return getApi().patchClubMembership(
            jwtToken,
            userId,
            clubId,
            body = FableApi.PatchClubMembershipRequest(last_access_at = lastAccess)
        )
    }

    suspend fun createClubWithImage(
        newTitle: String,
        info: String,
        theme: String,
        genresIdList: List<String>,
        languages: List<String>,
        accessType: String,
        currentBookId: String? = null,
        heroImageUri: Uri?
    ): NetworkResponse<Club, FableError> {

        // The image part may be null, which is why it reaches createClub as an optional part, as
        // the current book part does.
        val imagePart = NetworkUtils.prepareImagePart(
            Common.applicationContext,
            "hero_image",
            heroImageUri
        )

        // Each genre id and each language becomes its own form part under a repeated field name,
        // so a list of two languages sends two "language" parts.
        val genreParts = genresIdList.map { MultipartBody.Part.createFormData("genre_ids", it)}
        val languageParts = languages.map { MultipartBody.Part.createFormData("language", it)}

        val clubTitle = MultipartBody.Part.createFormData("title", newTitle)
        val aboutContent = MultipartBody.Part.createFormData("about_us", info)
        // Only the first three genre parts are sent, in fixed slots. Five ids send the first
        // three, and a single id fills genre1 and leaves genre2 and genre3 null.
        val genre1 = genreParts.getOrNull(0)
        val genre2 = genreParts.getOrNull(1)
        val genre3 = genreParts.getOrNull(2)
        val themeColor = MultipartBody.Part.createFormData("theme", theme)
        val clubAccessType = MultipartBody.Part.createFormData("access_type", accessType)
        // The current book part is built only when currentBookId is non-null, so leaving it at its
        // default sends no such field.
        val currentBook = currentBookId?.let { MultipartBody.Part.createFormData("current_book_id", it)}

        return getApi().createClub(
            jwt = jwtToken,
            title = clubTitle,
            description = aboutContent,
            genreIds0 = genre1,
            genreIds1 = genre2,
            genreIds2 = genre3,
            language = languageParts,
            theme = themeColor,
            currentBookId = currentBook,
            imagePart = imagePart,
            accessType = clubAccessType
        )
    }

    suspend fun patchClubInfo(
        clubId: String,
        newTitle: String? = null,
        aboutUs: String? = null,
        theme: String? = null,
        genresIdList: List<String>? = null,
        languageList: List<String>? = null,
        heroImageUri: Uri? = null,
        deleteImage: Boolean = false
    ): NetworkResponse<Club, FableError> {

        // The text fields go first, in one JSON-style request. Parameters left at their null
        // defaults are passed into the request object as null.
        val infoResponse = getApi().patchClubInfo(
            jwt = jwtToken,
            clubId = clubId,
            body = FableApi.PatchClubInfoRequest(
                title = newTitle,
                about_us = aboutUs,
                theme = theme,
                genre_ids = genresIdList,
                language = languageList
            )
        )

        // If the text update fails, its failure is returned at once and the hero image is not
        // touched.
        if (infoResponse !is NetworkResponse.Success) {
            return infoResponse
        }

        // The hero image is sent in a separate request; an empty part clears it.
        val body = if (deleteImage) {
            // deleteImage wins over heroImageUri: when both are set, the image is cleared and the
            // URI is ignored.
            MultipartBody.Part.createFormData("hero_image", "")
        } else {
            // When deleteImage is false, the part comes from the URI and may be null, as the null
            // check below allows.
            NetworkUtils.prepareImagePart(Common.applicationContext, "hero_image", heroImageUri)
        }

        // With no image part, no second request is made and the text update's result is returned.
        body?.let {
            val imageResponse = getApi().patchClubHeroImage(
                jwt = jwtToken,
                clubId = clubId,
                imagePart = body
            )

            // The caller sees the result of the later image request. A failed upload is therefore
            // reported even though the text fields were already saved.
            return imageResponse ?: infoResponse
        }

        return infoResponse
    }

    suspend fun getClubsBySlug(
        slugs: List<String>
    ): NetworkResponse<List<Club>, FableError> {
        // Slugs are wrapped in a single request body, so the whole list is looked up in one call.
        return getApi().getClubsBySlug(jwtToken, ClubSlugListRequest(clubs = slugs))
    }

    suspend fun patchClubBook(
        clubId: String,
        bookId: String
    ): NetworkResponse<Club, FableError> {
        // Only current_book_id is sent, and the updated Club comes back in the response.
        return getApi().patchClubBook(
            jwt = jwtToken,
            clubId = clubId,
            body = FableApi.PatchClubBookRequest(current_book_id = bookId)
        )
    }

    suspend fun getRecommendedClubs(
        genre: Genre? = null
    ): NetworkResponse<List<Club>, FableError> {
        // With no genre, a null id is sent in its place.
        return getApi().getRecommendedClubs(jwtToken, genre?.id)
    }

    suspend fun getClubsStartingSoon(): NetworkResponse<List<Club>, FableError> {
        return getApi().getClubsStartingSoon(jwtToken)
    }

    suspend fun getClubLanguages(): NetworkResponse<List<ClubLanguage>, FableError> {
        return getApi().getClubLanguages(jwtToken)
    }
}
