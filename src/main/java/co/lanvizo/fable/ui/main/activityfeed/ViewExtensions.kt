package co.lanvizo.fable.ui.main.activityfeed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.data.UserActivity
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.utils.DateUtils

/** shows the short relative creation time of the activity, or hides the view when there is none */
fun TextView.bindUserActivityElapsedTime(item: UserActivity) {
    item.created_at?.also {
        text = with(DateUtils) { it.toRelativeTimeStringShortNoOffset(resources) }
        visibility = View.VISIBLE
    } ?: run {
        visibility = View.GONE
    }
}

fun ImageView.setupOptionsMenu(item: UserActivity) {
    // The menu is hidden in two cases: starter feed items and the single-user timeline.
    if (!item.is_starter_feed && !item.singleUserTimeline) { // hide menu for starter feed items or in own activity timeline
        setOnClickListener {
            // The menu has an empty title and a cancel entry. Its actions are built from this
            // activity's id.
            Common.dispatch(FableAction.UI.ShowContextMenu(ContextMenuSpec("", items = ContextMenuActions.activityFeedItemActions(item.id), showCancelButton = true)))
        }
    } else {
        visibility = View.GONE
    }
}
