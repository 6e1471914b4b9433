/*
 * Shows a full-screen dialog that lists the session's analytics log lines, newest first, under a
 * header with a back chevron. The dialog collects the tracking session log flow, so the list
 * recomposes whenever that flow emits a new list. The chevron dispatches a GoBack navigation
 * action through the app graph. Each row renders the text before its first hourglass character in
 * bold. A preview builds the same header and list from eight fabricated lines.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.dialogs.ComposeDialog

class AnalyticsLogsDialog : ComposeDialog() {
    override val cancelable: Boolean = false

    @Composable
    override fun ComposeView.DialogContents(continuous: Boolean) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action is sent through the app-wide dispatch as a navigation action.
            AnalyticsLogsHeader { FableGraph.app.dispatch(FableNavigation.GoBack) }
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so reading the delegated logs recomposes the list on each emission and skips updates
            // while the screen is in the background.
            val logs by FableGraph.app.tracking.sessionLogFlow
                .collectAsStateWithLifecycle()
            // Newest entries first
            AnalyticsLogs(logs.asReversed())
        }
    }
}

/** Header */
@Composable
fun AnalyticsLogsHeader(goBack: () -> Unit) {
    // Each child positions itself with its own align modifier, so the title, chevron and divider
    // overlap inside this one box.
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(vertical = FableDimens.grid1)
                .align(Alignment.Center),
            text = stringResource(R.string.analytics_logs_header),
            style = FableTextStyles.SubHead.s
        )

        // Because clickable follows padding, only the area inside the grid2 inset responds to
        // taps, not the whole grid7 square.
        Icon(
            modifier = Modifier
                .size(FableDimens.grid7)
                .padding(FableDimens.grid2)
                .align(Alignment.CenterStart)
                .clickable(
                    onClick = { goBack.invoke() }
                ),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_left_chevron),
            contentDescription = stringResource(R.string.content_description_back),
            tint = FableColors.black
        )

        // Header/List divider
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(FableColors.pewterGrey)
                .align(Alignment.BottomCenter)
        )
    }
}

/** List of analytics logs */
@Composable
fun AnalyticsLogs(logLines: List<String>) {
    // LazyColumn composes only the visible rows, so a long session log does not build every Text
    // at once.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color.White)
    ) {
        // Without a key, rows are identified by index; since the caller reverses the list, each
        // new entry lands at index 0 and shifts every row's content down by one.
        items(logLines) { log ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1pt5),
                text = log.withBoldTitle(),
                style = FableTextStyles.Body.m
            )
        }
    }
}

// Implementation details to be used by this file
private val boldPrefix = SpanStyle(fontWeight = FontWeight.Bold)

// Bolds the text before the first hourglass character; the rest stays plain
private fun String.withBoldTitle(): AnnotatedString = buildAnnotatedString {
    // A line without the hourglass U+231B stays entirely plain. For
    // "Open ⌛ 12:00", "Open " is bold and "⌛ 12:00" stays plain.
    val split = indexOf("\u231b").coerceAtLeast(0)
    // When split is 0, an empty bold span is appended and the whole line falls through to the
    // plain append below.
    withStyle(boldPrefix) { append(substring(0, split)) }
    // substring(split) starts at the hourglass itself, so the marker stays in the plain part.
    append(substring(split))
}

@Preview(showBackground = true)
@Composable
fun PreviewAnalyticsLogs() {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AnalyticsLogsHeader(goBack = { })

        // $it gives the single digits 0 to 7, so the timestamps read 00:00:00 through 00:00:07; no
        // line contains the hourglass, so every preview row renders entirely plain.
        val logs = Array(8) { "Event_Title_Here: Timestamp 00:00:0$it [\n    stuff: foo\n]" }
        // The reversal puts the 00:00:07 line first, matching the newest-first order used by the
        // dialog.
        AnalyticsLogs(logLines = logs.toList().asReversed())
    }
}
