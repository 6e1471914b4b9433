/*
 * Holds the reader's single Redux store, the weakly held list of middleware callbacks, and the
 * JSON and ProtoBuf configurations used for reader data. initializeWithBookState must run before
 * dispatch, bookState or readerReduxStore are used, since the store is a lateinit property. On
 * every dispatch the store first drops collected middleware, then lets each live middleware react
 * to the action while the state is still unchanged, and only then passes the action to the
 * reducer. reduce and middleware are the type switches that send each action to its own reduce or
 * middle extension.
 */
package co.lanvizo.core.reader.redux

import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.ManifestItem
import co.lanvizo.core.reader.data.Prompt
import co.lanvizo.core.reader.data.Reaction
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.redux.ReduxUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import kotlinx.serialization.protobuf.ProtoBuf
import org.reduxkotlin.Store
import org.reduxkotlin.middleware
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Shorthand that goes through the singleton store, so it throws
 * UninitializedPropertyAccessException if no store has been created yet.
 */
fun FableReaderAction.dispatch() {
    FableReaderRedux.dispatch(this)
}

object FableReaderRedux {
    const val FABLE_READER_BASE_URL = "https://local-reader.example"
    private const val FABLE_RESOURCE_HOST = "local-reader.example"
    /**
     * Assigned only in initializeWithBookState; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var readerReduxStore: Store<ReaderBookState>
    /**
     * Weak references keep this registry from holding middleware owners alive; dead entries are
     * pruned on each dispatch.
     */
    private val readerMiddleware: MutableList<WeakReference<FableReaderMiddleware>> = mutableListOf()

    /**
     * Shared by both serializer factories below; the default deserializers make an unknown type
     * read as ManifestItem.Resource or ReaderMessage.UnknownMessage instead of failing, while
     * Annotation has no default, so an unknown annotation type fails decoding.
     */
    val subtypesModule = SerializersModule {
        polymorphic(ManifestItem::class) {
            subclass(ManifestItem.Resource::class)
            subclass(ManifestItem.Image::class)
            defaultDeserializer { ManifestItem.Resource.serializer() }
        }
        polymorphic(ReaderMessage::class) {
            subclass(ReaderMessage.InitMessage::class)
            subclass(ReaderMessage.Ready::class)
            subclass(ReaderMessage.ReadingPosition::class)
            subclass(ReaderMessage.ResourceChange::class)
            subclass(ReaderMessage.SetAnnotations::class)
            subclass(ReaderMessage.UpdateConfig::class)
            subclass(ReaderMessage.ClearSelection::class)
            subclass(ReaderMessage.Navigate::class)
            subclass(ReaderMessage.CreateAnnotation::class)
            subclass(ReaderMessage.UpdateAnnotation::class)
            subclass(ReaderMessage.RemoveAnnotation::class)
            subclass(ReaderMessage.TextSelection::class)
            subclass(ReaderMessage.AnnotationTap::class)
            subclass(ReaderMessage.UpdateToc::class)
            subclass(ReaderMessage.UnknownMessage::class)
            defaultDeserializer { ReaderMessage.UnknownMessage.serializer() }
        }
        polymorphic(Annotation::class) {
            subclass(Highlight::class)
            subclass(Prompt::class)
            subclass(Reaction::class)
        }
    }

    /**
     * Actions that are not FableReaderAction leave the state unchanged, returned as a fresh copy.
     */
    val reducer =
        { state: ReaderBookState, action: Any ->
            if (action is FableReaderAction) {
                reduce(state, action)
            } else {
                state.copy()
            }
        }

