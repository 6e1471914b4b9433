/*
 * Registers the PreviewStoryGraphTagsMoreThan3Row preview as a Showkase browser component under
 * the "BookDetailScreen" group, held in one private value and handed out by a public getter.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string is the identity the browser uses for this entry, so it must stay unique among
 * registered components.
 */
private val PreviewStoryGraphTagsMoreThan3RowBookDetailScreenPreviewStoryGraphTagsMoreThan3Row
    = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.book.details_PreviewStoryGraphTagsMoreThan3Row_null_BookDetailScreen_PreviewStoryGraphTagsMoreThan3Row_0_null",
    "BookDetailScreen",
    "PreviewStoryGraphTagsMoreThan3Row",
    "",
    { PreviewStoryGraphTagsMoreThan3Row() },
    null, false)

public fun getPreviewStoryGraphTagsMoreThan3RowBookDetailScreenPreviewStoryGraphTagsMoreThan3Row(): ShowkaseBrowserComponent =
    PreviewStoryGraphTagsMoreThan3RowBookDetailScreenPreviewStoryGraphTagsMoreThan3Row
