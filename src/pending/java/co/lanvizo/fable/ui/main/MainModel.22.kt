package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.core.DatabaseDataRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.EmojiItem
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.PostRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReadingGoal
import co.lanvizo.fable.DatabaseFixCursorSize
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import timber.log.Timber

class MainModel(
    private val dispatch: (Any) -> Unit,
    private val featureManager: FeatureManager,
    private val goodReadsImportRepository: GoodReadsImportRepository,
    private val userRepository: UserRepository,
    private val postRepository: PostRepository,
    private val repository: FableRepository,
    private val databaseDataRepository: DatabaseDataRepository,
    private val databaseUserPostRepository: DatabaseUserPostRepository
) : ViewModel() {

    private var databaseFixNeeded = false

    suspend fun deleteUserPost(postId: String, activityId: String?, origin: AnalyticsOrigin) {
        // A thrown exception becomes null, which falls to the else branch and shows the same
        // snackbar as a failed response.
        when (withContext(Dispatchers.IO) {
            try {
                postRepository.deletePost(postId)
            } catch (t: Exception) {
                Timber.e(t, "Failed to delete post $postId")
                null
            }
        }) {
            is NetworkResponse.Success -> {
                // The local copy is removed only after the server confirms the delete, so a failed
                // call leaves the post visible.
                databaseUserPostRepository.deletePost(postId)
                when {
                    // The first matching branch wins. A known activity outside the public profile
                    // only refreshes the home feed, so going back happens only when activityId is
                    // null.
                    origin != AnalyticsOrigin.PublicProfile && activityId != null -> {
                        dispatch(FableNavigation.UpdateHomeFeedAfterDeletingPost(activityId))
                    }
                    origin == AnalyticsOrigin.UserPost || origin == AnalyticsOrigin.EditorialPost -> {
                        dispatch(FableNavigation.GoBack)
                    }
                }
            }
            else -> {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.post_delete_failure))
            }
        }
    }

    suspend fun removeGoodReadsImport() {
        withContext(Dispatchers.IO) {
            try {
                goodReadsImportRepository.deleteGoodReadsImport()
                dispatch(FableAction.UI.DismissProgressDialog)
            } catch (t: Exception) {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.fable.R.string.goodreads_import_remove_failed))
                Timber.e(t, "Failed to remove GoodReads Import")
            }
        }
    }

    suspend fun refreshEomWrapAssets() {
        when (val eomWrapAssetsResponse = withContext(Dispatchers.IO) {
            loadEomWrapAssets()
        }) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.BookAction.CacheEomWrapAssets(eomWrapAssetsResponse.body))
            }
            else -> {
                Timber.e(
                    eomWrapAssetsResponse.exception,
                    "Failed loading EoM Assets ($eomWrapAssetsResponse)"
                )
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_assets_error))
            }
        }
    }

    suspend fun getUserReadingGoal(userId: String) {
        when (
            val result = withContext(Dispatchers.IO) {
                try {
                    userRepository.getCurrentUserReadingGoal(userId)
                } catch (t: Exception) {
                    // Exceptions are wrapped as a response so they reach the else branch with
                    // their cause for logging.
                    NetworkResponse.UnknownError<ReadingGoal>(t)
                }
            }
        ) {
            is NetworkResponse.Success -> {
                // A success whose goal has a null or empty id is dropped quietly, with no dispatch
                // and no snackbar.
                if (result.body.id.isNotNullOrEmpty()) {
                    dispatch(FableAction.UserAction.UserReadingGoalResult(result.body))
                }
            }
            else -> {
                Timber.e(result.exception, "Failed to get user reading goal ($result)")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.error_getting_reading_goal))
            }
        }
    }

    fun massageDatabase() {
        // The stale-data flag gates the whole routine, including the cursor fix, which also needs
        // its own flag.
        if (featureManager.isEnabled(FeatureFlag.HF_DELETE_STALE_DATA)) {
            if (databaseFixNeeded && featureManager.isEnabled(FeatureFlag.DATABASE_CURSOR_FIX)) {
                DatabaseFixCursorSize.execute()
                // Clearing the flag keeps the cursor fix from running again on later calls to this
                // model.
                databaseFixNeeded = false
            }
            deleteStaleData()
        }
    }

    fun updateEmojis() {
        viewModelScope.launch {
            val response = repository.getEmojis()
            // Any failure is ignored, so the emoji list stored earlier stays in place.
            if (response is NetworkResponse.Success) {
                databaseDataRepository.insertDataValue(
                    KEY_EMOJIS,
                    Common.json.encodeToString(
                        ListSerializer(EmojiItem.serializer()),
                        response.body.results
                    )
                )
            }
        }
    }

    companion object
}

/**
 * The stored value under this key is the emoji list encoded as a JSON array.
 */
const val KEY_EMOJIS = "emojis"
