/*
 * Binds one context-menu action button row from a ContextMenuSpec.Item and ignores items of any
 * other kind. The secondary constructor inflates the row's binding against the parent without
 * attaching it. The private extension sets the icon, tint and text, then installs a click handler
 * that dispatches FableNavigation.GoBack before running the item's clickAction.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.fable.databinding.ItemContextMenuActionButtonBinding
import co.lanvizo.redux.FableNavigation

class ContextMenuActionButtonViewHolder(
    val binding: ItemContextMenuActionButtonBinding
) : BindingViewHolder<ContextMenuSpec.Item>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemContextMenuActionButtonBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: ContextMenuSpec.Item) {
        if (item !is ContextMenuSpec.Item.ActionButton) {
            return
        }
        binding.bind(item)
    }

    private fun ItemContextMenuActionButtonBinding.bind(item: ContextMenuSpec.Item.ActionButton) {

        // The icon needs both an icon resource and a tint resource; zero in either one hides it.
        if (item.iconResId != 0 && item.tintResId != 0) {
            itemIcon.setIcon(ContextCompat.getDrawable(root.context, item.iconResId))
            itemIcon.setIconTintResource(item.tintResId)
            itemIcon.visibility = View.VISIBLE
        } else {
            itemIcon.visibility = View.GONE
        }

        if (item.tintResId != 0) {
            itemText.setTextColor(root.context.getColor(item.tintResId))
        }
        // A positive text resource wins over plain text; blank plain text leaves the label empty.
        itemText.text = when {
            item.textResId > 0 -> root.context.getString(item.textResId)
            item.textPlain.isNotBlank() -> item.textPlain
            else -> ""
        }

        root.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
            item.clickAction.invoke()
        }
    }
}
