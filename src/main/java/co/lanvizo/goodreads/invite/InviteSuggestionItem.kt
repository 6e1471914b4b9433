/*
 * Draws one row of the invite suggestion list: an avatar, the name and description, and an invite
 * button. Every tap is passed to the caller through onEvent as an InviteSuggestionEvent, so the
 * row holds no state of its own. The only thing it looks up is whether the suggestion's id is in
 * recentlyInvitedUsers, and that one flag sets the button's fill, text colour and label.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.data.UserSuggestion
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.UserProfileAvatar

@Composable
fun InviteSuggestionItem(
    suggestion: UserSuggestion,
    recentlyInvitedUsers: Set<String>,
    onEvent: (InviteSuggestionEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The lookup is by suggestion.id, so the set must hold ids. When the caller passes a new set
    // containing this id, the row recomposes and shows the invited style.
    val invited = recentlyInvitedUsers.contains(suggestion.id)
    Row(
        modifier = modifier
            .clickable {
                // A tap anywhere on the row opens the profile at suggestion.url. The avatar sends
                // the same event through its own onClick.
                onEvent(InviteSuggestionEvent.OpenGoodReadsProfile(suggestion.url))
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        UserProfileAvatar(
            FableDimens.grid5,
            suggestion.avatar,
            onClick = { onEvent(InviteSuggestionEvent.OpenGoodReadsProfile(suggestion.url)) }
        )
        // weight(1f) gives the text column whatever width is left between the avatar and the
        // fixed-width button, so long text is cut with an ellipsis instead of pushing the button
        // out.
        Column(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid1)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier,
                text = suggestion.display_name,
                style = FableTextStyles.SubHead.XS,
                color = FableColors.graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = suggestion.description,
                style = FableTextStyles.Body.S,
                color = FableColors.graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // When invited, the fill is transparent and the text graphite; otherwise the fill is
        // graphite and the text white. The graphite border stays in both states. The click still
        // sends Invite when the user is already invited, so repeat invites must be handled by
        // whoever receives the event.
        OutlinedButton(
            colors = ButtonDefaults.buttonColors (
                containerColor = if (invited) FableColors.transparent else FableColors.graphite
            ),
            modifier = Modifier
                .width(FableDimens.grid11),
            onClick = { onEvent(InviteSuggestionEvent.Invite(suggestion)) },
            border = BorderStroke(FableDimens.gridOnePixel, FableColors.graphite)
        ) {
            Text(
                text =
                    if (invited) stringResource(R.string.invite_suggestions_invited)
                    else stringResource(R.string.invite_suggestions_invite),
                color = if (invited) FableColors.graphite else FableColors.white,
                style = FableTextStyles.ButtonsLinks.M,
            )
        }
    }
}
