/*
 * Registers CompactStarRating3_0 in the Showkase browser under the BookDetailScreen group, with an
 * empty description, drawn by the lambda.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CompactStarRating30BookDetailScreenCompactStarRating30 = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_CompactStarRating3_0_null_BookDetailScreen_CompactStarRating3_0_0_null",
    "BookDetailScreen",
    "CompactStarRating3_0",
    "",
    {
        CompactStarRating3_0()
    }
)
