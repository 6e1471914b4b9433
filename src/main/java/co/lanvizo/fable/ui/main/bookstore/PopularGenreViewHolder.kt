/*
 * Shows the bookstore's popular-genre row. bind takes a PopularGenresItem and places a Compose
 * grid in the inflated row. Taps on a genre navigate to browse-by-genre. Scrolling sends a genre
 * carousel-swipe analytics event that is built from the item's storeIndex.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.sendIfNotSent
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.databinding.ItemHomeBookListRowBinding
import co.lanvizo.redux.FableNavigation

class PopularGenreViewHolder(
    val binding: ItemHomeBookListRowBinding,
    val featureManager: FeatureManager = FableGraph.app.featureManager,
) : BookStoreViewHolder(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemHomeBookListRowBinding.inflate(inflater, parent, false)
    )

    /**
     * This is rebuilt on each bind, so the scroll callback reports the index of the item currently
     * bound.
     */
    private var onScrollEvent: FableAnalytics? = null

    override fun bind(item: BookStorePageItem) {
        // Items of any other type leave the row's previous content in place.
        if (item is BookStorePageItem.PopularGenresItem) {
            // This is assigned before setContent because the onScroll lambda reads the field when
            // a scroll happens, not when it is built.
            onScrollEvent = getScrollAnalyticEvent(item)
            binding.composeGrid.setContent {
                PopularGenresGrid(
                    items = item.popularGenres,
                    handleClick = ::handleClick,
                    onScroll = {
                        onScrollEvent?.sendIfNotSent()
                    }
                )
            }
        }
    }

    private fun handleClick(genreId: String) {
        Common.dispatch(FableNavigation.GoToBrowseByGenre(genreId = genreId))
    }

    private fun getScrollAnalyticEvent(item: BookStorePageItem): FableAnalytics =
        FableAnalytics.ExploreStoreAnalytics.CarouselSwiped(
            type = FableAnalytics.BookStore.CarouselType.Genres,
            index = item.storeIndex,
            mediaType = "book",
        )
}
