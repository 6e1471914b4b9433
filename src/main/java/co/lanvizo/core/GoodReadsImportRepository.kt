package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.NetworkUtils
import co.lanvizo.data.FableJob
import co.lanvizo.data.FollowAllRequest
import co.lanvizo.data.GoodReadsImportResponse
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.UserSuggestion
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

open class GoodReadsImportRepository(
    private var apiInstance: FableApiInstance,
) {
    /**
     * Keyed by suggestion id, so each user appears at most once. Entries persist across calls
     * until clearFollowSuggestions runs.
     */
    private val followSuggestions = mutableMapOf<String, UserSuggestion>()
    private val inviteSuggestions = mutableMapOf<String, UserSuggestion>()

    private suspend fun getApi(): FableApi = apiInstance.get()
    /**
     * This getter reads the token from apiInstance on every access, so each request uses the
     * current value.
     */
    private val jwtToken get() = apiInstance.jwtToken

    fun addFollowSuggestions(suggestions: List<UserSuggestion>) {
        // associateBy keeps the last suggestion for an id repeated within the list, and putAll
        // replaces any stored entry with that id. A replaced entry keeps its original position in
        // the insertion-ordered map.
        followSuggestions.putAll(suggestions.associateBy { it.id })
    }

    fun getFollowSuggestions(): List<UserSuggestion> {
        // Returns a snapshot list, so later adds or clears do not change a list already handed
        // out.
        return followSuggestions.values.toList()
    }

    fun clearFollowSuggestions() {
        followSuggestions.clear()
    }

    fun addInviteSuggestions(suggestions: List<UserSuggestion>) {
        inviteSuggestions.putAll(suggestions.associateBy { it.id })
    }

    fun getInviteSuggestion(): List<UserSuggestion> {
        return inviteSuggestions.values.toList()
    }

    fun clearInviteSuggestions() {
        inviteSuggestions.clear()
    }

    // -- API Calls --

    /**
     * Returns jobs of the given type, up to the given limit
     */
    open suspend fun getJobs(type: String, limit: Int = 1): NetworkResponse<PaginatedPayload<FableJob>, FableError> {
        return getApi().getJobs(jwtToken, type, limit)
    }

    /**
     * Uploads the files from a GoodReads export.
     */
    suspend fun uploadGoodReadsFiles(contentType: MediaType, files: List<File>): NetworkResponse<GoodReadsImportResponse, FableError> {
        val fileParts = files.map {
            // Every part shares the field name "file". An empty list sends no parts.
            NetworkUtils.prepareFilePart(contentType, "file", it)
        }
        return getApi().uploadGoodReadsImport(jwtToken, fileParts)
    }

    /**
     * Uploads the friends files from a GoodReads export as HTML.
     */
    suspend fun uploadGoodReadsFriendsFiles(files: List<File>): NetworkResponse<GoodReadsImportResponse, FableError> {
        // Friends files are always sent as HTML, whatever their actual content.
        val type = "text/html".toMediaType()
        val fileParts = files.map {
            NetworkUtils.prepareFilePart(type, "file", it)
        }
        return getApi().uploadGoodReadsFriends(jwtToken, fileParts)
    }

    /**
     * Gets the list of follow suggestions from the GoodReads import
     */
    suspend fun getFollowSuggestions(jobId: String?): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError> {
        return getApi().getFollowSuggestions(jwtToken, jobId)
    }

    /**
     * Gets the list of invite suggestions from the GoodReads import
     */
    suspend fun getInviteSuggestions(jobId: String?): NetworkResponse<PaginatedPayload<UserSuggestion>, FableError> {
        return getApi().getInviteSuggestions(jwtToken, jobId)
    }

    /**
     * Will follow all of the suggestions from the GoodReads import
     */
    suspend fun followAllSuggestions(jobId: String?): NetworkResponse<Unit, FableError> {
        return getApi().followAllSuggestions(jwtToken, FollowAllRequest(jobId))
    }

    /**
     * Deletes the GoodReads import for the user
     */
    suspend fun deleteGoodReadsImport(): NetworkResponse<Unit, FableError> {
        return getApi().deleteGoodReadsImport(jwtToken)
    }
}
