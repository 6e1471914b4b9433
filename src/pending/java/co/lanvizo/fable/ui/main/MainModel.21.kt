package co.lanvizo.fable.ui.main

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.client.FableApi
import co.lanvizo.core.AppReviewManager
import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.redux.FableResult
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.doesNotContain
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel() : ViewModel() {

    /**
     * Caches the current user's reviews, page by page.
     */
    suspend fun getCurrentUserReviews(currentUserId: String) {
        var hasNextPage: Boolean
        var pageNum = 0
        do {
            Timber.i("Fetching page $pageNum of current user's reviews for ID cache")
            val res = withContext(Dispatchers.IO) {
                repository.getPaginatedReviews(reviewerId = currentUserId, page = pageNum)
            }
            // Any non-success response ends the loop with no retry.
            if (res !is NetworkResponse.Success) {
                Timber.e("Failed to get reviews for user $currentUserId: $res")
                hasNextPage = false
            } else {
                if (pageNum == 0) {
                    // The old cache is cleared only once page 0 has succeeded, so a failed first
                    // fetch leaves the previous reviews in place. A later failure leaves only the
                    // pages fetched so far.
                    databaseReviewRepository.deleteReviewsForUser(currentUserId)
                }
                hasNextPage = res.body.next != null
                databaseReviewRepository.upsertReviews(res.body.results)
            }
            pageNum += 1

            // Pause between pages
            delay(5.seconds)
        } while (hasNextPage)

        // This is reached at least 5 seconds after the last request, because the pause also runs
        // after the final or failed page.
        Timber.i("Done caching current user's review IDs")
    }

    suspend fun showAppReviewDialog(homeActivity: Activity) {
        AppReviewManager.launchAppReviewFlow(homeActivity)
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var dispatch: (Any) -> Unit
    private lateinit var repository: FableRepository
    private lateinit var databaseBookRepository: DatabaseBookRepository
    private lateinit var databaseOwnedBookRepository: DatabaseOwnedBookRepository
    private lateinit var databaseAnnotationRepository: DatabaseAnnotationRepository
    private lateinit var databaseReviewRepository: DatabaseReviewRepository

    /**
     * Share image from a url image source.
     *
     * Returns the [Job] of the sharing work.
     */
    suspend fun shareImageByUrl(
        context: Context,
        title: TextResource,
        imageUrl: String,
        caption: TextResource,
        fallback: TextResource,
        dispatch: (Any) -> Unit
    ): Job {
        // coroutineScope returns only after every coroutine launched inside it has completed.
        return coroutineScope {
            shareImageByUrlInScope(
                dispatch,
                imageUrl,
                context,
                title,
                caption,
                fallback
            )
        }
    }

    /**
     * Share image from a file source.
     *
     * Returns the [Job] of the sharing work.
     */
    suspend fun shareImageByFile(
        context: Context,
        title: TextResource,
        imageFile: File,
        caption: TextResource,
        fallback: TextResource,
        dispatch: (Any) -> Unit
    ): Job {
        return coroutineScope {
            shareImageByFileInScope(
                dispatch,
                imageFile,
                context,
                title,
                caption,
                fallback
            )
        }
    }

    suspend fun addAnnotationsToDb(
        annotations: FableResult<List<AnnotationResponse>>,
        originalUnsyncedAnnotation: UnsyncedAnnotation? = null
    ) {
        // The unsynced copy is removed only on success. On failure it stays in the database.
        if (originalUnsyncedAnnotation != null && annotations.isSuccess()) {
            databaseAnnotationRepository.deleteUnsyncedAnnotation(originalUnsyncedAnnotation.id)
        }
        // A null value adds nothing.
        annotations.value?.let {
            databaseAnnotationRepository.addAnnotationsToDb(
                it,
                originalUnsyncedAnnotation
            )
        }
    }

    suspend fun deleteAnnotationFromDb(annotationId: String) {
        databaseAnnotationRepository.deleteAnnotation(annotationId)
    }

    fun updateFirstTimeExperienceGenresAnalytics(userId: String, genresIdList: List<String>) {
        // The post runs in viewModelScope and is cancelled if the ViewModel is cleared first. Its
        // result is not checked.
        viewModelScope.launch {
            val surveyAnswer = FableApi.SurveyAnswer(
                survey = "onboarding genre quiz",
                response = genresIdList
            )
            repository.postSurveyAnswer(userId, surveyAnswer)
        }
    }

    suspend fun deleteUnsyncedAnnotationFromDb(
        annotationId: String
    ) {
        databaseAnnotationRepository.deleteUnsyncedAnnotation(annotationId)
    }

    suspend fun deleteAllClubBookAnnotationsFromDb(clubBookId: String) {
        databaseAnnotationRepository.deleteAllClubBookAnnotations(clubBookId)
    }

    fun addOwnedBooksToRepository(ownedBooks: List<OwnedBook>) {

        viewModelScope.launch {
            val currentLocalOwnedBookIds = databaseOwnedBookRepository.getStoredOwnedBooks().map { it.id }
            val ownedBookIds = ownedBooks.map { it.id }

            // Remove locally stored books that are no longer owned
            for (currentLocalOwnedBookId in currentLocalOwnedBookIds) {
                if (ownedBookIds.doesNotContain(currentLocalOwnedBookId)) {
                    databaseOwnedBookRepository.removeStoredOwnedBook(currentLocalOwnedBookId)
                }
            }

            for (ownedBook in ownedBooks) {
                databaseBookRepository.insertOrReplaceBook(ownedBook.toRegularBook())
                // owned_at!! throws if owned_at is null. That aborts the rest of the loop, and
                // books already written stay stored.
                databaseOwnedBookRepository.upsertStoredOwnedBook(
                    ownedBookId = ownedBook.id,
                    status = ownedBook.status.value,
                    ownedAt = ownedBook.owned_at!!
                )
            }
        }
    }

    companion object
}
