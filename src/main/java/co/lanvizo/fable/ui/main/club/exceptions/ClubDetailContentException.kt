/*
 * Exception subclass that only passes its reason string on as the message.
 */
package co.lanvizo.fable.ui.main.club.exceptions

class ClubDetailContentException(reason: String) : Exception(reason)
