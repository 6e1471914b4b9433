/*
 * Header data for one activity item, where an unset click, createdAt or showUnreadIcon means no
 * action, no timestamp and no unread icon.
 */
package co.lanvizo.feeds

import co.lanvizo.data.Mention

data class ActivityItemHeaderState(
    val image: String?,
    val title: String,
    val body: String,
    val mentions: List<Mention>,
    val profileId: String?,
    val overflowMenuId: String?,
    val click: (() -> Unit)? = null,
    val createdAt: String? = null,
    val showUnreadIcon: Boolean = false,
)
