/*
 * Passes the user's id to mainModel.getUserPreferences and suspends until that call returns.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

suspend fun MainActivity.saveUserPreferences(user: User) {
    mainModel.getUserPreferences(user.id)
}
