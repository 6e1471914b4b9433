/*
 * Draws a full-width, rounded, dark text button whose default label is the next_action string,
 * plus three previews for its enabled, disabled and custom-label forms. The enabled flag drives
 * both the container colour and the label colour.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String = stringResource(R.string.next_action)
) {
    TextButton(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = FableDimens.grid6pt5)
            .padding(horizontal = dimensionResource(R.dimen.review_tags_page_gutter)),
        enabled = enabled,
        shape = RoundedCornerShape(FableDimens.grid5),
        colors = ButtonDefaults.textButtonColors(
            containerColor = FableColors.Graphite,
            disabledContainerColor = FableColors.PearlUltraLight
        )
    ) {
        Text(
            modifier = Modifier.padding(vertical = FableDimens.grid1),
            text = text,
            color = if (enabled) {
                FableColors.White
            } else {
                FableColors.Graphite
            },
            style = FableTextStyles.ButtonsLinks.L,
        )
    }
}

@Composable
fun NextButtonEnabledPreview() {
    NextButton(
        onClick = {}
    )
}

@Composable
fun NextButtonDisabledPreview() {
    NextButton(
        enabled = false,
        onClick = {}
    )
}

@Composable
fun NextButtonOtherTextPreview() {
    NextButton(
        enabled = true,
        text = "Confirm",
        onClick = {}
    )
}
