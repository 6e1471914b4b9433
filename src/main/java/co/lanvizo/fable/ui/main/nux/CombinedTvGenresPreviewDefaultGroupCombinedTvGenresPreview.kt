/*
 * Adds CombinedTvGenresPreview to the Showkase browser in the Default Group; since no size is set,
 * the browser shows it without the fixed width and height of the tablet entry.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CombinedTvGenresPreviewDefaultGroupCombinedTvGenresPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.nux_CombinedTvGenresPreview_null_DefaultGroup_CombinedTvGenresPreview_0_null",
        group = "Default Group",
        componentName = "CombinedTvGenresPreview",
        componentKDoc = "",
        component = @Composable { CombinedTvGenresPreview() },
        isDefaultStyle = false
    )
