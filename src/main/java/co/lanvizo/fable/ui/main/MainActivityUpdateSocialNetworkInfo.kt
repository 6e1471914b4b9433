/*
 * Forwards only the user's id to mainModel's social-network update.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

suspend fun MainActivity.updateSocialNetworkInfo(user: User) {
    mainModel.updateSocialNetwork(user.id)
}
