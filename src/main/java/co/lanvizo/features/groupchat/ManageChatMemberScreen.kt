/*
 * Renders a screen for choosing chat members: a header, a row of chips for users already checked,
 * a search field, and a suggestion list that grows page by page. The screen keeps no selection of
 * its own: it redraws from ManageChatState and sends every user action out through two callbacks.
 * Member actions go to onMemberEvent and search actions go to onSearchEvent. Each scroll step in
 * the suggestion list sends ViewScrolled to search before the list moves, and when the trailing
 * loading item comes into view the screen asks for more suggestions.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.FableChip
import co.lanvizo.ui.views.search.FableSearch
import co.lanvizo.ui.views.search.FableSearchEvent
import co.lanvizo.ui.views.search.FableSearchState

@Composable
fun ManageChatMemberScreen(
	state: ManageChatState,
	onMemberEvent: (ManageChatEvent) -> Unit,
	onSearchEvent: (FableSearchEvent) -> Unit,
	shouldForceLoad: Boolean,
) {

	// remember keeps one connection object across recompositions, so the nestedScroll modifier
	// below gets the same instance each time rather than a new one.
	val nestedScrollConnection = remember {
		object : NestedScrollConnection {
			/**
			 * Runs for every scroll step before the list consumes it, so one drag sends
			 * ViewScrolled many times; returning super's result consumes nothing and leaves the
			 * whole step to the list.
			 */
			override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
				onSearchEvent(FableSearchEvent.ViewScrolled)
				return super.onPreScroll(available, source)
			}
		}
	}

	// Created above the branches so scroll position survives a switch between spinner, empty
	// message and list; it is also read at the end to detect the loading item.
	val listState = rememberLazyListState()

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(FableColors.white),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {

		Spacer(modifier = Modifier.height(FableDimens.grid2))

		// shouldForceLoad reaches the header under the name isNewMessage; the screen itself does
		// not read it anywhere else.
		ManageChatMembersHeader(
			state = state,
			onEvent = onMemberEvent,
			isNewMessage = shouldForceLoad
		)

		HorizontalDivider(
			modifier = Modifier.padding(
				vertical = FableDimens.grid1
			), thickness = 1.dp, color = FableColors.silverGrey
		)

		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = FableDimens.grid4),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Start
		) {

			Text(
				text = stringResource(R.string.to),
				modifier = Modifier.padding(vertical = FableDimens.grid2),
				color = FableColors.pewterGrey,
				style = FableTextStyles.Body.m
			)

			LazyRow(
				modifier = Modifier.padding(start = FableDimens.grid2)
			) {
				// Chips come from checkedUsers, not from the suggestions; tapping one only sends
				// OnUserDeselected, and the chip stays until the handler's new state drops that
				// user.
				items(state.checkedUsers) { selectedUser ->
					FableChip(
						title = selectedUser.displayName,
						onEvent = {
							onMemberEvent(ManageChatEvent.OnUserDeselected(selectedUser))
						}
					)
				}
			}

		}

		HorizontalDivider(
			modifier = Modifier.padding(
				vertical = FableDimens.grid1
			), thickness = 1.dp, color = FableColors.silverGrey
		)

		FableSearch(
			state = state.fableSearchState,
			headerHintTextResId = R.string.search_user,
			modifier = Modifier.padding(
				horizontal = FableDimens.grid3,
				vertical = FableDimens.grid1
			),
			onEvent = onSearchEvent
		)


		Text(
			text = stringResource(R.string.suggested),
			modifier = Modifier.padding(
				horizontal = FableDimens.grid3,
				vertical = FableDimens.grid1
			),
			color = FableColors.pewterGrey,
			style = FableTextStyles.Body.m
		)

		// The full-screen spinner shows only while loading with nothing to list yet. With
		// isLoading true and ten suggestions, the list branch runs instead and the trailing
		// loading item shows progress. An empty list with isLoading false shows the empty message.
		if (state.isLoading && state.suggestedUsers.isEmpty()) {
			Box(
				modifier = Modifier.fillMaxSize(),
				contentAlignment = Alignment.Center
			) {

				CircularProgressIndicator(
					modifier = Modifier
						.size(FableDimens.grid10)
						.padding(FableDimens.grid1),
					color = FableColors.pewterGrey
				)

			}

		} else if (state.suggestedUsers.isEmpty()) {

			Text(
				text = stringResource(R.string.search_empty_message),
				modifier = Modifier
					.fillMaxWidth()
					.padding(FableDimens.grid3),
				color = FableColors.pewterGrey,
				style = FableTextStyles.Body.m,
				textAlign = TextAlign.Center
			)

		} else {

			LazyColumn(
				modifier = Modifier.nestedScroll(nestedScrollConnection),
				state = listState
			) {
				// Each row's check mark comes from the user's own isSelected flag, not from
				// membership in checkedUsers.
				items(state.suggestedUsers) {
					ManageChatMemberItem(
						user = it,
						selected = it.isSelected,
						onEvent = onMemberEvent
					)
				}
				// The extra item exists only while another page is expected; its key must match
				// the string checked at the end, or paging requests stop.
				if (state.hasNextPage) {
					item(
						key = "LoadingView",
						content = {
							FableLoadingScreen()
						}
					)
				}

			}

		}

	}

	// Reaching the loading item asks for the next page of suggestions.
	if (listState.isItemVisible(key = "LoadingView").value) {
		// This call runs during composition, so it repeats on each recomposition while the loading
		// item stays visible, and the handler may receive the same page request more than once.
		onMemberEvent(
			ManageChatEvent.OnScrollToBottom
		)
	}

}

@Composable
@Preview
fun ManageChatMemberLoadingScreenPreview() {
	ManageChatMemberScreen(
		state = ManageChatState(
			emptyList(),
			emptyList(),
			false,
			false,
			true,
			FableSearchState.Empty()
		),
		onMemberEvent = {},
		onSearchEvent = {},
		shouldForceLoad = true
	)
}

@Composable
@Preview
fun ManageChatMemberLoadedScreenPreview() {
	// One suggested user with no picture fills the list branch; no users are checked, so the chip
	// row is empty.
	ManageChatMemberScreen(
		state = ManageChatState(
			listOf(
				SuggestedUser(
					id = "1",
					displayName = "Adrian Smith",
					pic = null
				)
			),
			emptyList(),
			false,
			false,
			false,
			FableSearchState.Empty()
		),
		onMemberEvent = {},
		onSearchEvent = {},
		shouldForceLoad = true
	)
}

@Composable
@Preview
fun ManageChatMemberExistingScreenPreview() {
	// Same state as the loaded preview; only shouldForceLoad differs, so the header receives
	// isNewMessage as false.
	ManageChatMemberScreen(
		state = ManageChatState(
			listOf(
				SuggestedUser(
					id = "1",
					displayName = "Adrian Smith",
					pic = null
				)
			),
			emptyList(),
			false,
			false,
			false,
			FableSearchState.Empty()
		),
		onMemberEvent = {},
		onSearchEvent = {},
		shouldForceLoad = false
	)
}
