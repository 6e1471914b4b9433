/*
 * Binds the welcome card of the activity timeline; it never reads the item, and only the dismiss
 * button is wired.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedWelcomeBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction

class WelcomeViewHolder(val binding: ItemActivityFeedWelcomeBinding) : BindingViewHolder<UserActivity>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityFeedWelcomeBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        binding.run {
            // Dismissing dispatches a fixed action that carries no item data, so every welcome
            // card sends the same one.
            dismiss.setOnClickListener { Common.dispatch(FableAction.UserActivityTimelineAction.DismissedWelcomeItem) }
        }
    }
}
