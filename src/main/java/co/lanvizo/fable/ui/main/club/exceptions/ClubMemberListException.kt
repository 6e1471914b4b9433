/*
 * Exception subclass that hands its reason string straight to the message.
 */
package co.lanvizo.fable.ui.main.club.exceptions

class ClubMemberListException(reason: String) : Exception(reason)
