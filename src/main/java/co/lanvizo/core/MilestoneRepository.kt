/*
 * Wraps the club milestone endpoints. Each method gets the API client from apiInstance, passes the
 * current JWT with the club and club book ids, and returns the server's NetworkResponse unchanged.
 * Create, update and wizard calls wrap their input in request objects. Update, delete and detail
 * calls take the id from a Milestone that must be non-null.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubDiscussionSummary
import co.lanvizo.data.DiscussionActivity
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneDiscussionDetail
import co.lanvizo.data.MilestoneRequest
import co.lanvizo.data.MilestoneWizard

open class MilestoneRepository(private var apiInstance: FableApiInstance) {
    /**
     * The token is read on each access rather than captured once, so a token replaced in
     * apiInstance is used by the next call.
     */
    private val jwtToken get() = apiInstance.jwtToken
    private suspend fun getApi(): FableApi = apiInstance.get()

    suspend fun createChapterMilestone(
        clubId: String?,
        clubBookId: String?,
        date: String,
        note: String?,
        endChapterId: String?
    ): NetworkResponse<Milestone, FableError> {
        // New milestone without an id yet; the server assigns it
        val milestone = Milestone("", "chapter", date = date, note = note)
        // endChapterId travels beside the milestone in MilestoneRequest, not inside the Milestone
        // itself.
        return getApi().createClubMilestone(jwtToken, clubId, clubBookId, MilestoneRequest(milestone, endChapterId))
    }

    /**
     * A null milestone throws NullPointerException before the API call is made. The same holds for
     * deleteMilestone and getMilestoneDiscussionDetail.
     */
    suspend fun updateMilestone(
        clubId: String?,
        clubBookId: String?,
        milestone: Milestone?,
        endChapterId: String?
    ): NetworkResponse<Milestone, FableError> = getApi().updateClubMilestone(
        jwtToken, clubId, clubBookId,
        milestone!!.id, MilestoneRequest(milestone, endChapterId)
    )

    suspend fun deleteMilestone(
        clubId: String?,
        clubBookId: String?,
        milestone: Milestone?
    ): NetworkResponse<Unit, FableError> =
        getApi().deleteClubMilestone(jwtToken, clubId, clubBookId, milestone!!.id)

    /**
     * Sends startDate, numMilestones and durationInDays together in one MilestoneWizard, and the
     * response carries a list of milestones.
     */
    suspend fun milestoneWizardCreate(
        clubId: String?,
        clubBookId: String?,
        startDate: String,
        numMilestones: Int,
        durationInDays: Int
    ): NetworkResponse<List<Milestone>, FableError> = getApi().milestoneWizardCreation(
        jwtToken, clubId, clubBookId,
        MilestoneWizard(startDate, numMilestones, durationInDays)
    )

    suspend fun getMilestoneDiscussionPreviews(
        clubId: String?,
        clubBookId: String?
    ): NetworkResponse<ClubDiscussionSummary, FableError> =
        getApi().getMilestoneDiscussionPreviews(jwtToken, clubId, clubBookId)

    suspend fun getMilestoneDiscussionDetail(
        clubId: String?,
        clubBookId: String?,
        milestone: Milestone?
    ): NetworkResponse<MilestoneDiscussionDetail, FableError> =
        getApi().getMilestoneDiscussionDetail(jwtToken, clubId, clubBookId, milestone!!.id)

    suspend fun getDiscussionUnreadCounts(
        clubId: String?,
        clubBookId: String?
    ): NetworkResponse<List<DiscussionActivity>, FableError> =
        getApi().getDiscussionUnreadCounts(jwtToken, clubId, clubBookId)
}
