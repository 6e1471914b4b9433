/*
 * Bundles one profile tab's string resource ids and button events, with separate text for your own
 * profile and for another user's.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

internal data class TabItemUIResources(
    val ownProfileTextResource: Int,
    val otherProfileTextResource: Int,
    val actionButton1TextResource: Int,
    val actionButton1Event: PublicProfileEvent,
    var actionButton2TextResource: Int = -1,
    var actionButton2Event: PublicProfileEvent? = null,
)
