/*
 * Exception whose only content is the reason string, passed as its message.
 */
package co.lanvizo.fable.ui.main.activityfeed.exceptions

class AnnouncementException(reason: String) : Exception(reason)
