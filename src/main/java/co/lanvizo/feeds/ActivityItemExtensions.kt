/*
 * Maps a UserActivity to ActivityItemHeaderState, with null title and body becoming empty strings
 * and mentions read only from note and user-post subjects.
 */
package co.lanvizo.feeds

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity

internal fun UserActivity.toHeaderState(
    onRootClick: (() -> Unit)? = null,
): ActivityItemHeaderState {
    return ActivityItemHeaderState(
        image = image,
        title = title.orEmpty(),
        body = body.orEmpty(),
        mentions = getMentions(),
        profileId = takeIf { !singleUserTimeline }
            ?.actor
            ?.id,
        overflowMenuId = null,
        click = onRootClick,
        createdAt = created_at,
        showUnreadIcon = is_read == false,
    )
}

private fun UserActivity.getMentions() = when (val subject = subject) {
    is ActivityObject.ActivityNote -> subject.mentions
    is ActivityObject.ActivityUserPost -> subject.mentions
    else -> null
}.orEmpty()
