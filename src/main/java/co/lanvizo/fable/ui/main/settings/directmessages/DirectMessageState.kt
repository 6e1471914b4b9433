/*
 * Immutable view state; direct messages count as enabled until a stored setting is read.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

data class DirectMessageState(
    val isDirectMessageEnabled: Boolean = true
)
