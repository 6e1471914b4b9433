/*
 * Registers CreateNoteBottomSheetNightPreview in the Showkase browser. Unlike the config sheet
 * entries, it sits under "Default Group" rather than "Reader".
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The composable is called with no arguments. The entry has no description and is not a default
 * style.
 */
public val CreateNoteBottomSheetNightPreviewDefaultGroupCreateNoteBottomSheetNightPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_CreateNoteBottomSheetNightPreview_null_DefaultGroup_CreateNoteBottomSheetNightPreview_0_null",
        group = "Default Group",
        componentName = "CreateNoteBottomSheetNightPreview",
        componentKDoc = "",
        component = { CreateNoteBottomSheetNightPreview() },
        isDefaultStyle = false,
    )
