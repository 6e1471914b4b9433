package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.FableRepository
import co.lanvizo.core.GroupChatSyncModule
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.toBookList
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each download method dispatches exactly one result action, either success or failure, and never
 * throws for a failed request.
 */
class MainModel(
    private val dispatch: (Any) -> Unit,
    private val groupChatSyncModule: GroupChatSyncModule,
    private val repository: FableRepository
) : ViewModel() {
    companion object

    suspend fun downloadFeaturedBookLists() {
        // The repository call runs on the IO dispatcher, and any exception becomes UnknownError,
        // so the when below always gets a response. The dispatch then runs back on the caller's
        // context.
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklists = repository.downloadFeaturedBookLists()
                return@withContext booklists
            } catch (e: Exception) {
                Timber.e(e, "Fetching featured book lists failed: ")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                // Each downloaded entry is converted with toBookList before dispatch, so a body of
                // 3 entries yields 3 book lists.
                val value = response.body.map { it.toBookList() }
                dispatch(
                    FableAction.FeaturedAction.FeaturedBookListsResult(
                        FableResult.success(value)
                    )
                )
            }
            else -> {
                // Every non-Success response, including a caught exception, ends up here. The
                // response's text is kept in the failure message.
                dispatch(
                    FableAction.FeaturedAction.FeaturedBookListsResult(
                        FableResult.failure(IllegalStateException("error downloading featured books; $response"))
                    )
                )
            }
        }
    }

    suspend fun downloadFeaturedWatchLists() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklists = repository.downloadFeaturedWatchLists()
                return@withContext booklists
            } catch (e: Exception) {
                Timber.e("Fetching featured watch lists failed: $e")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                val value = response.body.map { it.toBookList() }
                dispatch(
                    FableAction.FeaturedAction.FeaturedWatchListsResult(
                        FableResult.success(value)
                    )
                )
            }
            else -> {
                dispatch(
                    FableAction.FeaturedAction.FeaturedWatchListsResult(
                        FableResult.failure(IllegalStateException("error downloading featured shows: $response"))
                    )
                )
            }
        }
    }

    suspend fun refreshForYouBookList() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklist = repository.getForYouBookList()
                return@withContext booklist
            } catch (e: Exception) {
                Timber.e(e, "Fetching \"For You\" book list failed: ")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                // The body is passed on as-is, without the toBookList mapping used for the
                // featured lists.
                dispatch(
                    FableAction.FeaturedAction.ForYouBookListResult(
                        FableResult.success(response.body)
                    )
                )
            }
            else -> {
                dispatch(
                    FableAction.FeaturedAction.ForYouBookListResult(
                        FableResult.failure(IllegalStateException("error downloading \"For You\" books; $response"))
                    )
                )
            }
        }
    }

    // Group Chat functionality
    suspend fun handleGroupChatAbly(pushChannel: String, userId: String) {
        // Initialize Ably
        groupChatSyncModule.initializeAbly(pushChannel)
        // Each message starts its own coroutine in viewModelScope, so handling stops when this
        // ViewModel is cleared.
        groupChatSyncModule.connectAblyAndMessageListeners { groupChatSummary ->
            viewModelScope.launch {
                // Handle Ably message
                handleGroupChatMessage(groupChatSummary, userId)
            }
        }
    }
}
