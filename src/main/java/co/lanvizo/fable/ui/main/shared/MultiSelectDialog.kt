/*
 * Shows a dialog that lists the items of the spec passed as a navigation argument, tracks which
 * item ids are checked, and hands the final set to spec.onApply. Each item's string id is mapped
 * once to a Long so the RecyclerView can use stable ids across list replacements.
 * updateMultiSelectDialogItems replaces the list through a DiffUtil diff, and it can arrive only
 * while the dialog is registered with FableRedux, between onResume and onPause. Row clicks, Clear
 * all and the Apply button all work on the shared currentSelection set. After every change, every
 * row and the Apply button are redrawn from that set.
 */
package co.lanvizo.fable.ui.main.shared

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.fable.databinding.DialogMultiSelectBinding
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import co.lanvizo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

// Lets the user pick items described by a [MultiSelectDialogSpec]; the chosen ids are handed to the spec's onApply.
class MultiSelectDialog: DialogFragment(), CoroutineScope, FableMiddleware {
    companion object {
        /**
         * Returned by getItemId when a string id has no entry in selectableItemIds; it lies far
         * below every id handed out, since nextId starts at 0 and only counts up.
         */
        private const val BROKEN_ID = Long.MIN_VALUE
        /**
         * A selectionLimit below this, such as 0 or -1, means canAddMoreSelections puts no cap on
         * the selection.
         */
        private const val MINIMUM_SELECTION_LIMIT = 1
    }

    override var navigationMiddleware: NavigationMiddleware? = null

    private val args: MultiSelectDialogArgs by navArgs()
    private var binding: DialogMultiSelectBinding? = null
    private var adapter: MultiSelectAdapter? = null

    /**
     * Reading viewLifecycleOwner throws while no view exists, so this scope is only usable between
     * onCreateView and onDestroyView.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private var selectableItems: List<MultiSelectDialogSpec.MultiSelectItem> = listOf()
    /**
     * Entries are never removed, so an item that leaves the list and later returns keeps its first
     * Long id.
     */
    private var selectableItemIds: MutableMap<String, Long> = mutableMapOf()
    private var nextId: Long = 0
    /**
     * Holds the string ids currently checked; it is seeded from previousSelection and compared
     * with it to enable Apply.
     */
    private val currentSelection: MutableSet<String> = mutableSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val binding = DialogMultiSelectBinding.inflate(inflater, container, false)
            .also { this.binding = it }

        // wire up the title.
        binding.headerText.text = args.spec.menuTitle
            ?: args.spec.menuTitleResId?.let { binding.root.resources.getString(it) }
            ?: error("Must supply either a title or title resource id.")

        // populate potential items and restore previous selection.
        selectableItems = args.spec.items
        // Ids must be tracked before the adapter is attached, because the adapter asks getItemId
        // as soon as it binds.
        selectableItems.forEach { trackItemId(it) }
        currentSelection += args.spec.previousSelection

        // hook up the recycler view.
        adapter = MultiSelectAdapter()
        binding.itemRecycler.adapter = adapter

        // set up clear all button.
        binding.clearAllButton.setOnClickListener {
            currentSelection.clear()
            // Clearing can re-enable rows that were disabled by the limit, so every row is
            // rebound, not just the checked ones.
            binding.itemRecycler.adapter?.notifyDataSetChanged()
            updateApplyBtn()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.applyButton.setOnClickListener {
            // toSet hands onApply a separate copy, so later edits to currentSelection cannot
            // change what the caller received.
            args.spec.onApply(currentSelection.toSet())
            dismiss()
        }
        updateApplyBtn()

        return binding.root
    }

