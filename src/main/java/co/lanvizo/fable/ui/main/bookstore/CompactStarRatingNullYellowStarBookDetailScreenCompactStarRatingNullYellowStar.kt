/*
 * Registers CompactStarRatingNullYellowStar in the Showkase browser under the BookDetailScreen
 * group, with an empty description, so it can be browsed and drawn by the lambda.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CompactStarRatingNullYellowStarBookDetailScreenCompactStarRatingNullYellowStar = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_CompactStarRatingNullYellowStar_null_BookDetailScreen_CompactStarRatingNullYellowStar_0_null",
    "BookDetailScreen",
    "CompactStarRatingNullYellowStar",
    "",
    {
        CompactStarRatingNullYellowStar()
    }
)
