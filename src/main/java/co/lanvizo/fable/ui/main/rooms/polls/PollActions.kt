/*
 * Carries an optional error string resource id, null unless one is given.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class PollActions(val showErrorStringRes: Int? = null)
