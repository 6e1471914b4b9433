/*
 * Exception for header failures that carries only a message as its reason.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

class PublicProfileHeaderException(reason: String): Exception(reason)
