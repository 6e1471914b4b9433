/*
 * Shows the bookstore value-proposition carousel in a ComposeView created from the parent's
 * context. bind rebuilds the swipe analytics event from the item's storeIndex and sets the Compose
 * content. Scrolling sends that event. Dismissing first tracks the dismissal and then dispatches
 * the global action that closes the carousel.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.sendIfNotSent
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableAction

class ValuePropCarouselViewHolder(
    val composeView: ComposeView,
    val featureManager: FeatureManager = FableGraph.app.featureManager,
) :
    BookStoreViewHolder(composeView) {
    constructor(parent: ViewGroup) : this(
        composeView = ComposeView(parent.context)
    )

    private var onScrollEvent: FableAnalytics? = null

    /**
     * The composition is disposed only when the view tree's lifecycle is destroyed, so it survives
     * the view being detached while it is scrolled out of sight.
     */
    init {
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    /**
     * There is no type check here: any item kind is accepted, because only storeIndex is read from
     * it.
     */
    override fun bind(item: BookStorePageItem) {
        onScrollEvent = getScrollAnalyticEvent(item)
        composeView.setContent {
            BookstoreValuePropCarousel(
                onScroll = {
                    onScrollEvent?.sendIfNotSent()
                },
                onDismiss = {
                    trackCarouselDismissed()
                    Common.dispatch(FableAction.GlobalAppState.CloseBookstoreValuePropCarousel)
                }
            )
        }
    }

    private fun trackCarouselDismissed() {
        Common.track(FableAnalytics.ExploreStoreAnalytics.ValuePropCarouselDismissed())
    }

    /**
     * This event differs from the popular-genre event only in its carousel type. The mediaType is
     * fixed to book.
     */
    private fun getScrollAnalyticEvent(item: BookStorePageItem): FableAnalytics =
        FableAnalytics.ExploreStoreAnalytics.CarouselSwiped(
            type = FableAnalytics.BookStore.CarouselType.ValueProp,
            index = item.storeIndex,
            mediaType = "book",
        )
}
