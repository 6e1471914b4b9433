/*
 * Draws a pill-shaped list-status button for a media item, where a tap anywhere calls onMainClick
 * and a trailing chevron calls onDropDownClick on its own. The nullable list type drives both the
 * look and the content. Null gives a filled button with a default label chosen by media type. Any
 * other type gives an outlined button with a check icon and that type's display label. A preview
 * stacks the null case and four list types.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.toDisplayString

@Composable
fun ListStatusButton(
    type: UserBookListV2.SystemType?,
    onMainClick: () -> Unit,
    modifier: Modifier = Modifier,
    mediaType: MediaType = MediaType.book,
    onDropDownClick: () -> Unit,
) {
    // Remembered so the ripple's press state belongs to this button and lasts across
    // recompositions.
    val source = remember { MutableInteractionSource() }
    // Fifty percent corners meet in the middle of the shorter side, so the button is a full pill
    // at any height; it never changes, so it is built once.
    val shape = remember {
        RoundedCornerShape(ROUNDED_CORNER_PERCENT)
    }
    // No list yet: filled graphite button; otherwise outlined white button
    val backgroundModifier: Modifier = remember(type) {
        if (type == null) {
            Modifier.background(FableColors.graphite, shape)
        } else {
            Modifier.border(width = 1.dp, color = FableColors.graphite, shape = shape).background(FableColors.white, shape)
        }
    }
    // Keyed on type, like the background, so the label and chevron colours switch together with
    // the filled or outlined style.
    val textColor = remember(type) {
        if (type == null) FableColors.white else FableColors.graphite
    }
    // The clip comes before clickable and background, so both the ripple and the fill stay inside
    // the pill shape.
    Box(
        modifier = modifier
            .clip(shape)
            .clickable(interactionSource = source, indication = ripple(), onClick = onMainClick)
            .then(backgroundModifier)
            
    ) {
        // If toDisplayString gives no label, the text falls back by media type: book shows
        // want-to-read, and every other media type shows want-to-watch.
        val labelText =
            toDisplayString(type)
                ?: when (mediaType) {
                    MediaType.book ->
                        stringResource(co.lanvizo.ui.R.string.book_status_want_to_read)
                    else -> stringResource(co.lanvizo.ui.R.string.book_status_want_to_watch)
                }

        // The row is centred over the whole box, not the space left beside the chevron, so the
        // label stays centred on the full width.
        Row(Modifier.wrapContentSize().align(Alignment.Center)) {
            if (type != null) {
                // Color.Unspecified draws the drawable in its own colours instead of tinting it
                // with textColor.
                Icon(
                    painter = painterResource(co.lanvizo.ui.R.drawable.ic_success_check_hollow),
                    contentDescription = stringResource(co.lanvizo.ui.R.string.book_status_currently_in_library),
                    modifier = Modifier.padding(end = FableDimens.gridHalf),
                    tint = Color.Unspecified,
                )
            }
            Text(
                text = labelText,
                color = textColor,
                style = FableTextStyles.ButtonsLinks.l,
            )
        }

        // The IconButton is a separate clickable inside the box, so a tap on the chevron calls
        // onDropDownClick rather than onMainClick.
        IconButton(
            onClick = onDropDownClick,
            Modifier.align(Alignment.CenterEnd),
        ) {
            Icon(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_drop_down_chevron),
                contentDescription = stringResource(co.lanvizo.ui.R.string.book_status_select_status_list),
                tint = textColor,
            )
        }
    }
}

private const val ROUNDED_CORNER_PERCENT = 50

@Preview
@Composable
fun PreviewListStatusButton() {
    // Every preview leaves mediaType at its default of book, so the null case shows the
    // want-to-read label.
    Column() {
        ListStatusButton(
            null,
            {},
            Modifier.fillMaxWidth(),
            onDropDownClick = {},
        )
        ListStatusButton(
            UserBookListV2.SystemType.WANT_TO_READ,
            {},
            Modifier.fillMaxWidth(),
            onDropDownClick = {},
        )
        ListStatusButton(
            UserBookListV2.SystemType.CURRENTLY_READING,
            {},
            Modifier.fillMaxWidth(),
            onDropDownClick = {},
        )
        ListStatusButton(
            UserBookListV2.SystemType.FINISHED,
            {},
            Modifier.fillMaxWidth(),
            onDropDownClick = {},
        )
        ListStatusButton(
            UserBookListV2.SystemType.DID_NOT_FINISH,
            {},
            Modifier.fillMaxWidth(),
            onDropDownClick = {},
        )
    }
}
