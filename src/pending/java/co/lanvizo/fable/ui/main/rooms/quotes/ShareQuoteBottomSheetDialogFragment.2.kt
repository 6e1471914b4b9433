package co.lanvizo.fable.ui.main.rooms.quotes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerScreen
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerViewModel
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.room.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

import kotlinx.coroutines.launch

@Composable
fun ShareQuoteBottomSheet(
    bookSettings: BookSettings,
    viewModel: QuoteComposerViewModel,
    onClose: () -> Unit,
) {
    // Events run in coroutines tied to this sheet's composition, so pending handling is cancelled
    // once the sheet leaves composition.
    val scope = rememberCoroutineScope()

    val shape = RoundedCornerShape(
        topStart = FableDimens.grid4,
        topEnd = FableDimens.grid4
    )
    // Only the background colour is overridden, so children reading the theme background draw
    // transparent and the toolbar colour below shows through.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(background = Color.Transparent)
    ) {
        // Clipping before the background and border keeps both inside the rounded top corners; the
        // bottom corners stay square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .clip(shape)
                .background(color = getToolbarBackgroundColor(bookSettings.isNightMode), shape)
                .border(1.dp, FableColors.silverGrey, shape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(getToolbarBackgroundColor(bookSettings.isNightMode)),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(FableDimens.grid2),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // State collection pauses while the lifecycle is below STARTED and resumes
                    // with the latest value.
                    QuoteComposerScreen(
                        stringResource(R.string.share_quote),
                        viewModel.state.collectAsStateWithLifecycle().value,
                        onClose,
                    ) { event ->
                        scope.launch {
                            viewModel.handleEvent(event)
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ShareQuoteBottomSheetPreview() {
    // Uses default book settings and a fresh view model with no external data.
    ShareQuoteBottomSheet(
        bookSettings = BookSettings(),
        viewModel = QuoteComposerViewModel(),
        onClose = {},
    )
}
