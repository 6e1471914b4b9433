/*
 * Renders an editorial post as a feed item: a title, a full-width featured image with rounded
 * corners and, only when the post is unlocked, a body excerpt. Every interaction goes to the
 * single onEvent callback along with the UserActivity it came from, so the caller decides how to
 * react. A preview function drives the item with sample data for the tooling.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.post.PostBody
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
internal fun ItemEditorialPost(
    item: UserActivity,
    title: String,
    featuredImage: String,
    isUnlocked: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    // A tap anywhere in the column reports OnPostClick. The title and the image have no click
    // handlers of their own, so taps on them also land here.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clickable { onEvent(item, HomeFeedItemEvent.OnPostClick) },
    ) {
        Text(
            text = title,
            color = FableColors.graphite,
            style = FableTextStyles.Headers.s,
        )

        // The padding comes before the clip, so the rounded corners follow the image and not the
        // gap above it. FillWidth scales the height to keep the image's aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(featuredImage)
                .build(),
            contentDescription = title,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .padding(top = FableDimens.grid1)
                .fillMaxWidth()
                .clip(RoundedCornerShape(FableDimens.grid2)),
        )

        if (isUnlocked) {
            // This cast is unchecked. Whenever isUnlocked is true, the caller must pass an item
            // whose subject is an ActivityEditorialPost, or this line throws ClassCastException.
            val subject = item.subject as ActivityObject.ActivityEditorialPost
            // Events raised inside the body are forwarded with the same item attached. A tap on
            // the text counts as opening the post, the same as a tap on the column.
            PostBody(
                postId = subject.id,
                body = subject.body,
                isSpoiler = false,
                null,
                null,
                emptyList(),
                { onEvent(item, it) },
                Modifier
                    .padding(top = FableDimens.grid2, bottom = FableDimens.grid1)
                    .fillMaxWidth(),
                emptyList(),
                maxLines = 3,
                onTextTap = { onEvent(item, HomeFeedItemEvent.OnPostClick) },
            )
        }
    }
}

@Preview(name = "Editorial post item", group = "EditorialPost")
@Composable
fun ItemEditorialPostPreview() {
    ItemEditorialPost(
        item = UserActivity(id = "1", type = "CreateContent"),
        title = "Mr. Darcy's Free Book Club",
        featuredImage = "",
        isUnlocked = true,
        onEvent = { _, _ -> },
    )
}
