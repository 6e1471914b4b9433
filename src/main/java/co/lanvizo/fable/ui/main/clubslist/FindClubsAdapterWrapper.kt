/*
 * Builds the find-clubs list as three child adapters joined into one ConcatAdapter, shown in the
 * order filters row, empty state, then paged club listings. The initial filters seed both the
 * filters row and the public clubs query, so the two start out in agreement. The club listing
 * adapter pulls its pages through a PagingLogic over the repository and that query, and runs its
 * work in the coroutine scope given here or later through updateScope. The dialog launchers and
 * the filter-update callback are passed straight through to the filters view holder, which reports
 * filter changes back to the caller.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS
import co.lanvizo.core.FableRepository
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.ClubListing
import co.lanvizo.fable.ui.main.shared.SingleItemAdapter
import co.lanvizo.network.PagingLogic
import co.lanvizo.network.PublicClubsApi
import kotlinx.coroutines.CoroutineScope

/***
 * Intended to support the recycler view in the find clubs screen
 * Consists of subadapters
 * - filtersAdapter (filters and switches)
 * - emptyStateAdapter (empty state content)
 * - clubListingAdapter (clubs paged list)
 * Intended use:
 * create an instance and populate the recyclerView using the concatAdapter
 */
class FindClubsAdapterWrapper(
    repository: FableRepository,
    scope: CoroutineScope,
    initialFilters: ClubFilters,
    launchGenresDialog: () -> Unit,
    launchLanguageDialog: () -> Unit,
    onFilterUpdate: (ClubFilters) -> Unit,
) {
    internal val publicClubsApi = PublicClubsApi(currentFilters = initialFilters)
    val filtersAdapter: SingleItemAdapter<ClubFilters> =
        object : SingleItemAdapter<ClubFilters>(
            item = initialFilters, customItemId = ClubDirectoryConstants.ID_FILTERS_ROW, customType = ClubDirectoryConstants.TYPE_FILTERS
        ) {
            override fun create(
                inflater: LayoutInflater,
                parent: ViewGroup
            ): DirectoryFiltersViewHolder =
                DirectoryFiltersViewHolder(
                    inflater = inflater,
                    parent = parent,
                    launchGenresDialog = launchGenresDialog,
                    launchLanguageDialog = launchLanguageDialog,
                    selfUpdateCallback = onFilterUpdate
                )
        }


    val emptyStateAdapter = DirectoryEmptyStateAdapter()
    private val pagingLogic: PagingLogic<ClubListing> = PagingLogic(
        repository,
        publicClubsApi,
        20,
        4,
        20,
        null
    )
    
    //adapter for displaying clubs
    val clubListingAdapter: ClubListingAdapter = ClubListingAdapter(
        pagingLogic = pagingLogic
    ).apply{
        coroutineScope = scope
    }
    
    /**
     * With shared stable IDs, no child's item IDs may collide with another child's. Because view
     * types are not isolated, the type constants must also differ across the three adapters.
     */
    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setStableIdMode(SHARED_STABLE_IDS)
            .setIsolateViewTypes(false).build(),
        filtersAdapter, emptyStateAdapter, clubListingAdapter
    )
    
    /**
     * Only the listing adapter holds a coroutine scope, so replacing it there is enough once the
     * old scope has ended.
     */
    fun updateScope(newScope: CoroutineScope) {
        clubListingAdapter.coroutineScope = newScope
    }

}