    /**
     * The diff is taken between the old and new lists before selectableItems is swapped. The new
     * ids are tracked first so getItemId can resolve them while the updates are dispatched.
     * currentSelection is left as it is, so it may keep ids that are absent from newItems, and
     * those ids still reach onApply.
     */
    override fun updateMultiSelectDialogItems(newItems: List<MultiSelectDialogSpec.MultiSelectItem>) {
        // calculate the diff.
        val diffResult = DiffUtil.calculateDiff(GenericDiffCallback(selectableItems, newItems))

        // add the new IDs.
        newItems.forEach { trackItemId(it) }

        // apply the diff.
        selectableItems = newItems
        // Without an adapter (no view yet) the list is still replaced, and onCreateView later
        // overwrites it with spec.items.
        adapter?.let { diffResult.dispatchUpdatesTo(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tablets show a centered dialog, phones dock it to the bottom.
        val isTablet = resources.getBoolean(R.bool.is_tablet)

        // set margins on the card view and compose the layout.
        binding?.let { composedBinding ->
            val mainCard = composedBinding.mainCard
            mainCard?.let { card ->
                val layoutParams = card.layoutParams
                // Margins are set only when the parent's params support them, and there is no cast
                // otherwise.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginPx = card.resources.getDimensionPixelSize(co.lanvizo.fable.R.dimen.multi_select_gutter)
                    layoutParams.marginStart = marginPx
                    layoutParams.marginEnd = marginPx
                }
                // On phones the card docks to the bottom edge, so its bottom corners are squared
                // off.
                if (!isTablet) {
                    // corner radius is applied as a shape appearance.
                    card.shapeAppearanceModel = card.shapeAppearanceModel.toBuilder()
                            .setBottomLeftCornerSize(0f)
                            .setBottomRightCornerSize(0f)
                            .build()
                }
            }
        }

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(if (isTablet) Gravity.CENTER else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }

        dialog?.apply {
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // New item lists from FableRedux reach updateMultiSelectDialogItems only while the dialog
        // is resumed.
        FableRedux.registerMiddle(this)
    }

    override fun onPause() {
        super.onPause()
        FableRedux.unregisterMiddle(this)
        // Leaving the foreground closes the dialog without calling onApply, so an unapplied
        // selection is dropped.
        dismiss()
    }

    /**
     * For example, with limit 0 this is always true; with limit 3, two selected gives true and
     * three gives false.
     */
    private fun canAddMoreSelections(): Boolean =
            args.spec.selectionLimit < MINIMUM_SELECTION_LIMIT
                    || currentSelection.size < args.spec.selectionLimit

    private fun updateApplyBtn() {
        binding?.run {
            applyButton?.let {
                // This compares set contents, not order or identity: previous {a,b} and current
                // {b,a} leave Apply disabled, and Clear all on an empty previous selection does
                // too.
                it.isEnabled = currentSelection != args.spec.previousSelection
                it.alpha = if (it.isEnabled) MultiSelectItemViewHolder.OPAQUE else MultiSelectItemViewHolder.DIMMED
            }
        }
    }

    private fun trackItemId(item: MultiSelectDialogSpec.MultiSelectItem) {
        if (!selectableItemIds.containsKey(item.id)) {
            // Postfix increment stores the current value, then advances, so the first item gets 0
            // and the next new id gets 1.
            selectableItemIds[item.id] = nextId++
        }
    }

    private inner class MultiSelectAdapter : RecyclerView.Adapter<MultiSelectItemViewHolder>() {
        init {
            // Stable ids come from selectableItemIds, which lets DiffUtil dispatches and rebinds
            // keep row identity.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int) =
                MultiSelectItemViewHolder(
                        inflater = LayoutInflater.from(parent.context),
                        parent = parent,
                        itemClick = { id, isChecked ->
                            when {
                                // A check made while the limit is reached adds nothing, and the
                                // rebind below redraws that row from currentSelection.
                                isChecked && canAddMoreSelections() -> currentSelection.add(id)
                                !isChecked -> currentSelection.remove(id)
                            }
                            notifyDataSetChanged()
                            updateApplyBtn()
                        })

        override fun onBindViewHolder(holder: MultiSelectItemViewHolder, position: Int) {
            selectableItems[position].apply {
                holder.bind(
                        item = this,
                        selected = currentSelection.contains(id),
                        disabled = !currentSelection.contains(id) && !canAddMoreSelections())
            }
        }

        override fun getItemCount(): Int = selectableItems.size

        override fun getItemId(position: Int): Long = selectableItemIds[selectableItems[position].id]
                ?: BROKEN_ID
    }
}
