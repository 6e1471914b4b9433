/*
 * Renders a scrolling catalog of the design system's text styles. For each family in textStyles it
 * shows a centered family title, then, for each style in that family, the style's name as a small
 * label followed by a sample line drawn in that style. NewFontStylesPreview renders the same
 * catalog in the IDE preview, and NewStylesFragment shows it in the app.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Fixes the display order of families and of sizes within each family. Each pair holds the label
 * shown above a sample and the text style used to draw that sample, so a new pair added after
 * Body.XS shows up as the last row of the Body group.
 */
private val textStyles = listOf(
    FableTextStyle(
        title = "Headers",
        listOf(
            Pair("Headers.XL", FableTextStyles.Headers.XL),
            Pair("Headers.L", FableTextStyles.Headers.L),
            Pair("Headers.M", FableTextStyles.Headers.M),
            Pair("Headers.S", FableTextStyles.Headers.S),
            Pair("Headers.XS", FableTextStyles.Headers.XS),
            Pair("Headers.XXS", FableTextStyles.Headers.XXS),
        )
    ),
    FableTextStyle(
        title = "SubHead",
        listOf(
            Pair("SubHead.XL", FableTextStyles.SubHead.XL),
            Pair("SubHead.L", FableTextStyles.SubHead.L),
            Pair("SubHead.M", FableTextStyles.SubHead.M),
            Pair("SubHead.S", FableTextStyles.SubHead.S),
            Pair("SubHead.XS", FableTextStyles.SubHead.XS),
        )
    ),
    FableTextStyle(
        title = "Body",
        listOf(
            Pair("Body.XL", FableTextStyles.Body.XL),
            Pair("Body.L", FableTextStyles.Body.L),
            Pair("Body.M", FableTextStyles.Body.M),
            Pair("Body.S", FableTextStyles.Body.S),
            Pair("Body.XS", FableTextStyles.Body.XS),
        )
    ),
    FableTextStyle(
        title = "Labels",
        listOf(
            Pair("Labels.L", FableTextStyles.Labels.L),
            Pair("Labels.M", FableTextStyles.Labels.M),
            Pair("Labels.S", FableTextStyles.Labels.S),
        )
    ),
    FableTextStyle(
        title = "ButtonsLinks",
        listOf(
            Pair("ButtonsLinks.L", FableTextStyles.ButtonsLinks.L),
            Pair("ButtonsLinks.M", FableTextStyles.ButtonsLinks.M),
            Pair("ButtonsLinks.S", FableTextStyles.ButtonsLinks.S),
        )
    )
)

@Composable
fun NewFontStyles() {
    // The whole column scrolls as one, so every sample is composed at once rather than lazily. The
    // zero top padding leaves the first family title's own top padding as the only gap above it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .background(FableColors.Legacy.white)
        .padding(
            start = FableDimens.grid2,
            end = FableDimens.grid2,
            top = 0.dp,
            bottom = FableDimens.grid3
        )
    ) {
        for (dstyle in textStyles) {
            // The family title has more padding above than below, so it sits closer to its own
            // samples than to the previous group.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = FableDimens.grid3,
                        bottom = FableDimens.grid1,
                    ),
                text = dstyle.title,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Headers.S,
            )
            for (style in dstyle.styles) {
                // The label always uses SubHead.S, whatever style is being shown below it.
                Text(
                    modifier = Modifier
                        .padding(vertical = FableDimens.grid1),
                    text = style.first,
                    style = FableTextStyles.SubHead.S,
                )
                // Every row draws the same string resource, so rows differ only in the style
                // applied.
                Text(
                    text = stringResource(R.string.sample_heading_text_no_breaks),
                    style = style.second,
                )
            }
        }
    }
}

@Preview(showBackground = true,)
@Composable
fun NewFontStylesPreview() {
    // Renders the live catalog with no arguments, so the preview shows exactly what the fragment
    // shows.
    NewFontStyles()
}
