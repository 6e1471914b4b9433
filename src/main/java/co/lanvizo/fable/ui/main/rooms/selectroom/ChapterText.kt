/*
 * Renders one chapter row in the room chapter selector: the title on the left and, when the count
 * is positive, a count badge on the right. Selection only changes the styling, swapping the text
 * style and using a blue background instead of white. Tapping anywhere on the row sends a
 * selection event carrying the whole Chapter to the caller's handler. The row keeps no state, so
 * the caller must track which chapter is selected and pass isThisChapterSelected back in.
 */
package co.lanvizo.fable.ui.main.rooms.selectroom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.SelectRoomChapterEvent
import co.lanvizo.data.Chapter
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ChapterText(
    chapter: Chapter,
    count: Int,
    isThisChapterSelected: Boolean,
    onEvent: (RoomEvent) -> Unit
) {
    val textStyle =
        if (isThisChapterSelected) FableTextStyles.ButtonsLinks.m else FableTextStyles.Body.l
    val backgroundColor =
        if (isThisChapterSelected) FableColors.Legacy.mayanBlue else FableColors.Legacy.white

    // The background comes before clickable and padding, so the colour and the tap target both
    // cover the whole row, including its padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable {
                onEvent(SelectRoomChapterEvent.OnSelectRoomChapterClick(chapter))
            }
            .padding(FableDimens.grid2, FableDimens.grid2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the badge leaves over. This keeps the badge at
        // the right edge and makes long titles wrap instead of pushing the badge out.
        Text(
            modifier = Modifier
                .weight(1f),
            text = chapter.title,
            style = textStyle,
            color = FableColors.Legacy.greyDark,
            textAlign = TextAlign.Start
        )

        // A count of zero or below hides the badge entirely. For example, count 12 shows a pill
        // reading "12", while count 0 shows nothing.
        if (count > 0) {
            Text(
                modifier = Modifier
                    .background(
                        color = FableColors.Legacy.fableBlue,
                        shape = RoundedCornerShape(FableDimens.grid2)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                text = count.toString(),
                style = FableTextStyles.Body.m,
                color = FableColors.Legacy.white
            )
        }
    }
}

@Preview
@Composable
fun ChapterTextPreview() {
    // The preview shows the selected state with a badge, so only the blue-background style appears
    // here.
    ChapterText(
        chapter = Chapter(
            id = "2",
            title = "Part Two: The Prayers of the Saints",
        ),
        count = 12,
        isThisChapterSelected = true
    ) {}
}
