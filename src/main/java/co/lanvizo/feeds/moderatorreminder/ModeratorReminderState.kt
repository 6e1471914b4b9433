/*
 * Immutable input for ModeratorReminder's header and club row; only the theme and cover image may
 * be null.
 */
package co.lanvizo.feeds.moderatorreminder

import co.lanvizo.feeds.ActivityItemHeaderState

data class ModeratorReminderState(
    val headerState: ActivityItemHeaderState,
    val clubId: String,
    val clubTitle: String,
    val clubTheme: String?,
    val bookCoverImage: String?,
    val bookTitle: String,
)
