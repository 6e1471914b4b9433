package co.lanvizo.fable.ui.main.network

/**
 * Events of the followers/following screen.
 */
sealed interface SocialNetworkEvent {
    data class OnStartOrResume(val userId: String) : SocialNetworkEvent
}
