/*
 * Shows a club summary row: a text column with the creator name, the club title and optional tag
 * buttons, beside a small round image loaded asynchronously from model.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Club
import co.lanvizo.data.isCareer
import co.lanvizo.data.isPremium
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage

@Composable
fun ClubInfo(club: Club, model: Any?, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // Weight 1f gives the text column all width left after the fixed 32dp image, so the image
        // sits at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // A null name or title shows as empty text.
            Text(
                club.creator.display_name ?: "",
                Modifier.padding(start = 0.dp, top = FableDimens.grid1, end = FableDimens.grid1, bottom = 0.dp),
                style = FableTextStyles.Body.s
            )
            Text(club.title ?: "", style = FableTextStyles.SubHead.m)
            // Each tag is checked on its own, so zero to three can show; a null current book shows
            // no free tag.
            Row() {
                if (club.isPremium) {
                    PremiumTagButton()
                }
                if (club.isCareer) {
                    CareerTagButton()
                }
                if (club.current_book?.is_free == true) {
                    FreeEbookTagButton()
                }
            }
        }
        // Padding comes after the 32dp size, so it shrinks the image inside that box before the
        // circular clip.
        AsyncImage(
            model, "",
            Modifier
                .width(32.dp)
                .height(32.dp)
                .padding(start = 0.dp, top = FableDimens.grid1, end = FableDimens.grid1, bottom = 0.dp)
                .clip(
                    CircleShape
                ),
            contentScale = ContentScale.Crop
        )
    }
}
