/*
 * Lists the six social network kinds that SocialNetworkInfo can carry.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

enum class SocialNetworkType {
    GOODREADS,
    INSTAGRAM,
    LINKEDIN,
    TIKTOK,
    TWITTER,
    YOUTUBE,
}
