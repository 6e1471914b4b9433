/*
 * Draws a full-width rounded text button for review actions, with the edit label by default. Its
 * background and text colours are picked from enabled, and three previews render the enabled,
 * disabled and other-label cases.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReviewActionButton(
    modifier: Modifier = Modifier,
    enabled:Boolean = true,
    text: String = stringResource(id = R.string.edit_action),
    onClick: (()-> Unit)
) {
    // Both colours are chosen here from enabled rather than left to the button's own disabled
    // colours.
    val backgroundColor = if(enabled) FableColors.Legacy.greyLight else FableColors.Legacy.white
    val textColor = if (enabled) FableColors.Legacy.denim else FableColors.Legacy.mayanBlue
    // Only the container colour is set here; the text colour is passed straight to Text below.
    val buttonColors = ButtonDefaults.textButtonColors(backgroundColor)
    val buttonShape = RoundedCornerShape(FableDimens.grid5)

    TextButton(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = enabled,
        shape = buttonShape,
        colors = buttonColors
    ) {
        // An explicit colour on Text takes precedence over the button's content colour, so
        // textColor shows in both states.
        Text(text, modifier=Modifier
            .padding(vertical = FableDimens.grid1),
            color = textColor,
            style = FableTextStyles.SubHead.m)
    }
}

@Composable
@Preview
fun ReviewActionButtonEnabledPreview(){
    ReviewActionButton(enabled = true, onClick = {})
}

@Composable
@Preview
fun ReviewActionButtonDisabledPreview(){
    ReviewActionButton(enabled = false, onClick = {})
}

/**
 * The default label comes from a string resource, so overriding it also means reading a resource
 * inside a composable.
 */
@Composable
@Preview
fun ReviewActionButtonOtherTextPreview(){
    ReviewActionButton(enabled = true, text = stringResource(id = R.string.create_your_own_action) , onClick = {})
}
