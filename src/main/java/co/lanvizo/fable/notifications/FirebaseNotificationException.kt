/*
 * Exception whose only content is the reason string, passed as its message.
 */
package co.lanvizo.fable.notifications

class FirebaseNotificationException(reason: String) : Exception(reason)
