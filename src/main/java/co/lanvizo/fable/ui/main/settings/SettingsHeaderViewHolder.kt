/*
 * View holder that shows a settings section header, inflating its layout without attaching it to
 * the parent.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.fable.databinding.ItemSettingsHeaderBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder

class SettingsHeaderViewHolder(val binding: ItemSettingsHeaderBinding) :
    BindingViewHolder<SettingsItem>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup):
            this(ItemSettingsHeaderBinding.inflate(inflater, parent, false))

    override fun bind(item: SettingsItem) {
        with(binding) {
            // Zero means no title resource was given. The view then keeps its previous text, which
            // after recycling may be another header's title.
            if (item.title != 0) title.setText(item.title)
        }
    }
}
