/*
 * Renders a club's about text as a full-width body paragraph, and gives a preview that places it
 * in a white, top-aligned column so the layout can be checked in the IDE.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun AboutClubSection(aboutText: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its constraints apply outside this padding; end
    // padding before fillMaxWidth shrinks the filled width by grid1, and bottom padding after
    // wrapContentHeight adds grid2 below the measured text.
    Text(
        modifier = modifier
            .padding(end = FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = FableDimens.grid2),
        text = aboutText,
        color = FableColors.Legacy.blackSwan,
        style = FableTextStyles.Body.l
    )
}

@Preview
@Composable
fun PreviewAboutClubSection() {
    // The white background gives the preview a fixed backdrop that does not depend on the theme.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The sample sentence is long enough to wrap, so the preview shows multi-line layout and
        // the bottom spacing.
        AboutClubSection("A club for reading about package delivery methods, techniques, philosophies, and opinions.")
    }
}
