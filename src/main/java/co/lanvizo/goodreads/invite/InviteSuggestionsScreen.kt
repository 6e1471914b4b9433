/*
 * Renders a full-height invite suggestions screen from an InviteSuggestionState and reports user
 * actions only through the onEvent callback. The screen draws a header and a scrolling list of
 * InviteSuggestionItem rows in a column, then overlays a fading gradient and a Done button along
 * the bottom edge. The firstOnFable flag picks between two sets of title and subtitle strings.
 * Every row gets the same recentlyInvitedUsers set. Two previews feed the screen with made-up
 * suggestions from a local helper.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.UserSuggestion
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

/**
 * Holds no state of its own, so the caller must supply a fresh state to change what is shown. Both
 * the close icon and the Done button send InviteSuggestionEvent.Close, so the handler cannot tell
 * which one was pressed.
 */
@Composable
fun InviteSuggestionScreen(
    state: InviteSuggestionState,
    onEvent: (InviteSuggestionEvent) -> Unit,
) {
    // Children of this Box are drawn in declaration order and aligned to the bottom centre, so the
    // gradient is painted over the list and the button over the gradient.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .background(FableColors.pearlExtraLight)
                .fillMaxSize()
                .padding(
                    horizontal = FableDimens.grid3,
                    vertical = FableDimens.grid2,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Arrangement.End pushes the single close button to the right edge of the full-width
            // row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(
                    onClick = { onEvent(InviteSuggestionEvent.Close) },
                    modifier = Modifier
                        .background(color = FableColors.white50alpha, shape = CircleShape),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = FableColors.graphite,
                    )
                }
            }
            Spacer(modifier = Modifier.height(FableDimens.grid1pt5))
            // A true firstOnFable selects the "_first" title resource; any other value selects the
            // regular title.
            Text(
                text = if (state.firstOnFable) {
                    stringResource(R.string.invite_suggestions_title_first)
                } else {
                    stringResource(R.string.invite_suggestions_title)
                },
                color = FableColors.graphite,
                style = FableTextStyles.Headers.m,
            )
            Spacer(modifier = Modifier.height(FableDimens.gridHalf))
            // Follows the same firstOnFable choice as the title, so the title and subtitle always
            // come from the same variant.
            Text(
                text = if (state.firstOnFable) {
                    stringResource(R.string.invite_suggestions_subtitle_first)
                } else {
                    stringResource(R.string.invite_suggestions_subtitle)
                },
                modifier = Modifier.padding(end = FableDimens.grid3),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m,
            )
            Spacer(modifier = Modifier.height(FableDimens.grid4))
            // weight(1f) gives the list whatever height the header leaves inside the fillMaxSize
            // column, so only the list scrolls and the header stays fixed.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // Both fade specs are null, so animateItem only moves rows to their new positions
                // and never fades them in or out.
                items(
                    items = state.inviteSuggestions,
                ) { inviteSuggestion ->
                    InviteSuggestionItem(
                        suggestion = inviteSuggestion,
                        recentlyInvitedUsers = state.recentlyInvitedUsers,
                        onEvent = onEvent,
                        modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                    )
                }
                // The height equals the Done button's grid7 height plus its grid4 vertical padding
                // on the top and bottom, so the last row can scroll clear of the overlaid button.
                item { Spacer(modifier = Modifier.height(FableDimens.grid7 + FableDimens.grid4 * 2)) }
            }
        }
        // Runs from a fully transparent copy of the background colour to the opaque colour, so
        // list rows fade out as they pass under the button area.
        Box(
            modifier = Modifier
                .height(FableDimens.grid20)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            FableColors.pearlExtraLight.copy(alpha = 0f),
                            FableColors.pearlExtraLight,
                        ),
                    ),
                ),
        )
        // Its padding and height are the values that the trailing list spacer adds together, so
        // changing either one means updating that spacer.
        FableButton(
            text = stringResource(R.string.invite_suggestions_done),
            modifier = Modifier
                .padding(
                    horizontal = FableDimens.grid3,
                    vertical = FableDimens.grid4,
                )
                .height(FableDimens.grid7),
            textStyle = FableTextStyles.ButtonsLinks.l,
            onClick = { onEvent(InviteSuggestionEvent.Close) },
        )
    }
}

/**
 * Shows the standard titles with one new suggestion and one invited suggestion.
 */
@Preview
@Composable
fun InviteSuggestionScreenPreview() {
    InviteSuggestionScreen(
        state = InviteSuggestionState(
            inviteSuggestions = listOf(
                getInviteSuggestion(),
                getInviteSuggestion(true),
            ),
            recentlyInvitedUsers = setOf(),
        ),
        onEvent = {},
    )
}

/**
 * Uses a longer list of eight new and five invited suggestions with firstOnFable set, to show the
 * alternate titles and rows scrolling under the bottom overlay.
 */
@Preview
@Composable
fun InviteSuggestionScreenFirstOnFablePreview() {
    InviteSuggestionScreen(
        state = InviteSuggestionState(
            inviteSuggestions = listOf(
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(),
                getInviteSuggestion(true),
                getInviteSuggestion(true),
                getInviteSuggestion(true),
                getInviteSuggestion(true),
                getInviteSuggestion(true),
            ),
            recentlyInvitedUsers = setOf(),
            firstOnFable = true,
        ),
        onEvent = {},
    )
}

/**
 * Sets status to "invited" when the flag is true and "new" otherwise. The id and url are fixed
 * values, so every row this helper builds shares them.
 */
private fun getInviteSuggestion(invited: Boolean = false) =
    UserSuggestion(
        id = "",
        url = "",
        display_name = "Test Display Name",
        description = "2 friends on Fable",

        status = if (invited) "invited" else "new",
    )
