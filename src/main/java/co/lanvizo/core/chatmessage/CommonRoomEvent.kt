/*
 * Defines a closed set of room events as subtypes of RoomEvent, each either a payload-free data
 * object or a data class holding the values that event needs, so handlers can branch on the
 * concrete subtype.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.QuoteParent

/**
 * Because the class is sealed, every subtype is declared here, so a when over CommonRoomEvent can
 * be exhaustive without an else branch.
 */
sealed class CommonRoomEvent : RoomEvent() {

    data class OnMessageMentionTap(val message: ChatMessage, val userId: String) : CommonRoomEvent()

    data object UnknownAttachmentClick : CommonRoomEvent()

    /**
     * quoteParent is nullable, so this event can arrive without parent details and handlers must
     * cope with null.
     */
    data class OnQuoteClick(
        val messageId: String,
        val quoteId: String,
        val quoteParent: QuoteParent?
    ) : CommonRoomEvent()

    data object OnRatingTap : CommonRoomEvent()

    data class UpdateLastItemPosition(val lastItemPosition: Int) : CommonRoomEvent()

    data object OnScrollToTop : CommonRoomEvent()

    data object OnRoomHeaderClick : CommonRoomEvent()

    data object BackButtonClicked : CommonRoomEvent()

    data object OnInfoClick : CommonRoomEvent()

    data object OnScrolledToPosition : CommonRoomEvent()

    data class OnMessageClick(val message: ChatMessage, val isInThread: Boolean) : CommonRoomEvent()

    data object OnSeeNewPostsClick : CommonRoomEvent()

    data object OnPushServiceReconnect : CommonRoomEvent()

    data class OnMessageUrlTap(val url: String, val roomId: String, val messageId: String) : CommonRoomEvent()

    data object OnJoinClubClick : CommonRoomEvent()

    data object OnPremiumOverlayClick : CommonRoomEvent()

    data object OnClubAndClubMemberUpdate : CommonRoomEvent()
}
