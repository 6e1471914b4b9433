package co.lanvizo.fablereader.ui.reader2.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.lanvizo.fablereader.R

/**
 * The notice shown while a discussion is read in pause mode, when the reading position is not
 * tracked (the reader shows the same text in its snackbar).
 */
@Composable
fun PositionTrackingOffMessage() {
    Text(
        text = stringResource(R.string.em_you_re_reading_in_pause_mode_em),
        color = Color.White,
        fontSize = 14.sp
    )
}
