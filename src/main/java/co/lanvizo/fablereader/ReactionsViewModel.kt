/*
 * Backs a reactions bottom sheet by keeping its inputs in private mutable fields and publishing
 * them together as one ReactionsBottomSheetState snapshot on a StateFlow whenever emitState runs.
 * onCreate reads the fragment arguments; setting the annotation ids starts a participant fetch on
 * the IO dispatcher, which follows next links page by page. A subscription to the reader redux
 * store republishes the state when book settings change, and onCleared calls the handle that
 * subscribe returned. Deleting a reaction goes through dispatch as a sync action, not a direct
 * repository call.
 */
package co.lanvizo.fablereader

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.SyncType
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationRequest
import co.lanvizo.data.annotations.ParticipantResponse
import co.lanvizo.redux.FableAction
import java.time.Instant
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ReactionsViewModel(
    private val dispatch: (Any) -> Unit = Common::dispatch,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val fableRepository: FableRepository = FableGraph.repository.fableRepository
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines launched here use viewModelScope's context, so they are cancelled with it when
     * the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private val _reactionsBottomSheetState: MutableStateFlow<ReactionsBottomSheetState> = MutableStateFlow(
        ReactionsBottomSheetState()
    )
    val reactionsBottomSheetState: StateFlow<ReactionsBottomSheetState>
        get() = _reactionsBottomSheetState

    private var annotationIds: List<String> = listOf()
    private var participantResponses: List<ParticipantResponse> = listOf()
    private var reactionText: String = ""
    private var title: String = ""
    private var isLoading = false
    private var showMenuIndex: Int? = null
    private var bookSettings: BookSettings = BookSettings()
    private var currentUserId: String = ""
    /**
     * Subscribed at construction. The comparison means other store updates do not trigger an emit.
     * The returned function is kept so onCleared can call it.
     */
    private var readerReduxStoreSubscription: () -> Unit = FableReaderRedux.readerReduxStore.subscribe {
        val newBookSettings = FableReaderRedux.bookState.bookSettings
        if (bookSettings != newBookSettings) {
            bookSettings = newBookSettings
            emitState()
        }
    }

    fun onCreate(arguments: Bundle) {
        // Ids are applied first, which emits a loading state before title and text are set; the
        // emitState at the end publishes everything, including currentUserId.
        arguments.getStringArray("annotationIds")?.let {
            updateAnnotationIds(it.toList())
        }
        arguments.getString("reactionText")?.let {
            updateText(it)
        }
        arguments.getString("bookTitle")?.let {
            updateTitle(it)
        }

        currentUserId = appStateRepository.getCurrentUser().id
        emitState()
    }

    fun updateAnnotationIds(annotationIds: List<String>) {
        this.annotationIds = annotationIds
        updateParticipants(annotationIds)
    }

    /**
     * Does not emit; the new text appears only after a later emitState, as at the end of onCreate.
     */
    fun updateText(text: String) {
        reactionText = text
    }

    /**
     * Like updateText, this waits for the next emitState.
     */
    fun updateTitle(title: String) {
        this.title = title
    }

    fun updateShowMenuIndex(index: Int?) {
        showMenuIndex = index
        emitState()
    }

    /**
     * The first page replaces the list and clears isLoading. Later pages are appended by the
     * private overload without touching isLoading. For example, two pages of 20 emit 20
     * participants with loading off, then 40. On failure the list is left as it was, but isLoading
     * is still cleared.
     */
    fun updateParticipants(annotationIds: List<String>) {
        isLoading = true
        emitState()

        launch {
            val response = withContext(Dispatchers.IO) {
                fableRepository.getAnnotationParticipants(annotationIds)
            }
            if (response is NetworkResponse.Success) {
                participantResponses = response.body.results
                response.body.next?.let {
                    updateParticipants(it)
                }
            }
            isLoading = false
            emitState()
        }
    }

    // Loads the following page of participants and appends it to the current list
    private fun updateParticipants(url: String) {
        launch {
            val response = withContext(Dispatchers.IO) {
                fableRepository.getAnnotationParticipants(url)
            }
            if (response is NetworkResponse.Success) {
                // Each page is appended and emitted. A failed page stops paging silently, with no
                // error state.
                participantResponses = participantResponses + response.body.results
                emitState()
                response.body.next?.let {
                    updateParticipants(it)
                }
            }
        }
    }

    override fun onCleared() {
        // An IllegalStateException from calling the handle is ignored, so clearing still
        // completes.
        try {
            readerReduxStoreSubscription()
        } catch (exception: IllegalStateException) {
        }
    }

    fun emitState() {
        _reactionsBottomSheetState.value = ReactionsBottomSheetState(
            isLoading = isLoading,
            title = title,
            reactionText = reactionText,
            bookSettings = bookSettings,
            participantResponses = participantResponses,
            showMenuIndex = showMenuIndex,
            currentUserId = currentUserId
        )
    }

    fun deleteAnnotation(id: String, type: String) {
        // The timestamp is the current instant in ISO-8601 UTC form from Instant.toString.
        dispatch(
            FableAction.AnnotationAction.SyncAnnotation(
                UnsyncedAnnotation(
                    AnnotationRequest.createDeleteRequest(type, id),
                    SyncType.Delete,
                    id,
                    Instant.now().toString()
                )
            )
        )
    }
}
