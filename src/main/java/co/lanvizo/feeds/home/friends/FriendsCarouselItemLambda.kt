/*
 * Draws a carousel of friends' reading cards: a leading gap, a card for each FeedCarousel entry,
 * and a trailing card that starts the Goodreads contact import. Each card stacks a tilted book
 * cover over a tinted book shape, with the reader's avatar, name and progress beside it. Taps
 * never act directly. They become FriendsCarouselEvent values passed to an onEvent callback: the
 * cover reports the book id, the avatar the user id. FriendsCarouselItemLambda renders by list
 * index, and FriendsCarouselItem reuses it for one entry by wrapping that entry in a one-element
 * list and mapping events back to two plain callbacks.
 */
package co.lanvizo.feeds.home.friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.lanvizo.data.FeedCarousel
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.UserAvatarBadgeSize
import co.lanvizo.uiutils.UserProfileAvatar
import co.lanvizo.utils.parseAsColor
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * A composable function object that can be handed to a lazy list as an item builder taking the
 * item scope and an index; it keeps the whole list and the event sink so each index can render on
 * its own.
 */
class FriendsCarouselItemLambda(
    private val items: List<FeedCarousel>,
    private val onEvent: (Any) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The caller must pass an index inside items, as items[index] throws when the index is out
        // of range.
        val carouselItem = items[index]
        // The bottom padding comes before clip and background, so the gap below the card stays
        // outside the rounded fill; the height is fixed, and the width follows the content.
        Row(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2pt5)
                .clip(shape = RoundedCornerShape(FableDimens.grid2pt5))
                .background(color = FableColors.pearlExtraLight)
                .wrapContentWidth()
                .height(FableDimens.grid14),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // Book cover
            Column(
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid1,
                        end = FableDimens.grid2pt5,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Box is sized to its children's minimum intrinsic width, and the whole cover
                // stack is one tap target that reports the book through friendsCarouselClick.
                Box(
                    modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .clickable(onClick = friendsCarouselClick(onEvent, carouselItem)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Box children are drawn in order, so the shadow sits at the back, the book
                    // shape above it and the cover on top; shadow and book share the same top
                    // inset so they line up.
                    Image(
                        painter = painterResource(id = R.drawable.carousel_shadow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 14.dp),
                    )
                    // A null book or a null background_color falls back to the pearl tint;
                    // otherwise the string goes through parseAsColor and then into Color.
                    Image(
                        painter = painterResource(id = R.drawable.carousel_book),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 14.dp),
                        colorFilter = ColorFilter.tint(
                            color = carouselItem.book
                                ?.background_color
                                ?.let { Color(it.parseAsColor()) }
                                ?: FableColors.pearl
                        ),
                    )
                    // A missing or failing cover_image_small shows placeholder_book both while
                    // loading and on error. The cover is inset, pushed down by
                    // friendsCarouselLayer and rotated by -16 degrees so it lies across the drawn
                    // book.
                    AsyncImage(
                        model = ImageRequest
                            .Builder(LocalContext.current)
                            .data(carouselItem.book?.cover_image_small)
                            .error(R.drawable.placeholder_book)
                            .placeholder(R.drawable.placeholder_book)
                            .build(),
                        contentDescription = carouselItem.book?.title,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 28.dp, top = 11.dp, end = 12.dp, bottom = 0.dp)
                            .align(Alignment.TopEnd)
                            .graphicsLayer(friendsCarouselLayer)
                            .rotate(-16f),
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }

            // Profile icon, name, progress
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        start = 0.dp,
                        top = FableDimens.grid1pt5,
                        end = FableDimens.grid2,
                        bottom = FableDimens.grid1pt5,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // Missing moderator or editor flags count as false, so a null user gets an avatar
                // with no badge.
                UserProfileAvatar(
                    avatarSize = FableDimens.grid5,
                    profilePictureUrl = carouselItem.user?.pic,
                    isModerator = carouselItem.user?.is_moderator ?: false,
                    isEditor = carouselItem.user?.is_editor ?: false,
                    size = UserAvatarBadgeSize.Small,
                    onClick = friendsCarouselAvatarClick(
                        onEvent = onEvent,
                        item = carouselItem,
                    ),
                )
                // The weighted spacer takes up the column's free height, pushing name and progress
                // to the bottom while the avatar stays at the top.
                Spacer(modifier = Modifier.weight(1f))
                // The name is cut to 18 characters before layout, so a 25-character name keeps its
                // first 18; Ellipsis still shortens it further if those don't fit on one line. A
                // null user or name shows an empty string.
                Text(
                    text = carouselItem.user?.display_name
                        ?.take(18) ?: "",
                    color = FableColors.greenDark,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FableTextStyles.Labels.l,
                )
                // toInt drops any fraction rather than rounding, so a progress of 42.7 reads "42%
                // complete"; with no progress the reading-now string is shown instead.
                Text(
                    text = carouselItem.current_progress?.let { "${it.toInt()}% complete" }
                        ?: stringResource(R.string.friends_carousel_reading_now),
                    color = FableColors.pewterGrey,
                    style = FableTextStyles.Labels.l,
                )
            }
            // Fixed gap after the text column so the card's right edge does not touch the text.
            Spacer(
                modifier = Modifier
                    .width(FableDimens.grid1)
            )
        }
    }
}

