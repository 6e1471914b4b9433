/*
 * Passes the user's id and the other user's id to mainModel's relationship update.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

suspend fun MainActivity.updateSocialNetworkRelationship(
    user: User,
    otherUserId: String
) {
    mainModel.updateSocialNetworkRelationship(user.id, otherUserId)
}
