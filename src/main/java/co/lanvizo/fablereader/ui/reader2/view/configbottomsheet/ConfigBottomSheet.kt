/*
 * Builds the reader's settings bottom sheet in Compose from a `BookSettings` value and reports
 * user changes through an `onEvent` callback. Every color choice depends on
 * `bookSettings.isNightMode`, which is passed to the shared toolbar color helpers, so one flag
 * switches the whole sheet between day and night styling. `ConfigBottomSheet` stacks the sections
 * top to bottom and passes `onEvent` only to `VerticalScrollingSwitch`, which turns the switch
 * position into a `ScrollDirection` event. The preview functions render the sheet in day and night
 * modes, each with and without vertical scrolling.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.data.ScrollDirection
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.ReaderFont
import co.lanvizo.fablereader.ui.reader2.readerFont
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getSwitchColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getSwitchThumbColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getSwitchTrackColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Draws, in order: the day/night toggle, the font row, a divider, the font-size row and the
 * scrolling switch. Of these calls, only `VerticalScrollingSwitch` receives `onEvent`; the others
 * get `bookSettings` alone.
 */
@Suppress("UnusedPrivateMember")
@Composable
fun ConfigBottomSheet(bookSettings: BookSettings, onEvent: (ConfigEvent) -> Unit) {
    // Keeps the current color scheme but makes its background transparent, so the sheet's visible
    // color comes only from the column's background modifier below.
    MaterialTheme(
        colorScheme =
        MaterialTheme.colorScheme.copy(
            background = Color.Transparent
        )
    ) {
        // `clip` comes before `background` so the toolbar color is painted inside the 16dp rounded
        // top corners; with the order reversed, the fill would keep square corners.
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(getToolbarBackgroundColor(bookSettings.isNightMode))
        ) {
            DayNightModeToggle(bookSettings)
            FontRow(bookSettings)
            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.Center)
                    .padding(top = 16.dp)
            ) {
                // The divider color comes from the same night-mode flag, so it changes along with
                // the sheet background.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = ConfigBottomSheetProperties.dividerColor(bookSettings.isNightMode)
                )
            }

            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.Center)
                    .padding(start = FableDimens.grid2, top = FableDimens.grid2, end = FableDimens.grid2)
            ) {
                // Font-size row: a 13sp and a 21sp "Aa" bracket the slider. Both use the family
                // resolved from `readerFontName` through `readerFont`, so the samples show the
                // chosen typeface at a small and a large size.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Aa",
                        color = getTextColor(bookSettings.isNightMode),
                        fontSize = 13.sp,
                        fontFamily = bookSettings.readerFontName.readerFont.fontFamily
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // `weight(1f)` gives the slider all the row width left over after the two
                    // labels and the two 8dp spacers.
                    FontSlider(
                        bookSettings.readerFontSize,
                        bookSettings.isNightMode,
                        modifier = Modifier.weight(1f)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = "Aa",
                        color = getTextColor(bookSettings.isNightMode),
                        fontSize = 21.sp,
                        fontFamily = bookSettings.readerFontName.readerFont.fontFamily
                    )
                }
            }

            VerticalScrollingSwitch(bookSettings, onEvent)
        }
    }
}

/**
 * A controlled switch: its checked state is read from `bookSettings` and is never stored here. It
 * shows a new position only after the caller handles the event and recomposes with updated
 * settings.
 */
@Composable
fun VerticalScrollingSwitch(bookSettings: BookSettings, onEvent: (ConfigEvent) -> Unit, modifier: Modifier = Modifier) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .padding(start = FableDimens.grid2, end = FableDimens.grid2, bottom = FableDimens.grid2)
            .semantics(mergeDescendants = false) {
                // Stable tag so UI tests can locate this row.
                testTag = "verticalScrollingRow"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.vertical_scrolling),
            color = getTextColor(bookSettings.isNightMode),
            style = FableTextStyles.Body.m,
        )

        // The caller's modifier is applied to the spacer between label and switch
        Spacer(modifier = modifier.weight(1f))

        // Checked only when `scrollDirection` is `VERTICAL`; any other value shows as unchecked.
        // Example: with `VERTICAL` set, turning the switch off gives `it = false` and emits
        // `OnScrollDirectionChanged(HORIZONTAL)`. The unchecked track reuses the text color.
        Switch(
            checked = bookSettings.scrollDirection == ScrollDirection.VERTICAL,
            onCheckedChange = {
                val scrollDirection = if (it) ScrollDirection.VERTICAL else ScrollDirection.HORIZONTAL
                onEvent(ConfigEvent.OnScrollDirectionChanged(scrollDirection))
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = bookSettings.isNightMode.getSwitchThumbColor(),
                checkedTrackColor = bookSettings.isNightMode.getSwitchTrackColor(),
                uncheckedThumbColor = bookSettings.isNightMode.getSwitchColor(),
                uncheckedTrackColor = getTextColor(bookSettings.isNightMode),
            )
        )
    }
}

/**
 * Day mode, Lora at size 17, with the default scroll direction; the event lambda ignores every
 * event.
 */
@Preview
@Composable
fun ConfigSheetDayMode() {
    ConfigBottomSheet(
        BookSettings(
            readerFontSize = 17,
            readerFontName = ReaderFont.Lora.name,
            isNightMode = false
        )
    ) {
        // no-op
    }
}

/**
 * Same day settings with `VERTICAL` set, so the switch renders checked.
 */
@Preview
@Composable
fun ConfigSheetDayModeWithVerticalScrolling() {
    ConfigBottomSheet(
        BookSettings(
            readerFontSize = 17,
            readerFontName = ReaderFont.Lora.name,
            isNightMode = false,
            scrollDirection = ScrollDirection.VERTICAL
        )
    ) {
        // no-op
    }
}

/**
 * Night mode with Lato at size 21. A preview background is drawn so the night colors show against
 * a backdrop.
 */
@Preview(backgroundColor = 0xFF000000, showBackground = true)
@Composable
fun ConfigSheetNightMode() {
    ConfigBottomSheet(
        BookSettings(
            readerFontSize = 21,
            readerFontName = ReaderFont.Lato.name,
            isNightMode = true
        )
    ) {
        // no-op
    }
}

/**
 * Night settings with `VERTICAL`, showing the checked switch in night colors.
 */
@Preview(backgroundColor = 0xFF000000, showBackground = true)
@Composable
fun ConfigSheetNightModeWithVerticalScrolling() {
    ConfigBottomSheet(
        BookSettings(
            readerFontSize = 21,
            readerFontName = ReaderFont.Lato.name,
            isNightMode = true,
            scrollDirection = ScrollDirection.VERTICAL
        )
    ) {
        // no-op
    }
}
