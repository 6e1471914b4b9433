/*
 * Draws a dark green, rounded promotional banner with a text column on the left and an image on
 * the right, splitting the row width two to one through weights. The text column holds a title and
 * a single paragraph in which a white description runs straight into a yellow call-to-action
 * phrase and a forward-arrow icon. The icon gets into the paragraph through the shared "arrowIcon"
 * id: a placeholder is appended to the annotated string, and the inline-content map fills it. A
 * preview function renders the banner with the default modifier.
 */
package co.lanvizo.ui.shelfie

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * The caller's modifier comes first in the chain below, so any size or padding a caller passes
 * applies outside the green background.
 */
@Composable
fun ShelfieBanner(
    modifier: Modifier = Modifier
) {
    // The background is drawn before the padding, so the grid1 top and bottom padding sits inside
    // the green shape; start and end padding are zero so the image column can reach the banner's
    // right edge.
    Box(
        modifier = modifier
            .background(FableColors.greenDark, shape = RoundedCornerShape(FableDimens.grid2pt5))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = FableDimens.grid1,
                end = 0.dp,
                start = 0.dp,
                bottom = FableDimens.grid1,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Children are centred vertically, so the taller of the text column and the image sets the
        // row height and the other is centred against it.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 2f against the image's 1f gives this column two thirds of the row width: a
            // 300dp row gives 200dp here and 100dp to the image.
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(
                        start = FableDimens.grid2,
                        top = 0.dp,
                        end = FableDimens.grid2,
                        bottom = 0.dp
                    )
            ) {
                // The title keeps the XS header style but overrides its font size and line height.
                Text(
                    text = stringResource(R.string.shelfie_banner_title),
                    color = FableColors.white,
                    style =
                        FableTextStyles.Headers.XS.copy(
                            fontSize = 22.sp,
                            lineHeight = 24.sp
                        )
                )

                // The strings are read here because stringResource is composable and cannot be
                // called inside the non-composable buildAnnotatedString lambda.
                val description = stringResource(R.string.shelfie_banner_description)
                val getStarted = stringResource(R.string.shelfie_get_started)
                val text = buildAnnotatedString {
                    // toSpanStyle keeps only character-level attributes of the body style, so
                    // paragraph settings such as line height do not carry into the span.
                    withStyle(
                        style = FableTextStyles.Body.S.copy(color = FableColors.white).toSpanStyle()
                    ) {
                        append(description)
                    }
                    // The space separates the description from the call-to-action, while the arrow
                    // placeholder follows the phrase with no gap.
                    append(" ")
                    withStyle(
                        style = FableTextStyles.ButtonsLinks.M.copy(color = FableColors.yellowLight).toSpanStyle()
                    ) {
                        append(getStarted)
                    }
                    // This id must match the key in the inline-content map below, or the
                    // placeholder has no composable to draw.
                    appendInlineContent(id="arrowIcon")
                }
                // The 12sp square is sized in sp, so the arrow scales with the user's font size
                // and stays centred on the text line.
                val inlineContent = mapOf(
                    // Replaces the "arrowIcon" placeholder in the text with the
                    // composable given in the [InlineTextContent] object.
                    "arrowIcon" to InlineTextContent(
                        Placeholder(
                            width = 12.sp,
                            height = 12.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_arrow_forward),
                            "Arrow"
                        )
                    }
                )
                // Passing the map here is what lets the Text resolve the "arrowIcon" placeholder;
                // the span colours come from the annotated string itself.
                Text(
                    modifier = Modifier.padding(top = FableDimens.gridQuarter),
                    text = text,
                    inlineContent = inlineContent
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the bottom-end corner is rounded so the image follows the banner's rounded
                // corner, and a null description marks it as decorative.
                Image(
                    painter = painterResource(R.drawable.shelfie_theme),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(
                                topEnd = 0.dp,
                                bottomEnd = FableDimens.grid2,
                                topStart = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                )
            }
        }
    }
}

@Preview
@Composable
fun ShelfieBannerPreview() {
    ShelfieBanner()
}
