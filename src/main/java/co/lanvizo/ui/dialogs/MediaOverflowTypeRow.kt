/*
 * Draws one tappable media-type option as a light rounded pill with a fixed leading image, a label
 * and an optional trailing arrow, then stacks the caller's icon over that leading image. The outer
 * Box gives the icon its own layer aligned to the start edge. The icon's start padding is the
 * outer row's horizontal padding plus the leading image's start padding, so the two images share a
 * left edge. The caller's modifier and the click handler are applied only to the outer Row.
 */
package co.lanvizo.ui.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Option row for a media type: a rounded pill with a label, plus an iconRes image drawn over its
 * leading image. isSelected changes only the border color, and showArrow only hides the trailing
 * arrow.
 */
@Composable
fun MediaOverflowTypeRow(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    showArrow: Boolean = true,
    onClick: () -> Unit
) {
    // Box paints its children in declaration order, so the icon declared after the Row is drawn on
    // top of it.
    Box {
        // Padding comes before clickable, so the tap area lies inside the gridHalf and grid1
        // margin rather than including it.
        Row(
            modifier = modifier
                .padding(
                    horizontal = FableDimens.gridHalf,
                    vertical = FableDimens.grid1
                )
                .clickable { onClick.invoke() }
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The unselected border uses the background color, so an outline shows only when
            // isSelected is true, and its width stays the same in both states so the layout does
            // not shift.
            Row(
                modifier = Modifier
                    .background(
                        color = FableColors.pearlUltraLight,
                        shape = RoundedCornerShape(FableDimens.grid3)
                    )
                    .border(
                        FableDimens.gridQuarter,
                        if (isSelected) FableColors.green else FableColors.pearlUltraLight,
                        RoundedCornerShape(FableDimens.grid3)
                    )
                    .padding(vertical = FableDimens.grid1pt5),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This fixed image reserves the leading slot that the iconRes image later covers.
                Image(
                    painter = painterResource(id = R.drawable.ic_book_selection),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = FableDimens.grid1pt5,
                        end = FableDimens.grid2
                    )
                )
                Text(
                    stringResource(id = labelRes),
                    color = FableColors.graphite,
                    style = FableTextStyles.ButtonsLinks.l
                )
                // Because this child is weighted, the pill stretches across the width left by the
                // outer row, and the arrow is pushed to the pill's end.
                Spacer(modifier = Modifier.weight(1f))
                // With showArrow false the spacer still fills the width, so the pill keeps the
                // same size.
                if (showArrow) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = FableDimens.grid2)
                            .size(FableDimens.grid2),
                        tint = FableColors.graphiteLight,
                    )
                }

            }
        }

        // Media type icon drawn on top of the row, over its leading image.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = FableDimens.gridHalf + FableDimens.grid1pt5)
        )
    }
}
