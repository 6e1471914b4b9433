/*
 * Draws a tappable icon on a filled circle of the given colour, sized to grid5pt5, with a preview
 * using the right-arrow icon.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun CircleIconButton(
    iconRes: Int,
    color: Color,
    tint: Color,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so its padding or offset applies outside the
    // circle, and the circular background fills the square that size sets.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .background(color, CircleShape)
            .size(FableDimens.grid5pt5)
    ) {
        // tint recolours the drawable in place of its own colours.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CircleIconButtonPreview() {
    CircleIconButton(
        iconRes = R.drawable.ic_arrow_right,
        color = FableColors.silverGreyLight,
        tint = FableColors.graphite,
        contentDescription = "",
        onClick = { }
    )
}
