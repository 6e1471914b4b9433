/*
 * Compares each new reader store state and app data against remembered previous values and
 * dispatches store actions only for what changed: table-of-contents updates, config messages for
 * theme and scroll direction, prompt show or dismiss, and a single SetAnnotations when anything
 * affecting annotations moved. Every dispatch passes a gate that drops actions until ready() has
 * set the flag, so changes seen earlier update the remembered values but are never resent. Callers
 * run readerStateUpdated on store changes and appStateUpdated on app-data changes; both read the
 * same remembered chapters and annotations.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.Prompt
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ScrollDirection
import co.lanvizo.core.reader.data.TocItem
import co.lanvizo.core.reader.data.config
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.redux.ReaderAnalyticsHelper
import org.reduxkotlin.Store

class ReaderStateProcessor(
    val initialBookState: ReaderBookState,
    val readerStore: Store<ReaderBookState>,
    val initialBookChapters: List<TocItem>?,
    val getBookChapters: () -> List<TocItem>?,
    val updateToolbar: (readerState: ReaderBookState) -> Unit,
) {
    /**
     * Starts null, so the first readerStateUpdated records annotations and counts them as changed
     * unless getAnnotations also returns null.
     */
    private var previousAnnotations: List<Annotation>? = null
    private var previousAnnotationsVisible: List<Annotation>? = initialBookState.visibleAnnotations
    private var previousBookChapters: List<TocItem>? = initialBookChapters
    /**
     * Null at first, so the first readerStateUpdated always runs its checks.
     */
    private var previousBookState: ReaderBookState? = null
    private var previousIsNightMode = initialBookState.bookSettings.isNightMode
    private var previousVisiblePrompts: List<Prompt>? = initialBookState.visiblePrompts
    /**
     * Unlike most fields here it is not seeded from initialBookState, so the first processed state
     * sends a scroll config unless the setting is itself null.
     */
    private var previousScrollDirection: ScrollDirection? = null
    private var previousShowDiscussionPrompts = initialBookState.bookSettings.showDiscussionPrompts
    private var previousShowReadingHighlights = initialBookState.bookSettings.showReaderHighlights
    private var previousSocialMode = initialBookState.bookSettings.socialMode

    private var isJavascriptReady = false
    /**
     * Actions are dropped, not queued, while the flag is false.
     */
    private fun guardedDispatch(action: Any) {
        if (isJavascriptReady) {
            readerStore.dispatch(action)
        }
    }

    fun ready(value: Boolean = true) {
        isJavascriptReady = value
    }

    fun appStateUpdated() {
        // Compared with equals; getBookChapters is invoked twice, so the stored list is the second
        // result.
        if (previousBookChapters != getBookChapters.invoke()) {
            previousBookChapters = getBookChapters.invoke()
            previousBookChapters?.let {
                guardedDispatch(
                    FableReaderAction.SendMessage(
                        message = ReaderMessage.UpdateToc(it),
                        success = { },
                        error = { _, _ -> }
                    )
                )
            }
        }

        val annotations = getAnnotations()
        // Only compares and never stores, so the same difference dispatches SetAnnotations on
        // every call until readerStateUpdated records the new list.
        if (previousAnnotations != annotations) {
            guardedDispatch(FableReaderAction.SetAnnotations)
        }
    }

    fun readerStateUpdated() {
        val state = readerStore.state

        // Identical states skip everything, including the toolbar update.
        if (previousBookState == state) {
            return
        }

        previousBookState = state
        // Runs outside the gate, so the toolbar follows state even before ready().
        updateToolbar(state)

        var annotationsUpdated = false
        if (previousSocialMode != (state.bookSettings.socialMode)) {
            previousSocialMode = state.bookSettings.socialMode
            annotationsUpdated = true
        }

        // Handle discussion prompts.
        if (previousVisiblePrompts != state.visiblePrompts) {
            // An empty list dismisses prompts; a non-empty one shows them and logs a display
            // event, which is logged even while dispatches are gated.
            if (state.visiblePrompts.isEmpty()) {
                guardedDispatch(FableReaderAction.DismissDiscussionPrompts)
            } else {
                guardedDispatch(FableReaderAction.ShowDiscussionPromptsPizza)
                ReaderAnalyticsHelper.singleton.promptDisplayed()
            }
            previousVisiblePrompts = state.visiblePrompts
            annotationsUpdated = true
        }

        if (previousAnnotationsVisible != state.visibleAnnotations) {
            previousAnnotationsVisible = state.visibleAnnotations
            annotationsUpdated = true
        }

        if (previousShowDiscussionPrompts != state.bookSettings.showDiscussionPrompts) {
            previousShowDiscussionPrompts = state.bookSettings.showDiscussionPrompts
            annotationsUpdated = true
            // Only switching prompts off dismisses them; switching them on waits for
            // visiblePrompts to change.
            if (!previousShowDiscussionPrompts) {
                guardedDispatch(FableReaderAction.DismissDiscussionPrompts)
            }
        }

        if (previousShowReadingHighlights != state.bookSettings.showReaderHighlights) {
            previousShowReadingHighlights = state.bookSettings.showReaderHighlights
            annotationsUpdated = true
        }

        // The config copy replaces only the theme, taken from state.theme.
        if (previousIsNightMode != state.bookSettings.isNightMode) {
            previousIsNightMode = state.bookSettings.isNightMode
            annotationsUpdated = true
            // Each config message starts from state.config, so a night-mode and a scroll
            // change together send two messages.
            guardedDispatch(
                FableReaderAction.SendMessage(
                    message = ReaderMessage.UpdateConfig(
                        config = state.config.copy(
                            theme = state.theme
                        )
                    ),
                    success = { },
                    error = { _, _ -> }
                )
            )
        }

        val annotations = getAnnotations()
        if (previousAnnotations != annotations) {
            previousAnnotations = annotations
            annotationsUpdated = true
        }

        if (previousScrollDirection != state.bookSettings.scrollDirection) {
            previousScrollDirection = state.bookSettings.scrollDirection
            annotationsUpdated = true
            guardedDispatch(
                FableReaderAction.SendMessage(
                    message = ReaderMessage.UpdateConfig(
                        config = state.config.copy(
                            scrollDirection = previousScrollDirection!!.value
                        )
                    ),
                    success = { },
                    error = { _, _ -> }
                )
            )
        }

        // One dispatch per call however many checks fired; a social-mode change plus a night-mode
        // change gives one SetAnnotations.
        if (annotationsUpdated) {
            guardedDispatch(FableReaderAction.SetAnnotations)
        }
    }
}
