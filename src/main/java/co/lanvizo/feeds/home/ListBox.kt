/*
 * Draws a clickable card of fixed height for one book or show list: a cover tile sits on the left
 * and the list name and item count sit on the right. The caller decides whether the card has an
 * outline, sets its background colour, and handles taps through onClick. The tile's colour, the
 * image, the name and the count all come from the ActivityBookList passed in. Two previews show
 * the bordered default and a borderless grey card.
 */
package co.lanvizo.feeds.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.MediaType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.parseAsColor
import co.lanvizo.utils.plusWidthParam

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun ListBox(
    list: ActivityObject.ActivityBookList,
    withBorder: Boolean = true,
    backgroundColor: Color = FableColors.Legacy.white,
    onClick: () -> Unit
) {
    // The chain sets height grid10, a fill with grid1 rounded corners, full width, and the tap
    // handler; the run block then adds the border or returns the chain unchanged, so the value
    // stays one expression.
    val columnModifier = Modifier
        .height(FableDimens.grid10)
        .background(backgroundColor, RoundedCornerShape(FableDimens.grid1))
        .fillMaxWidth()
        .clickable { onClick() }
        .run {
            // The outline uses the same grid1 corner radius as the fill, so the 1dp edge follows
            // the rounded background.
            if (withBorder) {
                border(1.dp, FableColors.Legacy.mediumLight, RoundedCornerShape(FableDimens.grid1))
            } else {
                this
            }
        }

    // Children sit at the top and start, and each Column below sizes itself against this row's
    // grid10 height.
    Row(
        modifier = columnModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With full row height and a width of grid10, the tile is a grid10 square; only its left
        // corners are rounded so it fits inside the card's outer corners.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(
                    if (list.background_color.isNotNullOrEmpty()) {
                        Color(list.background_color.parseAsColor())
                    } else {
                        FableColors.Legacy.white
                    },
                    RoundedCornerShape(topStart = FableDimens.grid1, bottomStart = FableDimens.grid1)
                )
                .width(FableDimens.grid10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cover URL gets plusWidthParam before loading, and placeholder_book stands in
            // while it loads. The 10dp padding insets the image inside the tile, and Crop fills
            // that inset box with the image clipped to 2dp corners.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(list.cover_image?.plusWidthParam())
                    .placeholder(R.drawable.placeholder_book)
                    .build(),
                contentDescription = list.name,
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.Crop,
            )
        }

        // This column takes the space left after the tile, and its text is centred vertically.
        Column(
            modifier = Modifier
                .padding(FableDimens.grid1pt5)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = list.name,
                color = FableColors.graphiteLight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.Eyebrow.l
            )
            // The plural set is the shows one only when media_type equals MediaType.watch.dbName;
            // any other value, null included, picks books. A null count becomes 0 and is used both
            // to choose the plural form and as the number shown, so a count of 3 picks the plural
            // form and prints 3.
            Text(
                text = pluralStringResource(
                    if (list.media_type == MediaType.watch.dbName) co.lanvizo.feeds.R.plurals.num_shows_notifications else co.lanvizo.feeds.R.plurals.num_books_notifications,
                    list.count ?: 0,
                    list.count ?: 0
                ),
                color = FableColors.pewterGrey,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.Body.s.copy(lineHeight = 16.sp)
            )
        }
    }
}

/**
 * The test activity's target is cast to ActivityBookList, and the cast throws if the target is
 * some other ActivityObject.
 */
@Preview
@ShowkaseComposable(name = "List Box", group = "NotificationCenter")
@Composable
fun ListBoxPreview() {
    ListBox(
        list = (getTestLikedListUserActivity().target as ActivityObject.ActivityBookList),
        onClick = {}
    )
}

/**
 * This shows the borderless variant on greyLight, so it can be seen on a non-white fill.
 */
@Preview
@ShowkaseComposable(name = "List Box Borderless", group = "NotificationCenter")
@Composable
fun ListBoxNoBordersPreview() {
    ListBox(
        list = (getTestLikedListUserActivity().target as ActivityObject.ActivityBookList),
        withBorder = false,
        backgroundColor = FableColors.Legacy.greyLight,
        onClick = {}
    )
}
