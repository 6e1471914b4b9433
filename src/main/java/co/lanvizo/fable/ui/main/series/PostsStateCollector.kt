/*
 * Records each emitted posts list state on the view model, then emits screen state so the UI shows
 * the newest posts.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.fable.ui.main.shared.posts.PostListState

import kotlinx.coroutines.flow.FlowCollector

internal class PostsStateCollector(
    private val viewModel: SeriesDetailsViewModel
) : FlowCollector<PostListState> {
    override suspend fun emit(value: PostListState) {
        viewModel.postsAboutBookState = value
        viewModel.emitState()
    }
}
