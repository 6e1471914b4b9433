/*
 * Shows a ClubFilters value as a row of five buttons and wires their clicks. Each button is styled
 * by whether its filter is enabled. The books and TV-show buttons flip one flag on a copy and pass
 * it to selfUpdateCallback. The sort button dispatches a context menu whose choice reaches the
 * same callback. The genres and language buttons only launch the dialogs they were given. bind
 * must run before clicks do anything, and the button order pairs button i with filter i.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.data.ClubFilter
import co.lanvizo.data.ClubFilters
import co.lanvizo.fable.databinding.ItemDirectoryFiltersBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.uiutils.coroutineScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DirectoryFiltersViewHolder(
    private val binding: ItemDirectoryFiltersBinding,
    private val launchGenresDialog: suspend () -> Unit,
    private val launchLanguageDialog: () -> Unit,
    private val selfUpdateCallback: suspend (ClubFilters) -> Unit,
) : BindingViewHolder<ClubFilters>(binding.root) {
    companion object {
        /**
         * Size in sp applied to every button after its text appearance is set.
         */
        private const val TEXT_SIZE_OVERRIDE = 14f
    }

    // Order must match ClubFilters.allFilters()
    private val allButtons: List<MaterialButton> = listOf(
        binding.booksButton,
        binding.tvShowsButton,
        binding.genresButton,
        binding.languageButton,
        binding.sortButton,
    )


    /**
     * Inflates the item layout without attaching it to parent, then delegates to the primary
     * constructor.
     */
    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup,
        launchGenresDialog: () -> Unit,
        launchLanguageDialog: () -> Unit,
        selfUpdateCallback: suspend (ClubFilters) -> Unit,
    ): this(
        ItemDirectoryFiltersBinding.inflate(inflater, parent, false),
        launchGenresDialog,
        launchLanguageDialog,
        selfUpdateCallback,
    )

    override fun bind(item: ClubFilters) {
        val allFilters = item.allFilters()

        // Stops a count mismatch between filters and buttons before the index-based styling loop
        // would misstyle or go out of range.
        if (allFilters.size != allButtons.size) {
            throw IllegalStateException("A dev mis-matched filters & buttons")
        }

        // Styling runs on every bind, so a recycled holder always reflects the new item.
        handleAppearanceUpdates(binding, allFilters)

        binding.booksButton.setOnClickListener {
            // If the view has no coroutine scope, the click does nothing.
            it.coroutineScope?.launch(Dispatchers.Main) {
                // The lambda captures item from bind time, so enabled=true becomes false while
                // other fields are unchanged. A second click before a rebind sends the same result
                // again.
                val filters = item.copy(books = item.books.copy(enabled = !item.books.enabled))
                selfUpdateCallback(filters)
            }
        }

        binding.tvShowsButton.setOnClickListener {
            it.coroutineScope?.launch(Dispatchers.Main) {
                val filters = item.copy(tvShows = item.tvShows.copy(enabled = !item.tvShows.enabled))
                selfUpdateCallback(filters)
            }
        }

        // The clicked view is kept so the chosen option can launch on its scope.
        binding.sortButton.setOnClickListener { view ->
            Common.dispatch(
                FableAction.UI.ShowContextMenu(
                    ContextMenuSpec(
                        menuTitle = binding.root.resources.getString(R.string.directory_filters_sort_by),
                        items = ContextMenuActions.clubDirectorySortOptions(item) { filters ->
                            onSortOptionSelected(view, this, filters)
                        },
                    )
                )
            )
        }

        binding.genresButton.setOnClickListener {
            it.coroutineScope?.launch(Dispatchers.Main) {
                launchGenresDialog()
            }
        }

        binding.languageButton.setOnClickListener {
            it.coroutineScope?.launch(Dispatchers.Main) {
                launchLanguageDialog()
            }
        }
    }

    /**
     * The holder argument is always the instance that bound the sort button.
     */
    private fun onSortOptionSelected(view: View, holder: DirectoryFiltersViewHolder, newFilters: ClubFilters) {
        view.coroutineScope?.launch(Dispatchers.Main) {
            holder.selfUpdateCallback(newFilters)
        }
    }

    fun isScrollable(): Boolean {
        // Checks whether the content is wider than the scroll's inner width: with content 900,
        // scroll 800 and padding 16 on each side, 900 > 768 is true.
        return binding.filtersRoot.width > binding.filterScroll.width - binding.filterScroll.paddingStart - binding.filterScroll.paddingEnd
    }

    private fun handleAppearanceUpdates(binding: ItemDirectoryFiltersBinding, allFilters: List<ClubFilter>) {
        allFilters.forEachIndexed { index, filter ->
            val button = allButtons[index]
            when (filter.isEnabled()) {
                true -> {
                    button.setStrokeColorResource(R.color.fable_primary_black)
                    button.setTextAppearance(R.style.Fable_SubHead_XS)
                    button.setTextColor(binding.root.context.getColor(R.color.ui_black_swan))
                }

                false -> {
                    button.setStrokeColorResource(R.color.light)
                    button.setTextAppearance(R.style.Fable_NewBody_S)
                    button.setTextColor(binding.root.context.getColor(R.color.ui_grey_dark))
                }
            }
            // override the text size set by the text appearance
            button.textSize = TEXT_SIZE_OVERRIDE
        }
    }


}
