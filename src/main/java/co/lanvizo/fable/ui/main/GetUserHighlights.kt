/*
 * Asks the main model to load highlights for the given user's id.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

suspend fun MainActivity.getUserHighlights(user: User) {
    mainModel.getUserHighlights(user.id)
}
