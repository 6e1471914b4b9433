/*
 * Draws book cover thumbnails in Compose. A core BookCover loads a cover URL into a cropped,
 * rounded image through Coil, lays a black overlay over it whose opacity comes from dimAlpha, and
 * then runs caller content in the same BoxScope. The other overloads and wrappers map fields of
 * Book, ActivityObject.ActivityBook or BookSummary onto that core and pass decorations through its
 * content slot: a bookmark or save icon, a New or Past banner, or a selection icon with rings.
 * bookCoverAspectRatio sizes covers, and the previews show these variants.
 */
package co.lanvizo.uiutils

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Book
import co.lanvizo.data.BookSummary
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.uiutils.BookCoverConstants.BANNER_OFFSET
import co.lanvizo.uiutils.BookCoverConstants.BOOKMARK_OFFSET_X
import co.lanvizo.uiutils.BookCoverConstants.BOOKMARK_OFFSET_Y
import co.lanvizo.uiutils.BookCoverConstants.BOOK_COVER_ASPECT_RATIO
import co.lanvizo.utils.plusWidthParam

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Core cover. Children of the Box are drawn in declaration order: image, then dim overlay, then
 * content. So anything passed in content sits above the dim and is not darkened. The Box takes
 * only the caller's modifier, so the caller sets the size and the fillMaxSize children fill it.
 */
@Composable
fun BookCover(
  coverImage: String?,
  title: String?,
  modifier: Modifier = Modifier,
  cornerRadius: Dp = FableDimens.grid1,
  dimAlpha: Float = 0f,
  onClick: (() -> Unit)? = null,
  content: @Composable BoxScope.() -> Unit = {},
) {
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopCenter,
  ) {
    // The source is remembered so it survives recomposition. The clickable uses it together with
    // the ripple to show press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = ripple()

    // Clipping comes before the conditional clickable, so the touch ripple is confined to the
    // rounded shape. The clickable block is handed to appendIf only with the condition onClick !=
    // null.
    val baseImageModifier = Modifier
      .fillMaxSize()
      .clip(RoundedCornerShape(cornerRadius))
      .appendIf(onClick != null) {
        clickable(
          interactionSource = interactionSource,
          indication = rippleIndication,
          onClick = { onClick?.invoke() }
        )
      }

    AsyncImage(
      model = ImageRequest.Builder(LocalContext.current).apply {
        // A null or blank URL fails the takeIf check, and the placeholder drawable becomes the
        // request data. For example, the preview's "" ends up as the placeholder. A non-blank URL
        // first goes through plusWidthParam. The placeholder on the next line is also shown while
        // a real URL is loading.
        data(coverImage.takeIf { !it.isNullOrBlank() }?.plusWidthParam() ?: R.drawable.placeholder_book)
        placeholder(R.drawable.placeholder_book)
      }.build(),
      contentDescription = title,
      modifier = baseImageModifier,
      contentScale = ContentScale.Crop,
    )

    // Dim overlay
    Box(
      modifier = Modifier
        .alpha(dimAlpha.coerceIn(0f, 1f))
        .fillMaxSize()
        .clip(RoundedCornerShape(cornerRadius))
        .background(Color.Black)
    )

    content()
  }
}

/**
 * Prefers cover_image_small and falls back to cover_image only when the small one is null. Both
 * null leads to the placeholder path in the core.
 */
@Composable
fun BookCover(
  book: Book,
  modifier: Modifier = Modifier,
  cornerRadius: Dp = FableDimens.grid1,
  dimAlpha: Float = 0f,
  onClick: (() -> Unit)? = null,
  content: @Composable BoxScope.() -> Unit = {},
) {
  BookCover(
    coverImage = book.cover_image_small ?: book.cover_image,
    title = book.title,
    modifier = modifier,
    cornerRadius = cornerRadius,
    dimAlpha = dimAlpha,
    onClick = onClick,
    content = content,
  )
}

/**
 * Unlike the Book overload, this one has no dimAlpha parameter and always passes 0f, so activity
 * covers are never dimmed. It reads only cover_image.
 */
