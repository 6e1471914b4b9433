/*
 * Binds a spacer row of a dynamic dialog: it sets the row's height from a dimension resource and
 * toggles a swoosh decoration.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.fable.databinding.DialogElementSpaceBinding

class SpaceElementViewHolder(val binding: DialogElementSpaceBinding) :
    DialogElementViewHolder(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        DialogElementSpaceBinding.inflate(inflater, parent, false)
    )

    /**
     * The row is as tall as spaceHeightResId; the swoosh shows only when includeSwoosh is set.
     */
    override fun bind(element: DialogElement) {
        super.bind(element)
        // Other element types leave the row as it was last bound.
        if (element is DialogElement.SpaceElement) {
            // The layout params object is changed in place and then reassigned, which makes the
            // view request a new layout with the new height.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = binding.root.resources.getDimensionPixelSize(element.spaceHeightResId)
            }
            binding.swoosh.isVisible = element.includeSwoosh
        }
    }
}
