/*
 * Passes only the user's id, plus the given preferences, to mainModel.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User
import co.lanvizo.data.UserPreferences

suspend fun MainActivity.updateUserPreferences(
    user: User,
    preferences: UserPreferences
) {
    mainModel.updateUserPreferences(user.id, preferences)
}
