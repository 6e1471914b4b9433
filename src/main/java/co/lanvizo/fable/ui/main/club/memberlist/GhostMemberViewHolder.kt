/*
 * Shows a fixed row inflated from the ghost-member layout, and bind ignores the item, so the row
 * never changes with the list data.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.fable.databinding.ItemGhostMemberBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder

class GhostMemberViewHolder(val binding: ItemGhostMemberBinding) :
    BindingViewHolder<MemberListItem>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemGhostMemberBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: MemberListItem) {
        // Do nothing
    }
}
