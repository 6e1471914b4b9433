/*
 * Adds GoodReads import rows to a lazy grid, one full-width item for each prompt found in the
 * state's prompt list. The header function checks the import, running, success and failed prompts
 * in that fixed order. The footer function adds only the resync row. Every row reports clicks
 * through the same onEvent callback.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope

fun LazyGridScope.goodReadsHeaderViews(
    state: GoodReadsUIState,
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    if (state.prompts.contains(GoodReadsModule.Prompt.Import)) {
        // maxLineSpan makes the row fill all columns, whatever column count the grid uses.
        item(
            key = KEY_IMPORT,
            span = {
                GridItemSpan(maxLineSpan)
            },
        ) {
            GoodReadsImportPrompt(onEvent)
        }
    }

    if (state.prompts.contains(GoodReadsModule.Prompt.Running)) {
        item(
            key = KEY_RUNNING,
            span = {
                GridItemSpan(maxLineSpan)
            },
        ) {
            GoodReadsImportRunningView()
        }
    }

    // The success row needs both Resync and Success in the list. A list of only [Success] adds no
    // success row here.
    if (state.prompts.contains(GoodReadsModule.Prompt.Resync) && state.prompts.contains(GoodReadsModule.Prompt.Success)) {
        item(
            key = KEY_SUCCESS,
            span = {
                GridItemSpan(maxLineSpan)
            },
        ) {
            GoodReadsImportSuccessView(
                state.totalBooksImported,
                state.totalReviewsImported,
                onEvent,
            )
        }
    }

    if (state.prompts.contains(GoodReadsModule.Prompt.Failed)) {
        item(
            key = KEY_FAILED,
            span = {
                GridItemSpan(maxLineSpan)
            },
        ) {
            GoodReadsImportFailedView(onEvent)
        }
    }
}

fun LazyGridScope.goodReadsFooterViews(
    state: GoodReadsUIState,
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    if (state.prompts.contains(GoodReadsModule.Prompt.Resync)) {
        item(
            key = KEY_RESYNC,
            span = {
                GridItemSpan(maxLineSpan)
            },
        ) {
            GoodReadsImportResyncPrompt(onEvent)
        }
    }
}

/**
 * Compose lazy layouts reject duplicate keys, so these keys must differ from each other and from
 * the grid's other item keys; stable keys also keep each row's state tied to its prompt as rows
 * come and go.
 */
private const val KEY_FAILED: String = "goodreads-failed"
private const val KEY_IMPORT: String = "goodreads-import"
private const val KEY_RESYNC: String = "goodreads-resync"
private const val KEY_RUNNING: String = "goodreads-running"
private const val KEY_SUCCESS: String = "goodreads-success"
