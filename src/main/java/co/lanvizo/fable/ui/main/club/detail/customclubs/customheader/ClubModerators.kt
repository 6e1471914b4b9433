package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.User
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailHeaderEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.toActionedByName
import co.lanvizo.uiutils.UserAvatarView
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

/**
 * The moderators' avatars and "Moderated by" the first one's name, centred under the description.
 * A tap reports OnModeratorClick.
 */
@Composable
fun ColumnScope.ClubModerators(
    headerClubItem: HeaderClubItem,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
    // A null moderator list is treated as empty: the row is still placed and clickable but shows
    // no avatars and no name.
    val moderators = headerClubItem.moderators.orEmpty()
    Row(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(start = FableDimens.grid4, top = FableDimens.grid2, end = FableDimens.grid4)
            .clickable { onEvent(CustomClubDetailHeaderEvent.OnModeratorClick) },
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At most three avatars are drawn, in list order: with five moderators the first three
        // appear and the other two are not shown.
        moderators.take(3).forEach { UserAvatarView(avatarSize = FableDimens.grid3, profilePictureUrl = it.pic, isModerator = true) }
        // Only the first moderator is named, whatever the list length, and the name text appears
        // only when at least one moderator exists.
        moderators.firstOrNull()?.let { moderator ->
            Text(
                text = ModeratorType.MODERATOR.toActionedByName(LocalContext.current.resources, moderator.display_name),
                color = FableColors.graphite,
                style = FableTextStyles.Body.s
            )
        }
    }
}

/**
 * Its size comes from the width and height at the end of the chain, and the earlier placeholder
 * modifier fills that whole block with the rounded shimmer.
 */
@Composable
fun ColumnScope.LoadingClubModerators() {
    // Shimmering block where the moderators row will appear, with the same alignment and padding.
    Column(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(start = FableDimens.grid4, top = FableDimens.grid2, end = FableDimens.grid4)
            .placeholder(
                visible = true,
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2),
                highlight = PlaceholderHighlight.shimmer(highlightColor = FableColors.pearl)
            )
            .width(FableDimens.grid12)
            .height(FableDimens.grid3)
    ) {}
}

@Preview(showBackground = true)
@Composable
fun ClubModeratorsPreview() {
    Column {
        ClubModerators(
            headerClubItem = HeaderClubItem(moderators = listOf(User(display_name = "John", username = "John"))),
            onEvent = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LoadingClubModeratorsPreview() {
    Column {
        LoadingClubModerators()
    }
}
