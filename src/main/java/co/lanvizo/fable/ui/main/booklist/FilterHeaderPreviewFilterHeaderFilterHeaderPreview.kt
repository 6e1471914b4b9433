/*
 * Registers FilterHeaderPreview with the Showkase browser so the search-active header can be
 * viewed in the catalogue.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FilterHeaderPreviewFilterHeaderFilterHeaderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.booklist_FilterHeaderPreview_null_FilterHeader_FilterHeaderPreview_0_null",
        group = "FilterHeader",
        componentName = "FilterHeaderPreview",
        componentKDoc = "",
        component = @Composable { FilterHeaderPreview() },
        isDefaultStyle = false,
    )
