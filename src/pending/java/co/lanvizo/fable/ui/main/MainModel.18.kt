package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.SyncType
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.toHighlight
import co.lanvizo.data.Highlight
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableLegacyReaderAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel(
    private val dispatch: (Any) -> Unit,
  private val repository: FableRepository,
  private val databaseAnnotationRepository: DatabaseAnnotationRepository,
) : ViewModel() {

  companion object

  suspend fun removeOwnedBook(book: OwnedBook) {
    // Thrown exceptions become UnknownError, so any failure, thrown or returned, reaches the
    // snackbar branch below.
    val response: NetworkResponse<Unit, FableError> = withContext(Dispatchers.IO) {
      try {
        repository.removeOwnedBook(book)
      } catch (exception: Exception) {
        NetworkResponse.UnknownError(exception)
      }
    }

    if (response is NetworkResponse.Success) {
      dispatch(FableAction.BookAction.OwnedBookRemoved(book))
    } else {
      dispatch(
        FableAction.UI.ShowSnackbar(
          messageResId = R.string.bookshelf_remove_owned_book_failed,
          messageArgs = listOf(book.title)
        )
      )
      Timber.e("Failed to remove book from bookshelf: $book; $response")
    }
  }

  /**
   * No dispatcher switch or catch here: this runs in the caller's context and repository
   * exceptions reach the caller.
   */
  suspend fun syncHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) {
    when (unsyncedReaderHighlight.syncType) {
      SyncType.Create -> repository.createHighlight(unsyncedReaderHighlight, bookId)
      SyncType.Update -> repository.updateHighlight(unsyncedReaderHighlight, bookId)
      SyncType.Delete -> repository.deleteHighlight(unsyncedReaderHighlight, bookId)
      else -> throw IllegalStateException("SyncType: ${unsyncedReaderHighlight.syncType} is unknown")
    }
  }

  suspend fun syncAnnotation(unsyncedAnnotation: UnsyncedAnnotation) {
    when (unsyncedAnnotation.syncType) {
      SyncType.Create -> {
        // The pending annotation is stored locally before the request, so it is already persisted
        // if the call throws.
        databaseAnnotationRepository.insertOrReplace(unsyncedAnnotation)
        repository.createAnnotation(unsyncedAnnotation)
      }
      SyncType.Update -> {
        var annotation = unsyncedAnnotation
        val stored = databaseAnnotationRepository.getUnsyncedAnnotation(unsyncedAnnotation.id)
        // An annotation not yet created on the server must still be synced as a create
        if (stored?.sync_type == "Create") {
          annotation = annotation.copy(syncType = SyncType.Create)
        }
        // When the stored row is still a pending create, it is replaced with the create-typed
        // copy, so the local record keeps its create status.
        databaseAnnotationRepository.insertOrReplace(annotation)
        repository.updateAnnotation(annotation)
      }
      SyncType.Delete -> {
        // Unlike create and update, nothing is written locally here; the outcome is reported only
        // through the dispatched result.
        val response = repository.deleteAnnotation(unsyncedAnnotation)
        dispatch(
          FableAction.AnnotationAction.SyncAnnotationResult(
            unsyncedAnnotation,
            if (response is NetworkResponse.Success) {
              // A successful delete is reported as a one-element list holding the response body.
              FableResult.success(listOf(response.body))
            } else {
              FableResult.failure(IllegalStateException("Failed to delete annotation"))
            }
          )
        )
      }
      else -> throw IllegalStateException("SyncType: ${unsyncedAnnotation.syncType} is unknown")
    }
  }

  suspend fun discussHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String, clubId: String) {
    val response: NetworkResponse<Highlight, FableError> = withContext(Dispatchers.IO) {
      try {
        repository.createHighlight(unsyncedReaderHighlight.toHighlight(bookId))
      } catch (exception: Exception) {
        // The exception is logged here; the failure result dispatched below carries only the
        // response.
        Timber.e(exception, "exception thrown when creating highlight: $unsyncedReaderHighlight")
        NetworkResponse.UnknownError(exception)
      }
    }

    if (response is NetworkResponse.Success) {
      val body = response.body
      dispatch(
        FableLegacyReaderAction.Highlights.DiscussHighlightResult(
          unsyncedReaderHighlight,
          FableResult.success(body),
          clubId
        )
      )
      // The grouped highlight is dispatched only after the discuss result, and only when the
      // response includes one.
      val groupedHighlight = body.grouped_highlight
      if (groupedHighlight != null) {
        dispatch(FableAction.ClubAction.UpdateGroupedHighlight(groupedHighlight))
      }
    } else {
      dispatch(
        FableLegacyReaderAction.Highlights.DiscussHighlightResult(
          unsyncedReaderHighlight,
          FableResult.failure(IllegalStateException("Failed to discuss highlight; $response")),
          clubId
        )
      )
    }
  }
}
