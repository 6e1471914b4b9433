/*
 * Binds a horizontal follow-suggestion card: header text and the system actor's picture, plus a
 * nested list of people fed into a ModeratorCardAdapter. The nested list's scroll position is kept
 * per activity id in a SingleItemPositionCache from cacheFactory. It is saved whenever scrolling
 * settles and restored once when a new id is bound. A save needs a prior bind, since positionCache
 * stays null until then.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedHorizontalListBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.ui.SingleItemPositionCache
import co.lanvizo.ui.loadProfileImage

class FollowSuggestionItemViewHolder(
  private val binding: ItemActivityFeedHorizontalListBinding,
  private val cacheFactory: (String) -> SingleItemPositionCache
) : BindingViewHolder<UserActivity>(binding.root) {
  constructor(inflater: LayoutInflater, parent: ViewGroup, cacheFactory: (String) -> SingleItemPositionCache)
      : this(ItemActivityFeedHorizontalListBinding.inflate(inflater, parent, false), cacheFactory)

  private val modAdapter = ModeratorCardAdapter()
  private var positionCache: SingleItemPositionCache? = null
  private var restoredItemId: String? = null

  init {
    binding.itemList.adapter = modAdapter
    binding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Saving only at idle stores the settled position, and it goes into whichever cache the
        // most recent bind created.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          binding.itemList.layoutManager?.onSaveInstanceState()?.let { state ->
            positionCache?.cache(state)
          }
        }
      }
    })
  }

  override fun bind(item: UserActivity) {
    binding.profilePicture.loadProfileImage((item.actor as? Actor.SystemActor)?.pic)
    binding.title.text = item.title
    binding.subtitle.text = item.body

    (item.subject as? ActivityObject.ActivityUserCollection)?.let {
      modAdapter.setContents(it.items.mapNotNull { item -> item as? Actor.PersonActor })
    }

    // A cache is requested on every bind, so a recycled holder writes to the entry for its current
    // item id.
    positionCache = cacheFactory(item.id)
    modAdapter.positionCache = positionCache

    // NOTE: This only needs to run once per item id.
    if (item.id != restoredItemId) {
      val cachedSavedInstanceState = positionCache?.getData()
      if (cachedSavedInstanceState != null) {
        binding.itemList.layoutManager?.onRestoreInstanceState(cachedSavedInstanceState)
      }
      // Recording the id keeps a rebind of the same item from jumping the list back to an older
      // saved position.
      restoredItemId = item.id
    }
  }
}
