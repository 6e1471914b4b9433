/*
 * Registers FilterHeaderLikedPreview as a Showkase browser component so it can be viewed in the
 * component catalogue.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FilterHeaderLikedPreviewDefaultGroupFilterHeaderLikedPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.booklist_FilterHeaderLikedPreview_null_DefaultGroup_FilterHeaderLikedPreview_0_null",
        group = "Default Group",
        componentName = "FilterHeaderLikedPreview",
        componentKDoc = "",
        component = @Composable { FilterHeaderLikedPreview() },
        isDefaultStyle = false,
    )
