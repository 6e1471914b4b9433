/*
 * Polls a contact-import job through the repository, first for follow suggestions and then for
 * invite suggestions, and dispatches a navigation action chosen from the outcome.
 * monitorContactImport drives the flow. Each phase calls an API wrapper that stores the returned
 * results in the repository, then sorts the payload into Running, Success or Error and retries
 * about every two seconds while it is Running. requestCount is shared by both phases, so one retry
 * budget covers the whole run. Once both phases succeed, the stored suggestions decide between the
 * follow, invite and no-friends screens.
 */
package co.lanvizo.goodreads.contacts

import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.UserSuggestion
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Module for monitoring the import of Goodreads friends through the contacts import
 * It is responsible for determining whether we are on a success path or an error path
 */
class ContactImportModule(
    private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) }
) {

    // Counts delayed retries across both phases combined, so the invite phase starts from whatever
    // the follow phase already used.
    private var requestCount = 0
    // Set at the start of monitorContactImport and read only by getDurationInSeconds, which treats
    // the difference as milliseconds.
    private var startTime = 0L

    // Reads suggestions the API wrappers stored during polling, so the answer is meaningful only
    // after polling has run.
    fun hasFollowSuggestions(): Boolean = goodReadsImportRepository.getFollowSuggestions().isNotEmpty()
    fun hasInviteSuggestions(): Boolean = goodReadsImportRepository.getInviteSuggestion().isNotEmpty()

    // Invite polling runs only if follow polling ended in Success. Whether the result was Timeout
    // rather than Error becomes the error screen's flag. When both kinds of suggestion exist,
    // follow suggestions win.
    suspend fun monitorContactImport(contactImportJobId: String?) {
        startTime = DateUtils.getCurrentTime()
        val followResult = getAllFollowSuggestions(contactImportJobId)

        if (followResult == ImportResult.Timeout || followResult == ImportResult.Error) {
            dispatch(FableNavigation.GoToImportErrorFragment(followResult == ImportResult.Timeout))
            return
        }

        val inviteResult = getAllInviteSuggestions(contactImportJobId)

        if (inviteResult == ImportResult.Timeout || inviteResult == ImportResult.Error) {
            dispatch(FableNavigation.GoToImportErrorFragment(inviteResult == ImportResult.Timeout))
            return
        }

        val hasFollowSuggestions = hasFollowSuggestions()
        val hasInviteSuggestions = hasInviteSuggestions()

        when {
            hasFollowSuggestions -> {
                // The returned value is discarded; the call only produces the timing log line.
                getDurationInSeconds()
                dispatch(FableNavigation.GoToFollowSuggestionsFragment(contactImportJobId))
            }
            hasInviteSuggestions -> dispatch(FableNavigation.GoToInviteSuggestionsFragment(contactImportJobId))
            else -> dispatch(FableNavigation.GoToNoGoodreadsFriendsFragment)
        }
    }

    private suspend fun getAllFollowSuggestions(contactImportJobId: String?): ImportResult {
        var result = getFollowSuggestions(contactImportJobId)

        // Example: if the job stays pending, this makes up to 300 retries, about 600 seconds of
        // delay, before falling through still Running.
        while (result == ImportResult.Running && requestCount < TIMEOUT_REQUEST_COUNT) {
            Timber.i("Getting follow suggestions for job $contactImportJobId")
            requestCount++
            delay(2.toDuration(DurationUnit.SECONDS))
            result = getFollowSuggestions(contactImportJobId)
        }

        // A Running result becomes Timeout only once the shared budget is exactly used up.
        if (result == ImportResult.Running && requestCount == TIMEOUT_REQUEST_COUNT) {
            FableLog.e("Contact import API timeout", key = "contact-import-api-timeout", value = "follow-api")
            result = ImportResult.Timeout
        }

        return result
    }

    private suspend fun getAllInviteSuggestions(contactImportJobId: String?): ImportResult {
        var result = getInviteSuggestions(contactImportJobId)

        // If the follow phase ended at the limit, a first Running answer here skips the loop and
        // becomes Timeout at once.
        while (result == ImportResult.Running && requestCount < TIMEOUT_REQUEST_COUNT) {
            Timber.i("Getting invite suggestions for job $contactImportJobId")
            requestCount++
            delay(2.toDuration(DurationUnit.SECONDS))
            result = getInviteSuggestions(contactImportJobId)
        }

        if (result == ImportResult.Running && requestCount == TIMEOUT_REQUEST_COUNT) {
            FableLog.e("Contact import API timeout", key = "contact-import-api-timeout", value = "invite-api")
            result = ImportResult.Timeout
        }

        return result
    }

    private suspend fun getFollowSuggestions(contactImportJobId: String?): ImportResult {
        val response = getFollowSuggestionsFromApi(contactImportJobId)

        // With no job id and no job in the response, the step counts as Success. This includes a
        // null response from a failed request.
        if (contactImportJobId == null && response?.job == null) {
            Timber.i("Follow suggestions retrieved without a job id")
            return ImportResult.Success
        }

        return when {
            // A pending or running job means Running, and a completed successful job means
            // Success. Anything else, such as a null response when a job id was given, means
            // Error.
            response?.job?.isPending == true || response?.job?.isRunning == true -> {
                Timber.i("Contact import job is pending or running: ${response.job}")
                ImportResult.Running
            }
            response?.job?.isCompleteAndSuccessful == true
 -> {
                Timber.i("Contact import job is complete and successful: ${response.job}")
                ImportResult.Success
            }
            else -> {
                Timber.e("Contact import job has errored out: $response")
                ImportResult.Error
            }
        }
    }

    // Applies the same job-id rule and classification as the follow check, using the invite
    // endpoint.
    private suspend fun getInviteSuggestions(contactImportJobId: String?): ImportResult {
        val response = getInviteSuggestionsFromApi(contactImportJobId)

        if (contactImportJobId == null && response?.job == null) {
            Timber.i("Invite suggestions retrieved without a job id")
            return ImportResult.Success
        }

        return when {
            response?.job?.isPending == true || response?.job?.isRunning == true -> {
                Timber.i("Contact import job is pending or running: ${response.job}")
                ImportResult.Running
            }
            response?.job?.isCompleteAndSuccessful == true
 -> {
                Timber.i("Contact import job is complete and successful: ${response.job}")
                ImportResult.Success
            }
            else -> {
                Timber.i("Contact import job has errored out: $response")
                ImportResult.Error
            }
        }
    }

    private suspend fun getFollowSuggestionsFromApi(contactImportJobId: String?): PaginatedPayload<UserSuggestion>? {
        // Exceptions are mapped to NetworkResponse.UnknownError, so they take the same non-success
        // branch as other failures and return null.
        val response = try {
            goodReadsImportRepository.getFollowSuggestions(contactImportJobId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get follow suggestions")
            NetworkResponse.UnknownError(e)
        }

        return if (response is NetworkResponse.Success) {
            val followSuggestions = response.body
            // Every successful poll adds its page of results, including polls made while the job
            // is still running.
            goodReadsImportRepository.addFollowSuggestions(followSuggestions.results)
            followSuggestions
        } else {
            FableLog.e("Contact import API error", key = "contact-import-follow-api-error", value = "$response")
            null
        }
    }

    private suspend fun getInviteSuggestionsFromApi(contactImportJobId: String?): PaginatedPayload<UserSuggestion>? {
        // Mirrors the follow wrapper: a thrown exception becomes UnknownError, and a non-success
        // response is logged and yields null.
        val response = try {
            goodReadsImportRepository.getInviteSuggestions(contactImportJobId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get invite suggestions")
            NetworkResponse.UnknownError(e)
        }

        return if (response is NetworkResponse.Success) {
            val inviteSuggestions = response.body
            // Stores this page of invite suggestions, which hasInviteSuggestions later reads to
            // pick the destination screen.
            goodReadsImportRepository.addInviteSuggestions(inviteSuggestions.results)
            inviteSuggestions
        } else {
            FableLog.e("Contact import API error", key = "contact-import-invite-api-error", value = "$response")
            null
        }
    }

    // Measures the time from startTime to now, converts it with DateUtils.millisToSeconds, logs it
    // and returns it.
    private fun getDurationInSeconds(): Int {
        val duration = DateUtils.getCurrentTime() - startTime
        val seconds = DateUtils.millisToSeconds(duration)
        Timber.i("Waiting for server parsing took $seconds seconds")
        return seconds
    }

    companion object {
        /**
         * The retry limit shared by both phases. With the two-second delay, this allows roughly
         * ten minutes of waiting before a Timeout.
         */
        private const val TIMEOUT_REQUEST_COUNT = 300
    }
}
