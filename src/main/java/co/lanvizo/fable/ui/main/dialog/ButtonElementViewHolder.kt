/*
 * Shows a button dialog element using one of three buttons already in the layout: colored,
 * transparent and bordered. Each bind sets up all three in the same way and hides every one whose
 * style does not match the element's style, so only one is shown. Each button gets its width mode,
 * a max width applied through a ConstraintSet on the root, its text, a colour and a click
 * listener. The listener passes the clicked view and the possibly null dialog to the element's
 * onClick. The three ConstraintSet passes run one after another, and each clones the root's
 * current constraints, so each pass changes only its own button.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogElementButtonBinding
import co.lanvizo.fable.ui.main.util.setBackgroundTintRes
import com.google.android.material.button.MaterialButton

/**
 * The dialog is nullable and goes unchanged to every click handler.
 */
class ButtonElementViewHolder(
    val binding: DialogElementButtonBinding,
    val dialog: DynamicDialog?
) : DialogElementViewHolder(binding.root) {

    constructor(
        inflater: LayoutInflater, parent: ViewGroup, dialog: DynamicDialog?
    ) : this(
        DialogElementButtonBinding.inflate(inflater, parent, false), dialog
    )

    /**
     * Every button is set up, the hidden ones too, so a recycled holder resets the visibility,
     * text and listener left from its last element.
     */
    override fun bind(element: DialogElement) {
        super.bind(element)
        if (element is DialogElement.ButtonElement) {
            // Colored
            setupColoredButton(binding.buttonColored, element)
            // Transparent
            setupTransparentButton(binding.buttonTransparent, element)
            // Bordered
            setupBorderedButton(binding.buttonBordered, element)
        }
    }

    private fun setupColoredButton(
        button: MaterialButton,
        element: DialogElement.ButtonElement
    ) {
        button.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // FILL fills the parent, FILL_MAX_400 uses MATCH_CONSTRAINT (0dp) so the constraints
            // size it, and WRAP sizes to the content. The when is exhaustive over the enum, so a
            // new Width value needs a branch here and in the other two setup methods.
            width = when (element.width) {
                DialogElement.ButtonElement.Width.FILL -> ConstraintLayout.LayoutParams.MATCH_PARENT
                DialogElement.ButtonElement.Width.FILL_MAX_400 -> ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                DialogElement.ButtonElement.Width.WRAP -> ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
        }
        // The layout params are updated before the clone, so the cloned set already holds the new
        // width. If clone came first, applyTo would write the old width back onto the button.
        with(ConstraintSet()) {
            clone(binding.root)
            constrainMaxWidth(
                R.id.button_colored,
                button.resources.getDimensionPixelSize(
                    if (element.width == DialogElement.ButtonElement.Width.FILL_MAX_400) {
                        R.dimen.dynamic_dialog_button_limit_400
                    } else {
                        R.dimen.dynamic_dialog_button_limit_1200
                    }
                )
            )
            applyTo(binding.root)
        }
        // The button stays visible only when the element's style is COLORED. Gone also removes it
        // from the layout, so it takes no space.
        button.isGone = element.style != DialogElement.ButtonElement.Style.COLORED
        button.setText(element.textResId)
        // In this variant and the bordered one, colorHintResId sets the background tint. The
        // transparent variant uses it for the text colour instead.
        button.setBackgroundTintRes(element.colorHintResId)
        // The listener is replaced on each bind, so a click always reaches the onClick of the
        // element bound most recently.
        button.setOnClickListener { element.onClick.invoke(it, dialog) }
    }

    /**
     * The same steps as the colored setup, but they act on button_bordered, and the button is
     * visible only for the BORDERED style.
     */
    private fun setupBorderedButton(
        button: MaterialButton,
        element: DialogElement.ButtonElement
    ) {
        button.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = when (element.width) {
                DialogElement.ButtonElement.Width.FILL -> ConstraintLayout.LayoutParams.MATCH_PARENT
                DialogElement.ButtonElement.Width.FILL_MAX_400 -> ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                DialogElement.ButtonElement.Width.WRAP -> ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
        }
        with(ConstraintSet()) {
            clone(binding.root)
            constrainMaxWidth(
                R.id.button_bordered,
                button.resources.getDimensionPixelSize(
                    if (element.width == DialogElement.ButtonElement.Width.FILL_MAX_400) {
                        R.dimen.dynamic_dialog_button_limit_400
                    } else {
                        R.dimen.dynamic_dialog_button_limit_1200
                    }
                )
            )
            applyTo(binding.root)
        }
        button.isGone = element.style != DialogElement.ButtonElement.Style.BORDERED
        button.setText(element.textResId)
        button.setBackgroundTintRes(element.colorHintResId)
        button.setOnClickListener { element.onClick.invoke(it, dialog) }
    }

    /**
     * The same steps again for button_transparent and the TRANSPARENT style, except that the
     * colour goes to the text rather than the background.
     */
    private fun setupTransparentButton(
        button: MaterialButton,
        element: DialogElement.ButtonElement
    ) {
        button.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = when (element.width) {
                DialogElement.ButtonElement.Width.FILL -> ConstraintLayout.LayoutParams.MATCH_PARENT
                DialogElement.ButtonElement.Width.FILL_MAX_400 -> ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                DialogElement.ButtonElement.Width.WRAP -> ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
        }
        with(ConstraintSet()) {
            clone(binding.root)
            constrainMaxWidth(
                R.id.button_transparent,
                button.resources.getDimensionPixelSize(
                    if (element.width == DialogElement.ButtonElement.Width.FILL_MAX_400) {
                        R.dimen.dynamic_dialog_button_limit_400
                    } else {
                        R.dimen.dynamic_dialog_button_limit_1200
                    }
                )
            )
            applyTo(binding.root)
        }
        button.isGone = element.style != DialogElement.ButtonElement.Style.TRANSPARENT
        button.setText(element.textResId)
        // The colour resource is resolved through the button's context into a colour int before it
        // is set as the text colour.
        button.setTextColor(button.context.getColor(element.colorHintResId))
        button.setOnClickListener { element.onClick.invoke(it, dialog) }
    }
}
