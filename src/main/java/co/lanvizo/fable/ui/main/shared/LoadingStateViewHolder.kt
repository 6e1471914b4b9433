package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.fable.databinding.ItemLoadingStateBinding
import co.lanvizo.network.LoadingState

/**
 * The row at the end of a paged list: a spinner while loading or retrying, an error icon once
 * loading has stopped on an error.
 */
class LoadingStateViewHolder(
    private val binding: ItemLoadingStateBinding
) : BindingViewHolder<LoadingState>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) :
        this(ItemLoadingStateBinding.inflate(inflater, parent, false))

    override fun bind(item: LoadingState) {
        binding.loadingIndicator.isVisible = item == LoadingState.LOADING || item == LoadingState.ERROR_RETRYING
        binding.errorIcon.isVisible = item == LoadingState.ERROR_STOPPED
    }
}
