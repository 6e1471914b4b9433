/*
 * Renders the call-to-action area of a series detail screen as a white, padded column whose height
 * animates when its content changes. A caller-supplied override string takes precedence: when
 * present, only a custom action button shows. Otherwise, once a series is loaded, a list status
 * button with a dropdown shows, followed by a trailer button when the series has a non-blank
 * trailer. With neither, a loading view fills the slot. Every tap is reported upward through
 * onEvent as a SeriesDetailEvent, and the panel keeps no state of its own.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.BookSeries
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.book.details.BookDetailCustomActionButton
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.ListStatusButton
import co.lanvizo.ui.views.LoadingView

/**
 * Percent of the shape's shorter side used as the corner radius; 50 turns each short end into a
 * full semicircle, giving a pill.
 */
private const val ROUNDED_CORNER_PERCENT = 50

@Composable
fun SeriesDetailsCtaPanel(
    series: BookSeries?,
    stringResOverrideActionForISBN: Int?,
    listStatus: UserBookListV2.SystemType?,
    onEvent: (SeriesDetailEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid3)
            .padding(bottom = FableDimens.grid3)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The host View is read here so that the override tap can pass it along in
        // OverrideActionTap.
        val view = LocalView.current

        // The override wins over the series: even with a loaded series, a non-null id hides the
        // list status and trailer buttons. The value must be a valid string resource id, because
        // stringResource resolves it directly.
        if (stringResOverrideActionForISBN != null) {
            BookDetailCustomActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = stringResource(id = stringResOverrideActionForISBN)
            ) {
                onEvent(SeriesDetailEvent.OverrideActionTap(view))
            }
        } else if (series != null) {
            ListStatusButton(
                type = listStatus,
                onMainClick = { onEvent(SeriesDetailEvent.ListStatusTap) },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                mediaType = series.mediaType,
                onDropDownClick = { onEvent(SeriesDetailEvent.ListStatusDropDownTap) }
            )

            // Only the first non-blank entry is used. For example, trailers ["", " ", "abc"]
            // yields "abc", while an empty or all-blank list yields null and no trailer button.
            val trailer = series.trailers.firstOrNull { it.isNotBlank() }
            if (trailer != null) {
                SeriesDetailActionButton(
                    modifier = Modifier
                        .padding(top = FableDimens.grid1pt5)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    text = stringResource(R.string.series_detail_watch_trailer)
                ) {
                    onEvent(SeriesDetailEvent.WatchTrailerTap(trailer))
                }
            }
        } else {
            // Reached only while series is null and no override is given, which is the state
            // before data arrives.
            LoadingView(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun SeriesDetailActionButton(
    modifier: Modifier,
    text: String,
    bordered: Boolean = true,
    onClick: () -> Unit
) {
    // Pill-shaped button, either outlined or filled depending on [bordered]
    val interactionSource = remember { MutableInteractionSource() }
    val buttonShape = remember { RoundedCornerShape(ROUNDED_CORNER_PERCENT) }
    // Keyed on bordered so the styling modifier is rebuilt only when that flag changes. The
    // outlined form draws a 1dp graphite border over white; the filled form uses a light pewter
    // fill.
    val borderStyling = remember(bordered) {
        if (bordered) {
            Modifier
                .border(1.dp, FableColors.graphite, buttonShape)
                .background(FableColors.white, buttonShape)
        } else {
            Modifier.background(FableColors.pewterGreyLight, buttonShape)
        }
    }
    // Text colour follows the same flag so that graphite text sits on white and white text sits on
    // the grey fill.
    val textColor = remember(bordered) {
        if (bordered) {
            FableColors.graphite
        } else {
            FableColors.white
        }
    }
    // Clip comes before clickable so the ripple stays inside the pill. The border and fill are
    // applied after the click handling, and the inner padding comes last, so the padding space is
    // also tappable.
    Box(
        modifier = modifier
            .clip(buttonShape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .then(borderStyling)
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = FableTextStyles.ButtonsLinks.l
        )
    }
}

@Preview
@Composable
fun PreviewSeriesDetailsCtaPanelFreeNotOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Loaded series, no override and a null list status, which exercises the list status
        // branch in its empty state.
        SeriesDetailsCtaPanel(testSeries(), null, null) {}
    }
}

@Preview
@Composable
fun PreviewSeriesDetailsCtaPanelFreeOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Same branch as above, this time with WANT_TO_READ as the current status.
        SeriesDetailsCtaPanel(
            testSeries(),
            null,
            UserBookListV2.SystemType.WANT_TO_READ
        ) {}
    }
}

@Preview
@Composable
fun PreviewSeriesDetailsCtaPanelPurchased() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null override resource is passed, so only the custom action button renders despite
        // the loaded series.
        SeriesDetailsCtaPanel(
            testSeries(),
            co.lanvizo.fable.R.string.add_to_club,
            null
        ) {}
    }
}
