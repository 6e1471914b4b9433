/*
 * Drives a club-track upsell screen: handleEvent routes each event to one private handler, and
 * every change flows out through the single state flow. OnStart has to come first, because it
 * builds the phone input state, then loads the track and afterwards the offer for the track's
 * currently open club. The loaded pieces and the phone input live in private fields, and emitState
 * rebuilds the whole state from them after each change. Sending the SMS, finding the open club
 * among the user's clubs, or pressing back all dispatch navigation through the injected dispatch
 * function.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ClubTrack
import co.lanvizo.data.FableOffer
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.PhoneRegion
import co.lanvizo.fable.ui.main.util.assemblePhoneNumber
import co.lanvizo.fable.ui.main.util.getBestRegion
import co.lanvizo.fable.ui.main.util.getSupportedRegionsSorted
import co.lanvizo.fable.ui.main.util.inferDefaultRegion
import co.lanvizo.fable.ui.main.util.isValidNumberSafe
import co.lanvizo.fable.ui.main.util.parseSafe
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.stripNonDigits
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * The defaults take dependencies from Common and FableGraph, and passing other values replaces
 * navigation dispatch, analytics tracking and phone number handling.
 */
class ClubTrackUpsellViewModel(
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val dispatch: (Any) -> Unit = Common::dispatch,
    private val track: (FableAnalytics.ClubAnalytics) -> Unit = Common::track,
    private val phoneUtil: PhoneNumberUtil = FableGraph.app.phoneNumberUtil
) : ViewModel() {

    private val clubRepository = FableGraph.repository.clubRepository
    /**
     * Set from the OnStart event and read later by the network loads.
     */
    private lateinit var clubTrackId: String
    private lateinit var countryCode: String

    private lateinit var clubTrack: ClubTrack
    private var clubOffer: FableOffer? = null
    private var headerState: ClubTrackUpsellHeaderState? = null
    private var registrationCloseDateText: TextResource? = null

    /**
     * Built once in setupPhoneInput and afterwards only replaced by copies with a new validity
     * flag and region.
     */
    private lateinit var smsState: ClubTrackUpsellSmsState
    private lateinit var currentRegion: PhoneRegion
    private var currentNumber: String = ""
    /**
     * Holds three states: null while no valid number has been seen, then true or false.
     */
    private var currentNumberIsValid: Boolean? = null

    private val mutableState = MutableStateFlow(ClubTrackUpsellState())
    val state: StateFlow<ClubTrackUpsellState>
        get() = mutableState

    suspend fun handleEvent(event: ClubTrackUpsellEvent) = when (event) {
        is ClubTrackUpsellEvent.OnStart -> start(event)
        is ClubTrackUpsellEvent.PhoneNumberUpdate -> phoneNumberUpdate(event)
        is ClubTrackUpsellEvent.ShareClub -> shareClub(event)
        is ClubTrackUpsellEvent.ClubStateUpdate -> clubStateUpdate(event.userClubsMap)
        is ClubTrackUpsellEvent.SendSms -> sendSms()
        is ClubTrackUpsellEvent.Back -> goBack()
    }

    /**
     * setupPhoneInput runs before the network load so that smsState and currentRegion exist before
     * getClubTrack first calls emitState.
     */
    private suspend fun start(event: ClubTrackUpsellEvent.OnStart) {
        setupPhoneInput()
        clubTrackId = event.clubTrackId
        countryCode = event.countryCode
        getClubTrack(clubTrackId)
        track(FableAnalytics.ClubAnalytics.CareerUpsellModalDisplayed(event.club.id))
    }

    private suspend fun getClubTrack(clubTrackId: String) {
        // Any exception becomes null, which then fails the Success check below and is logged
        // there, so a failed load leaves the state untouched.
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubTrack(clubTrackId)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to get club track $clubTrackId")
                null
            }
        }
        if (response !is NetworkResponse.Success) {
            Timber.e("Failed to get club track: $response")
            return
        }
        clubTrack = response.body
        // Without a currently open club, clubTrack is still stored but nothing is emitted and no
        // offer is requested.
        val club = clubTrack.currently_open ?: return
        setRegistrationCloseDateText(club)
        headerState = getHeaderState(club)
        emitState()
        // The offer loads only after the header state has been emitted, so the screen can show the
        // club before its offer arrives.
        getClubOffer(club.id)
    }

    private suspend fun getClubOffer(clubId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubOffers(clubId, countryCode)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to get club offer for club $clubId")
                null
            }
        }
        if (response !is NetworkResponse.Success) {
            Timber.e("Failed to get club offer: $response")
            return
        }
        // Only the first offer is kept, and an empty list leaves clubOffer null.
        clubOffer = response.body.offers.firstOrNull()
        emitState()
    }


    private fun clubStateUpdate(userClubsMap: Map<String, ClubEntry>) {
        // The id comes from the last emitted state, so this does nothing until a track with an
        // open club has been emitted.
        val clubId = mutableState.value.track?.currently_open?.id
        if (clubId != null && userClubsMap.containsKey(clubId)) {
            goBack()
            // redirect to the club screen
            dispatch(FableNavigation.ClubSelected(clubId))
        }
    }

    private suspend fun phoneNumberUpdate(event: ClubTrackUpsellEvent.PhoneNumberUpdate) {
        if (event.number != null) {
            currentNumber = event.number.stripNonDigits()
        }
        if (event.region != null) {
            currentRegion = event.region
        }

        // An invalid number is only flagged once a valid one has been seen
        currentNumberIsValid = if (phoneUtil.isValidNumberSafe(phoneUtil.parseSafe(currentNumber, currentRegion.regionCode))) {
            true
        } else if (currentNumberIsValid == null) {
            null
        } else {
            false
        }
        // Null is shown as not valid, and the typed digits stay only in currentNumber, not in
        // smsState.
        smsState = smsState.copy(isValid = currentNumberIsValid ?: false, selectedRegion = currentRegion)
        emitState()
    }

    private fun sendSms() {
        dispatch(
            FableAction.ClubAction.SendBuyClubSms(
                phoneNumber = assemblePhoneNumber(currentRegion.callingCode, currentNumber),
                clubId = clubTrack.currently_open?.id.orEmpty(),
                origin = AnalyticsOrigin.CareerUpsell
            )
        )
        goBack()
    }

    private fun setupPhoneInput() {
        val supportedRegions = phoneUtil.getSupportedRegionsSorted()
        currentRegion = phoneUtil.inferDefaultRegion()

        // The user's saved number is parsed with the inferred region as the default, so a number
        // without a country prefix is read as local to that region.
        val phoneNumber = phoneUtil.parseSafe(appStateRepository.getCurrentUserPhoneNumber(), currentRegion.regionCode)

        if (phoneNumber != null) {
            // A saved number can move the selection to its own region, picked by getBestRegion
            // from the supported list.
            currentRegion = phoneNumber.getBestRegion(currentRegion, supportedRegions)
            currentNumber = phoneNumber.nationalNumber.toString()
        }

        smsState = ClubTrackUpsellSmsState(
            regions = supportedRegions,
            selectedRegion = currentRegion,
            number = currentNumber
        )
    }

    private fun setRegistrationCloseDateText(club: Club) {
        // The !! below is reached only after this check has ruled out null.
        registrationCloseDateText = if (club.close_registration_at.isNotNullOrEmpty()) {
            TextResource.fromStringId(
                R.string.club_track_upsell_registration_date,
                DateUtils.getDayMonthYearStringFromOffset(club.close_registration_at!!)
            )
        } else {
            null
        }
    }

    private fun getHeaderState(club: Club): ClubTrackUpsellHeaderState {

        val backgroundColor = getIllustrationBackgroundColor(club)
        val title = club.title.orEmpty()
        val subtitle = TextResource.fromStringId(R.string.club_track_upsell_moderator, club.creator.display_name.orEmpty())
        val creatorTitle = club.creator.title.orEmpty()
        val illustration = club.illustration

        return ClubTrackUpsellHeaderState(
            backgroundColor, title, subtitle, creatorTitle, illustration
        )
    }

    private fun getIllustrationBackgroundColor(club: Club): Color {
        return if (club.illustration_bg_color.isNotNullOrEmpty()) {
            // parseColor reads strings such as "#RRGGBB" or "#AARRGGBB" and throws on a string it
            // cannot parse.
            Color(android.graphics.Color.parseColor(club.illustration_bg_color!!))
        } else {
            FableColors.Legacy.lightBlue
        }
    }

    private fun shareClub(event: ClubTrackUpsellEvent.ShareClub) {
        IntentUtils.shareText(event.context, event.shareText)
    }

    private fun goBack() {
        dispatch(FableNavigation.GoBack)
    }

    /**
     * Reads the lateinit clubTrack and smsState, so it can only run after start has set both of
     * them.
     */
    private suspend fun emitState() {
        val state = ClubTrackUpsellState(
            clubTrack,
            clubOffer,
            registrationCloseDateText,
            headerState,
            smsState
        )
        // A state equal to the current one is not delivered again, because StateFlow merges equal
        // values.
        mutableState.emit(state)
    }
}
