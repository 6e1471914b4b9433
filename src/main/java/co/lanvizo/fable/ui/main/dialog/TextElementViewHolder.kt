/*
 * Binds a text row of a dynamic dialog. It applies a text appearance, an optional color override,
 * the text, gravity, line breaking and a line limit. It also wires an optional click handler that
 * receives the owning dialog.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import co.lanvizo.fable.databinding.DialogElementTextBinding

class TextElementViewHolder(
    val binding: DialogElementTextBinding,
    val dialog: DynamicDialog?
) : DialogElementViewHolder(binding.root) {

    constructor(
        inflater: LayoutInflater, parent: ViewGroup, dialog: DynamicDialog?
    ) : this(
        DialogElementTextBinding.inflate(inflater, parent, false), dialog
    )

    /**
     * The text comes from textResId when it is set, otherwise from text. A textColorResId of 0
     * keeps the color of the text style.
     */
    override fun bind(element: DialogElement) {
        super.bind(element)
        if (element is DialogElement.TextElement) {
            binding.text.apply {
                // The appearance is applied first so that the explicit color below can override
                // the color it sets.
                TextViewCompat.setTextAppearance(this, element.textStyleResId)
                if (element.textColorResId != 0) {
                    setTextColor(ContextCompat.getColor(context, element.textColorResId))
                }
                text = if (element.textResId != 0) resources.getString(element.textResId) else element.text
                gravity = element.gravity
                breakStrategy = element.breakStrategy
                maxLines = element.maxLines
                val onClick = element.onClick
                // The listener is cleared explicitly because a recycled holder may still carry the
                // previous element's click handler.
                if (onClick == null) {
                    setOnClickListener(null)
                } else {
                    // dialog may be null; it is passed to the handler as given.
                    setOnClickListener { onClick(it, dialog) }
                }
            }
        }
    }
}
