/*
 * Draws the streak-management screen: a white scaffold whose top bar has a close button, then a
 * thin divider, then either a loading view or the streak log. The screen keeps no state of its
 * own. It renders whatever ManageStreaksState it is given and reports user actions only through
 * onEvent, so the caller owns loading and data. Two previews pass it fixed states for the
 * component browser.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.StreakDay
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * Stateless entry point that recomposes whenever the caller passes a new state, so flipping
 * isLoading swaps the content without any internal flag.
 */
@Composable
fun ManageStreaksScreen(
    streaksState: ManageStreaksState,
    onEvent: (ManageStreaksEvent) -> Unit
) {
    // The Scaffold hands its content paddingValues sized to the top bar, and the Column applies
    // them so the divider and content start below the bar instead of underneath it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white),
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onEvent(ManageStreaksEvent.OnClose)
                        },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = stringResource(R.string.cancel)
                            )
                        }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = FableColors.white
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues),
        ) {
            // This one-pixel rule separates the bar from the content and is drawn in both the
            // loading and the loaded case.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = FableDimens.gridOnePixel,
                color = FableColors.silverGrey,
            )

            // Only isLoading picks the branch, so pastStreakDays is ignored while loading even if
            // it is non-null.
            if (streaksState.isLoading) {
                LoadingView(
                    modifier = Modifier
                        .fillMaxSize()
                )
            } else {
                // The log gets the whole state and the same onEvent, so its events reach the same
                // handler as the close button.
                ManageStreakLog(
                    streaksState = streaksState,
                    onEvent = onEvent
                )
            }
        }
    }
}

/**
 * In the loading preview, isLoading is true and pastStreakDays keeps its null default, so only the
 * divider and LoadingView appear.
 */
@Preview
@ShowkaseComposable(group = "ManageStreaks")
@Composable
fun ManageStreaksScreenLoadingPreview() {
    ManageStreaksScreen(
        streaksState = ManageStreaksState(isLoading = true),
        onEvent = {}
    )
}

@Preview
@ShowkaseComposable(group = "ManageStreaks")
@Composable
fun ManageStreaksScreenLoadedPreview() {
    // In the loaded preview, two days are listed newest first, one with value false and one with
    // value true, to cover both value cases in the log.
    ManageStreaksScreen(
        streaksState = ManageStreaksState(
            isLoading = false,
            pastStreakDays = listOf(
                StreakDay(
                    date = "2024-09-22",
                    day_name = "Sunday",
                    value = false
                ),
                StreakDay(
                    date = "2024-09-21",
                    day_name = "Saturday",
                    value = true
                )
            )
        ),
        onEvent = {}
    )
}
