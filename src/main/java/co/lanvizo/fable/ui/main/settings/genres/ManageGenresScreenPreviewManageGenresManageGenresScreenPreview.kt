/*
 * Registers ManageGenresScreenPreview with the Showkase browser in group "ManageGenres", rendering
 * it by calling the preview; the componentKey string identifies this entry and must not collide
 * with others.
 */
package co.lanvizo.fable.ui.main.settings.genres

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ManageGenresScreenPreviewManageGenresManageGenresScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.settings.genres_ManageGenresScreenPreview_null_ManageGenres_ManageGenresScreenPreview_0_null",
    group = "ManageGenres",
    componentName = "ManageGenresScreenPreview",
    componentKDoc = "",
    component = @Composable { ManageGenresScreenPreview() },
    isDefaultStyle = false
)
