/*
 * Registers ReadingStatsWidgetPreview as a Showkase browser entry in the Default Group, so the
 * component browser can list it by name and render it.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda runs only when the browser draws this entry, not when this value is
 * created.
 */
val ReadingStatsWidgetPreviewDefaultGroupReadingStatsWidgetPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ReadingStatsWidgetPreview_null_DefaultGroup_ReadingStatsWidgetPreview_0_null",
        group = "Default Group",
        componentName = "ReadingStatsWidgetPreview",
        componentKDoc = "",
        component = @Composable { ReadingStatsWidgetPreview() },
        isDefaultStyle = false,
    )
