/*
 * Registers the WatchListPreview composable with the Showkase component browser under its default
 * group, so the browser can render it by name.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Holds the same WatchListPreview call as a standalone composable value.
 */
internal val lambda1: @Composable () -> Unit = { WatchListPreview() }

public val WatchListPreviewDefaultGroupWatchListPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.booklist_WatchListPreview_null_DefaultGroup_WatchListPreview_0_null",
        group = "Default Group",
        componentName = "WatchListPreview",
        componentKDoc = "",
        component = @Composable { WatchListPreview() },
        isDefaultStyle = false,
    )
