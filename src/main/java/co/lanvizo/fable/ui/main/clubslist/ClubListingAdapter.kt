/*
 * Shows paged club listings; PagingAdapter handles paging and content callbacks, and every row is
 * a ClubListingViewHolder.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ClubListing
import co.lanvizo.fable.ui.main.shared.PagingAdapter
import co.lanvizo.network.PagingContainer
import co.lanvizo.network.PagingLogic

class ClubListingAdapter(
    pagingLogic: PagingLogic<ClubListing>,
    private val origin: AnalyticsOrigin? = null,
    onContentUpdate: ((List<PagingContainer<ClubListing>>) -> Unit)? = null
) : PagingAdapter<ClubListing, ClubListingViewHolder>(pagingLogic, onContentUpdate) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ClubListingViewHolder {
        // Without an origin, rows report their source as all_clubs.
        val inputSource = origin?.apiName ?: "all_clubs"
        return ClubListingViewHolder(parent, inputSource)
    }

    /**
     * Every item uses the same club view type, whatever its position.
     */
    override fun getItemViewType(position: Int, item: ClubListing): Int = ClubDirectoryConstants.TYPE_CLUB
}
