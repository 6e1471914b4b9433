/*
 * Adds the chapter row preview to the Showkase browser in the Default Group. No size is given, so
 * the browser's default frame applies.
 */
package co.lanvizo.fable.ui.main.rooms.selectroom

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ChapterTextPreviewDefaultGroupChapterTextPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.selectroom_ChapterTextPreview_null_DefaultGroup_ChapterTextPreview_0_null",
        group = "Default Group",
        componentName = "ChapterTextPreview",
        componentKDoc = "",
        component = { ChapterTextPreview() },
        isDefaultStyle = false
    )
