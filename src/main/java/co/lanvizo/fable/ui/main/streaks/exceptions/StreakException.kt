/*
 * Exception type whose only data is the reason string passed as its message.
 */
package co.lanvizo.fable.ui.main.streaks.exceptions

class StreakException(reason: String): Exception(reason)
