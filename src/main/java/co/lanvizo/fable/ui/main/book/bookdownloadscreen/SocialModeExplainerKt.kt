/*
 * Shows the social_mode_explainer string as centered medium body text, taken from string resources
 * so it follows the app's locale.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun SocialModeExplainer() {
    // The top gap of grid1pt5 and the side insets of grid3pt5 stack, so the centered text wraps
    // within a narrower column than its parent.
    Text(
        modifier = Modifier.padding(top = FableDimens.grid1pt5).padding(horizontal = FableDimens.grid3pt5),
        text = stringResource(R.string.social_mode_explainer),
        style = FableTextStyles.Body.m,
        textAlign = TextAlign.Center
    )
}
