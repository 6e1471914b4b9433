/*
 * Draws the club track upsell screen from the view model's state flow. While no currently open
 * club is known it shows only a centered spinner; otherwise it shows a scrollable column of
 * sections, each shown only when its part of the state is non-null. Header and phone input events
 * go to viewModel.handleEvent in coroutines from the composition's scope. When the phone input
 * reports a focus event, it is scrolled into view after a short wait.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.data.numBooks
import co.lanvizo.data.priceString
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ClubTrackUpsellScreen(viewModel: ClubTrackUpsellViewModel) {
    // Coroutines launched from this scope are cancelled when the screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so that the instance attached to the phone input's modifier is the same one
    // called later in onFocusEvent.
    val registrationBringIntoView = remember { BringIntoViewRequester() }
    // Reading .value here makes the screen recompose on every new state, and collection pauses
    // while the lifecycle is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Loading depends only on currently_open, so a null track and a track with no open club both
    // show the spinner.
    when (val club = state.track?.currently_open) {
        null -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(FableColors.Legacy.white),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
        else -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .background(FableColors.Legacy.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            state.headerState?.let {
                ClubTrackUpsellHeader(
                    modifier = Modifier.fillMaxWidth(),
                    onEvent = { coroutineScope.launch { viewModel.handleEvent(it) } },
                    state = it
                )
            }
            Spacer(modifier = Modifier.height(FableDimens.grid1))
            // A null feature_text still shows the overview, with an empty description.
            ClubTrackUpsellOverview(description = club.feature_text ?: "")
            Spacer(modifier = Modifier.height(20.dp))
            // The price row appears only when offer, price and bundle are all non-null.
            state.offer?.price?.bundle?.let {
                ClubTrackUpsellPrice(
                    price = it.priceString,
                    commitmentDays = it.numBooks
                )
            }
            Spacer(modifier = Modifier.height(FableDimens.grid3))
            state.smsState?.let {
                PhoneNumberInput(
                    modifier = Modifier.bringIntoViewRequester(registrationBringIntoView),
                    onEvent = { coroutineScope.launch { viewModel.handleEvent(it) } },
                    onFocusEvent = {
                        // Scroll the phone input into view after a short delay
                        coroutineScope.launch {
                            // Each focus event starts its own coroutine, so quick repeated focus
                            // changes each trigger a separate scroll after 200 ms.
                            delay(200)
                            registrationBringIntoView.bringIntoView()
                        }
                    },
                    state = it
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The text is resolved against the current Context's resources on each recomposition.
            state.registrationCloseDate?.let {
                Text(
                    text = it.asString(LocalContext.current.resources),
                    modifier = Modifier.padding(horizontal = FableDimens.grid3),
                    color = FableColors.Legacy.blackSwan,
                    style = FableTextStyles.Body.l
                )
            }
            // Leaves space below the last section at the end of the scroll.
            Spacer(modifier = Modifier.height(FableDimens.grid8))
        }
    }
}
