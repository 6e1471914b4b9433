/*
 * Registers the ManageGenresScreenLoadingPreview composable with the Showkase browser under group
 * "ManageGenres"; rendering just calls that preview, and componentKey must stay unique among all
 * registered components.
 */
package co.lanvizo.fable.ui.main.settings.genres

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ManageGenresScreenLoadingPreviewManageGenresManageGenresScreenLoadingPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.settings.genres_ManageGenresScreenLoadingPreview_null_ManageGenres_ManageGenresScreenLoadingPreview_0_null",
    group = "ManageGenres",
    componentName = "ManageGenresScreenLoadingPreview",
    componentKDoc = "",
    component = @Composable { ManageGenresScreenLoadingPreview() },
    isDefaultStyle = false
)
