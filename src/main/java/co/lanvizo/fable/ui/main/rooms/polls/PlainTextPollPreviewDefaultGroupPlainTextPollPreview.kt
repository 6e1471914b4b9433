/*
 * Registers the single plain-text poll preview with the Showkase browser in "Default Group", so it
 * can be browsed on its own.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Component renders by calling PlainTextPollPreview; the key joins package, name and group and
 * must stay unique among registered components.
 */
val PlainTextPollPreviewDefaultGroupPlainTextPollPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.polls_PlainTextPollPreview_null_DefaultGroup_PlainTextPollPreview_0_null",
        group = "Default Group",
        componentName = "PlainTextPollPreview",
        componentKDoc = "",
        component = @Composable { PlainTextPollPreview() },
        isDefaultStyle = false
    )
