/*
 * Returns a message's relative-age label: it uses the cached timeAgo when set, and otherwise
 * measures from created_at to now.
 */
package co.lanvizo.core.chatmessage

import android.content.res.Resources
import co.lanvizo.data.ChatMessage
import co.lanvizo.ui.R
import co.lanvizo.utils.DateUtils
import java.time.Instant

fun ChatMessage.timeAgoText(resources: Resources): String {
    return timeAgo ?: run {
        val timeAgo = DateUtils.getRelativeTimeString(
            resources = resources,
            fromInstant = Instant.parse(created_at),
            toInstant = Instant.now()
        )
        // match any digit (0-9)
        val pattern = "\\d".toRegex()
        // Only labels containing a digit are wrapped in the time_ago resource. Digit-free labels
        // are returned unchanged.
        if (pattern.containsMatchIn(timeAgo)) {
            resources.getString(R.string.time_ago, timeAgo)
        } else timeAgo
    }
}
