/*
 * Holds one social network link: its kind, its URL, and the drawable and string resource ids used
 * to show it.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SocialNetworkInfo(
    val type: SocialNetworkType,
    @DrawableRes
    val icon: Int,
    val url: String,
    @StringRes
    val contentDescription: Int,
)