@Composable
fun BookCover(
  book: ActivityObject.ActivityBook,
  modifier: Modifier = Modifier,
  cornerRadius: Dp = FableDimens.grid1,
  onClick: (() -> Unit)? = null,
  content: @Composable BoxScope.() -> Unit = {},
) {
  BookCover(
    coverImage = book.cover_image,
    title = book.title,
    modifier = modifier,
    cornerRadius = cornerRadius,
    dimAlpha = 0f,
    onClick = onClick,
    content = content,
  )
}

/**
 * Adds a bookmark icon at the top end, moved by +BOOKMARK_OFFSET_X and -BOOKMARK_OFFSET_Y with
 * absoluteOffset, which ignores layout direction. The icon's size includes grid1 of padding on
 * each side, and the clickable sits inside that padding, so the tap target is smaller than the
 * laid-out box. It has its own interaction source and a ripple of radius grid2, separate from the
 * cover's. overCoverContent runs after the icon, so it draws above it.
 */
@Composable
fun BookCoverWithBookmark(
  book: Book,
  modifier: Modifier = Modifier,
  cornerRadius: Dp = FableDimens.gridHalf,
  onClick: (() -> Unit)? = null,
  onBookmarkClick: (() -> Unit)? = null,
  overCoverContent: @Composable BoxScope.() -> Unit = {},
) {
  BookCover(
    book = book,
    modifier = modifier,
    cornerRadius = cornerRadius,
    dimAlpha = 0f,
    onClick = onClick,
    content = {
      // Add bookmark icon
      Image(
        painter = painterResource(R.drawable.ic_bookmark_add),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.TopEnd)
          .absoluteOffset(
            x = BOOKMARK_OFFSET_X,
            y = -BOOKMARK_OFFSET_Y,
          )
          .size(FableDimens.grid5pt5)
          .padding(FableDimens.grid1)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(radius = FableDimens.grid2),
            onClick = { onBookmarkClick?.invoke() },
          )
      )
      overCoverContent()
    },
  )
}

/**
 * With banner null, only overCoverContent is added. Otherwise the banner is drawn first and
 * overCoverContent goes on top of it.
 */
@Composable
fun BookCoverWithBanner(
  book: Book,
  modifier: Modifier = Modifier,
  banner: BookCoverBanner? = null,
  cornerRadius: Dp = FableDimens.gridHalf,
  dimAlpha: Float = 0f,
  onClick: (() -> Unit)? = null,
  overCoverContent: @Composable BoxScope.() -> Unit = {},
) {
  BookCover(
    book = book,
    modifier = modifier,
    cornerRadius = cornerRadius,
    dimAlpha = dimAlpha,
    onClick = onClick,
    content = {
      banner?.let {
        // BookCoverBanner is a BoxScope extension, so its align call is placed inside the cover's
        // Box.
        BookCoverBanner(it)
      }
      overCoverContent()
    },
  )
}

/**
 * Fixed-size cover of grid14 by grid21. These size modifiers come after the caller's modifier, so
 * any size the caller already fixed constrains them. An empty coverImage shows the placeholder.
 * The "New" badge uses the same drawable and offset as BookCoverBanner.New. The save icon has the
 * same geometry as in BookCoverWithBookmark but carries a content description.
 */
@Composable
fun BookView(
  coverImage: String,
  title: String,
  newlyAdded: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  onSaveClick: () -> Unit,
) {
  BookCover(
    coverImage = coverImage,
    title = title,
    modifier = modifier
      .height(FableDimens.grid21)
      .width(FableDimens.grid14),
    dimAlpha = 0f,
    onClick = onClick,
    content = {
      if (newlyAdded) {
        // Add "New" badge to top-left corner
        Image(
          painter = painterResource(R.drawable.ic_book_new),
          contentDescription = stringResource(R.string.cd_new_badge),
          modifier = Modifier
            .align(Alignment.TopStart)
            .absoluteOffset(
              x = -BANNER_OFFSET,
              y = -BANNER_OFFSET,
            )
            .wrapContentSize(),
        )
      }
      // Add bookmark icon
      Image(
        painter = painterResource(R.drawable.ic_bookmark_add),
        contentDescription = stringResource(R.string.save),
        modifier = Modifier
          .align(Alignment.TopEnd)
          .absoluteOffset(
            x = BOOKMARK_OFFSET_X,
            y = -BOOKMARK_OFFSET_Y,
          )
          .size(FableDimens.grid5pt5)
          .padding(FableDimens.grid1)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(radius = FableDimens.grid2),
            onClick = { onSaveClick() },
          )
      )
    },
  )
}

