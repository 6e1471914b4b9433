/*
 * One-shot requests from the chat room to its UI; handleActions acts on at most one field, checked
 * in a fixed order.
 */
package co.lanvizo.core.chatmessage

import androidx.annotation.StringRes
import co.lanvizo.core.ReportUser

data class RoomActions(
    val selectImage: Boolean = false,
    val copyTextToClipboard: String? = null,
    @StringRes val showErrorStringRes: Int? = null,
    val goBack: Boolean = false,
    val reportUser: ReportUser? = null,
)
