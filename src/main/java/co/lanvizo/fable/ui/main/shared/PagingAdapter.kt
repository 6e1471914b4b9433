package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import co.lanvizo.core.Identifiable
import co.lanvizo.network.PagingContainer
import co.lanvizo.network.PagingLogic

import kotlinx.coroutines.CoroutineScope

/**
 * An adapter to display a paged list of [Identifiable] items
 */
abstract class PagingAdapter<T : Identifiable, VH : BindingViewHolder<T>> constructor(
    val pagingLogic: PagingLogic<T>,
    private var onContentUpdate: ((List<PagingContainer<T>>) -> Unit)? = null
) :
    RecyclerView.Adapter<BindingViewHolder<*>>() {
    /**
     * Maps container ids to stable Long ids, assigned from 1 upward in first-seen order. Entries
     * are never removed, so an id that leaves and returns keeps its number.
     */
    private val idMap: MutableMap<String, Long> = mutableMapOf()
    private var idCounter: Long = 1
    private var cachedValues: List<PagingContainer<T>> = listOf()

    var coroutineScope: CoroutineScope?
        get() = pagingLogic.scope
        set(value) {
            pagingLogic.scope = value
        }

    var contents: Map<String, PagingContainer<T>> = mapOf()
        /**
         * Order matters. cachedValues must hold the new list and idMap must have its ids before
         * dispatch, because dispatch makes RecyclerView call getItemId and bind. The diff reads
         * field before it is replaced.
         */
        internal set(value) {
            cachedValues = value.values.toList()
            val diff = DiffUtil.calculateDiff(
                GenericDiffCallback(
                    field.values.toList(),
                    cachedValues
                )
            )
            cachedValues.forEach {
                if (!idMap.containsKey(it.id)) {
                    idMap[it.id] = idCounter
                    idCounter++
                }
            }

            field = value
            diff.dispatchUpdatesTo(this)
        }

    init {
        // Required because getItemId returns the idMap numbers rather than positions.
        this.setHasStableIds(true)
        // Scroll state is held back until the first content update. After that it is restored only
        // when the list is non-empty.
        this.stateRestorationPolicy = StateRestorationPolicy.PREVENT
        pagingLogic.onContentUpdate = {
            stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // associateBy keeps one entry per id. A duplicate keeps the first occurrence's
            // position and the last occurrence's value.
            contents = it.associateBy { it.id }
            onContentUpdate?.invoke(it)
        }
    }

    /**
     * Final because init calls it. An override would run on a subclass before the subclass's
     * fields are initialised.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    override fun getItemCount(): Int {
        return contents.count()
    }

    override fun getItemViewType(position: Int): Int {
        // Subclasses must not return TYPE_LOADING_INDICATOR for data items, or they would get a
        // LoadingStateViewHolder.
        return when (val content = cachedValues[position]) {
            // unique type int for this indicator
            is PagingContainer.LoadingContainer -> TYPE_LOADING_INDICATOR
            is PagingContainer.DataContainer -> getItemViewType(position, content.data)
        }
    }

    override fun getItemId(position: Int): Long {
        // BROKEN_ID only appears for an id the contents setter never registered.
        return idMap[cachedValues[position].id] ?: BROKEN_ID
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingViewHolder<*> {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_LOADING_INDICATOR -> LoadingStateViewHolder(
                layoutInflater,
                parent
            )
            else -> onCreateViewHolder(layoutInflater, parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        when (val content = cachedValues[position]) {
            is PagingContainer.LoadingContainer -> if (holder is LoadingStateViewHolder) holder.bind(content.loadingState)
            is PagingContainer.DataContainer -> (holder as VH).bind(content.data)
        }
        // Runs after every bind, including loading rows, with the current item count.
        pagingLogic.notifyBoundPosition(position, itemCount)
    }

    fun beginLoading() {
        pagingLogic.beginLoading()
    }

    fun refreshImmediately() {
        pagingLogic.refreshImmediately()
    }

    fun stopLoading() {
        pagingLogic.stopLoading()
    }

    fun hasLoadedStartOfData(): Boolean {
        return pagingLogic.hasLoadedStartOfData()
    }

    val firstDataItem: T?
        get() {
            return pagingLogic.getFirstDataItem()
        }

    fun startOver() {
        pagingLogic.startOver()
    }

    fun stopAndClear() {
        pagingLogic.stopAndClear()
    }

    /**
     * Manually add an item to the beginning of the list
     */
    fun addPushedTopItem(item: T) {
        pagingLogic.addPushedTopItem(item)
    }

    /**
     *  Transforms a Content Item Update to a Disaply Item Update
     */
    open fun applyInlineItemUpdate(item: T): T {
        return item
    }

    /**
     * Called when RecyclerView needs a new [BindingViewHolder] of the given type to represent
     * an item.
     *
     * @param inflater A [LayoutInflater!] for additional inflating procedures.
     * @param parent   The [ViewGroup!] into which the new [RecyclerView.ViewHolder!] will be added
     * after it is bound to an adapter position, identifying same data.
     * @param viewType An int differentiating between view types, for multiple types support.
     * @return a [BindingViewHolder!] derivative class obtained using the .Inflate facility.
     * @see .getItemViewType
     */
    abstract fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<T>

    /**
     * Called by Content to get the item view type for a specified data item
     * @param position The position in the Content dataset of the item whose view type is requested
     * @param item The result Item of type [T] for which the type is requested.
     * @return An int differentiating between view types, for multiple types support.
     */
    abstract fun getItemViewType(position: Int, item: T): Int

    companion object {
        /**
         * MIN_VALUE keeps these apart from counter ids (which start at 1) and from typical
         * view-type values.
         */
        const val BROKEN_ID = Long.MIN_VALUE
        const val TYPE_LOADING_INDICATOR = Int.MIN_VALUE
    }
}
