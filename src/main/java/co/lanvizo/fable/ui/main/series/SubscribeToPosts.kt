package co.lanvizo.fable.ui.main.series

import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel

/**
 * Collects the [PostListState][co.lanvizo.fable.ui.main.shared.posts.PostListState] of
 * [PostListViewModel] and passes each update on to [SeriesDetailsViewModel].
 */
suspend fun subscribeToPosts(
    postListViewModel: PostListViewModel,
    seriesViewModel: SeriesDetailsViewModel
) {
    // collect suspends until the state flow completes or the calling coroutine is cancelled, so
    // this call does not return while updates keep coming.
    postListViewModel.state.collect(PostsStateCollector(seriesViewModel))
}
