/*
 * Two serializable singleton actions for opening a club; the sealed class keeps `when` matches
 * exhaustive.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class ClubOpenedAction: java.io.Serializable {
    @Serializable
    data object ShowJoinClubNuxModals: ClubOpenedAction()
    @Serializable
    data object GoToBookDownload: ClubOpenedAction()
}
