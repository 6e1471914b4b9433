/*
 * Renders the home feed screen as a Box that stacks a pull-to-refresh LazyColumn, a header
 * overlay, an optional refresh button and a floating create button. The content comes from a
 * HomeFeedState, and every user action leaves through the event callbacks. The composable keeps
 * only UI state of its own: the list position, the pull-refresh state and whether the launch modal
 * was dismissed. Scrolling to the top and paging work as handshakes, where the state raises a
 * request, the composable acts on it and then reports back with an event. Three previews render
 * the screen with fixed states.
 */
package co.lanvizo.feeds.home

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.feeds.home.streaks.ReadingStreaksState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.FableButtonShort
import co.lanvizo.uiutils.reviews.BookReviewCardEvent

@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod", "LongParameterList")
@Composable
fun HomeFeed(
	state: HomeFeedState,
	onEvent: (HomeFeedEvent) -> Unit,
	onItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
	onBookReviewCardEvent: (UserActivity, BookReviewCardEvent) -> Unit,
	onReadingStreaksEvent: (ReadingStreakEvent) -> Unit
) {
	val coroutineScope = rememberCoroutineScope()
	// The refresh lambda is remembered per onEvent, so each recomposition hands the pull state the
	// same callback unless onEvent itself changes.
	val pullRefreshState = rememberPullRefreshState(
		refreshing = state.isRefreshing,
		onRefresh = remember(onEvent) { { onEvent(HomeFeedEvent.OnRefresh) } }
	)

	val listState = rememberLazyListState()

	// Scroll to top when requested.
	LaunchedEffect(state.scrollToTop, coroutineScope) {
		// The effect restarts only when scrollToTop changes. ScrollToTopComplete is sent after the
		// animation ends so the state can reset the flag; while the flag stays true, the effect
		// does not run again.
		if (state.scrollToTop) {
			listState.animateScrollToItem(0)
			// Clear the scroll-to-top request
			onEvent(HomeFeedEvent.ScrollToTopComplete)
		}
	}

	// The launch modal is shown until it is dismissed once.
	val modalImpressed = remember { mutableStateOf(true) }

	// After the dismiss lambda sets this flag to false, modalToShow is no longer invoked, even if
	// the state still carries it, for as long as the remembered value lives.
	if (modalImpressed.value) {
		// The modal receives the tablet flag from resources and a dismiss callback that hides it
		// locally and then notifies the state.
		state.modalToShow?.invoke(
			booleanResource(id = R.bool.is_tablet),
			remember(onEvent) {
				{
					modalImpressed.value = false
					onEvent(HomeFeedEvent.OnDialogDismiss)
				}
			}
		)
	}

	val overlayColor = FableColors.transparent
	val backgroundColor = FableColors.white
	val iconTextColor = FableColors.graphite
	val loadingIndicatorTextStyle = FableTextStyles.ButtonsLinks.l
	// This key links the paging placeholder item to the visibility check made below the list.
	val loadingViewKey = "LoadingView"

	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(backgroundColor)
			.pullRefresh(pullRefreshState)
	) {
		LazyColumn(
			modifier = Modifier
				.fillMaxSize()
				.padding(bottom = FableDimens.grid7),
			state = listState
		) {
			// Index 0 is this placeholder, so animateScrollToItem(0) lands here rather than on the
			// top content.
			item {
				LoadingPlaceholder()
			}

			item {
				HomeFeedTopContent(
					state = state,
					onReadingStreaksEvent = onReadingStreaksEvent
				)
			}

			// Shown only while a refresh runs with no items; an empty list that is not refreshing
			// gets no placeholder.
			if (state.itemsStates.isEmpty() && state.isRefreshing) {
				item {
					EmptyPlaceholder()
				}
			}

			// Rows are keyed by item id so they keep their state when the list changes; ids must
			// be unique, or LazyColumn throws on the duplicate key.
			itemsIndexed(
				items = state.itemsStates,
				key = { _, item -> item.id }
			) { _, item ->
				HomeFeedItem(
					item = item,
					state = state,
					onItemEvent = onItemEvent,
					onBookReviewCardEvent = onBookReviewCardEvent,
					listState = listState,
					onEvent = onEvent
				)
			}

			// hasNextPage wins: if both flags are true, only the loading item is shown.
			if (state.hasNextPage) {
				item(key = loadingViewKey) {
					LoadingPlaceholder()
				}
			} else if (state.shouldShowAllCaughtUpItem) {
				item {
					AllCaughtUpPlaceholder()
				}
			}
		}

		// Drawn after the list inside the Box, so the header and the refresh indicator sit on top
		// of the feed.
		Column(
			modifier = Modifier
				.background(overlayColor),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.Top
		) {
			HomeFeedHeader(
				HomeFeedHeaderFlags(
					hasUnreadNotifications = state.hasUnreadNotifications,
					shouldShowDebugMode = state.shouldShowDebugMode,
					shouldShowGroupChat = state.shouldShowGroupChat,
					hasUnreadChats = state.hasUnreadChats
				),
				backgroundColor,
				iconTextColor,
				onEvent
			)
			PullRefreshIndicator(
				refreshing = state.isRefreshing,
				state = pullRefreshState
			)
		}

		// This check runs during composition, so OnScrollToBottom can be sent on each
		// recomposition while the keyed placeholder stays visible.
		if (listState.isItemVisible(loadingViewKey).value) {
			onEvent(HomeFeedEvent.OnScrollToBottom)
		}

		// Aligned top-centre and pushed down by grid10 so that it clears the header overlay.
		if (state.shouldShowRefreshButton) {
			FableButtonShort(
				text = stringResource(id = R.string.refresh),
				modifier = Modifier
					.padding(top = FableDimens.grid10)
					.align(Alignment.TopCenter),
				textStyle = loadingIndicatorTextStyle,
				contentColor = FableColors.blue,
				contentPadding = PaddingValues(
					horizontal = FableDimens.grid2,
					vertical = FableDimens.grid1
				),
				textColor = FableColors.white,
				onClick = remember(onEvent) { { onEvent(HomeFeedEvent.OnRefresh) } }
			)
		}

		val view = LocalView.current

		// The haptic long-press feedback fires before the event is sent.
		FloatingActionButton(
			onClick = {
				view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
				onEvent(HomeFeedEvent.OnCreateOnFableClick)
			},
			modifier = Modifier
				.align(Alignment.BottomEnd)
				.padding(bottom = FableDimens.grid9, end = FableDimens.grid1),
			shape = CircleShape,
			containerColor = FableColors.blue
		) {
			CreateOnFableIcon()
		}
	}
}