/**
 * The caller's modifier goes to the cover, not to the padded outer Box. The rings Box is declared
 * after the cover, so it is drawn over the cover's edge area. Its matchParentSize gives it the
 * Box's content size, which excludes the outer padding. Tint Unspecified keeps the selection
 * drawables' own colours. When not selected, both rings use the transparent colour, so they stay
 * laid out but invisible.
 */
@Composable
fun SelectableBookCover(
  book: BookSummary,
  selected: Boolean,
  modifier: Modifier = Modifier,
  cornerRadius: Dp = FableDimens.gridHalf,
  onClick: () -> Unit,
) {
  Box(
    modifier = Modifier
      .padding(FableDimens.gridHalf)
      .wrapContentSize(),
    contentAlignment = Alignment.TopStart,
  ) {
    BookCover(
      coverImage = book.cover_image,
      title = book.title,
      modifier = modifier,
      cornerRadius = cornerRadius,
      dimAlpha = 0f,
      onClick = onClick,
      content = {
        Icon(
          painter =
            painterResource(
              if (selected) R.drawable.ic_eom_selected
              else R.drawable.ic_eom_unselected
            ),
          contentDescription =
            stringResource(
              if (selected) R.string.eom_selected
              else R.string.eom_unselected
            ),
          tint = Color.Unspecified,
          modifier = Modifier
            .padding(FableDimens.grid1)
            .wrapContentSize()
            .align(Alignment.TopEnd),
        )
      },
    )
    // Add coloured rings
    Box(
      modifier = Modifier
        .matchParentSize()
        .border(
          width = FableDimens.gridQuarter,
          color = if (selected) FableColors.green else FableColors.transparent,
          shape = RoundedCornerShape(CORNER_MULTIPLIER_LARGER * cornerRadius),
        )
        .padding(FableDimens.gridQuarter)
        .border(
          width = FableDimens.gridQuarter,
          color = if (selected) FableColors.pearlExtraLight else FableColors.transparent,
          shape = RoundedCornerShape(CORNER_MULTIPLIER_SMALLER * cornerRadius),
        )
    )
  }
}

/**
 * aspectRatio treats the ratio as width divided by height. By default it derives height from the
 * width. With matchHeightConstraintsFirst set to true it tries the height constraints first, which
 * is why the height(180.dp) previews still get a matching width.
 */
fun Modifier.bookCoverAspectRatio(
  matchHeightConstraintsFirst: Boolean = false
) = this.aspectRatio(
  ratio = BOOK_COVER_ASPECT_RATIO,
  matchHeightConstraintsFirst = matchHeightConstraintsFirst,
)

@Preview(
  name = "Portrait",
  device = Devices.PIXEL_7,
  showBackground = true,
)
@Composable
fun PreviewBookCoverOneEightyTall() {
  BookCover(
    book = Book(
      id = "id",
      isbn = "isbn"
    ),
    modifier = Modifier
      .height(180.dp)
      .bookCoverAspectRatio()
  )
}

@Preview(
  name = "Portrait",
  device = Devices.PIXEL_7,
  showBackground = true,
)
/**
 * dimAlpha 0.4f draws black at 40% opacity over the cover, the middle of the 0..1 range that the
 * core coerces to.
 */
