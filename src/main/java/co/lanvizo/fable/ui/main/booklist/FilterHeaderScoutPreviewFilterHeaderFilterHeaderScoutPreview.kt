/*
 * Registers FilterHeaderScoutPreview with the Showkase browser so the header with the scout button
 * can be viewed.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * It shares the "FilterHeader" group with the search preview, so both appear together.
 */
public val FilterHeaderScoutPreviewFilterHeaderFilterHeaderScoutPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.booklist_FilterHeaderScoutPreview_null_FilterHeader_FilterHeaderScoutPreview_0_null",
        group = "FilterHeader",
        componentName = "FilterHeaderScoutPreview",
        componentKDoc = "",
        component = @Composable { FilterHeaderScoutPreview() },
        isDefaultStyle = false,
    )
