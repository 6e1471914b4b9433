/*
 * Base view holder that draws a club row with Compose and sends taps through a dispatch function,
 * which defaults to the app's dispatcher. Subclasses call bind with a club and a source string.
 * The source decides whether a tap opens post creation for that club, or selects the club and
 * records a list-view analytics event. An optional background colour resource, set through the
 * secondary constructor, is read when bind builds the row.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.common.Common
import co.lanvizo.common.isCurrentUser
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

abstract class ClubViewHolder<T>(
    private val composeView: ComposeView,
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : BindingViewHolder<T>(composeView) {

    internal var backgroundColorRes: Int? = null

    init {
        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view detaches, which recycled rows do often.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    constructor(parent: ViewGroup, backgroundColorRes: Int) : this(parent) {
        this.backgroundColorRes = backgroundColorRes
    }

    protected fun bind(club: Club, source: String) {
        composeView.setContent {
            ClubItem(
                ClubItemState(
                    club,
                    Common.state.isCurrentUser(club.creator.id),
                    backgroundColorRes
                )
            ) { club, index ->
                when (source) {
                    // When the source equals CreateOnFable's apiName, the tap opens post creation
                    // with this club and the CreateOnFable origin, and the tapped index is unused.
                    AnalyticsOrigin.CreateOnFable.apiName -> dispatch(
                        FableNavigation.GoToCreatePost(
                            "",
                            club = club,
                            origin = AnalyticsOrigin.CreateOnFable
                        )
                    )

                    else -> {
                        // For any other source, the club is selected with its tapped index first,
                        // and then the opening is logged with the source as its origin.
                        dispatch(FableNavigation.ClubSelectedFromReadingClubs(club, index))
                        dispatch(
                            FableAction.AnalyticsAction.ReadingClubAction.OpenedFromListView(
                                ReadingClubEvent(
                                    "opened_reading_club_in_list_view",
                                    club.id,
                                    source
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
