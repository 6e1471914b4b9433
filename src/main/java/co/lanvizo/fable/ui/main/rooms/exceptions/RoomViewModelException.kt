/*
 * Defines an exception type whose message is the reason string it is given.
 */
package co.lanvizo.fable.ui.main.rooms.exceptions

class RoomViewModelException(reason: String) : Exception(reason)
