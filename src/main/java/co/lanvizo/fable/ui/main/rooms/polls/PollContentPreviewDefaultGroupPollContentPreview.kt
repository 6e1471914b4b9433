/*
 * Registers the poll content preview with the Showkase browser in "Default Group", so it can be
 * viewed apart from the running app.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Renders by calling PollContentPreview; the key must stay unique among registered Showkase
 * components.
 */
val PollContentPreviewDefaultGroupPollContentPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.polls_PollContentPreview_null_DefaultGroup_PollContentPreview_0_null",
        group = "Default Group",
        componentName = "PollContentPreview",
        componentKDoc = "",
        component = @Composable { PollContentPreview() },
        isDefaultStyle = false
    )
