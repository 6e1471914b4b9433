/*
 * Registers CompactStarRating5_0 in the Showkase browser under the BookDetailScreen group, with an
 * empty description, drawn by the lambda.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CompactStarRating50BookDetailScreenCompactStarRating50 = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_CompactStarRating5_0_null_BookDetailScreen_CompactStarRating5_0_0_null",
    "BookDetailScreen",
    "CompactStarRating5_0",
    "",
    {
        CompactStarRating5_0()
    }
)
