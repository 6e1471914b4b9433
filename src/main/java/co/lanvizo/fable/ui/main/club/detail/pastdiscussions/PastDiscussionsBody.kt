/*
 * Shows past discussions as a scrolling grid of book covers, one tappable cell per entry. The grid
 * is driven only by state.pastDiscussions, and isLoading is not read here. Each cell loads its
 * book's cover_image through Coil, showing a placeholder drawable until the image arrives. A tap
 * sends the matching PastDiscussion back to the caller through onEvent as OnPastDiscussionClick. A
 * preview supplies four sample entries.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import co.lanvizo.data.Book
import co.lanvizo.data.PastDiscussion
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun PastDiscussionsBody(
    state: PastDiscussionState,
    modifier: Modifier = Modifier,
    onEvent: (PastDiscussionsEvent) -> Unit
) {
    // GridCells.Adaptive fits as many columns as the width allows, each at least grid20 wide, and
    // shares any leftover width among them.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Adaptive(FableDimens.grid20)
    ) {
        // No key is given, so items are identified by position, and all of them share the same
        // null content type.
        items(items = state.pastDiscussions, contentType = { null }) { pastDiscussion ->
            Box(
                modifier = Modifier
                    .height(FableDimens.grid30)
                    .fillMaxWidth()
            ) {
                // Padding comes before clip and clickable, so both the rounded corners and the tap
                // area sit inside the padded cell. FillBounds stretches the cover to the cell,
                // which can distort its aspect ratio.
                Image(
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1)
                        .fillMaxSize()
                        .clip(RoundedCornerShape(FableDimens.grid1))
                        .clickable { onEvent(PastDiscussionsEvent.OnPastDiscussionClick(pastDiscussion)) },
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(pastDiscussion.book.cover_image)
                            .placeholder(R.drawable.placeholder_book)
                            .build()
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Preview
@Composable
fun PastDiscussionsBodyPreview() {
    // isLoading is false, and the four entries get ids "1" through "4" from index + 1.
    PastDiscussionsBody(
        state = PastDiscussionState(
            isLoading = false,
            pastDiscussions = List(4) { index ->
                PastDiscussion(
                    "blah,",
                    true,
                    true,
                    Book(
                        cover_image = "https://covers.example",
                        id = (index + 1).toString(),
                        title = ","
                    ),
                    ""
                )
            }
        ),
        onEvent = { }
    )
}
