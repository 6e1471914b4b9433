/*
 * A closed set of three singleton link states, so a when over them can be exhaustive.
 */
package co.lanvizo.social

sealed interface SocialLinkStatus {
    object CONNECTED : SocialLinkStatus
    object DISCONNECTED : SocialLinkStatus
    object EXPIRED : SocialLinkStatus
}
