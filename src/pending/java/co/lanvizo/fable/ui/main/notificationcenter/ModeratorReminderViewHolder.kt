package co.lanvizo.fable.ui.main.notificationcenter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.moderatorreminder.ModeratorReminder

/**
 * Item module and dispatch have defaults and can be replaced, for example to capture dispatched
 * actions.
 */
class ModeratorReminderViewHolder(
    private val composeView: ComposeView,
    private val itemModule: ActivityItemModule = ActivityItemModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : BindingViewHolder<UserActivity>(composeView) {
    init {
        // Keeps the composition alive across RecyclerView detach and reattach, and disposes it
        // only when the view tree lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    override fun bind(item: UserActivity) {
        // Each bind replaces the previous content, so a recycled holder shows only the new item.
        composeView.setContent {
            val moderatorReminderState = item.toModeratorReminderState()
            ModeratorReminder(
                state = moderatorReminderState,
                events = { itemModule.onEvent(it, moderatorReminderState.headerState) },
                dispatch = dispatch
            )
        }
    }
}
