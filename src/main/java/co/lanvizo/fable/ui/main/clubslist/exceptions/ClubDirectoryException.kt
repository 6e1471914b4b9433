/*
 * Exception subclass whose only data is the reason string, passed on as its message.
 */
package co.lanvizo.fable.ui.main.clubslist.exceptions

class ClubDirectoryException(reason: String) : Exception(reason)
