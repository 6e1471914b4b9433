/*
 * Turns a voter's created_at, parsed as an ISO-8601 instant, into a relative time string measured
 * against the current clock.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import android.content.res.Resources
import co.lanvizo.data.Voter
import co.lanvizo.utils.DateUtils
import java.time.Instant

fun Voter.timeAgoText(resources: Resources): String {
    return DateUtils.getRelativeTimeString(
            resources, Instant.parse(this.created_at), Instant.now()
    )
}
