/*
 * Shows a menu described by a ContextMenuSpec from the navigation arguments, as a frameless dialog
 * pinned to the bottom of the screen. onCreateView inflates the layout and keeps the binding in a
 * field. It then sets the header title, fills a RecyclerView through an adapter that maps each
 * item to a view holder, and wires or hides the cancel button. onViewCreated reads that binding to
 * reshape the card and size the window. The dialog dismisses itself whenever the fragment pauses.
 */
package co.lanvizo.fable.ui.main.shared

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.fable.databinding.DialogContextMenuBinding
import co.lanvizo.ui.R

class ContextMenuDialog : DialogFragment() {

    companion object {
        /**
         * View type for action-button items; onCreateViewHolder builds a holder only for this
         * value and throws for any other.
         */
        const val TYPE_ACTION_BUTTON = 0
    }

    /**
     * Set in onCreateView and read in onViewCreated to reach mainCard; it stays null until the
     * view is inflated.
     */
    var binding: DialogContextMenuBinding? = null
    /**
     * Read lazily from the fragment's arguments on first access, so it is only touched once the
     * fragment has them.
     */
    val args: ContextMenuDialogArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Frameless full screen dialog style
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localBinding = DialogContextMenuBinding.inflate(inflater, container, false)
        binding = localBinding

        // A literal menuTitle takes precedence; otherwise the resource id is resolved, and if both
        // are null error() throws IllegalStateException, which aborts view creation.
        localBinding.headerText.text =
            args.items.menuTitle ?: args.items.menuTitleResId?.let { getString(it) } ?: error("Must supply either a menuTitle or a menuTitleResId")

        val recycler = localBinding.itemRecycler

        val adapter = object : GenericAdapter<ContextMenuSpec.Item, BindingViewHolder<ContextMenuSpec.Item>>() {
            override fun getItemViewType(position: Int): Int {
                val spec = contents[position]
                // Each item type maps to a view type; ActionButton is the only branch, so every
                // item gets TYPE_ACTION_BUTTON.
                return when (spec) {
                    is ContextMenuSpec.Item.ActionButton -> TYPE_ACTION_BUTTON
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ContextMenuSpec.Item> {
                return when (viewType) {
                    // The inflater comes from the root view's context, so holders inflate with the
                    // same context as the dialog layout.
                    TYPE_ACTION_BUTTON -> ContextMenuActionButtonViewHolder(
                        LayoutInflater.from(localBinding.root.context),
                        parent
                    )
                    else -> error("onCreateViewHolder for type $viewType not implemented!")
                }
            }
        }.apply {
            // The list is assigned once from the arguments and is not replaced later in this
            // class.
            contents = args.items.items
        }

        // Cancel button
        if(args.items.showCancelButton) {
            localBinding.cancelButton.setOnClickListener {
                dismiss()
            }
        } else {
            // The divider is hidden along with the button so no separator is left above empty
            // space.
            localBinding.cancelDivider.isVisible = false
            localBinding.cancelButton.isVisible = false
        }



        recycler.adapter = adapter

        return localBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Context Menu Bottom Alignment
        binding?.mainCard?.let { mainCard ->
            // Set margins
            (mainCard.layoutParams as? MarginLayoutParams)?.let { params ->
                val gutter = mainCard.resources.getDimensionPixelSize(co.lanvizo.fable.R.dimen.context_menu_gutter)
                // The layout's top and bottom margins are kept; only start and end are replaced by
                // the gutter, and relative margins follow the layout direction.
                val topMarginInit = params.topMargin
                val bottomMarginInit = params.bottomMargin
                params.updateMarginsRelative(
                    start = gutter,
                    top = topMarginInit,
                    end = gutter,
                    bottom = bottomMarginInit
                )
            }

                // The bottom corners are squared off because the card sits flush against the
                // bottom edge of the window.
                mainCard.shapeAppearanceModel = mainCard.shapeAppearanceModel
                    .toBuilder()
                    .setBottomLeftCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .build()


        }

        dialog?.also { dialog ->
            dialog.window?.let { window ->
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                // The window spans the full width, is as tall as its content, and is anchored to
                // the bottom, which matches the squared bottom corners.
                window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
        }

        // Allow dismissing with back and with a touch outside the dialog
        dialog?.also { dialog ->
            isCancelable = true
            // isCancelable covers the back button; setCanceledOnTouchOutside also lets a tap
            // outside the dialog cancel it.
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onPause() {
        // Because dismiss runs on every pause, the menu is removed rather than shown again when
        // the screen resumes.
        super.onPause()

        // Close the dialog whenever this fragment is paused.
        dismiss()
    }
}
