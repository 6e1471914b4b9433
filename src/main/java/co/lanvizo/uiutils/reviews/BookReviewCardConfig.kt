/*
 * Fixed display presets for a book review card. Each preset sets which optional parts are shown,
 * the review line count, the lower background colour, where read-more goes, and whether the book
 * is clickable.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

enum class BookReviewCardConfig(
    val contextMenuOn: Boolean,
    val bookTitleOn: Boolean,
    val reviewTagsOn: Boolean,
    val timestampOn: Boolean,
    val reviewLines: Int,
    val lowerBackgroundColor: Color,
    val readMoreStyle: ReadMoreStyle,
    val bookClickable: Boolean = true
) {
    Chat(
        false,
        false,
        false,
        false,
        3,
        FableColors.Legacy.greyLight,
        ReadMoreStyle.WithReviewText
    ),
    Feed(
        false,
        false,
        false,
        false,
        2,
        FableColors.pearlExtraLight,
        ReadMoreStyle.BelowReview
    ),
    /**
     * This is the only preset that sets bookClickable to false; the others keep the default of
     * true.
     */
    Profile(
        false,
        false,
        false,
        false,
        2,
        FableColors.pearlExtraLight,
        ReadMoreStyle.BelowReview,
        false
    ),
    FullView(
        true,
        true,
        true,
        false,
        Int.MAX_VALUE,
        FableColors.Legacy.greyLight,
        ReadMoreStyle.WithReviewText
    ),
    /**
     * Matches FullView's lines and tags but drops the context menu and title, and uses no
     * read-more.
     */
    EndOfFlow(
        false,
        false,
        true,
        false,
        Int.MAX_VALUE,
        FableColors.Legacy.greyLight,
        ReadMoreStyle.None
    );

    enum class ReadMoreStyle {
        WithReviewText,
        BelowReview,
        None
    }
}
