/*
 * Holds the flags that decide which message options are shown.
 */
package co.lanvizo.core.chatmessage

data class MessageOptionsState(
    val shouldShowDeleteComment: Boolean = false,
    val shouldShowReportUserOrContent: Boolean = false,
)
