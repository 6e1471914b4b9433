/*
 * Holds the state of the club highlight detail screen and loads the club's members. clubId is
 * lateinit, so it must be assigned before getClubMembers or startDiscussion runs. Otherwise
 * reading it throws UninitializedPropertyAccessException. The other public fields are not set
 * within this class, except members. getClubMembers fetches members on the IO dispatcher and
 * publishes them through updateMembers into members. startDiscussion builds a thread-open action
 * from clubHighlight and highlighterList.
 */
package com.gallelio.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.ClubMember
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Highlight
import co.lanvizo.data.ThreadParentType
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.FableLog
import com.gallelio.ui.fragment.exceptions.GalleLioException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ClubHighlightDetailViewModel(
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository
) : ViewModel() {

    var highlight: Highlight? = null
    var concreteHighlight: ReaderHighlightImpl? = null
    /**
     * startDiscussion reads only the current value, so it does nothing until a non-null grouped
     * highlight is posted.
     */
    var clubHighlight: MutableLiveData<GroupedHighlight?> = MutableLiveData(null)
    lateinit var clubId: String
    var isMiniReader: Boolean = false

    /**
     * Starts empty and keeps its previous list whenever a fetch fails.
     */
    var members: MutableStateFlow<List<ClubMember>> = MutableStateFlow(emptyList())
    /**
     * Only the first entry is used, as the thread parent member in startDiscussion.
     */
    var highlighterList = emptyList<ClubMember>()

    /**
     * Nothing is dispatched when there is no grouped highlight or its club_book_id is null. The
     * threadParentClubMember is null when highlighterList is empty.
     */
    fun startDiscussion() {
        clubHighlight.value?.let { groupedHighlight ->
            groupedHighlight.club_book_id?.let { clubBookId ->
                Common.dispatch(
                    FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                        clubId = clubId,
                        clubBookId = clubBookId,
                        threadId = groupedHighlight.id,
                        threadParentType = ThreadParentType.HIGHLIGHT,
                        threadParentClubMember = highlighterList.firstOrNull(),
                    )
                )
            }
        }
    }

    /**
     * isLoading is called with true before the request and with false after the result is handled.
     * A repository exception is caught, logged and turned into null, which then falls into the
     * else branch like any non-Success response.
     */
    suspend fun getClubMembers(isLoading: (Boolean) -> Unit) {
        isLoading.invoke(true)

        val membersResponse = withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubMembers(clubId)
            } catch (e: Exception) {
                FableLog.log("Club id: $clubId with exception: ${e.message}")
                FableLog.e(GalleLioException("Failed to get club members for club"))
                null
            }
        }

        when (membersResponse) {
            is NetworkResponse.Success -> {
                updateMembers(membersResponse.body)
            }

            else -> {
                FableLog.log("Failed to get club suggestions for book ${FableReaderRedux.bookId}, $membersResponse")
                FableLog.e(GalleLioException("Failed to get club suggestions for book"))
            }
        }

        isLoading.invoke(false)
    }

    private suspend fun updateMembers(clubMembers: List<ClubMember>) {
        // On a MutableStateFlow, emit sets the value without suspending. A list equal to the
        // current one does not notify collectors.
        this.members.emit(clubMembers)
    }
}
