/*
 * Draws a rounded, filled prompt with a text label followed by a downward arrow, plus a preview
 * that renders it with an empty modifier. The caller's modifier starts the chain, so its sizing
 * and placement apply before the height, background and padding added here.
 */
package co.lanvizo.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun SeeNewButton(modifier: Modifier) {
    // Setting the height to the minimum intrinsic height sizes the row to its tallest child's
    // natural height, giving the icon's fillMaxHeight a bounded value to match.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .background(
                color = FableColors.Legacy.mayanBlue,
                shape = RoundedCornerShape(FableDimens.grid6)
            )
            .padding(FableDimens.grid2),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The end padding keeps a grid1 gap between the label and the arrow.
        Text(
            text = LocalContext.current.resources.getString(R.string.see_new),
            modifier = Modifier.padding(end = FableDimens.grid1),
            style = FableTextStyles.ButtonsLinks.m,
            color = FableColors.Legacy.fullDark
        )
        // The arrow's width is fixed at grid2 while its height stretches to the row height set by
        // the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_with_stem_down),
            modifier = Modifier
                .fillMaxHeight()
                .width(FableDimens.grid2),
            contentDescription = stringResource(id = R.string.select_a_chapter_discussion),
            tint = FableColors.Legacy.blackSwan
        )
    }
}

@Composable
@Preview(showBackground = true)
fun SeeNewButtonPreview() {
    // With an empty modifier the button takes only its content's size.
    SeeNewButton(
        modifier = Modifier
    )
}
