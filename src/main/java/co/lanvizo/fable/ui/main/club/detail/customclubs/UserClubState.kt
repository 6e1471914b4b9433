/*
 * Lists the four states a user can have relative to a club.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

enum class UserClubState {
    VIEWER,
    MEMBER,
    MODERATOR,
    NEWLY_JOINED
}