    /**
     * Catching the lateinit exception turns "store not created yet" into null instead of a crash.
     */
    val bookId: String?
        get() = try {
            bookState.bookId
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    val bookState: ReaderBookState
        get() = readerReduxStore.state

    fun dispatch(action: FableReaderAction) {
        readerReduxStore.dispatch(action)
    }

    /**
     * Drops the action silently whenever bookId is null, both before initialization and when the
     * loaded state has no book id.
     */
    fun safeDispatch(action: FableReaderAction) {
        if (bookId != null) {
            readerReduxStore.dispatch(action)
        }
    }

    /**
     * Swappable so callers can install another configuration; resetSerializers restores the
     * defaults built from subtypesModule.
     */
    private var _json: Json = createJson()
    val json: Json
        get() = _json

    private var _protobuf: ProtoBuf = createProtobuf()
    val protobuf: ProtoBuf
        get() = _protobuf

    fun updateJson(json: Json) {
        this._json = json
    }

    fun updateProtobuf(protobuf: ProtoBuf) {
        this._protobuf = protobuf
    }

    fun resetSerializers() {
        _json = createJson()
        _protobuf = createProtobuf()
    }

    private fun createProtobuf() =
        ProtoBuf {
            encodeDefaults = true
            serializersModule = subtypesModule
        }

    private fun createJson() =
        Json {
            serializersModule = subtypesModule
            encodeDefaults = true
            ignoreUnknownKeys = true
            explicitNulls = false
        }

    /**
     * Each call builds a new store and replaces the previous one, but the registered middleware
     * list is kept; it suspends only because loading the initial state may suspend.
     */
    suspend fun initializeWithBookState(
        initialReducer:
        (ReaderBookState, Any) -> ReaderBookState =
            reducer,
        initialReaderBookState: suspend () -> ReaderBookState,
    ): Store<ReaderBookState> {
        readerReduxStore =
            ReduxUtils.createStore(
                initialReaderBookState(),
                initialReducer,
                middleware { store, dispatcher, action ->
                    // Drop middleware that has already been garbage collected
                    readerMiddleware.removeIf { it.get() == null }
                    // The cast runs once per registered middleware, so dispatching anything other
                    // than a FableReaderAction throws when at least one middleware is registered;
                    // each middleware sees the state as it was before this action.
                    readerMiddleware.map { it.get() }.forEach { middleware ->
                        middleware(
                            store.state,
                            action as FableReaderAction,
                            middleware,
                        )
                    }
                    // The reducer runs once, after all middleware has been called.
                    dispatcher(action)
                },
            )

        return readerReduxStore
    }

    /**
     * Actions without a case here, such as SendMessage, fall to the else branch and leave the
     * state unchanged; several actions, for example Tap and ReadingPositionChanged, appear both
     * here and in middleware.
     */
    private fun reduce(
        state: ReaderBookState,
        action: FableReaderAction,
    ): ReaderBookState =
        when (action) {
            is FableReaderAction.UpdateImageInfo -> action.reduce(state)
            is FableReaderAction.ReadingPositionChanged -> action.reduce(state)
            is FableReaderAction.Tap -> action.reduce(state)
            is FableReaderAction.ShowSocialMode -> action.reduce(state)
            is FableReaderAction.SetNightMode -> action.reduce(state)
            is FableReaderAction.SetReaderFontName -> action.reduce(state)
            is FableReaderAction.SetReaderFontSize -> action.reduce(state)
            is FableReaderAction.AnnotationSelected -> action.reduce(state)
            is FableReaderAction.TextSelection -> action.reduce(state)
            is FableReaderAction.ClearSelection -> action.reduce(state)
            is FableReaderAction.NavigateToUrl -> action.reduce(state)
            is FableReaderAction.ShowHud -> action.reduce(state)
            is FableReaderAction.NavigateToCfi -> action.reduce(state)
            is FableReaderAction.AddClubBookId -> action.reduce(state)
            is FableReaderAction.GetBookPositionsResult -> action.reduce(state)
            is FableReaderAction.UpdateLastSyncTime -> action.reduce(state)
            is FableReaderAction.ShowContents -> action.reduce(state)
            is FableReaderAction.ShowHighlights -> action.reduce(state)
            is FableReaderAction.ShowNotesList -> action.reduce(state)
            is FableReaderAction.StartReading -> action.reduce(state)
            is FableReaderAction.StopReading -> action.reduce(state)
            is FableReaderAction.ClearTransients -> action.reduce(state)
            is FableReaderAction.ClubBookIdSelected -> action.reduce(state)
            is FableReaderAction.SetScrollDirection -> action.reduce(state)
            else -> run {
                // Logged at debug level only, so an unhandled action goes unnoticed in normal
                // runs.
                Timber.d("Unhandled action in reduce: $action")
                state.copy()
            }
        }

    private fun middleware(
        state: ReaderBookState,
        action: FableReaderAction,
        middleware: FableReaderMiddleware?,
    ) {
        // GetBookPositions and StopReading also receive the pre-reduction state; actions not
        // listed, such as StartReading, get no middleware handling.
        when (action) {
            is FableReaderAction.SendMessage -> action.middle(middleware)
            is FableReaderAction.PageReady -> action.middle(middleware)
            is FableReaderAction.StoreHighlight -> action.middle(middleware)
            is FableReaderAction.ReadingPositionChanged -> action.middle(middleware)
            is FableReaderAction.UpdateRoomId -> action.middle(middleware)
            is FableReaderAction.HighlightTextSelection -> action.middle(middleware)
            is FableReaderAction.SetReaderFontName -> action.middle(middleware)
            is FableReaderAction.SetReaderFontSize -> action.middle(middleware)
            is FableReaderAction.ShowConfigSheet -> action.middle(middleware)
            is FableReaderAction.ShowTableOfContents -> action.middle(middleware)
            is FableReaderAction.NavigateToUrl -> action.middle(middleware)
            is FableReaderAction.NavigateToCfi -> action.middle(middleware)
            is FableReaderAction.DiscussHighlight -> action.middle(middleware)
            is FableReaderAction.DiscussHighlightResult -> action.middle(middleware)
            is FableReaderAction.DiscussButtonPressed -> action.middle(middleware)
            is FableReaderAction.AnnotationImageTap -> action.middle(middleware)
            is FableReaderAction.AnnotationTap -> action.middle(middleware)
            is FableReaderAction.StyleHighlight -> action.middle(middleware)
            is FableReaderAction.ClearSelection -> action.middle(middleware)
            is FableReaderAction.Tap -> action.middle(middleware)
            is FableReaderAction.DeleteHighlight -> action.middle(middleware)
            is FableReaderAction.DismissDiscussionPrompts -> action.middle(middleware)
            is FableReaderAction.ShowDiscussionPromptsPizza -> action.middle(middleware)
            is FableReaderAction.NavigateToExternalUrl -> action.middle(middleware)
            is FableReaderAction.SetAnnotations -> action.middle(middleware)
            is FableReaderAction.GetBookPositions -> action.middle(state, middleware)
            is FableReaderAction.ShowBookProgressSyncDialog -> action.middle(middleware)
            is FableReaderAction.ShowSelectionInfo -> action.middle(middleware)
            is FableReaderAction.CopySelectionInfo -> action.middle(middleware)
            is FableReaderAction.StopReading -> action.middle(state, middleware)
            is FableReaderAction.ShowBookUpgradeDialog -> action.middle(middleware)
            is FableReaderAction.ShareQuote -> action.middle(middleware)
            is FableReaderAction.CreateNote -> action.middle(middleware)
            is FableReaderAction.ShowNoteSheet -> action.middle(middleware)
            is FableReaderAction.ClubBookIdSelected -> action.middle(middleware)
            is FableReaderAction.ShowReactionsMenu -> action.middle(middleware)
            is FableReaderAction.CreateAnnotationReaction -> action.middle(middleware)
            is FableReaderAction.ShowCustomSnackbar -> action.middle(middleware)
            is FableReaderAction.TextSelection -> action.middle(middleware)
            else -> run {
                // Do nothing
            }
        }
    }

    /**
     * A null argument is ignored; registering the same instance twice adds two references, so its
     * callbacks then run twice per action.
     */
    fun registerMiddleware(middleware: FableReaderMiddleware?) {
        middleware ?: return
        readerMiddleware.add(WeakReference(middleware))
    }

    fun unregisterMiddleware(middleware: FableReaderMiddleware?) {
        middleware ?: return
        // Removes every reference equal to the given middleware, including duplicates from
        // repeated registration.
        readerMiddleware.removeIf { it.get() == middleware }
    }
}
