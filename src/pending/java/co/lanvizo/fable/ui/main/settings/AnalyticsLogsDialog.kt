package co.lanvizo.fable.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableNavigation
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
            AnalyticsLogsHeader { FableGraph.app.dispatch(FableNavigation.GoBack) }
            // Collection pauses while the lifecycle is below STARTED and resumes with the latest
            // value; asReversed below wraps the list as a reversed view without copying it.
            val logs by FableGraph.app.tracking.sessionLogFlow
                .collectAsStateWithLifecycle()
            // Newest entries first
            AnalyticsLogs(logs.asReversed())
        }
    }
}
