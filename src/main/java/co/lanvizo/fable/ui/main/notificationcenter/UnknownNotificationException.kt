/*
 * Exception type for notifications the notification center cannot handle.
 */
package co.lanvizo.fable.ui.main.notificationcenter

class UnknownNotificationException(reason: String) : Exception(reason)
