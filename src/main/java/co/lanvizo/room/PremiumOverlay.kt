/*
 * Draws a card over the chat: a gradient above a green panel whose texts and button come from
 * PremiumOverlayState, and turns a button tap into a RoomEvent handed to onEvent. The isPremium
 * flag picks both whether the premium label is shown and which event a tap sends, while
 * showLoading swaps the button for a spinner. Two previews render the regular and premium variants
 * with fixed sample text.
 */
package co.lanvizo.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.PremiumLabel
import co.lanvizo.ui.views.VerticalGradient

/**
 * Overlay drawn over the chat UI.
 * Use the [onEvent] callback to send [RoomEvent]s when the button is clicked.
 */
@Composable
fun ChatOverlay(
    modifier: Modifier,
    state: PremiumOverlayState,
    onEvent: (RoomEvent) -> Unit
) {
    // Remembered once per composition so the press and ripple state of the button survives
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Column(modifier = modifier) {
        // The weight makes the gradient take whatever height the panel leaves, pushing the panel
        // to the bottom when the caller's modifier gives this Column a bounded height.
        VerticalGradient(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .background(
                    color = FableColors.Legacy.fableGreen,
                    shape = RoundedCornerShape(size = FableDimens.grid2)
                )
                .padding(
                    start = FableDimens.grid3,
                    top = FableDimens.grid4,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid4
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Premium states get the label plus a 12dp gap; otherwise the title sits directly at
            // the top of the panel.
            if (state.isPremium) {
                PremiumLabel()
                Spacer(modifier = Modifier.height(12.dp))
            }

            Text(
                text = stringResource(R.string.premium_overlay_title),
                style = FableTextStyles.Headers.XS.copy(
                    color = FableColors.Legacy.pinkMoon
                )
            )
            Spacer(modifier = Modifier.height(20.dp))

            // The body resource is formatted with clubTitle first and clubCreatorName second, so
            // the placeholders in each body string must expect those two arguments in that order.
            Text(
                text = stringResource(
                    state.bodyTextResource,
                    state.clubTitle,
                    state.clubCreatorName
                ),
                modifier = Modifier.padding(horizontal = FableDimens.grid3),
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.M.copy(
                    color = FableColors.Legacy.pinkMoon
                )
            )
            Spacer(modifier = Modifier.height(FableDimens.grid3))
            // While loading, no button is composed, so no event can be sent until showLoading
            // turns false.
            if (!state.showLoading) {
                // Keyed on state and onEvent, so the lambda is rebuilt whenever any field of the
                // data class changes or a new callback is passed, and never reads a stale
                // isPremium.
                val onClick = remember(state, onEvent) {
                    {
                        // For example, isPremium = true sends OnPremiumOverlayClick, while false
                        // sends OnJoinClubClick.
                        if (state.isPremium) {
                            onEvent(CommonRoomEvent.OnPremiumOverlayClick)
                        } else {
                            onEvent(CommonRoomEvent.OnJoinClubClick)
                        }
                    }
                }
                // Because clickable comes after padding, the tap area and ripple cover only the
                // text inside the 12dp vertical padding, not the padded pink background.
                Text(
                    text = stringResource(state.buttonTextResource),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = FableColors.Legacy.pinkMoon,
                            shape = RoundedCornerShape(FableDimens.grid3)
                        )
                        .padding(vertical = 12.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(),
                            onClick = onClick
                        ),
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.ButtonsLinks.M.copy(
                        color = FableColors.Legacy.blackSwan
                    )
                )
            } else {
                CircularProgressIndicator()
            }
        }
    }
}

@Preview
@Composable
fun OverlayPreview() {
    // The regular variant, with showLoading left at its default of false, so the join button is
    // shown.
    ChatOverlay(
        modifier = Modifier,
        state = PremiumOverlayState(
            isVisible = true,
            clubTitle = "Test Club Title",
            clubCreatorName = "Test Moderator Display Name",
            isPremium = false,
            buttonTextResource = R.string.join_club,
            bodyTextResource = R.string.regular_overlay_description
        )
    ) {}
}

@Preview
@Composable
fun PremiumOverlayPreview() {
    // The premium variant reuses the title string as its button text and shows the premium label.
    ChatOverlay(
        modifier = Modifier,
        state = PremiumOverlayState(
            isVisible = true,
            clubTitle = "Test Club Title",
            clubCreatorName = "Test Moderator Display Name",
            isPremium = true,
            buttonTextResource = R.string.premium_overlay_title,
            bodyTextResource = R.string.premium_overlay_description
        )
    ) {}
}
