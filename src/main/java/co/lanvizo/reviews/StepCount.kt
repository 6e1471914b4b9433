/*
 * Draws a small grey step-counter label, previewed with a formatted step string.
 */
package co.lanvizo.reviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * OpenType c2sc and smcp turn both capitals and lowercase letters into small capitals.
 */
@Composable
fun StepCount(
    text: String
) =
    Text(
        text = text,
        color = FableColors.PewterGrey,
        style = FableTextStyles.Body.XS.copy(
            fontFeatureSettings = "c2sc, smcp"
        )
    )

/**
 * Formats step_out_of_total with 2 and 4 as arguments.
 */
@Preview
@Composable
fun StepCountPreview() =
    StepCount(
        stringResource(id = R.string.step_out_of_total, 2, 4)
    )