/** The cover's tap: reports the book of [item]. */
internal fun friendsCarouselClick(onEvent: (Any) -> Unit, item: FeedCarousel): () -> Unit =
    { onEvent(FriendsCarouselEvent.OnMediaTapped(item.book?.id)) }

/** The avatar's tap: reports the reader of [item]. */
internal fun friendsCarouselAvatarClick(onEvent: (Any) -> Unit, item: FeedCarousel): () -> Unit =
    { onEvent(FriendsCarouselEvent.OnProfileTapped(item.user?.id)) }

/** Lowers the tilted cover onto the drawn book shape. */
internal val friendsCarouselLayer: GraphicsLayerScope.() -> Unit = { translationY = 14.dp.toPx() }

/**
 * One friend's card in the carousel row: the card above for [carousel], its cover tap going to [onMediaTapped] and
 * its avatar tap to [onProfileTapped]. The card lowers its cover itself (friendsCarouselLayer), the lift
 * [mediaModifier] describes.
 */
@Composable
fun LazyItemScope.FriendsCarouselItem(
    carousel: FeedCarousel,
    onMediaTapped: () -> Unit,
    onProfileTapped: () -> Unit,
    mediaModifier: Modifier = Modifier,
) = FriendsCarouselItemLambda(listOf(carousel)) { event ->
    if (event is FriendsCarouselEvent.OnProfileTapped) onProfileTapped() else onMediaTapped()
}(this, 0)

/** The gap before the first card. */
@Composable
fun FriendsCarouselLeadingItem() = Spacer(modifier = Modifier.width(FableDimens.grid2))

/** The card after the friends' cards: finding more friends through the Goodreads contact import. */
@Composable
fun FriendsCarouselTrailingItem(onEvent: (FriendsCarouselEvent) -> Unit) {
    // The first padding is an outer margin left of the rounded card. clickable comes after clip,
    // so the tap area follows the rounded shape, and the last padding spaces the content inside
    // that area.
    Column(
        modifier = Modifier
            .padding(start = FableDimens.grid2, bottom = FableDimens.grid2pt5)
            .clip(shape = RoundedCornerShape(FableDimens.grid2pt5))
            .background(color = FableColors.pearlExtraLight)
            .height(FableDimens.grid14)
            .clickable { onEvent(FriendsCarouselEvent.OnGoodReadImportStart) }
            .padding(FableDimens.grid2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon and the intro title are centred as a stack within the card's fixed height.
        Image(painter = painterResource(id = R.drawable.ic_find_friends), contentDescription = null)
        // The title text comes from the goodreads module's string resources, not from the shared
        // ui resources used elsewhere in this carousel.
        Text(
            text = stringResource(co.lanvizo.goodreads.R.string.goodreads_contact_import_intro_title),
            color = FableColors.greenDark,
            style = FableTextStyles.Labels.l,
        )
    }
}
