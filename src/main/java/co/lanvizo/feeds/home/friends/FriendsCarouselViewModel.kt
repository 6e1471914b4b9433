/*
 * Backs the home feed's friends carousel. Screen events enter through handleEvent, which either
 * starts a load or turns taps and swipes into analytics calls and navigation actions sent through
 * the injected dispatch function. A load runs the repository call on the IO dispatcher, copies a
 * successful response into friendsCarouselItems, then publishes a new FriendsCarouselState through
 * the state flow. The published list is null whenever the HF_CAROUSEL feature flag is off, so the
 * carousel is gated when the state is emitted rather than when it is loaded.
 */
package co.lanvizo.feeds.home.friends

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.HomeFeedRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.FeedCarousel
import co.lanvizo.feeds.home.HomeFeedType
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FriendsCarouselViewModel(
    private val repository: HomeFeedRepository = FableGraph.repository.homeFeedRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
) : ViewModel() {

    // Last successfully loaded carousel items. They are replaced wholesale on each successful load
    // and left untouched when a load fails.
    private val friendsCarouselItems: SnapshotStateList<FeedCarousel> =
        mutableStateListOf()
    private val mutableState: MutableStateFlow<FriendsCarouselState> =
        MutableStateFlow(FriendsCarouselState())

    val state: StateFlow<FriendsCarouselState>
        get() = mutableState

    // Limits the swipe event to one analytics call per view model instance. It is never reset, so
    // later swipes are not tracked, even ones from the other feed type.
    private var hasTrackedSwiped: Boolean = false

    fun handleEvent(event: FriendsCarouselEvent) {
        when (event) {
            FriendsCarouselEvent.OnStart -> {
                // Each OnStart launches a separate load, so several loads can overlap, and the
                // last successful one to finish decides the items.
                queryForFriendsCarousel()
            }

            is FriendsCarouselEvent.OnCarouselSwiped -> {
                // A null feed type skips tracking and leaves the flag unset, so a later swipe that
                // carries a type can still be tracked.
                event.homeFeedType?.let {
                    if (!hasTrackedSwiped) {
                        val origin = when (it) {
                            HomeFeedType.FOR_YOU -> AnalyticsOrigin.HomeFeedForYou
                            HomeFeedType.FOLLOWING -> AnalyticsOrigin.HomeFeedFollowing
                        }
                        track.invoke(
                            FableAnalytics.FriendsCarouselAnalytics.CarouselSwiped(
                                origin = origin
                            )
                        )
                        hasTrackedSwiped = true
                    }
                }
            }

            FriendsCarouselEvent.OnGoodReadImportStart -> {
                track(
                    FableAnalytics.FriendsCarouselAnalytics.CarouselGoodReadsContacts(
                        AnalyticsOrigin.HomeFeedFriendCarousel
                    )
                )
                dispatch(
                    FableNavigation.GoToGoodReadsContactImport(
                    )
                )
            }

            is FriendsCarouselEvent.OnMediaTapped -> {
                // Taps without a book id are ignored. Unlike the profile and import actions, this
                // one sends no analytics event.
                if (event.bookId != null) {
                    dispatch(
                        FableNavigation.GoToBookDetail(
                            event.bookId,
                            origin = AnalyticsOrigin.HomeFeedFriendCarousel
                        )
                    )
                }
            }

            is FriendsCarouselEvent.OnProfileTapped -> {
                if (event.userId != null) {
                    track(
                        FableAnalytics.FriendsCarouselAnalytics.CarouselProfileTapped
                    )
                    dispatch(
                        FableNavigation.GoToPublicProfile(
                            event.userId
                        )
                    )
                }
            }
        }
    }

    private fun queryForFriendsCarousel() {
        viewModelScope.launch {
            // A thrown exception is logged and turned into null, which then falls into the failure
            // branch below.
            val response = withContext(Dispatchers.IO) {
                try {
                    repository.getHomeFeedFriendsCarousel()
                } catch (ex: Exception) {
                    FableLog.log("Failed to get friends carousel, ${ex.message}")
                    FableLog.e(FriendsCarouselException("Failed to get friends carousel"))
                    null
                }
            }
            if (response is NetworkResponse.Success) {
                friendsCarouselItems.clear()
                friendsCarouselItems.addAll(response.body)
                emitState()
            } else {
                // Covers both non-success responses and the null from a caught exception. Nothing
                // is emitted, so collectors keep the previous state.
                FableLog.log("Failed to get friends carousel, $response")
                FableLog.e(FriendsCarouselException("Failed to get friends carousel"))
            }
        }

    }

    private suspend fun emitState() {
        // The flag is read each time a state is built, so with the flag off the items field is
        // null even though items were loaded.
        mutableState.emit(
            FriendsCarouselState(
                if (featureManager.isEnabled(FeatureFlag.HF_CAROUSEL)) {
                    // The emitted state holds its own list, so a later clear and refill does not
                    // alter a state that was already sent.
                    friendsCarouselItems.toList() // copy the elements
                } else null
            )
        )
    }

}
