/*
 * Draws one selectable club choice as a full-width outlined button holding a round avatar, the
 * club title with an optional member count, and a trailing radio button. Everything shown comes
 * from ClubItemState, and the button and the radio button call the same onClick, so a tap anywhere
 * on the row reports one choice.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

import coil.compose.AsyncImage

@Composable
fun ClubItemRow2(
    state: ClubItemState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A selected row gets a pewterGrey border and an unselected one gets silverGrey, while the
    // width stays 1.5dp in both cases so the layout does not shift when selection changes.
    val borderColor =
        if (state.isSelected) FableColors.pewterGrey else FableColors.silverGrey

    OutlinedButton(
        onClick = onClick,
        border = BorderStroke(1.5.dp, borderColor),
        modifier = modifier.fillMaxWidth().background(Color.White),
        contentPadding = PaddingValues(start = FableDimens.grid2, top = FableDimens.grid2, bottom = FableDimens.grid2, end = 0.dp),
        shape = MaterialTheme.shapes.small.copy(all = CornerSize(12.dp))
    ) {
        // Shows the moderator picture when one is set and otherwise falls back to the current
        // user's picture; a justMe state has no moderator picture, so the user's own picture
        // appears.
        AsyncImage(
            model = state.moderatorPic ?: state.currentUserPic,
            contentDescription = "",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .clip(CircleShape)
                .size(FableDimens.grid7pt5)
                .background(Color.DarkGray)
        )

        Spacer(modifier = Modifier.width(FableDimens.grid2))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f makes the title column take all the width left after the radio button,
            // which pushes the radio button to the row's end.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = state.title,
                    style = FableTextStyles.SubHead.xs,
                    color = FableColors.graphite,
                )

                // The count line is hidden when the count is unknown (null, as justMe sets it) and
                // also when it is zero; for example, 3 shows the icon and "3", while 0 shows only
                // the title.
                if (state.memberCount != null && state.memberCount > 0) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_member_count),
                            contentDescription = "member count icon",
                            tint = FableColors.pewterGreyLight,
                            modifier = Modifier.width(FableDimens.grid2)
                        )
                        Spacer(modifier = Modifier.width(FableDimens.gridHalf))
                        Text(
                            text = "${state.memberCount}",
                            style = FableTextStyles.Labels.m,
                            color = FableColors.pewterGreyLight,
                        )
                    }
                }
            }

            // Only reflects state.isSelected and changes nothing itself, so the radio changes only
            // when the caller passes a state with a new isSelected.
            RadioButton(
                colors = RadioButtonDefaults.colors(selectedColor = FableColors.graphite),
                selected = state.isSelected,
                onClick = onClick,
            )
        }
    }
}