@Composable
fun PreviewBookCoverOneFortyWideDimmed() {
  BookCover(
    book = Book(
      id = "id",
      isbn = "isbn"
    ),
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio(),
    dimAlpha = 0.4f,
  )
}

@Preview(
  name = "Portrait",
  device = Devices.PIXEL_7,
  showBackground = true,
)
@Composable
fun PreviewBookCoverWithBookmarkOneEightyTall() {
  BookCoverWithBookmark(
    book = Book(
      id = "id",
      isbn = "isbn"
    ),
    modifier = Modifier
      .height(180.dp)
      .bookCoverAspectRatio()
  )
}

@Preview(
  name = "Portrait",
  device = Devices.PIXEL_7,
  showBackground = true,
)
@Composable
fun PreviewBookCoverWithBookmarkOneFortyWide() {
  BookCoverWithBookmark(
    book = Book(
      id = "id",
      isbn = "isbn"
    ),
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio()
  )
}

/**
 * The empty coverImage goes down the blank-URL path, so this preview renders the placeholder
 * drawable.
 */
@Preview
@Composable
fun BookViewPreview() {
  BookView(
    coverImage = "",
    title = "Book Title",
    newlyAdded = false,
    onClick = {},
    onSaveClick = {},
  )
}

@Preview
@Composable
fun BookViewNewPreview() {
  BookView(
    coverImage = "",
    title = "Book Title",
    newlyAdded = true,
    onClick = {},
    onSaveClick = {},
  )
}

/**
 * Passing BookCoverBanner.New draws the New badge at the top-left through the private banner
 * composable.
 */
@Preview
@Composable
fun BookCoverWithBannerNewPreview() {
  BookCoverWithBanner(
    book = Book(
      id = "a",
      isbn = "a",
      title = "Book Title",
    ),
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio(),
    banner = BookCoverBanner.New,
  )
}

@Preview
@Composable
fun BookCoverWithBannerPastPreview() {
  BookCoverWithBanner(
    book = Book(
      id = "a",
      isbn = "a",
      title = "Book Title",
    ),
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio(),
    banner = BookCoverBanner.Past,
  )
}

@Preview
@Composable
fun SelectableBookCoverSelectedPreview() {
  SelectableBookCover(
    book = BookSummary(
      id = "a",
      title = "Book Title",
    ),
    selected = true,
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio(),
    onClick = {},
  )
}

@Preview
@Composable
fun SelectableBookCoverUnselectedPreview() {
  SelectableBookCover(
    book = BookSummary(
      id = "a",
      title = "Book Title",
    ),
    selected = false,
    modifier = Modifier
      .width(FableDimens.grid17pt5)
      .bookCoverAspectRatio(),
    onClick = {},
  )
}

/**
 * Both when expressions must cover every BookCoverBanner value, so a new value needs a drawable
 * and a description string added here. The negative BANNER_OFFSET on both axes moves the image
 * away from the top-left anchor, regardless of layout direction.
 */
@Composable
private fun BoxScope.BookCoverBanner(
  banner: BookCoverBanner,
) {
  Image(
    painter = painterResource(
      when (banner) {
        BookCoverBanner.New -> R.drawable.ic_book_new
        BookCoverBanner.Past -> R.drawable.ic_book_past
      }
    ),
    contentDescription = stringResource(
      when (banner) {
        BookCoverBanner.New -> R.string.cd_new_badge
        BookCoverBanner.Past -> R.string.cd_past_badge
      }
    ),
    modifier = Modifier
      .align(Alignment.TopStart)
      .absoluteOffset(
        x = -BANNER_OFFSET,
        y = -BANNER_OFFSET,
      )
      .wrapContentSize(),
  )
}

/**
 * Ring corner radii are scaled from the cover's cornerRadius. With a 4.dp radius, the outer ring
 * gets 6.dp and the inner ring 4.8.dp corners. The inner ring sits gridQuarter further in, so it
 * takes the smaller radius.
 */
private const val CORNER_MULTIPLIER_LARGER = 1.5f
private const val CORNER_MULTIPLIER_SMALLER = 1.2f
