/*
 * Renders a club's moderator row: a moderator avatar group, a clickable text column naming the
 * first moderator and how many others there are, and a member group built from the picture
 * snapshot and the member count. Every tap leaves through the single onEvent callback as a
 * ModeratorItemEvent, so the caller decides what happens. BorderedUserImage draws a framed
 * circular picture, and the previews feed sample data to tooling.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun ModeratorItemComposable(item: ReadingClubPageItem.ModeratorItem, modifier: Modifier = Modifier,
    onEvent: (ModeratorItemEvent) -> Unit) {
    // Start padding is left out, so the avatar group sits at the row's leading edge while the
    // other three sides get grid1.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(
                top = FableDimens.grid1,
                end = FableDimens.grid1,
                bottom = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        ClubModeratorAvatars(item.moderators, onEvent)
        // weight(1f) gives this column the width left after both avatar groups are measured.
        // clickable comes before padding, so taps on the padded area also send OnModeratorClick.
        Column(modifier = Modifier
            .clickable {onEvent(ModeratorItemEvent.OnModeratorClick)}
            .weight(1f)
            .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.club_detail_moderators_title),
                style = FableTextStyles.Body.S.copy(color = FableColors.pewterGrey) )
             // getOrNull and orEmpty turn a missing first moderator or a missing display name into
             // an empty string instead of throwing.
             val firstModeratorUsername = item.moderators.getOrNull(0)?.display_name.orEmpty()
             // A single moderator shows only the name. Otherwise the format string gets the name
             // and the remaining count, so three moderators pass 2.
             val moderatorText = if (item.moderators.size == 1) firstModeratorUsername
             else stringResource(R.string.club_detail_moderators, firstModeratorUsername,
                 item.moderators.size - 1)
             Text(
                text = moderatorText,
                style = FableTextStyles.SubHead.XS)
        }
        ClubMemberAvatars(item.memberPicsSnapShot, item.memberCount, onEvent)
    }
}

/**
 * Draws a filled circle of size in color and centres the image of imageSize on it. The difference
 * becomes the ring, so 44dp and 40dp leave 2dp on each side.
 */
@Composable
fun BorderedUserImage(
    modifier: Modifier = Modifier,
    picUrl: String,
    size: Dp,
    imageSize: Dp,
    color: Color) {
    Box(modifier = modifier
        .width(size)
        .height(size)
        .background(color = color, shape = CircleShape),
        contentAlignment = Alignment.TopStart) {
        // The request uses the composition's context, circle-crops the loaded image and shows the
        // bird drawable as its placeholder.
        AsyncImage(model = ImageRequest.Builder(LocalContext.current)
            .data(picUrl)
            .transformations(CircleCropTransformation())
            .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
            .build(),
            contentDescription = stringResource(R.string.content_description_profile_picture),
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.Center)
        )
    }
}

@Preview
@ShowkaseComposable(group = "Club")
@Composable
fun ModeratorItemPreview(){
    // Two moderators select the formatted text branch with a count of 1, and three blank picture
    // URLs fill the member snapshot.
    ModeratorItemComposable(
        item = ReadingClubPageItem.ModeratorItem(memberCount = 12678,
        memberPicsSnapShot = List(3){""},
        moderators = listOf(
            User(display_name = "Levar Burton", pronouns = "he/his", id = "1234", pic = ""),
            User(display_name = "Moderator2", pronouns = "he/his", id = "12345", pic = ""))),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewImage(modifier: Modifier = Modifier){
    BorderedUserImage(
        modifier = modifier,
        size = 44.dp, imageSize = 40.dp,
        color = FableColors.brown, picUrl = "someUrl" )
}
