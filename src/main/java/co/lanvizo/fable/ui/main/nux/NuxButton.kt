/*
 * Defines a full-width, fixed-height button with rounded corners and a light background that shows
 * one text label, and a preview that renders it with a sample label.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun NuxButton(
    tagName: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied before the fixed full width and height. Setting elevation
    // to null leaves the button with no shadow in any state.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(FableDimens.grid6pt5),
        shape = RoundedCornerShape(FableDimens.grid5),
        colors = ButtonDefaults.buttonColors(containerColor = FableColors.pearlExtraLight),
        elevation = null,
        contentPadding = PaddingValues(horizontal = FableDimens.grid2)
    ) {
        Text(
            tagName,
            color = FableColors.Legacy.graphiteDark,
            style = FableTextStyles.SubHead.xs,
        )
    }
}

@Preview
@Composable
fun ButtonPreview() {
    NuxButton("Continue") {}
}
