/*
 * Draws an outlined Material 3 button whose content runs left to right as an optional image, at
 * most one tinted icon, a fixed gap and a one-line label. The `active` flag picks between
 * `activeIcon` (rose tint) and `icon` (graphite tint), and a null resource id leaves that slot
 * out.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ThemedOutlineButton(
    active: Boolean,
    text: String,
    contentDescription: String,
    textColor: Color = FableColors.graphite,
    @DrawableRes image: Int? = null,
    @DrawableRes icon: Int? = null,
    @DrawableRes activeIcon: Int? = null,
    useDefaultBorder: Boolean = false,
    values: PaddingValues = PaddingValues(horizontal = FableDimens.grid1),
    onClick: () -> Unit,
) {
    // Uses Material's own enabled outline when `useDefaultBorder` is set; otherwise uses a 1 dp
    // silver-grey stroke.
    val stroke = if (useDefaultBorder) ButtonDefaults.outlinedButtonBorder(enabled = true) else BorderStroke(1.dp, FableColors.silverGrey)
    OutlinedButton(
        onClick = onClick,
        border = stroke,
        contentPadding = values,
    ) {
        // The image is drawn untinted at its own size, before any icon.
        image?.let {
            Image(painterResource(image), contentDescription = contentDescription)
        }
        // If `active` is true but `activeIcon` is null, no icon appears, even when `icon` is set.
        if (active) {
            activeIcon?.let {
                Icon(
                    painter = painterResource(id = activeIcon),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(FableDimens.grid1pt5),
                    tint = FableColors.roseDark,
                )
            }
        } else {
            icon?.let {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(FableDimens.grid1pt5),
                    tint = FableColors.graphite,
                )
            }
        }
        // The spacer is always added, so the label keeps a leading gap even with no image or icon.
        Spacer(modifier = Modifier.width(FableDimens.grid1))
        // Long labels are cut to one line rather than making the button taller.
        Text(text, color = textColor, maxLines = 1, style = FableTextStyles.ButtonsLinks.m)
    }
}
