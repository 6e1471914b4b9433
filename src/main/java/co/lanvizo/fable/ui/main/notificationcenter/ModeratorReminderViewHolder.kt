/*
 * Shows a moderator reminder notification as a Compose ModeratorReminder hosted in a list view
 * holder. On each bind the composable content is replaced. Inside it the UserActivity is turned
 * into a ModeratorReminderState, events go to ActivityItemModule together with the header state,
 * and actions go to the injected dispatch function. The mapping expects a club-book subject with
 * both a club and a book set; otherwise its casts throw.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Mention
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.moderatorreminder.ModeratorReminder
import co.lanvizo.feeds.moderatorreminder.ModeratorReminderState
import co.lanvizo.redux.FableNavigation

class ModeratorReminderViewHolder(
    private val composeView: ComposeView,
    private val itemModule: ActivityItemModule = ActivityItemModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : BindingViewHolder<UserActivity>(composeView) {
    init {
        // The composition is disposed only when the view tree's lifecycle is destroyed, not on
        // detach, so it survives rows scrolling off and being reused.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Uses the default ActivityItemModule and the app graph's dispatch.
     */
    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    override fun bind(item: UserActivity) {
        composeView.setContent {
            // Built inside the composition, so it is rebuilt on every recomposition.
            val moderatorReminderState = item.toModeratorReminderState()
            ModeratorReminder(
                state = moderatorReminderState,
                onEvent = { itemModule.onEvent(it, moderatorReminderState.headerState) },
                dispatch = dispatch
            )
        }
    }
}

internal fun UserActivity.toModeratorReminderState(): ModeratorReminderState {
    // A failed cast throws instead of returning null.
    val clubBook = subject as ActivityObject.ActivityClubBook
    val club = clubBook.club as ActivityObject.ActivityClub
    val book = clubBook.book as ActivityObject.ActivityBook
    // Null title and body become empty strings, and the header's click goes through
    // Common.dispatch, not the holder's injected dispatch.
    return ModeratorReminderState(
        headerState = ActivityItemHeaderState(
            image = image,
            title = title ?: "",
            body = body ?: "",
            mentions = emptyList<Mention>(),
            null,
            null,
            click = {
                Common.dispatch(
                    FableNavigation.ClubSelected(
                        clubId = club.id,
                        origin = AnalyticsOrigin.NotificationCenter
                    )
                )
            },
            createdAt = created_at,
            showUnreadIcon = is_read == false
        ),
        clubId = club.id,
        clubTitle = club.title,
        clubTheme = club.theme,
        bookCoverImage = book.cover_image,
        bookTitle = book.title ?: ""
    )
}
