/*
 * Draws a follow-suggestions screen from a FollowSuggestionState and reports every user action
 * through one onEvent callback as a FollowSuggestionEvent, keeping no state of its own. A Box
 * stacks a scrolling column under a gradient and a bottom-anchored action button. The column holds
 * a close button, title, subtitle, the suggestion rows and an optional follow-all button. Three
 * previews feed the screen sample states built from placeholder suggestions.
 */
package co.lanvizo.goodreads.follow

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
 * Stateless screen: any change must arrive as a new state, and the Close, FollowAll and Next
 * events are left to the caller to handle.
 */
@Composable
fun FollowSuggestionsScreen(state: FollowSuggestionState, onEvent: (FollowSuggestionEvent) -> Unit) {
    // BottomCenter alignment pins the later children, the gradient and the action button, to the
    // bottom. Because later Box children draw on top, they overlay the end of the column.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .background(FableColors.pearlExtraLight)
                .fillMaxSize()
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // End arrangement pushes the close button to the top-right corner.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                IconButton(
                    onClick = { onEvent(FollowSuggestionEvent.Close) },
                    modifier = Modifier.background(FableColors.white50alpha, shape = CircleShape)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(FableDimens.grid1pt5))
            Text(
                stringResource(R.string.follow_suggestions_title),
                modifier = Modifier.fillMaxWidth(),
                color = FableColors.graphite,
                style = FableTextStyles.Headers.m
            )
            Spacer(modifier = Modifier.height(FableDimens.gridHalf))
            Text(
                stringResource(R.string.follow_suggestions_subtitle),
                modifier = Modifier.padding(end = FableDimens.grid3),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m
            )
            Spacer(modifier = Modifier.height(FableDimens.grid4))
            LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
                // Each suggestion becomes one row, and every row receives the same
                // recentlyUpdatedConnections. Both fade specs are null, so added or removed rows
                // appear and vanish at once while position changes can still animate.
                items(state.followSuggestions) { suggestion ->
                    FollowSuggestionItem(
                        suggestion,
                        state.recentlyUpdatedConnections,
                        onEvent,
                        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
                    )
                }
                item { Spacer(modifier = Modifier.height(FableDimens.grid3)) }
                // The follow-all button is only emitted when the state asks for it. Its label
                // takes state.unfollowedCount as the format argument of the follow_all string.
                if (state.showFollowAllButton) {
                    item {
                        val buttonColors =
                            ButtonDefaults.buttonColors(containerColor = FableColors.white80alpha)
                        Button(onClick = { onEvent(FollowSuggestionEvent.FollowAll) }, colors = buttonColors) {
                            Text(
                                stringResource(R.string.follow_all, state.unfollowedCount),
                                color = FableColors.graphite,
                                style = FableTextStyles.ButtonsLinks.m
                            )
                        }
                    }
                }
                // This trailing space, grid10 tall, lets the last rows and the follow-all button
                // scroll up past the gradient and the overlaid action button instead of staying
                // hidden under them.
                item { Spacer(modifier = Modifier.height(FableDimens.grid10)) }
            }
        }
        // Fades the list out behind the action button
        Box(
            modifier = Modifier
                .height(FableDimens.grid20)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(FableColors.pearlExtraLight.copy(alpha = 0f), FableColors.pearlExtraLight)))
        )
        // The label is a string resource id taken from the state, so the state decides the
        // wording. A tap always sends Next whatever the text says.
        FableButton(
            text = stringResource(state.actionButtonText),
            textStyle = FableTextStyles.ButtonsLinks.l,
            contentColor = FableColors.graphite,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid4)
                .height(FableDimens.grid7),
            onClick = { onEvent(FollowSuggestionEvent.Next) }
        )
    }
}

/**
 * Builds a placeholder suggestion for previews. The flag only switches status between "following"
 * and "new".
 */
private fun getFollowSuggestion(following: Boolean = false) = UserSuggestion(
    id = "",
    url = "",
    display_name = "Test Display Name",
    description = "Test Display Name on Goodreads",
    status = if (following) "following" else "new"
)

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun FollowSuggestionsScreenPreview() {
    // Twelve suggestions, nine "new" and three "following". The list is long enough to scroll
    // beneath the gradient and action button.
    FollowSuggestionsScreen(
        state = FollowSuggestionState(
            isLoading = false,
            followSuggestions = listOf(
                getFollowSuggestion(), getFollowSuggestion(), getFollowSuggestion(), getFollowSuggestion(),
                getFollowSuggestion(), getFollowSuggestion(), getFollowSuggestion(), getFollowSuggestion(),
                getFollowSuggestion(), getFollowSuggestion(following = true), getFollowSuggestion(following = true),
                getFollowSuggestion(following = true)
            ),
        ),
        onEvent = {}
    )
}

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun FollowSuggestionsShortScreenPreview() {
    // Only three rows, to show how the layout looks when the list ends well above the bottom
    // overlay.
    FollowSuggestionsScreen(
        state = FollowSuggestionState(
            isLoading = false,
            followSuggestions = listOf(getFollowSuggestion(), getFollowSuggestion(), getFollowSuggestion()),

        ),
        onEvent = {}
    )
}

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun FollowSuggestionsScreenLoadingPreview() {
    // Loading with an empty list. This composable does not read isLoading itself, so the header,
    // the spacers and the action button still render with no rows.
    FollowSuggestionsScreen(
        state = FollowSuggestionState(isLoading = true, followSuggestions = emptyList()),
        onEvent = {}
    )
}
