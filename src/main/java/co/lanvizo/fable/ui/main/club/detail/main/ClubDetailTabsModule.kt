/*
 * Works out which club detail tabs are visible from a club's flags and tracks the selected tab.
 * init stores the club and builds the tab list once; onTabClick only replaces the selection;
 * getState returns both as a ClubDetailTabState snapshot for rendering.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.data.Club
import co.lanvizo.utils.isNotNullOrEmpty

class ClubDetailTabsModule {

    private var visibleTabs: List<ClubTabItem> = listOf()
    /**
     * Defaults to DISCUSSIONS, and onTabClick does not check the new tab against visibleTabs.
     */
    private var selectedTab: ClubTabItem = ClubTabItem.DISCUSSIONS

    private lateinit var club: Club

    fun init(club: Club) {
        this.club = club
        setupTabs()
    }

    private fun setupTabs() {
        val club = this.club
        val hasResources = club.current_book?.fable_prompts_document.isNotNullOrEmpty()
        when {
            // Example: with milestones on and a prompts document present the tabs are SCHEDULE,
            // RESOURCES, DISCUSSIONS. Without the document they are SCHEDULE, DISCUSSIONS.
            club.milestonesEnabled == true -> {
                visibleTabs = listOf(ClubTabItem.SCHEDULE)
                if (hasResources) {
                    visibleTabs = visibleTabs + ClubTabItem.RESOURCES
                }
                visibleTabs = visibleTabs + ClubTabItem.DISCUSSIONS
            }
            !club.roomsEnabled || club.milestonesEnabled == false -> {
                // No rooms, or milestones explicitly disabled
                visibleTabs = listOf(ClubTabItem.DISCUSSIONS)
                if (hasResources) {
                    visibleTabs = visibleTabs + ClubTabItem.RESOURCES
                }
            }
            else -> return
        }
    }

    fun onTabClick(tab: ClubTabItem) {
        selectedTab = tab
    }

    fun getState(): ClubDetailTabState {
        return ClubDetailTabState(
            visibleTabs = visibleTabs,
            selectedTab = selectedTab,
        )
    }
}
