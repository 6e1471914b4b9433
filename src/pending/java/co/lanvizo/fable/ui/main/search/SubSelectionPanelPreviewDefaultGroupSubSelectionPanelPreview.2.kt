package co.lanvizo.fable.ui.main.search

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Lists the sub-selection panel preview in the Showkase browser under "Default Group".
 */
val SubSelectionPanelPreviewDefaultGroupSubSelectionPanelPreview : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search_SubSelectionPanelPreview_null_DefaultGroup_SubSelectionPanelPreview_0_null",
            "Default Group",
            "SubSelectionPanelPreview",
            "",
            { SubSelectionPanelPreview() },
            isDefaultStyle = false,
)
