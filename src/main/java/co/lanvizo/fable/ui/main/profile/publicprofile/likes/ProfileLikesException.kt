/*
 * An Exception whose message is the given reason, adding nothing else.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

class ProfileLikesException(reason: String) : Exception(reason)
