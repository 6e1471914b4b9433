/*
 * Lays out the day/night selector row of the reader's settings sheet: a full-width box painted
 * with the toolbar background for the current mode, holding DayMode and NightMode side by side.
 * Each child has weight 1f, so a 360dp-wide box minus its two 18dp side paddings leaves 324dp,
 * split into 162dp per option.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor

@Composable
fun DayNightModeToggle(bookSettings: BookSettings) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(align = Alignment.Center)
            .background(getToolbarBackgroundColor(bookSettings.isNightMode))
            .padding(start = 18.dp, top = 16.dp, end = 18.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(align = Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            DayMode(
                bookSettings,
                Modifier.weight(1f, fill = true)
            )

            // NightMode receives only the isNightMode flag, while DayMode receives the whole
            // BookSettings.
            NightMode(
                bookSettings.isNightMode,
                Modifier.weight(1f, fill = true)
            )
        }
    }
}