@Preview
@Composable
fun HomeFeedPreview() {
	// Empty items with hasNextPage true, so the list shows the top content and then the loading
	// item, with the refresh button over it.
	HomeFeed(
		state = HomeFeedState(
			isRefreshing = false,
			hasNextPage = true,
			shouldShowRefreshButton = true,
			shouldShowDebugMode = false,
			itemsStates = listOf(),
			shouldShowGroupChat = false,
			shouldShowCreateOnFableModal = false,
			hasUnreadNotifications = false,
			scrollToTop = false,
			recentlyUpdatedConnections = mapOf(),
			shouldShowAllCaughtUpItem = false,
			modalToShow = null,
			readingStreaksState = ReadingStreaksState()
		),
		onEvent = {},
		onItemEvent = { _, _ -> },
		onBookReviewCardEvent = { _, _ -> },
		onReadingStreaksEvent = {}
	)
}

@Preview
@Composable
fun HomeFeedWithCreateOnFableModalPreview() {
	// Sets shouldShowCreateOnFableModal but does not pass modalToShow, so any modal shown comes
	// from HomeFeedState's default for that field.
	HomeFeed(
		state = HomeFeedState(
			isRefreshing = false,
			hasNextPage = true,
			shouldShowRefreshButton = false,
			shouldShowDebugMode = false,
			itemsStates = listOf(),
			shouldShowGroupChat = false,
			shouldShowCreateOnFableModal = true,
			hasUnreadNotifications = false,
			scrollToTop = false,
			recentlyUpdatedConnections = mapOf(),
			shouldShowAllCaughtUpItem = false,
			readingStreaksState = ReadingStreaksState()
		),
		onEvent = {},
		onItemEvent = { _, _ -> },
		onBookReviewCardEvent = { _, _ -> },
		onReadingStreaksEvent = {}
	)
}

@Preview
@Composable
fun HomeFeedWithAllCaughtUpPreview() {
	// hasNextPage false with shouldShowAllCaughtUpItem true, so the list ends with the
	// all-caught-up placeholder instead of the loading item.
	HomeFeed(
		state = HomeFeedState(
			isRefreshing = false,
			hasNextPage = false,
			shouldShowRefreshButton = false,
			shouldShowDebugMode = false,
			itemsStates = listOf(),
			shouldShowGroupChat = false,
			shouldShowCreateOnFableModal = false,
			hasUnreadNotifications = false,
			scrollToTop = false,
			recentlyUpdatedConnections = mapOf(),
			shouldShowAllCaughtUpItem = true,
			readingStreaksState = ReadingStreaksState()
		),
		onEvent = {},
		onItemEvent = { _, _ -> },
		onBookReviewCardEvent = { _, _ -> },
		onReadingStreaksEvent = {}
	)
}
