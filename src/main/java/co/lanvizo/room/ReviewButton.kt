/*
 * Renders a rounded Compose button that sends CommonRoomEvent.OnRatingTap through the supplied
 * callback on every tap. The single existingReview flag picks one of two looks: with no review it
 * shows a white star icon and a white rate label on a dark container, and with a review it drops
 * the icon and shows a denim results label on a lighter container. Two previews render each state.
 */
package co.lanvizo.room

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun ReviewButton(
    modifier: Modifier,
    existingReview: Boolean,
    onEvent: (event: RoomEvent) -> Unit,
) {
    // The click event is the same in both states, so the caller's handler decides what a tap means
    // for a new or an existing review.
    Button(
        onClick = { onEvent(CommonRoomEvent.OnRatingTap) },
        modifier = modifier.padding(vertical = 12.dp),
        shape = RoundedCornerShape(FableDimens.grid5),
        colors = ButtonDefaults.buttonColors(containerColor = if (existingReview) FableColors.Legacy.mediumLight else FableColors.Legacy.blackSwan),
    ) {
        // The star appears only in the rate state, so the results label sits alone in the button.
        if (!existingReview) {
            Icon(
                painter = painterResource(id = R.drawable.ic_white_star),
                contentDescription = stringResource(R.string.content_description_star_icon),
                modifier = Modifier.padding(end = FableDimens.gridHalf),
                tint = FableColors.Legacy.white
            )
        }
        // Label text and colour branch on the same flag as the container colour, so each label
        // colour stays paired with its own background.
        Text(
            text = stringResource(id = if (existingReview) R.string.review_results else R.string.review_rate),
            color = if (existingReview) FableColors.Legacy.denim else FableColors.Legacy.white,
            style = FableTextStyles.SubHead.m
        )
    }
}

@Preview
@Composable
fun ReviewButtonPreview() {
    ReviewButton(modifier = Modifier, existingReview = false, onEvent = {})
}

@Preview
@Composable
fun ReviewButtonResultsPreview() {
    ReviewButton(modifier = Modifier, existingReview = true, onEvent = {})
}
