/*
 * Shows one tab title as clickable text whose look depends on whether the tab is selected,
 * optionally followed by a transparent spacer. A selected tab keeps the full link text style and
 * draws a bottom border under its title, while an unselected tab uses the same style recoloured
 * grey. Clicks hand the item back through onTabClick, so the caller owns which tab is selected and
 * passes it back in as selected.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.drawBottomBorder

@Composable
fun TabItemView(item: FableTabItem,
                selected: Boolean,
                modifier: Modifier = Modifier,
                dividerWidth: Dp = FableDimens.grid2,
                showDivider: Boolean = true,
                cap: StrokeCap = Stroke.DefaultCap,
                onTabClick: (FableTabItem) -> Unit
) {
    // Both states share one base style, so the two differ only in colour and never in size or
    // weight.
    val style =
        if (selected)
            FableTextStyles.ButtonsLinks.l
        else
            FableTextStyles.ButtonsLinks.l.copy(color = FableColors.pewterGrey)
    // Selected tabs get an underline drawn below the title
    val textModifier =
        if (selected)
            // The border modifier comes first and the caller's modifier is chained after it; in
            // both states the caller's modifier lands on the Text, not on the clickable Column.
            Modifier
                .drawBottomBorder(
                    width = FableDimens.gridQuarter,
                    cap = cap
                )
                .then(modifier)
        else
            modifier
    // The click target is the whole Column, so taps anywhere on the title, including the
    // underline, report this item.
    Column(modifier = Modifier.clickable { onTabClick(item) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(item.titleResource),
            modifier = textModifier,
            style = style,
        )
    }
    // The divider is drawn in a transparent colour, so it acts only as a gap dividerWidth wide and
    // gridHalf thick, placed beside the Column by the caller's layout.
    if (showDivider) {
        HorizontalDivider(
            color = FableColors.transparent,
            thickness = FableDimens.gridHalf,
            modifier = Modifier.width(dividerWidth)
        )
    }
}

@Preview
@Composable
fun TabItemPreview() {
    // An anonymous FableTabItem supplies only a title resource, and the click lambda is empty, so
    // the preview shows layout alone.
    TabItemView(item = object : FableTabItem {
        override val titleResource: Int
            get() = R.string.club
    }, selected = false) {
    }
}

@Preview
@Composable
fun TabItemSelectedPreview() {
    TabItemView(item = object : FableTabItem {
        override val titleResource: Int
            get() = R.string.club
    }, selected = true) {
    }
}
