/*
 * Decides which sort options a list offers from its media type and, for books, whether it is the
 * finished system list. It also supplies the option to start with.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.core.SortOption
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2

/**
 * Takes a `UserBookListV2` and builds the correct list of sort options
 */
object SortOptionDefaults {
    /**
     * A null list or any media type other than book or watch gets an empty list, so the dialog
     * shows no options.
     */
    fun getSortOptions(list: UserBookListV2?): List<SortOption> {
        return if (list?.mediaType == MediaType.book &&
            (list.systemType != UserBookListV2.SystemType.FINISHED)
        ) {
            listOf(SortOption.LatestAdded,
                SortOption.EarliestAdded,
                SortOption.TitleAscending,
                SortOption.TitleDescending,
                SortOption.HighestPageCount,
                SortOption.LowestPageCount)
        } else if (list?.mediaType == MediaType.book &&
            (list.systemType == UserBookListV2.SystemType.FINISHED)
        ) {
            // Finished book lists put MostRecentFinished first and offer no page count sorting.
            listOf(
                SortOption.MostRecentFinished,
                SortOption.LatestAdded,
                SortOption.EarliestAdded,
                SortOption.TitleAscending,
                SortOption.TitleDescending,
            )
        } else if (list?.mediaType == MediaType.watch) {
            // Watch lists sort by series title instead of title and have no page count options.
            listOf(SortOption.LatestAdded,
                SortOption.EarliestAdded,
                SortOption.SeriesTitleAscending,
                SortOption.SeriesTitleDescending,
            )
        } else emptyList()
    }

    fun defaultSortOption(mediaType: MediaType): SortOption {
        // Both branches return LatestAdded, so the default is currently the same for every media
        // type.
        return if(mediaType == MediaType.book) {
            SortOption.LatestAdded
        } else {
            SortOption.LatestAdded
        }
    }
}
