/*
 * Exception that carries only a message string, for edit-streak failures.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

class EditStreakException(reason: String) : Exception(reason)
