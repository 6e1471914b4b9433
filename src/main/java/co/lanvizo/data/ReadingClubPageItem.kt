/*
 * Models each row of a reading club page as one sealed item type, so code that handles an item can
 * match on the subclass or on its integer type constant. Each subclass passes a fixed string id,
 * or for milestone rows an id built from the milestone id, along with one of the companion
 * constants. linkId lets a milestone row and its discussion row be matched to each other.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable

/**
 * Subclasses supply both id and type through this constructor, so id and type are fixed once the
 * item is built.
 */
sealed class ReadingClubPageItem(override val id: String, val type: Int) : Identifiable {

    /** Shared by a milestone and its discussion (the milestone id); other items use their own id. */
    val linkId: String get() = if (this is MilestoneItem) milestoneWrapper.milestone.id else if (this is MilestoneDiscussionItem) discussionPreview.milestone.id else id

    /**
     * Integer tags passed as type; each subclass shown uses exactly one of them.
     */
    companion object {
        const val ABOUT_CLUB = 1
        const val MODERATOR = 2
        const val CURRENT_BOOK = 3
        const val MILESTONE = 5
        const val ADD_MILESTONE = 6
        const val EMPTY_MILESTONE = 7
        const val BOOK_RESOURCES = 8
        const val TABS = 9
        const val DISCUSSION_PREVIEW = 10
        const val ALL_MILESTONE_DISCUSSION_CARD = 11
    }

    /**
     * The id is a constant, so every AboutClubItem has the same id; the same holds for the other
     * items with literal ids.
     */
    data class AboutClubItem(
        val aboutUsString: String,
    ) : ReadingClubPageItem(
            id = "title",
            type = ABOUT_CLUB
        )

    data class ModeratorItem(
        val memberCount: Int,
        val memberPicsSnapShot: List<String>,
        val moderators: List<User>
    ) : ReadingClubPageItem(
            id = "mod",
            type = MODERATOR
        )

    data class CurrentBookItem(
        val club: Club,
        val clubBookId: String? = null,
        val bookOwnedByCurrentUser: Boolean,
        val sampleOwnedByCurrentUser: Boolean,
        val isSubscriptionActive: Boolean,
        val isMemberOfClub: Boolean,
        val savedToList: Boolean
    ) : ReadingClubPageItem(
            id = "current_book",
            type = CURRENT_BOOK
        )

    /**
     * For milestone id "42" this row gets id "mile_42" and the discussion row gets
     * "discussion_42". Both have linkId "42", so their ids differ but their linkId is shared.
     */
    data class MilestoneItem(
        val milestoneWrapper: MilestoneWrapper,
        val club: Club,
        val clubBookId: String?,
        val badgeColor: Int,
        val userCanEditMilestones: Boolean
    ) : ReadingClubPageItem(
            id = "mile_${milestoneWrapper.milestone.id}",
            type = MILESTONE
        )

    /**
     * Carries the milestone number and the dates and chapter ids of the milestones on either side.
     */
    data class AddMilestoneItem(
        val club: Club,
        val clubBookId: String?,
        val milestoneNum: Int,
        val prevMilestoneDate: String?,
        val nextMilestoneDate: String?,
        val prevMilestoneChapterId: String?,
        val nextMilestoneChapterId: String?
    ) : ReadingClubPageItem(
            id = "add_milestone",
            type = ADD_MILESTONE
        )

    data class EmptyMilestonesItem(
        val userIsModerator: Boolean,
        val badgeColor: Int
    ) : ReadingClubPageItem(
            id = "empty_mile",
            type = EMPTY_MILESTONE
        )

    data class BookResourcesItem(
        val club: Club,
        val url: String
    ) : ReadingClubPageItem(
            id = "resources",
            type = BOOK_RESOURCES
        )

    /**
     * The id comes from discussionPreview.milestone, not the nullable milestone field.
     * unreadActivity is a var, and it still counts in data-class equality after it changes.
     */
    data class MilestoneDiscussionItem(
        val club: Club,
        val clubBookId: String,
        val milestone: Milestone?,
        val milestoneNum: Int = 0,
        val isClubMember: Boolean,
        val discussionPreview: MilestoneDiscussionPreview,
        val showRateButton: Boolean,
        val isAllChapters: Boolean,
        val isCurrent: Boolean,
        val showRatingResultsButton: Boolean,
        val clubLobby: ClubLobby? = null,
        var unreadActivity: List<RoomSummary>?
    ) : ReadingClubPageItem(
            id = "discussion_${discussionPreview.milestone.id}",
            type = DISCUSSION_PREVIEW
        )
}
