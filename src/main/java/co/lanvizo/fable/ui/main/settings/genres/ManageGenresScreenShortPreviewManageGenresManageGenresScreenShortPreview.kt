/*
 * Registers ManageGenresScreenShortPreview with the Showkase browser in group "ManageGenres";
 * unlike the sibling entries it fixes the rendered size at 400 by 400 dp instead of using the
 * default size.
 */
package co.lanvizo.fable.ui.main.settings.genres

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ManageGenresScreenShortPreviewManageGenresManageGenresScreenShortPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.settings.genres_ManageGenresScreenShortPreview_null_ManageGenres_ManageGenresScreenShortPreview_0_null",
    group = "ManageGenres",
    componentName = "ManageGenresScreenShortPreview",
    componentKDoc = "",
    component = @Composable { ManageGenresScreenShortPreview() },
    isDefaultStyle = false,
    widthDp = 400,
    heightDp = 400
)
