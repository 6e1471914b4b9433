/*
 * Holds one shared composable lambda that draws the edit-profile label in the legacy light-grey
 * colour with the M button-link text style.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

// Content of the "edit profile" text button shown in the profile header.
object ComposableSingletonsPublicProfileHeaderKt {
    /**
     * The RowScope receiver lets this be passed as a row-content slot, and stringResource reads
     * the label from the current resources on each composition.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.edit_profile),
            color = FableColors.Legacy.greyLight,
            style = FableTextStyles.ButtonsLinks.M,
        )
    }
}
