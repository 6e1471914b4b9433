/*
 * Draws the content-category picker, which serves both onboarding and settings. The isOnboarding
 * flag switches the top padding, the title and subtitle strings and the arrows on the rows, and it
 * hides the Next button during onboarding. The screen keeps no state of its own: the caller passes
 * in the current CategorySelection. Taps go back out through onEvent as
 * ContentSelectionEvent.OnSelected with BOOKS, TV_SHOWS or BOTH, or as ContentSelectionEvent.Next.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.dialogs.MediaOverflowTypeRow
import co.lanvizo.ui.dialogs.MediaTypeRow
import co.lanvizo.ui.views.FableButton

/**
 * Each row's selected flag comes from comparing selection with its enum constant, so a null
 * selection leaves all three rows unselected; the highlight only moves once the caller passes the
 * new value back in after an OnSelected event.
 */
@Composable
fun ContentSelectionScreen(
    isOnboarding: Boolean,
    selection: CategorySelection?,
    modifier: Modifier = Modifier,
    onEvent: (NuxQuizEvent) -> Unit,
) {
    // The outer column scrolls vertically so the rows and button stay reachable on short screens;
    // onboarding adds grid6 of top padding while settings adds none.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = if (isOnboarding) FableDimens.grid6 else 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(start = FableDimens.grid3, top = FableDimens.grid4, end = FableDimens.grid3)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and subtitle use separate string resources for each mode.
            Text(
                text = stringResource(
                    if (isOnboarding) R.string.content_selection_title
                    else R.string.settings_content_selection_title
                ),
                modifier = Modifier.fillMaxWidth(),
                color = FableColors.graphite,
                textAlign = TextAlign.Start,
                style = FableTextStyles.Headers.m,
            )
            Text(
                text = stringResource(
                    if (isOnboarding) R.string.content_selection_subtitle
                    else R.string.settings_content_selection_subtitle
                ),
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridHalf,
                        bottom = FableDimens.grid5,
                    )
                    .fillMaxWidth(),
                color = FableColors.graphiteLight,
                textAlign = TextAlign.Start,
                style = FableTextStyles.Body.m,
            )
        }

        // The option rows have their own grid2pt5 horizontal inset, separate from the grid3 inset
        // used by the header column above.
        Column(
            modifier = Modifier.padding(
                start = FableDimens.grid2pt5,
                top = 0.dp,
                end = FableDimens.grid2pt5,
                bottom = 0.dp,
            )
        ) {
            MediaTypeRow(
                iconRes = co.lanvizo.ui.R.drawable.ic_book_selection,
                labelRes = co.lanvizo.ui.R.string.books_content,
                selected = selection == CategorySelection.BOOKS,
                showArrow = isOnboarding,
                onClick = { onEvent(ContentSelectionEvent.OnSelected(CategorySelection.BOOKS)) }
            )

            MediaTypeRow(
                iconRes = co.lanvizo.ui.R.drawable.ic_tv_shows_selection,
                labelRes = co.lanvizo.ui.R.string.tv_shows_content,
                selected = selection == CategorySelection.TV_SHOWS,
                showArrow = isOnboarding,
                onClick = { onEvent(ContentSelectionEvent.OnSelected(CategorySelection.TV_SHOWS)) }
            )

            // BOTH is drawn with MediaOverflowTypeRow instead of MediaTypeRow, and its selection
            // parameter is named isSelected; the event it sends follows the same pattern as the
            // two rows above.
            MediaOverflowTypeRow(
                iconRes = co.lanvizo.ui.R.drawable.ic_both_selection,
                labelRes = co.lanvizo.ui.R.string.both_content,
                modifier = Modifier,
                isSelected = selection == CategorySelection.BOTH,
                showArrow = isOnboarding,
                onClick = { onEvent(ContentSelectionEvent.OnSelected(CategorySelection.BOTH)) }
            )
        }

        Spacer(Modifier.weight(1f))

        // The "next" button is only shown outside of onboarding
        if (!isOnboarding) {
            // enabled is fixed at true, so Next can be tapped even when selection is null; this
            // screen doesn't require a choice before sending ContentSelectionEvent.Next.
            FableButton(
                text = stringResource(co.lanvizo.ui.R.string.action_next),
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid5)
                    .padding(
                        top = FableDimens.grid1,
                        bottom = FableDimens.grid3,
                    ),
                enabled = true,
                onClick = { onEvent(ContentSelectionEvent.Next) },
            )
        }
    }
}

/**
 * The preview renders onboarding mode with no selection and an empty event callback, under the
 * Onboarding group.
 */
@Preview(name = "ContentSelectionScreenPreview", group = "Onboarding")
@Composable
fun ContentSelectionScreenPreview() {
    ContentSelectionScreen(isOnboarding = true, selection = null) {}
}

/**
 * The preview renders settings mode with no selection, so it shows the Next button.
 */
@Preview(name = "Settings")
@Composable
fun ContentSelectionSettingsScreenPreview() {
    ContentSelectionScreen(isOnboarding = false, selection = null) {}
}
