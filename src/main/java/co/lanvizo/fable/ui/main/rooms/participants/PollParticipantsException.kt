/*
 * Exception with a message, logged by the participants view model when loading poll voters fails.
 */
package co.lanvizo.fable.ui.main.rooms.participants

class PollParticipantsException(reason: String) : Exception(reason)
