/*
 * Immutable state for a paged editing screen: loading flags, books keyed by string, selected keys,
 * canvas settings, panel visibility and image render/save requests.
 */
package co.lanvizo.fable.ui.main.wrap

import co.lanvizo.data.BookSummary
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a no-argument constructor gives a starting state in which
 * canvasState and imagePath are null.
 */
@Serializable
data class EomWrapState(
    val page: Int = 0,
    val isLoading: Boolean = false,
    val loadError: Boolean = false,
    val finishedBooks: Map<String, BookSummary> = emptyMap(),
    val selectedBooks: Set<String> = emptySet(),
    val canvasOptions: EomCanvasOptions = EomCanvasOptions(),
    val canvasState: EomCanvasState? = null,
    val stickerDrawerShown: Boolean = false,
    val backgroundDrawerShown: Boolean = false,
    val textToolShown: Boolean = false,
    val renderImage: Boolean = false,
    val saveImage: Boolean = false,
    val imagePath: String? = null
) : java.io.Serializable
