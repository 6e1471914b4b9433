/*
 * Pairs the tabs on display with the one currently chosen.
 */
package co.lanvizo.fable.ui.main.club.detail.main

data class ClubDetailTabState(
    val visibleTabs: List<ClubTabItem>,
    val selectedTab: ClubTabItem
)
