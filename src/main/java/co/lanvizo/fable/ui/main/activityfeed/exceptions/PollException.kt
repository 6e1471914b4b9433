/*
 * Exception holding only a reason message; PollExpiredViewHolder logs one when a club is null.
 */
package co.lanvizo.fable.ui.main.activityfeed.exceptions

class PollException(reason: String) : Exception(reason)
