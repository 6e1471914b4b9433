/*
 * Registers CompactStarRatingNull in the Showkase browser under the BookDetailScreen group, with
 * an empty description, drawn by the lambda.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CompactStarRatingNullBookDetailScreenCompactStarRatingNull = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_CompactStarRatingNull_null_BookDetailScreen_CompactStarRatingNull_0_null",
    "BookDetailScreen",
    "CompactStarRatingNull",
    "",
    {
        CompactStarRatingNull()
    }
)
