/*
 * Stores a composable lambda value that, when invoked, only renders PreviewAnalyticsLogs.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.runtime.Composable

val PreviewAnalyticsLogsLambda: @Composable () -> Unit = {
    PreviewAnalyticsLogs()
}
