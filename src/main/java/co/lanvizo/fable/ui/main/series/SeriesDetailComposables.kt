/*
 * Builds the top of a series detail screen in Jetpack Compose. The first block is a coloured
 * header holding the close and options buttons, the cover image and a centred set of tags. Below
 * it sit a white panel with the title and networks, and a tab row that scrolls sideways.
 * ColorSeriesTagsBox places SeriesCoverBox and RatingGenreTagsRow on a background from
 * getBackgroundColorOrGrey, and the tags reuse that colour, lightened by TAG_LIGHTEN_FACTOR. User
 * actions leave these composables only as SeriesDetailEvent values sent to onEvent, or as the
 * tapped tab sent to onTabClick. Each composable has a preview built from testSeriesDetailState or
 * testSeries.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import co.lanvizo.data.BookSeries
import co.lanvizo.data.MediaType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.hsvValue
import co.lanvizo.ui.withHsvValue
import co.lanvizo.ui.views.CloseButton
import co.lanvizo.ui.views.MoreOptionsButton
import co.lanvizo.ui.views.TabItemView
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.plusWidthParam
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Header block pushed down by topOffset pixels and drawn behind its siblings. For example,
 * topOffset 300 on a density of 2.0 gives a 150 dp shift.
 */
@Composable
internal fun ColorSeriesTagsBox(
    state: SeriesDetailState,
    topOffset: Int,
    onEvent: (SeriesDetailEvent) -> Unit
) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .zIndex(-1f)
            // topOffset is given in pixels, so it is scaled down by the screen density
            .offset(y = topOffset.dp / density.density)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = state.series.getBackgroundColorOrGrey()),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both buttons are aligned to the top corners of the Box. The Column declared after them
        // is drawn later, so it paints over them wherever the two overlap.
        CloseButton(
            true,
            modifier = Modifier
                .padding(start = FableDimens.grid1, top = FableDimens.grid1)
                .size(FableDimens.grid5)
                .align(Alignment.TopStart),
        ) {
            // Only an event is emitted here; the caller decides what closing does.
            onEvent(SeriesDetailEvent.CloseTap)
        }
        MoreOptionsButton(
            true,
            modifier = Modifier
                .padding(top = FableDimens.grid1, end = FableDimens.grid1)
                .size(FableDimens.grid5)
                .align(Alignment.TopEnd),
        ) {
            onEvent(SeriesDetailEvent.MoreOptionsTap)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Cover first, then tags, both centred horizontally within the full-width column.
            SeriesCoverBox(state)
            RatingGenreTagsRow(series = state.series)
        }
    }
}

@Preview
@Composable
fun PreviewColorSeriesTagsBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ColorSeriesTagsBox(
            state = testSeriesDetailState(),
            topOffset = 0,
            onEvent = {},
        )
    }
}

/**
 * The card takes SERIES_COVER_WIDTH_FRACTION of the available width, with height set by
 * bookCoverAspectRatio. For example, a 400 dp wide parent gives a 120 dp wide cover.
 */
@Composable
fun SeriesCoverBox(state: SeriesDetailState) {
    Card(
        modifier = Modifier
            .padding(top = FableDimens.grid5, bottom = FableDimens.grid3pt5)
            .fillMaxWidth(SERIES_COVER_WIDTH_FRACTION)
            .bookCoverAspectRatio(),
        shape = RoundedCornerShape(FableDimens.grid1),
        elevation = CardDefaults.cardElevation(
            defaultElevation = FableDimens.grid2,
        ),
    ) {
        // Clips the image to the same grid1 corner radius as the card, so cropped image corners
        // match the card's rounded outline.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(FableDimens.grid1))
        ) {
            val context = LocalContext.current
            // data is typed Any because it holds either the cover URL string after plusWidthParam
            // or the placeholder drawable's resource id. A null series, null cover or blank cover
            // string all fall back to the drawable.
            val data: Any = state.series?.coverImage?.takeIf { it.isNotBlank() }
                ?.plusWidthParam() ?: R.drawable.placeholder_book
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(data)
                    .placeholder(R.drawable.placeholder_book)
                    .build(),
                contentDescription = state.series?.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Preview
@Composable
fun PreviewSeriesCoverBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SeriesCoverBox(testSeriesDetailState())
    }
}

/**
 * Centred, wrapping row of tag chips in the series colour. If the series is null or has no display
 * tags, nothing is emitted, not even the bottom padding.
 */
