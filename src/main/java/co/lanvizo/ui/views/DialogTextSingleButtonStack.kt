/*
 * Lays out a dialog body inside a caller's Column as a centered headline, centered explanatory
 * text, and one full-width pill-shaped button that runs a caller-supplied action when tapped. A
 * preview wraps the stack in a white rounded Column so it renders on its own.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The function can only be called in a ColumnScope, so its three children stack top to bottom in
 * the caller's Column. The pair's first value is the button label and its second is the action,
 * which runs on each click.
 */
@Composable
fun ColumnScope.DialogTextSingleButtonStack(
    title: String,
    message: String,
    button: Pair<String, () -> Unit>
) {
    // The header style is resized to 32sp with tighter spacing. Titles longer than three lines are
    // truncated, and the small bottom padding keeps the title close to the message.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = FableDimens.grid4,
                top = FableDimens.grid3,
                end = FableDimens.grid4,
                bottom = FableDimens.grid1,
            ),
        text = title,
        style = FableTextStyles.Headers.s.copy(
            color = FableColors.graphite,
            letterSpacing = (-0.02).sp,
            fontSize = 32.sp,
        ),
        textAlign = TextAlign.Center,
        maxLines = 3,
    )
    // Padding is applied before fillMaxWidth, so the message is inset by grid5 on each side, which
    // is narrower than the title's grid4 inset. The message stops at six lines.
    Text(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid5)
            .fillMaxWidth(),
        text = message,
        style = FableTextStyles.Body.m.copy(
            color = FableColors.graphite,
            letterSpacing = (-0.02).sp,
            fontSize = 17.sp,
        ),
        textAlign = TextAlign.Center,
        maxLines = 6,
    )
    // The outer padding comes first, so the pill background and the click area cover only the
    // inset region. The vertical padding added after clickable sits inside the pill, which makes
    // the tappable height the label plus grid1pt5 above and below.
    Box(
        modifier = Modifier
            .padding(
                start = FableDimens.grid4,
                top = FableDimens.grid5,
                end = FableDimens.grid4,
                bottom = FableDimens.grid4
            )
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(100.dp)
            )
            .clickable(
                onClick = { button.second() }
            )
            .padding(vertical = FableDimens.grid1pt5),
        contentAlignment = Alignment.TopStart
    ) {
        // Filling the width and centering the text keeps the label horizontally centered, even
        // though the Box aligns its content to TopStart.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = button.first,
            style = FableTextStyles.ButtonsLinks.m.copy(
                color = FableColors.graphite
            ), textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun PreviewDialogTextAndButtonsStack() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(FableDimens.grid3))
    ) {
        // The button action is an empty lambda, so tapping it does nothing in the preview.
        DialogTextSingleButtonStack(
            title = "This is a Dialog!",
            message = "This is explainer text detailing the choice that the user needs to make.",
            button = "Action!" to {

            }
        )
    }
}
