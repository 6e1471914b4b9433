/*
 * Decides whether to show one club onboarding modal and which one, then records that it was shown.
 * init copies the club's member date, id and books into local fields, which
 * presentNextClubOnboardingIfNecessary reads. That method filters by how many days ago the user
 * joined, walks the modal types in order to find the first with no stored timestamp, and allows at
 * most one modal per day based on the latest seen timestamp. Shown times persist through the
 * common database repository, keyed by modal name and club id.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.DateUtils
import java.time.Instant

/**
 * dispatch defaults to the app-wide Common.dispatch and is also handed on inside the referral and
 * notification modal actions.
 */
class ClubOnboardingModule(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) {
    private var localMemberDate: String? = null
    private var localClubId: String? = null
    private var localBook: Book? = null
    private var localClubBook: ClubBook? = null

    private val databaseCommonRepository = FableGraph.database.commonRepository

    fun init(club: Club) {
        // Keeps the earlier member date when the new club has none, so a later club without
        // member_date does not erase it.
        localMemberDate = club.member_date ?: localMemberDate
        localClubId = club.id
        localBook = club.current_book
        localClubBook = club.currentClubBook
    }

    suspend fun presentNextClubOnboardingIfNecessary() {
        val localMemberDate = this.localMemberDate ?: return
        val localClubId = this.localClubId ?: return

        // An empty member date is treated as 0 millis. A missing one has already returned above.
        val memberDateMillis = if (localMemberDate.isEmpty()) 0L else DateUtils.run { localMemberDate.parseDateToMillisNoOffset() }
        val daysSinceJoining: Int = DateUtils.daysSinceTime(memberDateMillis)

        // Only days 1 to 30 inclusive go on. Joining today (0) or more than
        // MAXIMUM_DAYS_TO_ONBOARD days ago stops here.
        if (daysSinceJoining > MAXIMUM_DAYS_TO_ONBOARD || daysSinceJoining == 0) {
            if (FableGraph.app.featureManager.isEnabled(FeatureFlag.DEBUG_ONBOARDING_MODALS)) {
                dispatch(
                    FableAction.UI.ShowDebugSnackbar(
                        message = TextResource.fromText("Joined this club too recently or too long ago: $daysSinceJoining days)")
                    )
                )
            }
            return
        }

        var nextModalToPresent: ClubOnboardingModalType? = null
        var previousSeenTimestamp: Long = 0
        var stopSearch = false


        // Enum order matters: the first type without a stored timestamp wins.
        // previousSeenTimestamp ends as the timestamp of the last seen type before it, or of the
        // last type when all were seen.
        for (modalToCheckForPresentation: ClubOnboardingModalType in ClubOnboardingModalType.values()) {
            if (stopSearch) {
                continue
            }

            when (
                val timestamp = databaseCommonRepository.getFeatureTimestamp(
                    contextId = modalToCheckForPresentation.name,
                    contextType = localClubId,
                    key = CLUB_ONBOARDING_TIMESTAMP
                )
            ) {
                null -> {
                    nextModalToPresent = modalToCheckForPresentation
                    stopSearch = true
                }
                else -> {
                    previousSeenTimestamp = timestamp
                }
            }
        }

        // Example: if the sample modal's timestamp gives 2 days and referrals is unseen, 2 is not
        // below 1, so referrals is shown; 0 days returns early. A value of 0 here means the first
        // type is still unseen.
        if (previousSeenTimestamp != 0L) {
            val shortCircuitOnboarding = DateUtils.daysSinceTime(previousSeenTimestamp) < 1
            if (shortCircuitOnboarding) {
                if (FableGraph.app.featureManager.isEnabled(FeatureFlag.DEBUG_ONBOARDING_MODALS)) {
                    dispatch(
                        FableAction.UI.ShowDebugSnackbar(
                            message = TextResource.fromText("showed this onboarding modal too recently: ${DateUtils.daysSinceTime(previousSeenTimestamp)} days)")
                        )
                    )
                }
                return
            }
        }

        nextModalToPresent?.let {
            showNextModal(nextModalToPresent)
            // The timestamp is written even if showNextModal dispatches nothing because a local
            // field was null.
            databaseCommonRepository.setFeatureTimestamp(
                contextId = it.name,
                contextType = localClubId,
                key = CLUB_ONBOARDING_TIMESTAMP,
                timeMillis = Instant.now().toEpochMilli()
            )
        }
    }

    private fun showNextModal(nextModalToPresent: ClubOnboardingModalType?) {
        when (nextModalToPresent) {
            null -> return
            ClubOnboardingModalType.CJ_SAMPLE_MODAL -> {
                val clubBookId: String? = localClubBook?.id
                if (localBook == null || localClubId == null || clubBookId == null) return

                dispatch(
                    FableNavigation.ShowBookSampleExplainerModal(
                        book = localBook!!,
                        clubBookId = clubBookId,
                        clubId = localClubId!!
                    )
                )
            }
            ClubOnboardingModalType.CJ_REFERRALS_MODAL -> {
                if (localClubId == null) return
                dispatch(FableAction.UI.ShowReferralsModal(localClubId!!, dispatch))
            }
            ClubOnboardingModalType.CJ_NOTIFS_MODAL -> {
                if (localClubId == null) return
                dispatch(FableAction.UI.ShowNotificationsModal(localClubId!!, dispatch))
            }
        }
    }

    /**
     * Sorted in the order they appear, soonest to latest. Do not re-order.
     */
    enum class ClubOnboardingModalType {
        CJ_SAMPLE_MODAL,
        CJ_REFERRALS_MODAL,
        CJ_NOTIFS_MODAL,
    }

    companion object {
        const val MAXIMUM_DAYS_TO_ONBOARD = 30
        const val CLUB_ONBOARDING_TIMESTAMP = "onboardingModalSeenTimestamp"
    }
}
