/*
 * Binds one row of a multi-select list, shown either as a plain text heading or as a checkbox with
 * an optional count. bind chooses the mode from the item, and each mode sets the visibility of all
 * three views, so a recycled holder never keeps the other mode's layout. Taps on an enabled
 * checkbox, or on the row forwarded to it, report the item id and the new checked state through
 * itemClick.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.fable.databinding.ItemMultiSelectBinding

class MultiSelectItemViewHolder(
    val binding: ItemMultiSelectBinding,
    val itemClick: (String, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup,
        itemClick: (String, Boolean) -> Unit
    ) : this(
        ItemMultiSelectBinding.inflate(inflater, parent, false),
        itemClick,
    )

    fun bind(item: MultiSelectDialogSpec.MultiSelectItem, selected: Boolean, disabled: Boolean) {
        val textItem = item.textItemRes

        // A non-null text resource makes the row a heading, and selected and disabled are then
        // ignored.
        if (textItem != null) {
            bindTextItem(binding, textItem)
        } else {
            bindCheckboxItem(binding, item, selected, disabled)
        }
    }

    private fun bindTextItem(binding: ItemMultiSelectBinding, textResId: Int) {
        binding.count.isGone = true
        binding.checkbox.isGone = true
        binding.dividerText.isGone = false
        binding.dividerText.setText(textResId)
    }

    private fun bindCheckboxItem(binding: ItemMultiSelectBinding, item: MultiSelectDialogSpec.MultiSelectItem, selected: Boolean, disabled: Boolean) {
        binding.count.isVisible = true
        binding.checkbox.isVisible = true
        binding.dividerText.isGone = true

        // Row taps go through performClick so the checkbox toggles before its own listener
        // reports, and a disabled row ignores them.
        binding.root.setOnClickListener {
            if (binding.checkbox.isEnabled) binding.checkbox.performClick()
        }

        binding.checkbox.apply {
            text = item.name
            isChecked = selected
            isEnabled = !disabled
            alpha = if (isEnabled) OPAQUE else DIMMED

            setOnClickListener {
                // isChecked is read after the toggle, so this passes the new state.
                itemClick.invoke(item.id, isChecked)
            }
        }

        binding.count.apply {
            item.count?.let {
                text = it.toString()
                isGone = false
            } ?: run {
                isGone = true
            }
        }
    }

    companion object {
        const val OPAQUE = 1.0f
        const val DIMMED = 0.5f
    }
}
