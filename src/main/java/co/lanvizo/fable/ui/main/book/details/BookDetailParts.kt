/*
 * Small composables for the book detail screen: a loading row for the suggested clubs tab, a
 * preview of the suggested clubs empty state, and the label of one story graph tag. Each takes its
 * colors, spacing and text style from FableColors, FableDimens and FableTextStyles.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView

/** The loading row of the suggested clubs tab: a grid7 spinner on a white strip. */
@Composable
internal fun LoadingClubsTab() {
    // The strip fills the width and wraps its height, so it is only as tall as the spinner it
    // holds.
    LoadingView(
        modifier = Modifier
            .background(FableColors.white)
            .fillMaxWidth()
            .wrapContentHeight(),
        size = FableDimens.grid7
    )
}

/**
 * Used only by the design tools; it shows the empty state with no arguments.
 */
@Preview
@Composable
internal fun SuggestedClubsEmptyStatePreview() {
    SuggestedClubsEmptyState()
}

/** One story graph tag inside its card: white label text. */
@Composable
internal fun StoryGraphTagsRowItem(tag: String) {
    Text(
        text = tag,
        modifier = Modifier
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid1)
            .wrapContentSize(),
        color = FableColors.white,
        style = FableTextStyles.Labels.l,
    )
}
