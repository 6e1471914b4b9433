/*
 * Registers the poll header preview with the Showkase browser in "Default Group", so it can be
 * viewed outside the app.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key combines package, name and group and must not collide with other components;
 * isDefaultStyle false means it is not a style's default.
 */
val HeaderPreviewDefaultGroupHeaderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.polls_HeaderPreview_null_DefaultGroup_HeaderPreview_0_null",
        group = "Default Group",
        componentName = "HeaderPreview",
        componentKDoc = "",
        component = @Composable { HeaderPreview() },
        isDefaultStyle = false
    )
