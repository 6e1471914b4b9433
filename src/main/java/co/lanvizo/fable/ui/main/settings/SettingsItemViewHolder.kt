/*
 * Fills one settings row from a SettingsItem: it sets the icon, tinting it only when a tint is
 * given, takes the title from a resource id or a plain string, and wires up the row and button
 * clicks. The row shows either a trailing button or an arrow, never both.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.common.Common
import co.lanvizo.fable.databinding.ItemSettingsBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import com.helpscout.common.extensions.tintedDrawable
import timber.log.Timber

class SettingsItemViewHolder(val binding: ItemSettingsBinding) : BindingViewHolder<SettingsItem>(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
        this(ItemSettingsBinding.inflate(layoutInflater, parent, false))

    override fun bind(item: SettingsItem) {
        // A tint of 0 means no tint, so the raw drawable resource is used as it is.
        if (item.drawableTint != 0) {
            binding.settingsItemIcon.setImageDrawable(binding.settingsItemIcon.tintedDrawable(item.drawableStart, item.drawableTint))
        } else {
            binding.settingsItemIcon.setImageResource(item.drawableStart)
        }

        val settingsItemTextview = binding.settingsItemTextview
        // The title resource id wins over titleString when both are set. If neither is set, the
        // view keeps whatever text it already had and a warning is logged.
        if (item.title != 0) {
            settingsItemTextview.setText(item.title)
        } else if (item.titleString != null) {
            settingsItemTextview.text = item.titleString
        } else {
            Timber.w("Empty title for settings item")
        }

        // If both action and actionFunc are set, the action is dispatched first and then the
        // function runs.
        binding.root.setOnClickListener {
            val action = item.action
            if (action != null) {
                Common.dispatch(action)
            }
            val actionFunc = item.actionFunc
            if (actionFunc != null) {
                actionFunc()
            }
        }

        // A buttonText of 0 means there is no button. Visibility is set on both branches so a
        // reused view never keeps the other layout's state.
        if (item.buttonText != 0) {
            binding.settingsItemButton.isVisible = true
            binding.settingsItemArrow.isVisible = false

            binding.settingsItemButton.setText(item.buttonText)
            binding.settingsItemButton.setOnClickListener {
                item.buttonFunc?.invoke()
            }
        } else {
            binding.settingsItemArrow.isVisible = true
            binding.settingsItemButton.isVisible = false
        }
    }
}
