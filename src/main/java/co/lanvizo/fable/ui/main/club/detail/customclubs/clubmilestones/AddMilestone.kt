/*
 * Draws a full-width, centred, outlined row with an add icon and a label, and calls back on tap; a
 * preview shows it with a no-op callback.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The moderator's "Add milestone" row drawn above a milestone group; a tap calls [clicked].
 */
@Composable
fun AddMilestone(clicked: () -> Unit) {
    // Modifier order matters: the first padding sits outside the border as a margin, the border
    // and click area come next, and the last padding insets the icon and label inside them, so the
    // ripple fills the bordered box but not the margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = FableDimens.grid2pt5, top = FableDimens.grid1pt5, end = FableDimens.grid2pt5)
            .border(FableDimens.gridOnePixel, FableColors.black10Alpha, RoundedCornerShape(FableDimens.grid1pt5))
            .clickable { clicked() }
            .padding(FableDimens.grid1pt5),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no content description the icon is skipped by accessibility services, and only the
        // label beside it is read.
        Icon(
            modifier = Modifier
                .padding(end = FableDimens.grid1)
                .size(FableDimens.grid2),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_add_black),
            contentDescription = null,
            tint = FableColors.graphite
        )
        // Shares the graphite colour with the icon tint, so icon and label read as one control.
        Text(
            text = stringResource(co.lanvizo.ui.R.string.add_milestone),
            style = FableTextStyles.ButtonsLinks.m,
            color = FableColors.graphite
        )
    }
}

@Preview(showBackground = true)
@Composable
fun AddMilestonePreview() {
    AddMilestone(clicked = {})
}
