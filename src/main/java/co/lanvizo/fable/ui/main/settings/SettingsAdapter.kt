/*
 * Feeds settings rows to a RecyclerView through GenericAdapter and adds one row past the stored
 * contents for the TMDB attribution. getItemCount reports that extra slot. The position-based
 * overrides check for the last position first and handle it themselves, passing every other
 * position on to the stored item or the base class.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.GenericAdapter

class SettingsAdapter(initialItems: List<SettingsItem>) : GenericAdapter<SettingsItem, BindingViewHolder<SettingsItem>>() {
    companion object {
        const val HEADER_ROW = 1
        const val ITEM_ROW = 2
        const val TMDB_ROW = 3
    }

    init {
        // RecyclerView restores saved state, such as scroll position, only once the adapter
        // reports items.
        this.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        this.setContents(initialItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SettingsItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            HEADER_ROW -> SettingsHeaderViewHolder(layoutInflater, parent)
            ITEM_ROW -> SettingsItemViewHolder(layoutInflater, parent)
            TMDB_ROW -> SettingsTmdbViewHolder(parent)
            else -> throw IllegalArgumentException("Unsupported view type in settings adapter")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three stored items itemCount is 4, so position 3 is the attribution row. Positions
        // 0 to 2 become item rows when action or actionFunc is set, and header rows otherwise.
        return when(position == this.itemCount - 1) {
            true -> TMDB_ROW
            else -> when(this.contents[position].action != null || this.contents[position].actionFunc != null) {
                true -> ITEM_ROW
                else -> HEADER_ROW
            }
        }
    }

    // One extra row at the end for the TMDB attribution
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemId(position: Int): Long {
        // The extra row has no stored item, so it gets the fixed id -1.
        return if(position == this.itemCount - 1) {
            -1L
        } else {
            super.getItemId(position)
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SettingsItem>,
        position: Int
    ) {
        // No stored item backs this position, so the attribution holder is given a placeholder.
        // The safe cast skips binding for any other holder type.
        if(position == this.itemCount - 1) {
            // bind the final view
            (holder as? SettingsTmdbViewHolder)?.bind(SettingsItem("unused"))
        }
        else {
            super.onBindViewHolder(holder, position)
        }
    }
}
