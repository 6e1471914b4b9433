/*
 * Binds a bookstore page item to a Compose-hosted folio carousel and rebuilds its content on each
 * bind. Binding also prepares a carousel-swiped analytics event holding the row's store index. The
 * carousel's scroll callback sends that event through sendIfNotSent, and a tap dispatches
 * navigation to the tapped folio.
 */
package co.lanvizo.fable.ui.main.bookstore.folios

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.sendIfNotSent
import co.lanvizo.common.Common
import co.lanvizo.fable.ui.main.bookstore.BookStorePageItem
import co.lanvizo.fable.ui.main.bookstore.BookStoreViewHolder
import co.lanvizo.redux.FableNavigation

/**
 * The folios row of the bookstore: a carousel of the active folios. A tap opens the folio.
 */
class FoliosViewHolder(val composeView: ComposeView) : BookStoreViewHolder(composeView) {
    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    /**
     * Replaced at every bind that carries folios; the scroll lambda reads it at scroll time, so it
     * reports the most recently bound row.
     */
    private var onScrollEvent: FableAnalytics? = null

    init {
        // Keeps the composition across detach and reuse of the view, disposing it only when the
        // lifecycle of its view tree is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(item: BookStorePageItem) {
        if (item !is BookStorePageItem.FoliosPagerItem) return
        onScrollEvent = FableAnalytics.ExploreStoreAnalytics.CarouselSwiped(
            type = FableAnalytics.BookStore.CarouselType.Folios,
            index = item.storeIndex,
            mediaType = "book",
        )
        val folios = item.folios.folios.values.toList()
        composeView.setContent {
            FolioCarousel(
                modifier = Modifier,
                folios = folios,
                onClick = { Common.dispatch(FableNavigation.GoToFolioDetail(it)) },
                onScroll = { onScrollEvent?.sendIfNotSent() }
            )
        }
    }
}
