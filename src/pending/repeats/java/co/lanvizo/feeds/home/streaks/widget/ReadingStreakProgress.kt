package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingProgressPanel
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.FableButton

@Preview
@Composable
fun ReadingStreakProgressPreview() {
    // Default panel values. Events are ignored here.
    ReadingStreakProgress(readingProgressPanel = ReadingProgressPanel(), {})
}
