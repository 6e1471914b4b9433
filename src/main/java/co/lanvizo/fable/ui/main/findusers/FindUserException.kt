/*
 * Exception subclass whose sole content is the reason message passed to its parent.
 */
package co.lanvizo.fable.ui.main.findusers

class FindUserException(reason: String) : Exception(reason)
