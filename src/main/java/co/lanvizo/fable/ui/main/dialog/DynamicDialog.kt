/*
 * DialogFragment that builds its content from element lists. onCreateView inflates the layout,
 * styles the background image, and hands the main and footer elements to two DialogElementAdapter
 * instances that both hold this dialog. onViewCreated clears the window background, onStart sets
 * the root width from a dimension, and onDismiss runs the optional callback. The binding field is
 * only filled in onCreateView, so onStart resizes only once a view exists.
 */
package co.lanvizo.fable.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.databinding.DialogDynamicBinding
import co.lanvizo.ui.R

open class DynamicDialog(
    val elements: List<DialogElement> = listOf(),
    private val footerElements: List<DialogElement> = listOf(),
    val bgResId: Int = 0,
    val bgScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    val bgHeightLimitResId: Int = 0,
    val bgPadding: ResourceRect? = null,
    private val onDismissCallback: (() -> Unit)? = null,
) : DialogFragment() {

    /**
     * Null until onCreateView runs, which is why onStart reads it with safe calls.
     */
    var binding: DialogDynamicBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Rebuilt by the framework through the no-argument constructor, the dialog has lost its
        // elements and callback, which are not kept: it closes rather than show empty.
        if (elements.isEmpty()) dismiss()
        val binding = DialogDynamicBinding.inflate(inflater, container, false)
        binding.bgImage.setImageResource(bgResId)
        binding.bgImage.scaleType = bgScaleType
        if (bgPadding != null) {
            binding.bgImage.applyPaddingRect(bgPadding)
        }
        // 0 means no height limit. Otherwise the dimension, truncated to whole pixels, fixes the
        // image height: for example, 240.6px becomes 240.
        if (bgHeightLimitResId != 0) {
            binding.bgImage.layoutParams.height =
                binding.root.resources.getDimension(bgHeightLimitResId).toInt()
        }

        binding.mainRecycler.adapter = DialogElementAdapter(elements, this)

        binding.footerRecycler.apply {
            adapter = DialogElementAdapter(footerElements, this@DynamicDialog)
            // An empty footer is set to GONE, so it takes no space in the layout.
            isVisible = (adapter?.itemCount ?: 0) > 0
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onStart() {
        super.onStart()
        binding?.root?.also {
            val lp = it.layoutParams
            // The layout params object is changed and then set again so the new width is applied
            // to the root.
            lp.width = resources.getDimensionPixelSize(co.lanvizo.fable.R.dimen.dynamic_dialog_width)
            it.layoutParams = lp
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling; without a callback nothing more
        // happens.
        onDismissCallback?.invoke()
    }
}
