/*
 * Closed set of profile-likes events; because the interface is sealed, a when over them can be
 * exhaustive. OnStart's userId may be null.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

sealed interface ProfileLikesEvent {
    data class OnStart(val userId: String?) : ProfileLikesEvent
    object OnScrolledToBottom : ProfileLikesEvent
    data class OnItemLikeClick(val itemId: String, val liked: Boolean) :
        ProfileLikesEvent

    data class OnItemSpoilerClick(val id: String) : ProfileLikesEvent
}
