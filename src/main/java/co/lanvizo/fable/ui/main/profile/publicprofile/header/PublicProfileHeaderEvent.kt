/*
 * Lists the header's user actions as one sealed type, so a `when` over it is exhaustive and adding
 * an event forces every such handler to change. Actions without data are singleton data objects.
 * Those carrying a user id, pill type, social link or photo URL are data classes, equal when their
 * fields match.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import co.lanvizo.data.PillType

sealed interface PublicProfileHeaderEvent {
    data object OnEditProfileButtonClick : PublicProfileHeaderEvent

    data object OnViewNetworkClicked : PublicProfileHeaderEvent

    data object OnFollowingButtonClick : PublicProfileHeaderEvent

    data object OnShelfieClick : PublicProfileHeaderEvent

    data object OnMoreOptionsClick : PublicProfileHeaderEvent

    data object OnProfileSettingsButtonClick : PublicProfileHeaderEvent

    data object OnEoyWrapClick : PublicProfileHeaderEvent

    data object OnEomWrapClick : PublicProfileHeaderEvent

    data object OnShareUserClick : PublicProfileHeaderEvent

    data object OnBackButtonClick : PublicProfileHeaderEvent

    data class OnUserBlock(val userId: String) : PublicProfileHeaderEvent

    data class OnUserUnblock(val userId: String) : PublicProfileHeaderEvent

    data class OnPillClicked(
        val type: PillType
    ) : PublicProfileHeaderEvent

    /**
     * The URL and its network type are separate fields, and nothing here checks that they agree.
     */
    data class OnSocialNetworkClicked(
        val socialUrl: String,
        val type: SocialNetworkType
    ) : PublicProfileHeaderEvent

    data class OnProfileClicked(
        val userPhotoUrl : String
    ) : PublicProfileHeaderEvent


}
