/*
 * Screen states: a loading placeholder, then a loaded user to display.
 */
package co.lanvizo.fable.ui.main.network

import co.lanvizo.data.User

sealed class SocialNetworkState {
    object Loading : SocialNetworkState()
    data class DisplayUser(val user: User) : SocialNetworkState()
}
