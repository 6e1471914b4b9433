/*
 * Season rows for a series screen, each showing a cover tile, a title and a release year above a
 * thin divider. The Book overload reduces a season to plain display values and passes them to the
 * value-based overload, which lays out the row. Tapping the row invokes the caller's onClick, and
 * the same callback is also passed to the cover itself.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio

/**
 * Prefers the small cover image and falls back to the full one when it is null. A null release
 * year becomes an empty string, so the year line renders blank instead of failing.
 */
@Composable
fun SeriesSeasonItem(season: Book, onClick: () -> Unit)
{
   SeriesSeasonItem(
      title = season.title,
      cover = season.cover_image_small ?: season.cover_image,
      releaseYear = season.yearReleased ?: "",
      backgroundColor = Color(season.backgroundColorInt),
      onClick = onClick
   )
}

/**
 * Builds a column holding a clickable row above a 1dp divider, so stacked items are separated by a
 * line.
 */
@Composable
fun SeriesSeasonItem(
   title: String?,
   cover: String?,
   releaseYear: String,
   backgroundColor: Color,
   onClick: () -> Unit
)
{
   Column(
      modifier = Modifier
         .fillMaxWidth()
         .wrapContentHeight()
         .background(FableColors.white),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   )
   {
      // Remembered so the ripple's interaction state survives recomposition instead of being
      // recreated on each pass.
      val source = remember { MutableInteractionSource() }

      // IntrinsicSize.Max sizes the row to its tallest child, either the grid9 tile or the two
      // text lines. This gives the text column's fillMaxHeight a bounded height to fill. The
      // padding sits after clickable, so the ripple covers the padded area too.
      Row(modifier = Modifier
         .fillMaxWidth()
         .height(IntrinsicSize.Max)
         .clickable(source, ripple(), onClick = onClick)
         .padding(horizontal = FableDimens.grid2pt5, vertical = FableDimens.grid3),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically)
      {
         // The clip comes before the background and the content, so the rounded corners also trim
         // the cover where it overflows the tile.
         Box(
            modifier = Modifier
               .size(FableDimens.grid9)
               .clip(RoundedCornerShape(FableDimens.grid1pt5))
               .background(backgroundColor),
            contentAlignment = Alignment.BottomCenter
         )
         {
            // The cover is narrower than the tile, bottom-aligned and pushed down by grid1. Its
            // lower edge is therefore cut off by the tile's clip, so it looks like it sits inside
            // the tile.
            BookCover(
               coverImage = cover,
               title = title,
               modifier = Modifier
                  .width(FableDimens.grid6)
                  .bookCoverAspectRatio()
                  .offset(y = FableDimens.grid1),
               cornerRadius = FableDimens.gridHalf,
               onClick = onClick
            )
         }

         // weight(1f) gives the text column all the width left over after the fixed-size tile.
         Column(
            modifier = Modifier
               .fillMaxHeight()
               .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
         )
         {
            // A null title shows as empty text. Long titles wrap to two lines and then end in an
            // ellipsis.
            Text(
               text = title ?: "",
               modifier = Modifier
                  .fillMaxWidth()
                  .padding(start = FableDimens.grid1pt5, bottom = FableDimens.gridHalf),
               color = FableColors.graphite,
               overflow = TextOverflow.Ellipsis,
               maxLines = 2,
               style = FableTextStyles.Headers.XXS
            )

            Text(
               text = releaseYear,
               modifier = Modifier
                  .fillMaxWidth()
                  .padding(start = FableDimens.grid1pt5),
               color = FableColors.pewterGrey,
               overflow = TextOverflow.Ellipsis,
               maxLines = 2,
               style = FableTextStyles.Body.s
            )
         }
      }

      // A full-width 1dp line drawn below the clickable row, outside the ripple area.
      Spacer(
         modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(FableColors.silverGrey))
   }
}
@Preview
@Composable
fun PreviewSeriesSeasonItem()
{
   // Stacks five sample rows (0..4 is inclusive) so the dividers between items can be checked in
   // the preview.
   Column(
      modifier = Modifier
         .fillMaxWidth()
         .wrapContentHeight()
         .background(Color.White),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   )
   {
      for(i in 0..4)
      {
         SeriesSeasonItem(
            season = Book(
               authors = listOf(Author("Wilson Rawls"), Author("Rawls Wilson")),
               id = "id",
               isbn = "isbn",
               title = "Where the red fern grows"
            ),
            onClick = {}
         )
      }
   }
}
