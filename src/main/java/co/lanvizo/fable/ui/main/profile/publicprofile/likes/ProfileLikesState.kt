/*
 * Paged profile-likes screen state: loading flag, further-pages flag, rendered rows.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

data class ProfileLikesState(
    val isLoading: Boolean = false,
    val hasNextPage: Boolean = false,
    val likeItems: List<ProfileLikeItem>
)
