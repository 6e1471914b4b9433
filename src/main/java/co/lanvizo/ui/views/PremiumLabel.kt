/*
 * Draws a small pill-shaped badge: a Row with a rounded, colored background holds a lock icon
 * followed by the localized premium string. The row and the icon share the same fixed height, and
 * gridHalf sets both the corner radius and the padding. Callers can override only the background
 * color.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Simple "Premium" badge.
 * */
@Composable
fun PremiumLabel(
    color: Color = FableColors.Legacy.pinkMoon
) = Row(
    modifier = Modifier
        .height(FableDimens.grid2)
        .background(
            color = color,
            shape = RoundedCornerShape(FableDimens.gridHalf)
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {

    // A null contentDescription marks the icon as decorative, so accessibility services skip it
    // and rely on the text beside it.
    Icon(
        painter = painterResource(R.drawable.ic_lock_filled),
        contentDescription = null,
        modifier = Modifier
            .height(FableDimens.grid2)
            .padding(start = FableDimens.gridHalf)
    )
    // Because the row aligns children to Top, the text is nudged up one dp. The OpenType features
    // c2sc and smcp render capitals and lowercase letters as small caps.
    Text(
        text = stringResource(R.string.premium),
        modifier = Modifier
            .padding(
                horizontal = FableDimens.gridHalf
            )
            .offset(y = (-1).dp),
        textAlign = TextAlign.Center,
        style = FableTextStyles.SubHead.xs.copy(
            color = FableColors.Legacy.blackSwan,
            fontFeatureSettings = "c2sc, smcp"
        )
    )
}
