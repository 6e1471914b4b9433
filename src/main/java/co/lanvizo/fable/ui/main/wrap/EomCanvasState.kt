/*
 * Holds a serializable canvas made of a month label, chosen books, a background and movable items,
 * and derives a grid width and the movables split by type. The companion builds a starting state
 * from books and optional assets.
 */
package co.lanvizo.fable.ui.main.wrap

import co.lanvizo.data.BookSummary
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.data.EomWrapMovable
import co.lanvizo.utils.DateUtils
import kotlinx.serialization.Serializable

@Serializable
data class EomCanvasState(
    val monthName: String = "",
    val chosenBooks: List<BookSummary> = emptyList(),
    val background: EomWrapBackground = EomWrapBackground(""),
    val stickers: List<EomWrapMovable> = emptyList(),
) : java.io.Serializable {
    // Number of grid columns used to lay out the chosen books, based on how many there are.
    val gridColumns: Int
        get() = when (chosenBooks.size) {
            in 0..3 -> chosenBooks.size
            // Counts above three get a width that fills rows evenly, e.g. 9 books give 3 columns
            // of 3; 10, and 13 or more, fall to 5.
            4 -> 2
            5, 6, 9 -> 3
            7, 8, 11, 12 -> 4
            else -> 5
        }

    /**
     * Both filters keep list order and run again on each access.
     */
    val imageStickers: List<EomWrapMovable.EomWrapSticker>
        get() = stickers.filterIsInstance<EomWrapMovable.EomWrapSticker>()

    val textStickers: List<EomWrapMovable.EomWrapText>
        get() = stickers.filterIsInstance<EomWrapMovable.EomWrapText>()

    companion object {
        fun fromBooksAndAssets(
            chosenBooks: List<BookSummary>,
            assets: EomWrapAssets?,
        ): EomCanvasState {
            // A month derived from the date and an empty background fill in for missing assets;
            // stickers always start empty.
            return EomCanvasState(
                monthName = assets?.month ?: DateUtils.getEomWrapDateMonth(),
                chosenBooks = chosenBooks,
                background = assets?.theme?.default_background ?: EomWrapBackground(""),
                stickers = emptyList(),
            )
        }
    }
}
