/*
 * Forwards a public-club join to mainModel under named parameters, passing only the user's id
 * rather than the whole User; action may be null.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.User

suspend fun MainActivity.joinPublicClub(
    clubId: String,
    user: User,
    entry: ClubEntry,
    action: ClubOpenedAction?,
    origin: AnalyticsOrigin
) {
    mainModel.joinPublicClub(
        clubId = clubId,
        userId = user.id,
        clubEntry = entry,
        postJoinAction = action,
        origin = origin
    )
}
