/*
 * Feeds MemberListItem rows to a RecyclerView. For each row it picks a Compose-backed member
 * holder or a static ghost holder from the item's itemType.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.GenericAdapter

class MemberListAdapter(initialMembers: List<MemberListItem>) :
    GenericAdapter<MemberListItem, BindingViewHolder<MemberListItem>>() {

    init {
        // Scroll position is not restored while the adapter is empty, so an empty initial list
        // does not consume the saved state.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // Set initial content
        contents = initialMembers
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<MemberListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Any itemType other than MEMBER or GHOST throws, so a new item type needs its own holder
        // here.
        return when (viewType) {
            MemberListItem.MEMBER -> ClubMemberViewHolder(
                parent
            )
            MemberListItem.GHOST -> GhostMemberViewHolder(
                inflater, parent
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].itemType
    }
}
