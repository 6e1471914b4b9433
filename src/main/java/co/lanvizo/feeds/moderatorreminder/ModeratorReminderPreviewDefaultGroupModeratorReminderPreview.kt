/*
 * Registers ModeratorReminderPreview in the Showkase component browser under "Default Group". The
 * entry has an empty description and is not marked as the default style.
 */
package co.lanvizo.feeds.moderatorreminder

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda composes the preview only when the browser renders it.
 */
internal val ModeratorReminderPreviewDefaultGroupModeratorReminderPreview = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.moderatorreminder_ModeratorReminderPreview_null_DefaultGroup_ModeratorReminderPreview_0_null",
    "Default Group",
    "ModeratorReminderPreview",
    "",
    { ModeratorReminderPreview() },
    isDefaultStyle = false,
)
