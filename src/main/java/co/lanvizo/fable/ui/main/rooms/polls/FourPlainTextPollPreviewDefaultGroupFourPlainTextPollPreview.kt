/*
 * Registers the four-plain-text poll preview with the Showkase browser under "Default Group", so
 * it can be viewed apart from the running app.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey must stay unique among Showkase components; it joins the package, component
 * name and group.
 */
val FourPlainTextPollPreviewDefaultGroupFourPlainTextPollPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.polls_FourPlainTextPollPreview_null_DefaultGroup_FourPlainTextPollPreview_0_null",
        group = "Default Group",
        componentName = "FourPlainTextPollPreview",
        componentKDoc = "",
        component = @Composable { FourPlainTextPollPreview() },
        isDefaultStyle = false
    )
