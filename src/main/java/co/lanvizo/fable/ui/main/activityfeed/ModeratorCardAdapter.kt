/*
 * Feeds Actor.PersonActor items to ModeratorCardViewHolder rows and holds the position cache that
 * FollowSuggestionItemViewHolder.bind assigns.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.ViewGroup
import co.lanvizo.data.Actor
import co.lanvizo.fable.ui.main.shared.GenericAdapter
import co.lanvizo.ui.SingleItemPositionCache

class ModeratorCardAdapter : GenericAdapter<Actor.PersonActor, ModeratorCardViewHolder>() {
  var positionCache: SingleItemPositionCache? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModeratorCardViewHolder(parent)
}
