/*
 * Turns a user reaction's created_at timestamp, parsed as an ISO-8601 instant, into relative text
 * measured up to the current moment.
 */
package co.lanvizo.features.reaction

import android.content.res.Resources
import co.lanvizo.data.UserReaction
import co.lanvizo.utils.DateUtils
import java.time.Instant

fun UserReaction.timeAgoText(resources: Resources): String = DateUtils.getRelativeTimeString(
    resources = resources,
    fromInstant = Instant.parse(this.created_at),
    toInstant = Instant.now(),
)
