/*
 * Makes CombinedBooksGenresPreview browsable in Showkase under the Default Group; the componentKey
 * string names this entry, and the lambda renders the preview with no size override.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CombinedBooksGenresPreviewDefaultGroupCombinedBooksGenresPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_CombinedBooksGenresPreview_null_DefaultGroup_CombinedBooksGenresPreview_0_null",
    group = "Default Group",
    componentName = "CombinedBooksGenresPreview",
    componentKDoc = "",
    component = @Composable { CombinedBooksGenresPreview() },
    isDefaultStyle = false
)
