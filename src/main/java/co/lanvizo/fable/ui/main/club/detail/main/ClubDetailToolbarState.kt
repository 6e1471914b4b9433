/*
 * Holds what the club detail toolbar renders: its title, an Int background colour and four
 * button-visibility flags.
 */
package co.lanvizo.fable.ui.main.club.detail.main

data class ClubDetailToolbarState(
    val title: String,

    val backgroundColor: Int,
    val isShareButtonVisible: Boolean,
    val isJoinClubButtonVisible: Boolean,
    val isSettingsButtonVisible: Boolean,
    val isGiftButtonVisible: Boolean,
)
