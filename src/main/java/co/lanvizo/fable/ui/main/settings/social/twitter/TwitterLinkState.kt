/*
 * Holds the link status and string resources for the Twitter settings item; a button text of 0
 * means no string.
 */
package co.lanvizo.fable.ui.main.settings.social.twitter

import androidx.annotation.StringRes
import co.lanvizo.fable.R
import co.lanvizo.social.SocialLinkStatus

data class TwitterLinkState(
    val status: SocialLinkStatus = SocialLinkStatus.DISCONNECTED,
    @StringRes val settingsItemTitle: Int = R.string.settings_link_twitter_account,
    @StringRes val settingsItemButtonText: Int = 0
)
