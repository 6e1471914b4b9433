/*
 * Draws a full-width "new comments" separator: a thin line across the middle, a tinted area below
 * it, and an uppercase label pill centered on the line. The outer Box stacks the Column of stripes
 * beneath the Text, and the Column takes its height from the label.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import java.util.Locale

@Composable
fun NewCommentsHeader() {
    // IntrinsicSize.Min makes this Box as tall as its tallest child's minimum intrinsic height, in
    // practice the label. This gives the stripes below a bounded height to fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Equal weights (2f and 2f) split the height in half, so the 1dp divider sits at the
            // vertical center, where the centered label also sits. Changing one weight moves the
            // line off the label's middle.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(2f)
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = FableColors.Legacy.lightBlue
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(2f)
                    .background(FableColors.Legacy.mayaBlueLightWithAlpha50)
            )
        }
        val context = LocalContext.current
        // Locale.ROOT keeps the uppercasing independent of the device locale, so Turkish rules,
        // for example, do not change how an i is cased.
        val new = context.resources.getString(co.lanvizo.ui.R.string.new_comments)
        // Background comes before padding, so the rounded fill includes the grid1 inset around the
        // text.
        Text(
            text = new.uppercase(Locale.ROOT),
            modifier = Modifier
                .background(
                    FableColors.Legacy.mayaBlueMedium, RoundedCornerShape(
                        FableDimens.grid1
                    )
                )
                .padding(
                    FableDimens.grid1
                )
                .align(Alignment.Center),
            color = FableColors.Legacy.fullDark,
            style = FableTextStyles.Body.XS
        )
    }
}

@Composable
@Preview
fun NewCommentsHeaderPreview() {
    NewCommentsHeader()
}
