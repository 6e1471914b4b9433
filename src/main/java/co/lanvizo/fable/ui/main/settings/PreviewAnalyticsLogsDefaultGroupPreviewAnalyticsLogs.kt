/*
 * Registers the PreviewAnalyticsLogs composable as a Showkase browser entry in "Default Group",
 * wrapping the call in a composable lambda.
 */
package co.lanvizo.fable.ui.main.settings

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAnalyticsLogsDefaultGroupPreviewAnalyticsLogs = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.settings_PreviewAnalyticsLogs_null_DefaultGroup_PreviewAnalyticsLogs_0_null",
  "Default Group",
  "PreviewAnalyticsLogs",
  "",
    { PreviewAnalyticsLogs() },
    isDefaultStyle = false,
)
