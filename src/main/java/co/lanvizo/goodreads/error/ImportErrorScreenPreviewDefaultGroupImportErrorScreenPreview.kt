/*
 * Registers ImportErrorScreenPreview with the Showkase component browser under the default group.
 */
package co.lanvizo.goodreads.error

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda draws the preview, so the browser shows the screen with the timeout
 * subtitle.
 */
public val ImportErrorScreenPreviewDefaultGroupImportErrorScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.goodreads.error_ImportErrorScreenPreview_null_DefaultGroup_ImportErrorScreenPreview_0_null",
        group = "Default Group",
        componentName = "ImportErrorScreenPreview",
        componentKDoc = "",
        component = @Composable { ImportErrorScreenPreview() },
        isDefaultStyle = false,
    )
