/*
 * Wraps PreviewStoryGraphTagsRow as a Showkase browser component in "Default Group" and exposes it
 * through a getter, so the browser can find and draw the tags row preview.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewStoryGraphTagsRowDefaultGroupPreviewStoryGraphTagsRow
    = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.book.details_PreviewStoryGraphTagsRow_null_DefaultGroup_PreviewStoryGraphTagsRow_0_null",
    "Default Group",
    "PreviewStoryGraphTagsRow",
    "",
    { PreviewStoryGraphTagsRow() },
    null, false)

/**
 * Returns the one shared instance; nothing is built per call.
 */
public fun getPreviewStoryGraphTagsRowDefaultGroupPreviewStoryGraphTagsRow(): ShowkaseBrowserComponent =
    PreviewStoryGraphTagsRowDefaultGroupPreviewStoryGraphTagsRow