@Composable
fun RatingGenreTagsRow(
    series: BookSeries?
) {
    // Keyed on series, so getDisplayTagList runs again only when a series that is not equal to the
    // last one is passed.
    val largeTagsList = remember(series) { series?.getDisplayTagList() ?: emptyList() }
    if (largeTagsList.isNotEmpty()) {
        // FlowRow moves tags that do not fit onto new lines, and each line is centred.
        FlowRow(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            largeTagsList.forEach { tag ->
                val tagColor = series.getBackgroundColorOrGrey()
                Card(
                    modifier = Modifier
                        .padding(horizontal = FableDimens.gridQuarter)
                        .padding(bottom = FableDimens.gridHalf)
                        .wrapContentSize(),
                    colors = CardDefaults.cardColors(
                        containerColor = tagColor.withHsvValue(tagColor.hsvValue + TAG_LIGHTEN_FACTOR)
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 0.dp,
                    )
                ) {
                    Text(
                        text = tag,
                        modifier = Modifier
                            .padding(
                                horizontal = FableDimens.grid1pt5,
                                vertical = FableDimens.grid1
                            )
                            .wrapContentSize(),
                        color = FableColors.white,
                        style = FableTextStyles.Labels.l,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewRatingGenreTagsRow() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RatingGenreTagsRow(
            series = testSeries(),
        )
    }
}

/**
 * White panel with the series title and its networks. A null series shows two empty texts, but the
 * panel keeps its padding.
 */
@Composable
internal fun MainDetailsPanel(
    series: BookSeries?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = FableColors.white)
            .padding(horizontal = FableDimens.grid3)
            .padding(top = FableDimens.grid4, bottom = FableDimens.grid2),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = series?.title ?: "",
            modifier = Modifier
                .padding(bottom = FableDimens.gridHalf)
                .wrapContentSize(),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.m.copy(fontSize = 36.sp, lineHeight = 36.sp)
        )
        Text(
            text = series?.getNetworkList(MAX_DISPLAY_NETWORKS) ?: "",
            modifier = Modifier.wrapContentSize(),
            color = FableColors.graphiteLight,
            style = FableTextStyles.ButtonsLinks.m,
        )
    }
}

@Preview
@Composable
fun PreviewMainDetailsPanel() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MainDetailsPanel(
            series = testSeries(),
        )
    }
}

/**
 * Lists every SeriesDetailTabItem entry in declaration order. A tab is marked selected only when
 * it equals item, so a null item leaves none selected.
 */
@Composable
internal fun SeriesDetailTabsRow(item: SeriesDetailTabItem?, onTabClick: (SeriesDetailTabItem) -> Unit) {
    // Remembered with no key, so the entries list is fetched once and kept across recompositions.
    val tabs = remember { SeriesDetailTabItem.entries }
    // The scroll position survives recomposition, so tabs scrolled out of view stay scrolled.
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(scrollState)
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1),
        verticalAlignment = Alignment.Top
    ) {
        // index is used only to draw a divider after every tab except the last.
        tabs.forEachIndexed { index, tab ->
            TabItemView(
                item = tab,
                selected = item == tab,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(bottom = FableDimens.grid1),
                dividerWidth = FableDimens.grid2,
                showDivider = index != tabs.lastIndex,
                onTabClick = { onTabClick(it as SeriesDetailTabItem) }
            )
        }
    }
}

@Preview
@Composable
fun PreviewSeriesDetailTabRow() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SeriesDetailTabsRow(SeriesDetailTabItem.ABOUT, onTabClick = {})
    }
}

/**
 * Preview state built from testSeries, with the ABOUT tab selected.
 */
fun testSeriesDetailState() = SeriesDetailState(
    series = testSeries(),
    selectedTabItem = SeriesDetailTabItem.ABOUT,
)

/**
 * Fixed sample series used by the previews in this file.
 */
fun testSeries() = BookSeries(
    id = "id",
    title = "Where the red fern grows",
    description = "Billy has long dreamt of owning not one, but two, dogs. So when he’s finally able to save up enough money for two pups to call his own—Old Dan and Little Ann—he’s ecstatic. It doesn’t matter that times are tough; together they’ll roam the hills of the Ozarks.\n" +
            "\n" +
            "Soon Billy and his hounds become the finest hunting team in the valley. Stories of their great achievements spread throughout the region, and the combination of Old Dan’s brawn, Little Ann’s brains, and Billy’s sheer will seems unbeatable. But tragedy awaits these determined hunters—now friends—and Billy learns that hope can grow out of despair, and that the seeds of the future can come from the scars of the past.",
    mediaType = MediaType.watch
)

/**
 * A null receiver or a missing backgroundColor both fall back to pewter grey, so callers never get
 * a null colour. The same colour drives the header background and the tag chips.
 */
fun BookSeries?.getBackgroundColorOrGrey(): Color {
    return this?.backgroundColor?.let { Color(it) } ?: FableColors.pewterGrey
}

/**
 * Amount added to a colour's HSV value when lightening the tag chips.
 */
private const val TAG_LIGHTEN_FACTOR = 0.1f
/**
 * Passed to getNetworkList as the limit on networks shown under the title.
 */
private const val MAX_DISPLAY_NETWORKS = 3
/**
 * Share of the parent width given to the cover card.
 */
private const val SERIES_COVER_WIDTH_FRACTION = 0.3f
