/*
 * Renders one blocked book as a row by handing its title, its author and a cover image to the
 * shared BlockItem with the fixed level "suggestion", and adds a preview of that row. The cover is
 * loaded asynchronously from bookCoverUrl through Coil, with a drawable placeholder, inside a card
 * with rounded corners.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableDimens
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BookBlockItem(
  title: String,
  author: String,
  bookCoverUrl: String,
  reverted: Boolean,
  onClick: () -> Unit
) {
  // The reverted flag and onClick pass straight through to BlockItem, so this composable keeps no
  // state of its own.
  BlockItem(
    title = title,
    subtitle = author,
    level = "suggestion",
    reverted = reverted,
    image = {
      Card(
        shape = RoundedCornerShape(FableDimens.grid1),
        content = {
          AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(bookCoverUrl)
              .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird).build(),
            contentDescription = stringResource(co.lanvizo.fablereader.R.string.content_description_profile_picture),
            modifier = Modifier.size(FableDimens.grid4)
          )
        }
      )
    },
    onClick = onClick
  )
}

@Preview(showBackground = true)
@Composable
fun BookBlockItemPreview() {
  // The long title shows how the row handles text that may not fit on one line.
  BookBlockItem(
    title = "A Really Long Title That Should Cause Problems",
    author = "Some Author",
    bookCoverUrl = "",
    reverted = false,
    onClick = {}
  )
}
