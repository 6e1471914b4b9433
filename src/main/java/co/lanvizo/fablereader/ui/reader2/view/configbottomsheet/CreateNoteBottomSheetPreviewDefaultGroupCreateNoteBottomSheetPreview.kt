/*
 * Registers CreateNoteBottomSheetPreview in the Showkase browser under "Default Group", next to
 * its night preview entry.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The composable is called with no arguments. The entry has no description and is not a default
 * style.
 */
public val CreateNoteBottomSheetPreviewDefaultGroupCreateNoteBottomSheetPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_CreateNoteBottomSheetPreview_null_DefaultGroup_CreateNoteBottomSheetPreview_0_null",
        group = "Default Group",
        componentName = "CreateNoteBottomSheetPreview",
        componentKDoc = "",
        component = { CreateNoteBottomSheetPreview() },
        isDefaultStyle = false,
    )
